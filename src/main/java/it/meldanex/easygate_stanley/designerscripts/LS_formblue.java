/*
 * Scales the views and widens the panel to the screen. It centers one image and gives a button, a
 * text field and two labels the screen width minus their own left margin on each side.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_formblue{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("panblue").vw.setWidth((int)(width*1d));
views.get("immaginesincro").vw.setLeft((int)(width*1d/2d - views.get("immaginesincro").vw.getWidth() /2d));
// Width minus twice the scaled left edge keeps equal margins: width 1080 and left 40 give 1000.
views.get("buttonsend").vw.setWidth((int)((width*1d) - (2d)*views.get("buttonsend").vw.getLeft()));
views.get("editdata").vw.setWidth((int)((width*1d) - (2d)*views.get("editdata").vw.getLeft()));
views.get("labelinfo1").vw.setWidth((int)((width*1d) - (2d)*views.get("labelinfo1").vw.getLeft()));
views.get("labinfo2").vw.setWidth((int)((width*1d) - (2d)*views.get("labinfo2").vw.getLeft()));
}
}
