/*
 * Scales the views, widens the form to the screen, centers two images, gives a button and an info
 * label equal side margins, and matches one label to the button's width.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_formfirmaincaricato{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("frmfirmaincaricato").vw.setWidth((int)(width*1d));
views.get("immaginesincro").vw.setLeft((int)(width*1d/2d - views.get("immaginesincro").vw.getWidth() /2d));
views.get("cmdfirmaincaricato").vw.setWidth((int)((width*1d) - (2d)*views.get("cmdfirmaincaricato").vw.getLeft()));
views.get("labelinfofirma").vw.setWidth((int)((width*1d) - (2d)*views.get("labelinfofirma").vw.getLeft()));
views.get("imgfirmaincaricato").vw.setLeft((int)(width*1d/2d - views.get("imgfirmaincaricato").vw.getWidth() /2d));
// Must run after the button is widened, since it reads that new width.
views.get("label1").vw.setWidth((int)(views.get("cmdfirmaincaricato").vw.getWidth()));
}
}
