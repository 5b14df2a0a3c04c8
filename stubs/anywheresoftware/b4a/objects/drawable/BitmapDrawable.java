// Stand-in for the B4A runtime's objects.drawable.BitmapDrawable (an android BitmapDrawable): written from this project's callers.
package anywheresoftware.b4a.objects.drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class BitmapDrawable extends AbsObjectWrapper<android.graphics.drawable.BitmapDrawable> {
}
