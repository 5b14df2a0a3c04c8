// Stand-in for the B4A runtime's keywords.constants.KeyCodes (android.view.KeyEvent's codes): written from this project's callers.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

/**
 * Defines only KEYCODE_BACK of the B4A KeyCodes constants.
 */
public class KeyCodes {
    public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
}
