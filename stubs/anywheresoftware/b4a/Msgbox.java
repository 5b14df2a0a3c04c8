// Stand-in for the B4A runtime's Msgbox (the open modal dialogs and the progress dialog): written from this project's callers.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class Msgbox {
    /** Set while the activity is pausing: the open dialogs are being closed. */
    public static boolean isDismissing = false;
    /** The dialog of Common.ProgressDialogShow, until ProgressDialogHide. */
    public static Dialog progressDialog;
    private static final ArrayList<Dialog> visible = new ArrayList<Dialog>();

    /**
     * The modal dialog of Msgbox2 and InputDialog: adds the buttons whose texts are not empty, shows
     * the dialog and waits (modalLoop) until one is pressed; returns its DialogResponse, or CANCEL
     * when the dialog closes otherwise.
     */
    public static int show(AlertDialog.Builder b, String positive, String cancel, String negative) {
        final int[] result = {Integer.MIN_VALUE};
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result[0] = which;
            }
        };
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        AlertDialog dialog = b.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                if (result[0] == Integer.MIN_VALUE)
                    result[0] = DialogResponse.CANCEL;
            }
        });
        visible.add(dialog);
        dialog.show();
        try {
            modalLoop(() -> result[0] != Integer.MIN_VALUE);
        } finally {
            visible.remove(dialog);
        }
        if (dialog.isShowing())
            dialog.dismiss();
        return result[0] == Integer.MIN_VALUE ? DialogResponse.CANCEL : result[0];
    }

    /** Closes the open modal dialogs (their Msgbox2 returns CANCEL) and, if asked, the progress dialog. */
    public static void dismiss(boolean includeProgress) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(visible))
            d.dismiss();
        if (includeProgress && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private static Method queueNext;

    /**
     * Takes the next message of the current (main) looper's queue, waiting for one as Looper.loop
     * does, and runs it. Returns false if the looper is quitting.
     */
    public static boolean runOneMessage() {
        try {
            if (queueNext == null) {
                queueNext = MessageQueue.class.getDeclaredMethod("next");
                queueNext.setAccessible(true);
            }
            Message msg = (Message) queueNext.invoke(Looper.myQueue());
            if (msg == null)
                return false;
            msg.getTarget().dispatchMessage(msg);
            return true;
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The modal wait of a dialog: runs the main looper's messages (blocking while there are none)
     * until done answers true. A click posted to the main Handler from any thread gets through.
     */
    public static void modalLoop(BooleanSupplier done) {
        while (!done.getAsBoolean() && runOneMessage()) {
        }
    }
}
