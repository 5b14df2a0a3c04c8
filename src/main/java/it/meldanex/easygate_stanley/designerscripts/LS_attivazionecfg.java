/*
 * Scales the setup screen's views, then fills the screen with the background, stretches one label
 * to full width, and centers the setup panel and an image horizontally.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_attivazionecfg{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// The left edge is half the screen width minus half the scaled panel width, so width 1080 and
// panel 500 give 290.
views.get("pannellosetup").vw.setLeft((int)(width*1d/2d - views.get("pannellosetup").vw.getWidth() /2d));
views.get("sfondo").vw.setLeft((int)((0)*scale));
views.get("sfondo").vw.setTop((int)((0)*scale));
views.get("sfondo").vw.setHeight((int)(height*1d));
views.get("sfondo").vw.setWidth((int)(width*1d));
views.get("label6").vw.setWidth((int)(width*1d));
views.get("imageview1").vw.setLeft((int)(width*1d/2d - views.get("imageview1").vw.getWidth() /2d));
}
}
