/*
 * Scales the views, widens the form to the screen and centers two images. It gives a button and an
 * info label equal side margins, then matches two more labels to the button's width.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_formfirmacliente{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("frmfirmaincaricato").vw.setWidth((int)(width*1d));
views.get("immaginesincro").vw.setLeft((int)(width*1d/2d - views.get("immaginesincro").vw.getWidth() /2d));
// Width 1080 with left 40 gives 1000, keeping 40 on each side.
views.get("cmdfirmacliente").vw.setWidth((int)((width*1d) - (2d)*views.get("cmdfirmacliente").vw.getLeft()));
views.get("labelinfofirma").vw.setWidth((int)((width*1d) - (2d)*views.get("labelinfofirma").vw.getLeft()));
views.get("imgfirmaincaricato").vw.setLeft((int)(width*1d/2d - views.get("imgfirmaincaricato").vw.getWidth() /2d));
// Copies the width set above, and label2 then copies label1, so these steps must follow the button
// sizing.
views.get("label1").vw.setWidth((int)(views.get("cmdfirmacliente").vw.getWidth()));
views.get("label2").vw.setWidth((int)(views.get("label1").vw.getWidth()));
}
}
