/*
 * Scales all views at rate 0.3, stretches frmpdf to the full width, centres immaginesincro
 * horizontally, and gives three buttons and labelinfo1 the width less twice their own left offset.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_formpdf {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
views.get("frmpdf").vw.setWidth((int)(1d * width));
// Centring sets left to half the width less half the view's own width, so width 1080 and a
// 200-wide view give 440.
views.get("immaginesincro").vw.setLeft((int)(1d*width/2d-views.get("immaginesincro").vw.getWidth()/2d));
views.get("cmdcreapdf").vw.setWidth((int)(1d * width-views.get("cmdcreapdf").vw.getLeft()*2d));
views.get("cmdinviapraticag").vw.setWidth((int)(1d * width-views.get("cmdinviapraticag").vw.getLeft()*2d));
views.get("cmdvisualizzapdf").vw.setWidth((int)(1d * width-views.get("cmdvisualizzapdf").vw.getLeft()*2d));
views.get("labelinfo1").vw.setWidth((int)(1d * width-views.get("labelinfo1").vw.getLeft()*2d));
//END OF DESIGNER SCRIPT
}
}
