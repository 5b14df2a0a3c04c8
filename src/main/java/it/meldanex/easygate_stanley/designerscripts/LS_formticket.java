/*
 * Scales every view in the layout at rate 0.3, then sets the rate to 0.8, which stays set after
 * return; no view is moved by name.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_formticket {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
//END OF DESIGNER SCRIPT
}
}
