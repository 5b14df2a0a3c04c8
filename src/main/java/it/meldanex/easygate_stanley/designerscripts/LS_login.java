/*
 * Scales all views with rate 0.7, the last one set before scaleAll, then stretches fondo and
 * splash over the whole area, centres pannellologin, imageview1 and logpin on fondo's width, sets
 * two images 30*scale in from each side, and places cmdmanuale and cmdcorso under logpin at
 * pannellologin's edges.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_login {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.7);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("fondo").vw.setTop(0);
views.get("fondo").vw.setLeft(0);
views.get("fondo").vw.setHeight((int)(1d * height));
views.get("fondo").vw.setWidth((int)(1d * width));
views.get("pannellologin").vw.setLeft((int)(1d*views.get("fondo").vw.getWidth()/2d-views.get("pannellologin").vw.getWidth()/2d));
// The logpin placement below reads this top, so it must come first.
views.get("pannellologin").vw.setTop((int)(0.4d * height));
views.get("imageview1").vw.setLeft((int)(1d*views.get("fondo").vw.getWidth()/2d-views.get("imageview1").vw.getWidth()/2d));
views.get("imageview1").vw.setTop((int)(1d*height-views.get("imageview1").vw.getHeight()));
views.get("logogamenet").vw.setLeft((int)(1d*width-views.get("logogamenet").vw.getWidth()-scale*30d));
views.get("imageview4").vw.setLeft((int)(scale*30d));
views.get("imageview4").vw.setTop(views.get("logogamenet").vw.getTop());
views.get("logpin").vw.setLeft((int)(1d*views.get("fondo").vw.getWidth()/2d-views.get("logpin").vw.getWidth()/2d));
views.get("splash").vw.setHeight(views.get("fondo").vw.getHeight());
views.get("splash").vw.setWidth(views.get("fondo").vw.getWidth());
// Repeats the centring above, since logpin's width is unchanged in between.
views.get("logpin").vw.setLeft((int)(1d*views.get("fondo").vw.getWidth()/2d-views.get("logpin").vw.getWidth()/2d));
// logpin's bottom lands midway between pannellologin's bottom and the full height: height 1000,
// top 400 and panel height 300 give 850, so a 60-high logpin gets top 790.
views.get("logpin").vw.setTop((int)((1d*height-views.get("pannellologin").vw.getTop()-views.get("pannellologin").vw.getHeight())/2d+views.get("pannellologin").vw.getHeight()+views.get("pannellologin").vw.getTop()-views.get("logpin").vw.getHeight()));
views.get("cmdmanuale").vw.setLeft(views.get("pannellologin").vw.getLeft());
views.get("cmdcorso").vw.setLeft(views.get("pannellologin").vw.getLeft()+views.get("pannellologin").vw.getWidth()-views.get("cmdcorso").vw.getWidth());
// Half logpin's height below its bottom, e.g. 790 + 90 = 880; cmdmanuale then copies this top, so
// it must follow.
views.get("cmdcorso").vw.setTop((int)(views.get("logpin").vw.getTop()+views.get("logpin").vw.getHeight()*1.5));
views.get("cmdmanuale").vw.setTop(views.get("cmdcorso").vw.getTop());
//END OF DESIGNER SCRIPT
}
}
