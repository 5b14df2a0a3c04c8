/*
 * Scales all views at rate 0.3, leaves the rate at 1.0, centres imgutenti horizontally and
 * stretches panfondo and panfondo2 to the full width.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_formsmtp {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(1.0);
views.get("imgutenti").vw.setLeft((int)(1d*width/2d-views.get("imgutenti").vw.getWidth()/2d));
views.get("panfondo").vw.setWidth((int)(1d * width));
views.get("panfondo2").vw.setWidth((int)(1d * width));
//END OF DESIGNER SCRIPT
}
}
