/*
 * Scales every view at rate 0.8, then stretches three panels to full width and positions the setup
 * image and the background panel.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_server {

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pantestata").vw.setWidth((int)((width) * 1.0));
{
final int imgSetupHeight = views.get("imgsetup").vw.getHeight();
// The left offset is a tenth of the image's height, so a height of 60 gives a left of 6.
views.get("imgsetup").vw.setLeft((int)(0 + (0.1) * imgSetupHeight));
}
// Subtracting the panel's top makes its bottom end at the layout's bottom edge.
views.get("panfondoserver").vw.setHeight((int)((height) * 1.0 - views.get("panfondoserver").vw.getTop()));
views.get("panfondoserver").vw.setWidth((int)((width) * 1.0));
views.get("panelcheck").vw.setWidth((int)((width) * 1.0));
}
}
