/*
 * Scales all views with rate 0.7, the last one set before scaleAll, then covers the whole area
 * with fondo and splash, centres pannellologin, imageview1, imglook and logpin2 on fondo's width,
 * and places cmdmanuale and cmdcorso under logpin2 at the edges of pannellologin.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_pinlogin {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.7);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("fondo").vw.setTop(0);
views.get("fondo").vw.setLeft(0);
views.get("fondo").vw.setHeight((int)(1d * height));
views.get("fondo").vw.setWidth((int)(1d * width));
views.get("logogamenet").vw.setLeft((int)(1d*width-views.get("logogamenet").vw.getWidth()-scale*30d));
views.get("imageview4").vw.setLeft((int)(scale*30d));
views.get("imageview4").vw.setTop(views.get("logogamenet").vw.getTop());
views.get("imageview1").vw.setLeft((int)(1d*views.get("fondo").vw.getWidth()/2d-views.get("imageview1").vw.getWidth()/2d));
views.get("imageview1").vw.setTop((int)(1d*height-views.get("imageview1").vw.getHeight()));
views.get("pannellologin").vw.setLeft((int)(1d*views.get("fondo").vw.getWidth()/2d-views.get("pannellologin").vw.getWidth()/2d));
// logpin2's placement below reads this top, so it must come before it.
views.get("pannellologin").vw.setTop((int)(0.4d * height));
views.get("imglook").vw.setLeft((int)(1d*views.get("fondo").vw.getWidth()/2d-views.get("imglook").vw.getWidth()/2d));
views.get("logpin2").vw.setLeft((int)(1d*views.get("fondo").vw.getWidth()/2d-views.get("logpin2").vw.getWidth()/2d));
// The bottom of logpin2 lands midway between pannellologin's bottom and the full height: height
// 1000, top 400 and panel height 300 give 850, so a 60-high logpin2 gets top 790.
views.get("logpin2").vw.setTop((int)((1d*height-views.get("pannellologin").vw.getTop()-views.get("pannellologin").vw.getHeight())/2d+views.get("pannellologin").vw.getHeight()+views.get("pannellologin").vw.getTop()-views.get("logpin2").vw.getHeight()));
views.get("cmdmanuale").vw.setLeft(views.get("pannellologin").vw.getLeft());
views.get("cmdcorso").vw.setLeft(views.get("pannellologin").vw.getLeft()+views.get("pannellologin").vw.getWidth()-views.get("cmdcorso").vw.getWidth());
// Half logpin2's height below its bottom, e.g. 790 + 90 = 880; cmdmanuale copies this top on the
// next line.
views.get("cmdcorso").vw.setTop((int)(views.get("logpin2").vw.getTop()+views.get("logpin2").vw.getHeight()*1.5));
views.get("cmdmanuale").vw.setTop(views.get("cmdcorso").vw.getTop());
views.get("splash").vw.setHeight(views.get("fondo").vw.getHeight());
views.get("splash").vw.setWidth(views.get("fondo").vw.getWidth());
//END OF DESIGNER SCRIPT
}
}
