/*
 * Scales the views, widens the device panel to the screen, and centers an image, a label and the
 * IP field horizontally using each view's scaled width.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_formdispositivo2{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pandispositivo").vw.setWidth((int)(width*1d));
views.get("immaginesincro").vw.setLeft((int)(width*1d/2d - views.get("immaginesincro").vw.getWidth() /2d));
views.get("label1").vw.setLeft((int)(width*1d/2d - views.get("label1").vw.getWidth() /2d));
// With width 720 and a field 400 wide, the left edge is 160.
views.get("txtip").vw.setLeft((int)(width*1d/2d - views.get("txtip").vw.getWidth() /2d));
}
}
