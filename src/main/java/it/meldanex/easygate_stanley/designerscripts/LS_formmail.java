/*
 * Scales all views of the layout at rate 0.3, then makes frmmail as wide as the given width and
 * gives cmdinviaviamail, cmdinviasmtp and labelinfo1 the width less twice their own left offset,
 * so each ends as far from the right edge as it starts from the left.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_formmail {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
views.get("frmmail").vw.setWidth((int)(1d * width));
views.get("cmdinviaviamail").vw.setWidth((int)(1d * width-views.get("cmdinviaviamail").vw.getLeft()*2d));
views.get("cmdinviasmtp").vw.setWidth((int)(1d * width-views.get("cmdinviasmtp").vw.getLeft()*2d));
views.get("labelinfo1").vw.setWidth((int)(1d * width-views.get("labelinfo1").vw.getLeft()*2d));
//END OF DESIGNER SCRIPT
}
}
