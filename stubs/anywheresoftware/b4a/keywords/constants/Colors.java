// Stand-in for the B4A runtime's keywords.constants.Colors (ARGB colour values): written from this project's callers.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

/**
 * Lacks B4A's Colors.ARGB and some colours, such as Cyan.
 */
public class Colors {
    public static final int Black = Color.BLACK;
    public static final int White = Color.WHITE;
    public static final int Red = Color.RED;
    public static final int Green = Color.GREEN;
    public static final int Blue = Color.BLUE;
    public static final int Gray = Color.GRAY;
    public static final int LightGray = Color.LTGRAY;
    public static final int DarkGray = Color.DKGRAY;
    public static final int Transparent = Color.TRANSPARENT;

    public static int RGB(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
