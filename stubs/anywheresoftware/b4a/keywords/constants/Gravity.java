// Stand-in for the B4A runtime's keywords.constants.Gravity (android.view.Gravity's values): written from this project's callers.
package anywheresoftware.b4a.keywords.constants;

/**
 * Defines only three of the B4A Gravity constants.
 */
public class Gravity {
    public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
    public static final int FILL = android.view.Gravity.FILL;
    public static final int RIGHT = android.view.Gravity.RIGHT;
}
