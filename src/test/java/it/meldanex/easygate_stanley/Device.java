package it.meldanex.easygate_stanley;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.sql.SQL;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's part for the tests and the start runner: grants the permissions, starts the
 * launcher, brings up each activity and service that the app starts, runs the main looper and its
 * timers, finds views by their layout names, clicks, types, presses back and answers dialogs.
 */
public class Device {
    /**
     * Granted before main is built, so the app finds them already granted.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public final Application app = RuntimeEnvironment.getApplication();
    public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Text that act types into the box of each dialog that it answers (an input dialog), or null. */
    public String typed;
    /** The messages of the dialogs that the app showed, in order. */
    public final List<String> dialogs = new ArrayList<>();
    /** The intents that the app started for other apps (a chooser, the store), in order. */
    public final List<Intent> others = new ArrayList<>();
    /**
     * The answerer thread posts through this handler, so each dialog check and click runs on the
     * main thread.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());
    private int shownDialogs, shownOthers;
    private android.widget.Toast shownToast;

    /** Starts the launcher; dbFile names the app's database file (its own name is a blanked string). */
    public static Device start(String dbFile) throws Exception {
        // Statics from an earlier test would otherwise make this start look like a resumed
        // process.
        reset();
        // the device's clock shows today's date (Robolectric's starts in 1970), and moves only with waitFor
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Device d = new Device();
        shadowOf(d.app).grantPermissions(PERMISSIONS);
        ActivityController<main> c = Robolectric.buildActivity(main.class);
        c.create();
        // The file name is set after the process globals are initialized, so the start reads the
        // test's name.
        main.initializeProcessGlobals();
        if (dbFile != null)
            main._dbfilename = dbFile;
        d.stack.add(c);
        // a message that the start shows and waits on (e.g. the error of a plain start) gets its OK
        d.act(() -> c.start().postCreate(null).resume().visible());
        return d;
    }

    /**
     * Robolectric gives each test a new application but keeps the classes' static state: set the
     * modules back to a process that has not run yet, as a new start of the app finds them.
     */
    static void reset() throws Exception {
        // Finds the compiled classes as files next to main.class; this works only when they sit in
        // a directory, since a jar entry has no File.
        java.io.File dir = new java.io.File(main.class.getClassLoader().getResource("it/meldanex/easygate_stanley/main.class").toURI()).getParentFile();
        for (String f : dir.list()) {
            // Nested and anonymous classes hold none of the module state reset here.
            if (!f.endsWith(".class") || f.contains("$"))
                continue;
            for (Field fl : Class.forName("it.meldanex.easygate_stanley." + f.replace(".class", "")).getDeclaredFields()) {
                // Final statics cannot be set, and instance fields belong to objects of the old
                // start.
                if (!Modifier.isStatic(fl.getModifiers()) || Modifier.isFinal(fl.getModifiers()))
                    continue;
                fl.setAccessible(true);
                switch (fl.getName()) {
                    // Only these lifecycle fields are reset; other statics keep their values.
                    case "processBA": case "mostCurrent": case "previousOne": fl.set(null, null); break;
                    case "isFirst": fl.set(null, true); break;
                    case "afterFirstLayout": case "processGlobalsRun": fl.set(null, false); break;
                    default:
                }
            }
        }
        // Clearing this flag makes the starter service be created again on the next start.
        Field started = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class.getDeclaredField("starterCreated");
        started.setAccessible(true);
        started.set(null, false);
    }

    /**
     * Puts the app behind the licence check, as a test may: this terminal's PrimaAttivazione row
     * unlocked, the hall S001 in Amministrazione, and the database version stamped as main stamps it
     * (the first start stops at the blanked id file name before that, and the next open's upgrade from
     * version 1 would empty both tables). Main reads them when it opens again.
     */
    public void unlock(String terminal, String pin) {
        // Stamped at 36 so the next open of main runs no upgrade block over these rows.
        sql("UPDATE DBVersion SET version=36");
        sql("DELETE FROM PrimaAttivazione");
        // The values are pasted into the statement, so terminal and pin must hold no quote.
        sql("INSERT INTO PrimaAttivazione (CodiceTerminale, Attivato, CodiceSblocco) VALUES ('" + terminal + "',1,'TEST')");
        sql("INSERT INTO Amministrazione (CodiceSala, Pin, Tentativi) VALUES ('S001','" + pin + "',0)");
    }

    /** Starts one activity of the app directly, as another screen would. */
    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A given intent keeps its extras and gets cls as its target.
        show(intent == null ? new Intent(app, cls) : intent.setClass(app, cls));
        pump();
        // null when it closed at once (e.g. a version that must be updated)
        return cls.isInstance(front()) ? cls.cast(front()) : null;
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper, then brings up what the app started, until nothing is left to do. */
    public void pump() {
        // At most 100 rounds of 50 ms of looper time; it returns early once a round starts nothing
        // and the looper is idle, and after the last round it returns without failing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean more = false;
            Intent s;
            // Services are drained first; each is created and gets one start command.
            while ((s = shadowOf(app).getNextStartedService()) != null) {
                startService(s);
                more = true;
            }
            Intent a = shadowOf(app).getNextStartedActivity();
            // One activity per round, and only the app's own; an implicit intent or another
            // package's goes to others.
            if (a != null && a.getComponent() != null && a.getComponent().getPackageName().equals(app.getPackageName())) {
                show(a);
                more = true;
            } else if (a != null) {
                others.add(a);
            }
            more |= dropFinished();
            if (!more && shadowOf(Looper.getMainLooper()).isIdle())
                return;
        }
    }

    private void startService(Intent s) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(s.getComponent().getClassName());
            // Every start uses flags 0 and start id 1.
            Robolectric.buildService(cls, s).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private void show(Intent a) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(a.getComponent().getClassName());
            // The same order as on a device: the old top pauses, the new one is created and
            // resumed, then the old one stops.
            if (!stack.isEmpty())
                stack.get(stack.size() - 1).pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, a).setup();
            if (!stack.isEmpty())
                stack.get(stack.size() - 1).stop();
            stack.add(c);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private boolean dropFinished() {
        boolean dropped = false;
        // From the top down, so removing an entry leaves the lower indexes valid.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing() && !c.get().isDestroyed())
                continue;
            boolean top = i == stack.size() - 1;
            // Only the top activity was resumed, so only it is paused before stop and destroy.
            if (!c.get().isDestroyed()) {
                if (top)
                    c.pause();
                c.stop().destroy();
            }
            stack.remove(i);
            // The activity that becomes top is restarted and resumed, as on a return to it.
            if (top && !stack.isEmpty())
                stack.get(stack.size() - 1).restart().resume();
            dropped = true;
        }
        return dropped;
    }

    /** Runs the looper in real time (replies come from other threads), answering dialogs, until c holds (15 s). */
    public void until(String what, BooleanSupplier c) {
        act(() -> {
            // The real clock, since replies come from other threads and the looper's clock moves
            // only with waitFor.
            long end = System.currentTimeMillis() + 15000;
            while (!c.getAsBoolean() && System.currentTimeMillis() < end) {
                pump();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait; the assert below then decides.
                    return;
                }
            }
        });
        // On failure the message shows the screen and the answered dialogs.
        assertTrue("no " + what + "\n" + screen() + dialogs, c.getAsBoolean());
    }

    /** Moves the clock on, running timers and delayed work. */
    public void waitFor(Duration d) {
        // The clock moves first, so pump runs the timers that are now due.
        ShadowSystemClock.advanceBy(d);
        pump();
    }

    // ---------------------------------------------------------------- views

    /** The view that the front activity's layouts name so (its `_name` field, or the layout's name). */
    public View view(String name) {
        // A module field goes before the layout search, which matches by layout name only.
        View v = field(front(), name);
        if (v == null)
            v = find(front().getWindow().getDecorView(), name);
        if (v == null)
            throw new AssertionError("no view " + name + " on " + front().getClass().getSimpleName() + "\n" + screen());
        return v;
    }

    private static View field(Object activity, String name) {
        try {
            // Module fields are named "_" plus the lower-case name; a static field is read with a
            // null target.
            Field f = activity.getClass().getField("_" + name.toLowerCase());
            Object w = f.get(Modifier.isStatic(f.getModifiers()) ? null : activity);
            Object o = w instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) w).getObjectOrNull() : null;
            return o instanceof View ? (View) o : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The name that the layout gave v, as the loading module's field holds it. */
    public String nameOf(View v) {
        // getFields sees only public fields, including inherited ones.
        for (Field f : front().getClass().getFields()) {
            if (!f.getName().startsWith("_") || !AbsObjectWrapper.class.isAssignableFrom(f.getType()))
                continue;
            try {
                Object w = f.get(Modifier.isStatic(f.getModifiers()) ? null : front());
                if (w != null && ((AbsObjectWrapper<?>) w).getObjectOrNull() == v)
                    return f.getName().substring(1);
            } catch (Exception e) {
                // not a view of this screen
            }
        }
        return anywheresoftware.b4a.keywords.LayoutBuilder.nameOf(v);
    }

    private View find(View root, String name) {
        // A view with no layout name compares as the text "null".
        if (name.equalsIgnoreCase(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.nameOf(root))))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), name);
                if (v != null)
                    return v;
            }
        return null;
    }

    public String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    public void click(String name, int... answers) {
        act(() -> view(name).performClick(), answers);
    }

    public void longClick(String name, int... answers) {
        act(() -> view(name).performLongClick(), answers);
    }

    public void type(String name, String text) {
        act(() -> ((TextView) view(name)).setText(text));
    }

    public void back(int... answers) {
        act(() -> {
            // Both down and up, as a key press sends them.
            front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }, answers);
    }

    /**
     * Runs an action on the main thread while a second thread answers the dialogs that it shows, in
     * order (DialogInterface.BUTTON_*): a dialog that waits for its answer runs the looper itself, and
     * the answer reaches it as a posted message. Dialogs beyond the answers given are acknowledged with
     * their positive button, as a user reads and closes a message.
     */
    public void act(Runnable action, int... answers) {
        // Starts from the dialog already latest, so one shown before this act is not answered
        // again.
        Dialog[] seen = {ShadowDialog.getLatestDialog()};
        int[] next = {0};
        boolean[] done = {false};
        Thread answerer = new Thread(() -> {
            while (!done[0]) {
                // The answerer only posts; a dialog that waits runs the looper itself, and so
                // picks up the posted answer.
                ui.post(() -> {
                    Dialog d = ShadowDialog.getLatestDialog();
                    if (done[0] || d == null || d == seen[0] || !d.isShowing()) // done: left over from an act that ended
                        return;
                    seen[0] = d;
                    dialogs.add(message(d));
                    // The typed text goes into the first EditText found depth-first in the dialog.
                    EditText box = typed == null ? null : box(d.getWindow().getDecorView());
                    if (box != null)
                        box.setText(typed);
                    // Answers are used in order; a dialog beyond them gets the positive button.
                    int which = next[0] < answers.length ? answers[next[0]++] : AlertDialog.BUTTON_POSITIVE;
                    press(d, which);
                });
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        answerer.start();
        try {
            action.run();
            pump();
            // answers for dialogs that the action showed without waiting
            long end = System.currentTimeMillis() + 3300;
            while (next[0] < answers.length && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                pump();
            }
            // a reply that comes meanwhile may show a message that waits: the answerer still runs
            shadowOf(Looper.getMainLooper()).idle();
            pump();
        } finally {
            // The answerer is stopped even when the action throws.
            done[0] = true;
            try {
                answerer.join();
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    static EditText box(View v) {
        if (v instanceof EditText)
            return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = box(((ViewGroup) v).getChildAt(i));
            if (e != null)
                return e;
        }
        return null;
    }

    private static void press(Dialog d, int which) {
        // A dialog that is not an AlertDialog or lacks that button is cancelled.
        if (d instanceof AlertDialog && ((AlertDialog) d).getButton(which) != null)
            ((AlertDialog) d).getButton(which).performClick();
        else
            d.cancel();
    }

    public static String message(Dialog d) {
        StringBuilder sb = new StringBuilder();
        if (d instanceof AlertDialog) {
            // "title: message [buttons]" with the buttons in positive, negative, neutral order, as
            // the tests' expected strings read.
            sb.append(shadowOf((AlertDialog) d).getTitle()).append(": ").append(shadowOf((AlertDialog) d).getMessage());
            for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL})
                if (((AlertDialog) d).getButton(b) != null && ((AlertDialog) d).getButton(b).getVisibility() == View.VISIBLE)
                    sb.append(" [").append(((AlertDialog) d).getButton(b).getText()).append("]");
        } else {
            // Other dialogs are named only by their class.
            sb.append(d.getClass().getSimpleName());
        }
        return sb.toString();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---------------------------------------------------------------- what shows

    /**
     * The screen in front: activity, title, each visible view with its name and text, dialog; since the
     * last screen, the dialogs answered by act, the intents started for other apps and a new toast.
     */
    public String screen() {
        Activity a = front();
        StringBuilder sb = new StringBuilder();
        if (a == null)
            sb.append("(no activity)\n");
        else {
            sb.append("== ").append(a.getClass().getSimpleName()).append(" \"").append(a.getTitle()).append("\"\n");
            dump(a.getWindow().getDecorView(), sb, 1);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing())
            sb.append("dialog: ").append(message(d)).append('\n');
        // The counters keep each answered dialog and each intent to one screen dump.
        for (; shownDialogs < dialogs.size(); shownDialogs++)
            sb.append("answered: ").append(dialogs.get(shownDialogs)).append('\n');
        for (; shownOthers < others.size(); shownOthers++) {
            Intent i = others.get(shownOthers);
            Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            sb.append("opened: ").append(intent(i)).append(inner == null ? "" : " -> " + intent(inner)).append('\n');
        }
        // The same toast is printed only once.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            sb.append("toast: ").append(toast().replace('\n', ' ')).append('\n');
        }
        return sb.toString();
    }

    private static String intent(Intent i) {
        return i.getAction() + (i.getData() == null ? "" : " " + i.getData()) + (i.getType() == null ? "" : " " + i.getType());
    }

    private void dump(View v, StringBuilder sb, int depth) {
        // The root has no parent view, so it is measured against itself.
        View p = v.getParent() instanceof View ? (View) v.getParent() : v;
        // hidden, or moved wholly outside its parent (a list's rows below the fold stay)
        if (v.getVisibility() != View.VISIBLE || v.getLeft() >= p.getWidth() || v.getTop() >= p.getHeight() || v.getRight() < 0 || v.getBottom() < 0)
            return;
        String name = nameOf(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        // A view with no name and no text is skipped, though its children are still dumped;
        // indentation grows only under named views.
        if (name != null || (text != null && !text.isEmpty())) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (name != null)
                sb.append(' ').append(name);
            if (text != null)
                sb.append(" \"").append(text.replace('\n', ' ')).append('"');
            sb.append('\n');
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                dump(((ViewGroup) v).getChildAt(i), sb, name == null ? depth : depth + 1);
    }

    /** Draws the front screen (and a dialog over it) into a PNG; needs native graphics. */
    public void png(String path) throws Exception {
        View root = front().getWindow().getDecorView();
        // At least 1 × 1, since createBitmap rejects a zero size.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            c.save();
            // The dialog is centered over the screen, and one larger than the screen is drawn from
            // the corner.
            c.translate(Math.max(0, (root.getWidth() - dv.getWidth()) / 2f), Math.max(0, (root.getHeight() - dv.getHeight()) / 2f));
            dv.draw(c);
            c.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---------------------------------------------------------------- database

    /** Runs one SQL statement on the app's database, as adb's sqlite3 would; a query prints its rows. */
    public String sql(String statement) {
        SQL db = main._sqldatabase;
        if (!statement.trim().toLowerCase().startsWith("select")) {
            db.ExecNonQuery(statement);
            return "";
        }
        android.database.Cursor c = db.ExecQuery(statement);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++)
                sb.append(i == 0 ? "" : "|").append(c.getString(i));
            sb.append('\n');
        }
        c.close();
        return sb.toString();
    }
}
