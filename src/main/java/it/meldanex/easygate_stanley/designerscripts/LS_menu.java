/*
 * Scales all views at rate 0.3, gives panmenu 40% of the width and panfinestra 60% starting where
 * panmenu ends, both with the height left after the full-width pannellotop, right-aligns header
 * items, and sizes panpopup and panverificacodf and the views laid out from them. Panel sizes must
 * be set before the lines that read them.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_menu {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pannellotop").vw.setWidth((int)(1d * width));
views.get("panmenu").vw.setWidth((int)(0.4d * width));
views.get("panmenu").vw.setHeight((int)(1d*height-views.get("pannellotop").vw.getHeight()));
views.get("panfinestra").vw.setHeight(views.get("panmenu").vw.getHeight());
views.get("panfinestra").vw.setTop(views.get("panmenu").vw.getTop());
views.get("panfinestra").vw.setWidth((int)(0.6d * width));
// Width 1000 gives panmenu 400 and panfinestra 600 starting at left 400.
views.get("panfinestra").vw.setLeft(views.get("panmenu").vw.getWidth());
views.get("labsezione").vw.setWidth((int)(0.5d * width));
views.get("panpopup").vw.setWidth((int)(1d*width-2d*views.get("panpopup").vw.getLeft()));
views.get("panpopup").vw.setHeight((int)(0.75d * views.get("panpopup").vw.getWidth()));
// Top equal to the full height puts the panel's top edge at the bottom of the area passed in;
// width 1000 with left 20 gives a 960 by 720 panel.
views.get("panpopup").vw.setTop((int)(1d * height));
views.get("imagelogo").vw.setLeft((int)(1d*width-views.get("imagelogo").vw.getWidth()-10d*scale));
views.get("labelpagina").vw.setLeft((int)(1d*width-views.get("labelpagina").vw.getWidth()-10d*scale));
views.get("pantempo").vw.setLeft(views.get("labelpagina").vw.getLeft()-views.get("pantempo").vw.getWidth());
views.get("salvamenu").vw.setLeft((int)(1d*width-views.get("salvamenu").vw.getHeight()-5d*scale));
views.get("panverificacodf").vw.setWidth((int)(1d*width-2d*views.get("panverificacodf").vw.getLeft()));
views.get("panverificacodf").vw.setHeight((int)(0.85d * views.get("panverificacodf").vw.getWidth()));
views.get("panverificacodf").vw.setTop((int)(1d * height));
views.get("zoomimage").vw.setTop(10);
views.get("zoomimage").vw.setLeft(10);
// Reads panpopup's size set above, keeping a 10-pixel margin on each side.
views.get("zoomimage").vw.setHeight((int)(views.get("panpopup").vw.getHeight()-20d));
views.get("zoomimage").vw.setWidth((int)(views.get("panpopup").vw.getWidth()-20d));
views.get("panmenucodf").vw.setWidth(views.get("panverificacodf").vw.getWidth());
// Bottom-aligns panmenucodf within panverificacodf's height.
views.get("panmenucodf").vw.setTop(views.get("panverificacodf").vw.getHeight()-views.get("panmenucodf").vw.getHeight());
views.get("labinfo1").vw.setTop(0);
views.get("imgsalvacodf").vw.setLeft(views.get("panverificacodf").vw.getWidth()-views.get("imgsalvacodf").vw.getWidth());
views.get("labsalvacf").vw.setLeft(views.get("imgsalvacodf").vw.getLeft()-views.get("labsalvacf").vw.getWidth());
views.get("imgpreview").vw.setTop((int)(views.get("labinfo1").vw.getHeight()+10d));
views.get("imgpreview").vw.setLeft(10);
// imgpreview fills the space between labinfo1 and panmenucodf with 10-pixel gaps: panel 850, menu
// 100 and label 50 give top 60 and height 680, ending 10 above the menu at 750.
views.get("imgpreview").vw.setHeight((int)(views.get("panverificacodf").vw.getHeight()-20d-views.get("panmenucodf").vw.getHeight()-views.get("labinfo1").vw.getHeight()));
views.get("imgpreview").vw.setWidth((int)(views.get("panverificacodf").vw.getWidth()-20d));
views.get("imgindietrocf").vw.setLeft(0);
views.get("labindietrocf").vw.setLeft((int)(views.get("imgindietrocf").vw.getWidth()+10d));
// butretro is right-aligned in panverificacodf's width and butfronte sits directly to its left.
views.get("butretro").vw.setLeft(views.get("panverificacodf").vw.getWidth()-views.get("butretro").vw.getWidth());
views.get("butfronte").vw.setLeft(views.get("butretro").vw.getLeft()-views.get("butfronte").vw.getWidth());

//END OF DESIGNER SCRIPT
}
}
