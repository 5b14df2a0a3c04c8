package it.meldanex.easygate_stanley;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start: plays the device. It starts the launcher activity, runs the main looper and its timers,
 * brings up each activity the app starts, and prints and draws the screen in front. Typed commands,
 * one a line, come from the file named by -Dcommands (README lists them); -Ddb names the database
 * file (the app's own name for it is a blanked string); PNGs go to -Dout (target/start).
 * Left out of the normal test run: mvn test -Dtest=StartRunner -Dcommands=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = ShadowPdfDocument.class)
public class StartRunner {
    private Device device;
    private int shot;
    private long down;
    private final File out = new File(System.getProperty("out", "target/start"));
    /**
     * The typist thread sets finished and reads running, while the test thread does the reverse,
     * so both must be volatile.
     */
    private volatile boolean finished, running = true;

    @Test
    public void run() throws Exception {
        out.mkdirs();
        String db = System.getProperty("db", "");
        // An empty -Ddb passes null.
        device = Device.start(db.isEmpty() ? null : db);
        screen();
        String file = System.getProperty("commands", "");
        List<String> commands = file.isEmpty() ? new ArrayList<>() : Files.readAllLines(new File(file).toPath());
        Handler main = new Handler(Looper.getMainLooper());
        Thread typist = new Thread(() -> {
            try {
                for (String line : commands) {
                    if (line.isBlank() || line.startsWith("#"))
                        continue;
                    System.out.println("> " + line);
                    String[] w = line.trim().split("\\s+");
                    if (w[0].equals("wait")) {
                        // the first seconds pass in real time, with the looper running (replies from the server come in)
                        long ms = (long) (Double.parseDouble(w[1]) * 1000), real = Math.min(ms, 3000);
                        Thread.sleep(real);
                        run(main, () -> ShadowSystemClock.advanceBy(Duration.ofMillis(ms - real)));
                    } else {
                        run(main, () -> command(line.trim()));
                    }
                }
                run(main, this::screen);
            } catch (InterruptedException e) {
                return;
            }
            // finished is set only once every command has run; an interrupt leaves without setting
            // it.
            finished = true;
            // a dialog left open waits for its answer on the main thread: close it, so that the run ends
            while (running) {
                main.post(() -> {
                    Dialog d = ShadowDialog.getLatestDialog();
                    if (d != null && d.isShowing())
                        d.cancel();
                });
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        typist.start();
        // This is the main looper's thread. The typist's posted steps run here, while pump runs.
        while (!finished) {
            // the device's clock moves with the run's real time
            device.pump();
            Thread.sleep(50);
        }
        // Stops the typist's loop that closes dialogs.
        running = false;
    }

    private interface Step {
        void run() throws Exception;
    }

    /**
     * Runs a step on the main thread, then brings up what it started and runs the looper until the app
     * is idle. A step that opens a dialog which waits for its answer returns later: the next one goes
     * on after 3 s, and answers it.
     */
    private void run(Handler main, Step step) throws InterruptedException {
        // the second, empty step brings up what the first started once the dialog that it answered closed
        for (Step s : new Step[] {step, () -> {}}) {
            CountDownLatch ran = new CountDownLatch(1);
            main.post(() -> {
                try {
                    s.run();
                    // Pumping after the step brings up any activity the step started.
                    device.pump();
                } catch (Throwable e) {
                    // A failing command is printed and the run goes on; the latch is still counted
                    // down.
                    System.out.println("! " + e);
                }
                ran.countDown();
            });
            // Past 3 s the step is taken to be held by a dialog. The empty step is skipped, and
            // the next command goes on and answers the dialog.
            if (!ran.await(3, TimeUnit.SECONDS))
                return;
        }
    }

    private void command(String line) throws Exception {
        // The limit of 3 keeps the spaces of the last word: "type nome MARIO ROSSI" gives w[2]
        // "MARIO ROSSI".
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "start":
                // The class name is taken within the app's package: "start main" opens main.
                device.open(Class.forName("it.meldanex.easygate_stanley." + w[1]).asSubclass(android.app.Activity.class), null);
                break;
            case "click":
                device.view(w[1]).performClick();
                break;
            case "tap": // a view by the text it shows, e.g. a list's row: the clickable view that holds it
                // The whole text must match, and the first visible match, depth-first, is taken.
                View v = shown(device.front().getWindow().getDecorView(), line.substring(4).trim());
                while (v != null && !v.hasOnClickListeners())
                    v = v.getParent() instanceof View ? (View) v.getParent() : null;
                if (v == null)
                    System.out.println("! nothing shows " + line.substring(4).trim());
                else
                    v.performClick();
                break;
            case "longclick":
                device.view(w[1]).performLongClick();
                break;
            case "type": // a view by its name, or the box of the open dialog
                Dialog open = ShadowDialog.getLatestDialog();
                // "type dialog" goes to the box of the latest dialog that is showing. With no text
                // after the name, the box is cleared.
                View box = !w[1].equals("dialog") ? device.view(w[1]) : open != null && open.isShowing() ? Device.box(open.getWindow().getDecorView()) : null;
                if (box == null)
                    System.out.println("! no dialog with a box");
                else
                    ((TextView) box).setText(w.length > 2 ? w[2] : "");
                break;
            case "touch": // press and release at a point of the front window (the PNG's pixels)
                touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
                touch(MotionEvent.ACTION_UP, w[1], w[2]);
                break;
            case "draw": // press at the first point, move through the others, release at the last
                // Values come in x y pairs: "draw 10 10 50 60" presses at 10,10, moves to 50,60
                // and releases there.
                String[] p = line.substring(4).trim().split("\\s+");
                for (int i = 0; i + 1 < p.length; i += 2)
                    touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p[i], p[i + 1]);
                touch(MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1]);
                break;
            case "back":
                device.front().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                device.front().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                break;
            case "press":
                Dialog d = ShadowDialog.getLatestDialog();
                // Only the start of the word counts: neg… is negative, neu… or can… is neutral,
                // and any other word, such as ok, is positive.
                int which = w[1].startsWith("neg") ? AlertDialog.BUTTON_NEGATIVE
                        : w[1].startsWith("neu") || w[1].startsWith("can") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE;
                if (d instanceof AlertDialog && d.isShowing())
                    ((AlertDialog) d).getButton(which).performClick();
                else
                    System.out.println("! no dialog");
                break;
            case "sql":
                // What the query prints goes to the output unchanged.
                System.out.print(device.sql(line.substring(4)));
                break;
            case "screen":
                screen();
                break;
            default:
                System.out.println("! unknown command " + w[0]);
        }
    }

    private void touch(int action, String x, String y) {
        long now = android.os.SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN)
            down = now;
        MotionEvent e = MotionEvent.obtain(down, now, action, Float.parseFloat(x), Float.parseFloat(y), 0);
        device.front().dispatchTouchEvent(e);
        e.recycle();
    }

    private static View shown(View v, String text) {
        // A view that is not visible is skipped with all its children.
        if (v.getVisibility() != View.VISIBLE)
            return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    private void screen() throws Exception {
        // Pending main-looper work runs first, so the text and the PNG show the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.print(device.screen());
        // Shots are numbered in order, as in "03-menuoperativo.png", with "none" when no activity
        // is in front.
        File png = new File(out, String.format("%02d-%s.png", ++shot, device.front() == null ? "none" : device.front().getClass().getSimpleName()));
        device.png(png.getPath());
        System.out.println("png: " + png);
    }
}
