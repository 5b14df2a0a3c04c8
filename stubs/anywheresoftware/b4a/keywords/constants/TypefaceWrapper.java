// Stand-in for the B4A runtime's keywords.constants.TypefaceWrapper (android.graphics.Typeface's faces): written from this project's callers.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

public class TypefaceWrapper {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
}
