/*
 * Scales all views at rate 0.3, then stretches panproblema to the full width and centres
 * immaginesincro, labelinfo1, labelinfo2 and cmdlavorapratica horizontally.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_formproblema {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panproblema").vw.setWidth((int)(1d * width));
// Each left is width/2 less half the view's width, truncated by the cast, so width 1080 and a
// 301-wide view give 389.5, stored as 389.
views.get("immaginesincro").vw.setLeft((int)(1d*width/2d-views.get("immaginesincro").vw.getWidth()/2d));
views.get("labelinfo1").vw.setLeft((int)(1d*width/2d-views.get("labelinfo1").vw.getWidth()/2d));
views.get("labelinfo2").vw.setLeft((int)(1d*width/2d-views.get("labelinfo2").vw.getWidth()/2d));
views.get("cmdlavorapratica").vw.setLeft((int)(1d*width/2d-views.get("cmdlavorapratica").vw.getWidth()/2d));
//END OF DESIGNER SCRIPT
}
}
