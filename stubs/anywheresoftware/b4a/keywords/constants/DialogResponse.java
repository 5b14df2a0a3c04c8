// Stand-in for the B4A runtime's keywords.constants.DialogResponse (the button of a dialog): written from this project's callers.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
    public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    /** The middle (neutral) button, or a dialog closed without a button. */
    public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
}
