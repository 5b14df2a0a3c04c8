// Stand-in for the B4A runtime's keywords.Common (the language's built-in keywords): written from this project's callers.
package anywheresoftware.b4a.keywords;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    /** The device's scale (set by BALayout.setDeviceScale). */
    public static float Density = 1f;

    public static anywheresoftware.b4a.objects.streams.File File;
    public static DateTime DateTime;
    public static Colors Colors;
    public static DialogResponse DialogResponse;
    public static KeyCodes KeyCodes;

    private static final Random random = new Random();

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void LogImpl(String line, String message, int color) {
        Log.i("B4A", message);
    }

    public static int DipToCurrent(int length) {
        return (int) (Density * length);
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        int w = ba.getActivityBA().vg.getWidth();
        if (w == 0)
            w = ba.context.getResources().getDisplayMetrics().widthPixels;
        return (int) (percentage / 100 * w);
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        int h = ba.getActivityBA().vg.getHeight();
        if (h == 0)
            h = ba.context.getResources().getDisplayMetrics().heightPixels;
        return (int) (percentage / 100 * h);
    }

    public static int Asc(char c) {
        return c;
    }

    public static char Chr(int code) {
        return (char) code;
    }

    /** A random integer from min (included) to max (excluded). */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        nf.setMinimumFractionDigits(minimumFractions);
        nf.setGroupingUsed(groupingUsed);
        return nf.format(number);
    }

    /** A Map filled with the key, value pairs. */
    public static Map createMap(Object[] data) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < data.length; i += 2)
            m.Put(data[i], data[i + 1]);
        return m;
    }

    // ---- exceptions ----
    public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
    }

    /** The exception caught last by a Try/Catch of the process. */
    public static ExceptionWrapper LastException(BA ba) {
        ExceptionWrapper e = new ExceptionWrapper();
        e.setObject(ba.processBA.lastException);
        return e;
    }

    // ---- activities and subs ----
    /** Starts an activity given as its class, its module name or an intent (or IntentWrapper). */
    public static void StartActivity(BA mine, Object activity) throws ClassNotFoundException {
        Intent intent;
        if (activity instanceof ObjectWrapper)
            activity = ((ObjectWrapper<?>) activity).getObject();
        if (activity instanceof Intent)
            intent = (Intent) activity;
        else {
            Class<?> cls = activity instanceof Class ? (Class<?>) activity
                    : Class.forName(BA.packageName + "." + String.valueOf(activity).toLowerCase(BA.cul));
            intent = new Intent(BA.applicationContext, cls);
        }
        BA aba = mine.getActivityBA();
        if (aba != null && aba.activity != null)
            aba.activity.startActivity(intent);
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BA.applicationContext.startActivity(intent);
        }
    }

    /** The BA of a module (its class, through the static processBA field) or of a class instance. */
    private static BA componentBA(Object component) throws Exception {
        if (component instanceof B4AClass)
            return ((B4AClass) component).getBA();
        if (component instanceof Class) {
            try {
                return (BA) ((Class<?>) component).getField("processBA").get(null);
            } catch (NoSuchFieldException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Calls a sub of another module or class instance now. The sender is the calling class
     * instance (so that a WaitFor with that sender takes it). An activity that is paused ignores it.
     */
    public static Object CallSubNew(BA mine, Object component, String sub) throws Exception {
        return callSub(mine, component, sub);
    }

    /**
     * Calls the sub from a message posted to the main thread (sender: the calling class instance);
     * a target activity that is paused gets it when it resumes.
     */
    public static void CallSubDelayed2(final BA mine, Object component, final String sub, final Object argument) throws Exception {
        final BA target = componentBA(component);
        if (target == null)
            return;
        target.postWhenResumed(new Runnable() {
            public void run() {
                target.raiseEvent2(mine.instance, false, sub, false, argument);
            }
        });
    }

    private static Object callSub(BA mine, Object component, String sub, Object... args) throws Exception {
        BA target = componentBA(component);
        if (target == null)
            return null;
        return target.raiseEvent2(mine.instance, false, sub, false, args);
    }

    // ---- resumable subs ----
    /**
     * Wait For: the next event of that name raised to the module of ba (from that sender, or any
     * when sender is null) resumes rsub with the event's parameters, instead of calling its sub.
     */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        ba.waitFor(event, rsub, sender);
    }

    /** Resumes rsub (with a null result) after ms milliseconds, from the main looper. */
    public static void Sleep(final BA ba, final BA.ResumableSub rsub, int ms) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rsub.resume(ba, null);
                } catch (Exception e) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
            }
        }, ms);
    }

    // ---- dialogs and the main looper ----
    /** Runs the messages of the main looper that are due now, once, without waiting. */
    public static void DoEvents() {
        final boolean[] reached = {false};
        BA.handler.post(new Runnable() {
            public void run() {
                reached[0] = true;
            }
        });
        Msgbox.modalLoop(() -> reached[0]);
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /**
     * Shows a modal AlertDialog and returns the DialogResponse of the button pressed (CANCEL when
     * it is dismissed otherwise). Empty texts leave their button out. While it waits, it runs the
     * main looper's messages itself: a click posted to the main Handler (from any thread) ends it.
     */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                              Object icon, BA ba) {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(ba.getActivityBA().activity);
        b.setMessage(message).setTitle(title).setCancelable(true);
        if (icon instanceof Bitmap)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), (Bitmap) icon));
        else if (icon instanceof android.graphics.drawable.Drawable)
            b.setIcon((android.graphics.drawable.Drawable) icon);
        return Msgbox.show(b, positive, cancel, negative);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        ProgressDialog pd = new ProgressDialog(ba.getActivityBA().activity);
        pd.setMessage(text);
        pd.setIndeterminate(true);
        pd.setCancelable(cancelable);
        pd.show();
        Msgbox.progressDialog = pd;
    }

    public static void ProgressDialogHide() {
        if (Msgbox.progressDialog != null) {
            Msgbox.progressDialog.dismiss();
            Msgbox.progressDialog = null;
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }
}
