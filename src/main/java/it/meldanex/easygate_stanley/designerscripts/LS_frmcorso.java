/*
 * Scales all views at rate 0.3, leaves the rate at 0.5, and stretches panbarra and webnavigazione
 * to full width, with webnavigazione taking the height left after panbarra's.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_frmcorso {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.5);
views.get("panbarra").vw.setWidth((int)(1d * width));
views.get("webnavigazione").vw.setWidth((int)(1d * width));
// For example height 1920 and panbarra 120 give 1800; its top is not set here.
views.get("webnavigazione").vw.setHeight((int)(1d * height-views.get("panbarra").vw.getHeight()));
//END OF DESIGNER SCRIPT
}
}
