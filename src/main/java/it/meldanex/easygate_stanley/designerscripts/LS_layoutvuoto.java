/*
 * Scales all views at rate 0.3, then sizes sfondovuoto to exactly the width and height passed in,
 * so it covers the whole area.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_layoutvuoto {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("sfondovuoto").vw.setWidth((int)(1d * width));
views.get("sfondovuoto").vw.setHeight((int)(1d * height));
//END OF DESIGNER SCRIPT
}
}
