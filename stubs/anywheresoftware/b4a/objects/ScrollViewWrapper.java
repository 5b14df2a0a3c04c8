// Stand-in for the B4A runtime's objects.ScrollViewWrapper (a vertical ScrollView holding one panel): written from this project's callers.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject || getObjectOrNull() == null) {
            ScrollView sv = new ScrollView(ba.context) {
                /** The panel is as tall as its height says (a ScrollView would measure it by its content). */
                @Override
                protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    int w = lp.width >= 0 ? lp.width : MeasureSpec.getSize(widthSpec);
                    child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
                }
            };
            sv.addView(new BALayout(ba.context), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
            setObject(sv);
        }
        super.innerInitialize(ba, eventName, true);
    }

    /** The panel inside, which scrolls; its height says how far. */
    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((BALayout) getObject().getChildAt(0));
        return p;
    }
}
