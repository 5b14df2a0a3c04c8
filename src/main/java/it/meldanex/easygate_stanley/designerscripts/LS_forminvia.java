/*
 * Scales the views and widens the send panel to the screen. It centers an image, a button and a
 * PIN panel, and gives two labels equal side margins.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_forminvia{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
LayoutBuilder.setScaleRate(0.8);
views.get("paninvia").vw.setWidth((int)(width*1d));
views.get("immaginesincro").vw.setLeft((int)(width*1d/2d - views.get("immaginesincro").vw.getWidth() /2d));
views.get("cmdinviacentro").vw.setLeft((int)((width*1d/2d) - (views.get("cmdinviacentro").vw.getWidth()/2d)));
views.get("labelinfo1").vw.setWidth((int)((width*1d) - (2d)*views.get("labelinfo1").vw.getLeft()));
views.get("labpratica").vw.setWidth((int)((width*1d) - (2d)*views.get("labpratica").vw.getLeft()));
// Centers on paninvia's width set above; width 1080 and panpin 401 wide give 540 - 200 = 340,
// since the int division rounds down.
views.get("panpin").vw.setLeft((int)((views.get("paninvia").vw.getWidth()/2d) - (views.get("panpin").vw.getWidth()/2)));
}
}
