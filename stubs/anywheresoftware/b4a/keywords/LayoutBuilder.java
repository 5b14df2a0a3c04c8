// Stand-in for the B4A runtime's keywords.LayoutBuilder (loads a layout file and runs its designer script): written from this project's callers.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * A layout file is the asset "<name lower-cased>.bal", plain JSON:
 * {"width": W, "height": H, "views": [{"name", "type", "parent", "left", "top", "width", "height", ...}]}
 * with the design size and every number in dip. type is Panel, Label, Button, EditText, ImageView,
 * ScrollView or CheckBox; parent "" is the panel or activity that loads the layout, the name of a
 * ScrollView means its inner panel. Optional keys: color, text, textColor, textSize (sp), bold, tag,
 * image (an asset: an ImageView's picture, any other view's background), event (default: name),
 * visible, enabled, hint, gravity ("center", "left|center_vertical"...), password, inputType,
 * singleLine (EditText, default true), panelHeight (a ScrollView's inner panel, default its height).
 */
public class LayoutBuilder {
    private static final HashMap<String, Class<?>> TYPES = new HashMap<String, Class<?>>();

    static {
        TYPES.put("Panel", PanelWrapper.class);
        TYPES.put("Label", LabelWrapper.class);
        TYPES.put("Button", ButtonWrapper.class);
        TYPES.put("EditText", EditTextWrapper.class);
        TYPES.put("ImageView", ImageViewWrapper.class);
        TYPES.put("ScrollView", ScrollViewWrapper.class);
        TYPES.put("CheckBox", CompoundButtonWrapper.CheckBoxWrapper.class);
        // views that no module binds: made as themselves, in a plain wrapper
        TYPES.put("SeekBar", ConcreteViewWrapper.class);
        TYPES.put("WebView", ConcreteViewWrapper.class);
    }

    /** State of the layout being loaded, read by setScaleRate and scaleAll from its designer script. */
    private static double scaleRate;
    private static int designWidth, designHeight, parentWidth, parentHeight;
    private static float scale;
    /** The name that its layout gave each view made by loadLayout. */
    private static final WeakHashMap<View, String> names = new WeakHashMap<View, String>();

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /**
     * Makes the views of the layout inside parent, binds each to the loading module's field
     * _<name> where it is declared, then runs the designer script LS_<name>.LS_general.
     */
    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        String lname = name.toLowerCase(BA.cul);
        // Layout files are read as the JSON described above, whereas the B4A runtime's own .bal
        // layout files are binary.
        JSONObject json = new JSONObject(File.ReadString(File.getDirAssets(), lname + ".bal"));
        float density = BALayout.getDeviceScale();
        Object holder = ba.instance != null ? ba.instance : ba.activity;
        Class<?> module = holder != null ? holder.getClass() : Class.forName(ba.className);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        HashMap<String, ViewGroup> containers = new HashMap<String, ViewGroup>();
        JSONArray list = json.getJSONArray("views");
        for (int i = 0; i < list.length(); i++) {
            JSONObject v = list.getJSONObject(i);
            String vname = v.getString("name").toLowerCase(BA.cul);
            Field field = null;
            try {
                field = module.getDeclaredField("_" + vname);
            } catch (NoSuchFieldException e) {
                // not declared: the view is made but not bound
            }
            Class<?> wclass = TYPES.get(v.getString("type"));
            if (wclass == null)
                throw new RuntimeException("Layout " + name + ": unknown view type " + v.getString("type"));
            if (field != null && TYPES.containsValue(field.getType()))
                wclass = field.getType();
            ViewWrapper<View> w = (ViewWrapper<View>) wclass.getDeclaredConstructor().newInstance();
            if (wclass == ConcreteViewWrapper.class)
                w.setObject(v.getString("type").equals("WebView") ? new android.webkit.WebView(ba.context) : new android.widget.SeekBar(ba.context));
            // made without events, given its properties, then its events are wired
            w.innerInitialize(ba, "", false);
            View view = w.getObject();
            applyProperties(view, v, density);
            w.innerInitialize(ba, v.optString("event", vname).toLowerCase(BA.cul), true);
            names.put(view, vname);
            String pname = v.optString("parent", "").toLowerCase(BA.cul);
            ViewGroup p = pname.length() == 0 ? parent : containers.get(pname);
            if (p == null)
                throw new RuntimeException("Layout " + name + ": parent " + pname + " not found before " + vname);
            int height = dip(v, "height", density);
            p.addView(view, new BALayout.LayoutParams(dip(v, "left", density), dip(v, "top", density),
                    dip(v, "width", density), height));
            if (view instanceof ScrollView) {
                View inner = ((ScrollView) view).getChildAt(0);
                inner.getLayoutParams().height = v.has("panelHeight") ? dip(v, "panelHeight", density) : height;
                containers.put(vname, (ViewGroup) inner);
            } else if (view instanceof ViewGroup) {
                containers.put(vname, (ViewGroup) view);
            }
            if (field != null && field.getType().isInstance(w)) {
                field.setAccessible(true);
                field.set(Modifier.isStatic(field.getModifiers()) ? null : holder, w);
            }
            views.put(vname, new ViewWrapperAndAnchor(w));
        }
        designWidth = json.optInt("width", 320);
        designHeight = json.optInt("height", 480);
        parentWidth = size(parent, true);
        parentHeight = size(parent, false);
        scale = density;
        scaleRate = 0;
        Class<?> script;
        try {
            script = Class.forName(BA.packageName + ".designerscripts.LS_" + lname);
        } catch (ClassNotFoundException e) {
            return;
        }
        Method m = script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class);
        try {
            m.invoke(null, views, parentWidth, parentHeight, scale);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof Exception ? (Exception) c : new RuntimeException(c);
        }
    }

    /** The lower-cased name that its layout gave the view (null for a view no layout made). */
    public static String nameOf(View view) {
        return names.get(view);
    }

    private static int dip(JSONObject v, String key, float density) {
        return Math.round((float) v.optDouble(key, 0) * density);
    }

    /** A view's size from its layout params; one that fills its parent has its parent's. */
    private static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -1 : width ? lp.width : lp.height;
        if (s >= 0)
            return s;
        if (lp != null && v.getParent() instanceof View)
            return size((View) v.getParent(), width);
        return width ? v.getWidth() : v.getHeight();
    }

    private static void applyProperties(View view, JSONObject v, float density) throws Exception {
        view.setTag(v.optString("tag", ""));
        if (v.has("color"))
            view.setBackground(new ColorDrawable(Color.parseColor(v.getString("color"))));
        String image = v.optString("image", "");
        if (image.length() > 0) {
            CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
            b.Initialize(File.getDirAssets(), image);
            if (view instanceof ImageView)
                ((ImageView) view).setImageBitmap(b.getObject());
            else
                view.setBackground(new BitmapDrawable(view.getResources(), b.getObject()));
        }
        view.setVisibility(v.optBoolean("visible", true) ? View.VISIBLE : View.GONE);
        view.setEnabled(v.optBoolean("enabled", true));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (v.has("text"))
                tv.setText(v.getString("text"));
            if (v.has("textColor"))
                tv.setTextColor(Color.parseColor(v.getString("textColor")));
            if (v.has("textSize"))
                tv.setTextSize((float) v.getDouble("textSize"));
            if (v.optBoolean("bold", false))
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            if (v.has("gravity"))
                tv.setGravity(gravity(v.getString("gravity")));
        }
        if (view instanceof EditText) {
            EditText et = (EditText) view;
            et.setSingleLine(v.optBoolean("singleLine", true));
            if (v.has("hint"))
                et.setHint(v.getString("hint"));
            if (v.has("inputType"))
                et.setInputType(v.getInt("inputType"));
            if (v.optBoolean("password", false)) {
                et.setInputType(et.getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /** "center", "left|center_vertical"... as android.view.Gravity values. */
    private static int gravity(String text) {
        int g = 0;
        for (String part : text.toLowerCase(BA.cul).split("\\|")) {
            switch (part.trim()) {
                case "center": g |= Gravity.CENTER; break;
                case "center_vertical": g |= Gravity.CENTER_VERTICAL; break;
                case "center_horizontal": g |= Gravity.CENTER_HORIZONTAL; break;
                case "left": g |= Gravity.LEFT; break;
                case "right": g |= Gravity.RIGHT; break;
                case "top": g |= Gravity.TOP; break;
                case "bottom": g |= Gravity.BOTTOM; break;
                case "fill": g |= Gravity.FILL; break;
                default: throw new RuntimeException("Unknown gravity: " + part);
            }
        }
        return g;
    }

    /** The rate of the next scaleAll (the designer's AutoScaleRate). */
    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /**
     * Scales every view's position, size and text size by 1 + rate * (s - 1), s being how much
     * larger the parent is than the layout's design size (width plus height).
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double s = (parentWidth + parentHeight) / (scale * (double) (designWidth + designHeight));
        double f = 1 + scaleRate * (s - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            ViewWrapper<?> vw = a.vw;
            vw.setLeft((int) (vw.getLeft() * f));
            vw.setTop((int) (vw.getTop() * f));
            vw.setWidth((int) (vw.getWidth() * f));
            vw.setHeight((int) (vw.getHeight() * f));
            if (vw.getObject() instanceof TextView) {
                TextView tv = (TextView) vw.getObject();
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * f));
            }
        }
    }
}
