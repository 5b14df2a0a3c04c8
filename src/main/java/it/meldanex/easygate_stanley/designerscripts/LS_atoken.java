/*
 * Lays out a login screen. It scales the views as a group, stretches the background view to the
 * given width and height, and centers the login panel horizontally on that background.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_atoken{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.7);
LayoutBuilder.scaleAll(views);
views.get("fondo").vw.setTop((int)((0)*scale));
views.get("fondo").vw.setLeft((int)((0)*scale));
views.get("fondo").vw.setHeight((int)(height*1d));
views.get("fondo").vw.setWidth((int)(width*1d));
// Centering reads the background width set just above; for width 1080 and a panel 600 wide, the
// left edge is 240.
views.get("pannellologin").vw.setLeft((int)(views.get("fondo").vw.getWidth() /2.0 - views.get("pannellologin").vw.getWidth() /2.0));
}
}
