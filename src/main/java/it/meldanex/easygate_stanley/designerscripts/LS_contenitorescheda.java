/*
 * Scales the views and makes the main panel fill the screen. It gives the title bar and scroll
 * area full width, with the scroll area filling the height below the title, and puts a save
 * control at the right edge with its label just left of it.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_contenitorescheda{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
LayoutBuilder.setScaleRate(0.8);
views.get("pannello").vw.setTop((int)((0)*scale));
views.get("pannello").vw.setLeft((int)((0)*scale));
views.get("pannello").vw.setHeight((int)(height*1d));
views.get("pannello").vw.setWidth((int)(width*1d));
views.get("pantitolo").vw.setWidth((int)(width*1d));
views.get("scroll").vw.setHeight((int)((height*1d) - views.get("pantitolo").vw.getHeight()));
views.get("scroll").vw.setWidth((int)(width*1d));
views.get("cmdsalva").vw.setLeft((int)((width*1d) - views.get("cmdsalva").vw.getWidth()));
// Reads the left edge set on the line before, so the two steps must stay in this order.
views.get("labsalva").vw.setLeft((int)(views.get("cmdsalva").vw.getLeft() - views.get("labsalva").vw.getWidth()));
}
}
