/*
 * Scales the views and widens the device panel to the screen. It then centers an image and four
 * labels horizontally, each at half the screen width minus half its own scaled width.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_formdispositivo{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("pandispositivo").vw.setWidth((int)(width*1d));
// With width 1080 and an image 300 wide, the left edge becomes 390.
views.get("immaginesincro").vw.setLeft((int)(width*1d/2d - views.get("immaginesincro").vw.getWidth() /2d));
views.get("label1").vw.setLeft((int)(width*1d/2d - views.get("label1").vw.getWidth() /2d));
views.get("labelip").vw.setLeft((int)(width*1d/2d - views.get("labelip").vw.getWidth() /2d));
views.get("label2").vw.setLeft((int)(width*1d/2d - views.get("label2").vw.getWidth() /2d));
views.get("labhw").vw.setLeft((int)(width*1d/2d - views.get("labhw").vw.getWidth() /2d));
}
}
