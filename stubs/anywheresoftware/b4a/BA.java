// Stand-in for the B4A runtime's BA (the process/activity/class object that raises events): written from this project's callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static String packageName;
    /** Handler of the main looper. */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    /** The sender of the event that runs now. */
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public final Activity activity;
    public final BA processBA;
    public final Context context;
    public final ViewGroup vg;
    public SharedProcessBA sharedProcessBA;
    public final String className;
    public HashMap<String, Method> htSubs;
    /** The class instance whose subs this BA calls (null for activities, services, code modules). */
    public final Object instance;
    public Exception lastException;
    /** Resumable subs waiting for an event of this module (Common.WaitFor). */
    private final ArrayList<Object[]> waiters = new ArrayList<Object[]>();
    private final HashMap<Integer, IOnActivityResult> resultListeners = new HashMap<Integer, IOnActivityResult>();
    private static int lastRequestCode = 1000;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public boolean isActivityPaused = true;
        /** Events from other threads that arrived while the activity was paused. */
        final ArrayList<Runnable> messagesDuringPause = new ArrayList<Runnable>();
    }

    /** Process BA (processBA null) or activity BA (context is the activity, vg its layout). */
    public BA(Context context, ViewGroup vg, BA processBA, String packageName, String className) {
        if (context != null)
            applicationContext = context.getApplicationContext();
        BA.packageName = packageName;
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA == null ? this : processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.className = className;
        this.instance = null;
    }

    /** BA of a class instance: the subs are called on the instance. */
    public BA(BA parentBA, Object instance, HashMap<String, Method> htSubs, String className) {
        this.context = parentBA.context;
        this.activity = parentBA.activity;
        this.vg = parentBA.vg;
        this.processBA = parentBA.processBA;
        this.sharedProcessBA = parentBA.sharedProcessBA;
        this.className = className;
        this.instance = instance;
        this.htSubs = htSubs;
    }

    /** The BA whose activity is set: this one, or the current activity BA of the process. */
    public BA getActivityBA() {
        if (activity != null)
            return this;
        if (sharedProcessBA != null && sharedProcessBA.activityBA != null)
            return sharedProcessBA.activityBA.get();
        return null;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().toLowerCase(cul), m);
            }
        }
    }

    /** The BA that holds the subs: an activity BA hands its events to the process BA. */
    private BA owner() {
        if (htSubs == null && instance == null && processBA != this)
            return processBA;
        return this;
    }

    public boolean subExists(String lowerCaseName) {
        BA o = owner();
        return o.htSubs != null && o.htSubs.containsKey("_" + lowerCaseName.toLowerCase(cul));
    }

    /** Unpausing posts the events from other threads that waited for the resume. */
    public void setActivityPaused(boolean value) {
        sharedProcessBA.isActivityPaused = value;
        if (!value) {
            for (Runnable r : sharedProcessBA.messagesDuringPause)
                handler.post(r);
            sharedProcessBA.messagesDuringPause.clear();
        }
    }

    private boolean isActivityPaused() {
        return sharedProcessBA.isActivityPaused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Calls the sub "_" + event (lower-cased). A resumable sub waiting for this event (Common.WaitFor)
     * takes it instead. Nothing happens when the sub is missing, or when the activity is paused and
     * allowDuringPause is false.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        BA o = owner();
        if (o != this)
            return o.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
        String name = event.toLowerCase(cul);
        if (!allowDuringPause && instance == null && activityModule() && isActivityPaused()) {
            LogInfo("Ignoring event: " + name + " (the activity is paused)");
            return null;
        }
        for (int i = 0; i < waiters.size(); i++) {
            Object[] w = waiters.get(i);
            if (w[0].equals(name) && (w[2] == null || w[2] == sender || w[2].equals(sender))) {
                waiters.remove(i);
                ResumableSub rs = (ResumableSub) w[1];
                Object prev = senderHolder.get();
                senderHolder.set(sender);
                try {
                    rs.resume((BA) w[3], params == null ? new Object[0] : params);
                } catch (Exception e) {
                    throw rethrow(e);
                } finally {
                    senderHolder.set(prev);
                }
                return null;
            }
        }
        if (htSubs == null)
            return null;
        Method m = htSubs.get("_" + name);
        if (m == null)
            return null;
        Object prev = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(instance, convertParams(m.getParameterTypes(), params));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(prev);
        }
    }

    private Boolean activityModule;

    private boolean activityModule() {
        if (activityModule == null) {
            try {
                activityModule = className != null && Activity.class.isAssignableFrom(Class.forName(className));
            } catch (ClassNotFoundException e) {
                activityModule = false;
            }
        }
        return activityModule;
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException)
            return (RuntimeException) t;
        if (t instanceof Error)
            throw (Error) t;
        return new RuntimeException(t);
    }

    /** Fits the event's values to the sub's parameter types (numbers, wrappers, missing values). */
    static Object[] convertParams(Class<?>[] types, Object[] params) {
        Object[] res = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object v = params != null && i < params.length ? params[i] : null;
            Class<?> t = types[i];
            if (t.isPrimitive()) {
                if (v == null)
                    v = t == boolean.class ? (Object) false : (Object) 0;
                if (v instanceof Number) {
                    Number n = (Number) v;
                    if (t == int.class) v = n.intValue();
                    else if (t == long.class) v = n.longValue();
                    else if (t == double.class) v = n.doubleValue();
                    else if (t == float.class) v = n.floatValue();
                    else if (t == short.class) v = n.shortValue();
                    else if (t == byte.class) v = n.byteValue();
                }
            } else if (t == String.class && v != null && !(v instanceof String)) {
                v = ObjectToString(v);
            } else if (ObjectWrapper.class.isAssignableFrom(t) && v != null && !t.isInstance(v)) {
                try {
                    AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) t.getDeclaredConstructor().newInstance();
                    w.setObject(v);
                    v = w;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            res[i] = v;
        }
        return res;
    }

    /** Posted to the main thread. */
    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    /** Posted to the main thread (events of background work); kept until the resume while the activity is paused. */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        postWhenResumed(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /** Posts r to the main thread; if the module's activity is paused then, r waits for its resume. */
    public void postWhenResumed(final Runnable r) {
        handler.post(new Runnable() {
            public void run() {
                BA o = owner();
                if (o.instance == null && o.activityModule() && o.isActivityPaused())
                    sharedProcessBA.messagesDuringPause.add(this);
                else
                    r.run();
            }
        });
    }

    /** Registers a resumable sub that takes the next event of that name (from that sender, or any if null). */
    public void waitFor(String event, ResumableSub rsub, Object sender) {
        BA o = owner();
        o.waiters.add(new Object[]{event.toLowerCase(cul), rsub, sender, this});
    }

    /** Kept on the process BA, where Common.LastException reads it. */
    public void setLastException(Exception e) {
        processBA.lastException = e;
    }

    /** Starts the intent from the current activity; the result goes to the listener. */
    public void startActivityForResult(IOnActivityResult listener, Intent intent) {
        BA aba = getActivityBA();
        int code = ++lastRequestCode;
        processBA.resultListeners.put(code, listener);
        aba.activity.startActivityForResult(intent, code);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult l = processBA.resultListeners.remove(requestCode);
        if (l != null)
            l.ResultArrived(resultCode, data);
    }

    public boolean runHook(String name, Object target, Object[] args) {
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    // ---- logging ----
    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static void LogError(String msg) {
        Log.e("B4A", msg);
    }

    // ---- conversions ----
    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float)
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence)
            return (CharSequence) o;
        return ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        if (o instanceof Character)
            return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static char ObjectToChar(Object o) {
        if (o instanceof Character)
            return (Character) o;
        if (o instanceof Number)
            return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
            return String.valueOf((long) d);
        return String.valueOf(d);
    }

    public static String NumberToString(float f) {
        if (f == Math.rint(f) && !Float.isInfinite(f) && Math.abs(f) < 1e7)
            return String.valueOf((long) f);
        return String.valueOf(f);
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    /** Index of the first value equal to o (numbers by value), -1 if none. */
    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (o instanceof Number && v instanceof Number) {
                if (((Number) o).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (o == null ? v == null : o.equals(v))
                return i;
        }
        return -1;
    }

    // ---- nested types ----
    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public static abstract class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
    public @interface Hide {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ActivityObject {
    }
}
