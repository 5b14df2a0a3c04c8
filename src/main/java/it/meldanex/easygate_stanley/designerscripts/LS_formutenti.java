/*
 * Scales all views at rate 0.3, leaves the rate at 0.8 and stretches frmutenti to the full width;
 * if no view has that name, get returns null and the field access throws.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_formutenti {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
views.get("frmutenti").vw.setWidth((int)(1d * width));
//END OF DESIGNER SCRIPT
}
}
