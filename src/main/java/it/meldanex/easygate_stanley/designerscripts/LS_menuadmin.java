/*
 * Scales all views at rate 0.3, gives panmenu 40% of the width and panfinestra 60% starting where
 * panmenu ends, under a full-width pannellotop, right-aligns imagelogo and labelpagina with
 * pantempo beside them, and sizes panaccetta to the whole area with its top at the full height.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_menuadmin {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pannellotop").vw.setWidth((int)(1d * width));
views.get("panmenu").vw.setWidth((int)(0.4d * width));
views.get("panmenu").vw.setHeight((int)(1d*height-views.get("pannellotop").vw.getHeight()));
views.get("panfinestra").vw.setHeight(views.get("panmenu").vw.getHeight());
views.get("panfinestra").vw.setTop(views.get("panmenu").vw.getTop());
views.get("panfinestra").vw.setWidth((int)(0.6d * width));
views.get("panfinestra").vw.setLeft(views.get("panmenu").vw.getWidth());
views.get("labsezione").vw.setWidth((int)(0.6d * width));
views.get("imagelogo").vw.setLeft((int)(1d*width-views.get("imagelogo").vw.getWidth()-scale*10d));
views.get("labelpagina").vw.setLeft((int)(1d*width-views.get("labelpagina").vw.getWidth()-scale*10d));
// Must follow labelpagina's placement; pantempo ends where labelpagina begins.
views.get("pantempo").vw.setLeft(views.get("labelpagina").vw.getLeft()-views.get("pantempo").vw.getWidth());
views.get("panaccetta").vw.setWidth((int)(1d * width));
views.get("panaccetta").vw.setLeft(0);
views.get("panaccetta").vw.setHeight((int)(1d * height));
views.get("panaccetta").vw.setTop((int)(1d * height));
views.get("labok").vw.setWidth((int)(1d*width-2d*views.get("labok").vw.getLeft()));
// getWidth()/2 is integer division: width 1080 and a 301-wide button give 540 - 150 = 390.
views.get("cmdaccetta").vw.setLeft((int)(0.5d*width-views.get("cmdaccetta").vw.getWidth()/2));
//END OF DESIGNER SCRIPT
}
}
