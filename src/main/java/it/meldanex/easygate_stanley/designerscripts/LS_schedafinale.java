/*
 * Scales every view in the layout at a reduced rate of 0.3, then resets the rate to 1.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_schedafinale {

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(1);
}
}
