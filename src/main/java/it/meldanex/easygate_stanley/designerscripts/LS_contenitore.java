/*
 * Scales the views, makes the main panel fill the screen and sizes the title bar and the scroll
 * area to full width. It then lines up four controls from the right edge leftward, each placed
 * against the left edge of the one before.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_contenitore{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
LayoutBuilder.setScaleRate(0.8);
views.get("pannello").vw.setTop((int)((0)*scale));
views.get("pannello").vw.setLeft((int)((0)*scale));
views.get("pannello").vw.setHeight((int)(height*1d));
views.get("pannello").vw.setWidth((int)(width*1d));
views.get("pantitolo").vw.setWidth((int)(width*1d));
// The scroll area takes the height left under the title bar; height 1920 and title 200 give 1720.
views.get("scroll").vw.setHeight((int)((height*1d) - views.get("pantitolo").vw.getHeight()));
views.get("scroll").vw.setWidth((int)(width*1d));
views.get("cmdinvia").vw.setLeft((int)((width*1d) - views.get("cmdinvia").vw.getWidth()));
// Each left edge is read from the view placed just before, so this order must hold: width 1000
// with cmdinvia 120 wide gives 880, then cmdsalva 100 wide gives 780.
views.get("cmdsalva").vw.setLeft((int)(views.get("cmdinvia").vw.getLeft() - views.get("cmdsalva").vw.getWidth()));
views.get("labsalva").vw.setLeft((int)(views.get("cmdsalva").vw.getLeft() - views.get("labsalva").vw.getWidth()));
views.get("cmddelete").vw.setLeft((int)(views.get("labsalva").vw.getLeft() - views.get("cmddelete").vw.getWidth()));
}
}
