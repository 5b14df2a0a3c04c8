/*
 * Scales all views at rate 0.3, gives panmenu 40% of the width and panfinestra 60% starting at
 * panmenu's width, both with the height left under pannellotop, places labsezione after
 * imgindietro, and right-aligns imagelogo and labelpagina 10*scale from the edge.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_menunew {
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
// Left is four times imgindietro's left plus its width, so left 10 and width 60 give 100.
views.get("labsezione").vw.setLeft((int)(views.get("imgindietro").vw.getLeft()*4d+views.get("imgindietro").vw.getWidth()));
views.get("labsezione").vw.setWidth((int)(0.5d * width));
views.get("imagelogo").vw.setLeft((int)(1d*width-views.get("imagelogo").vw.getWidth()-scale*10d));
views.get("labelpagina").vw.setLeft((int)(1d*width-views.get("labelpagina").vw.getWidth()-scale*10d));
views.get("pantempo").vw.setLeft(views.get("labelpagina").vw.getLeft()-views.get("pantempo").vw.getWidth());
//END OF DESIGNER SCRIPT
}
}
