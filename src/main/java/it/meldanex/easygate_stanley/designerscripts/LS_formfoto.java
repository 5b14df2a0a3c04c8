/*
 * Scales the photo form and widens it to the screen. It sizes a button, a label and the photo view
 * with equal side margins, then stacks a zoom image and a label under the photo, each 10 scaled
 * units below the view above.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_formfoto{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
views.get("frmfoto").vw.setWidth((int)(width*1d));
views.get("cmdfoto").vw.setWidth((int)((width*1d) - (2d)*views.get("cmdfoto").vw.getLeft()));
views.get("labelinfofoto").vw.setWidth((int)((width*1d) - (2d)*views.get("labelinfofoto").vw.getLeft()));
// Uses the button's left edge, so the photo lines up with the button.
views.get("imgfotodocumento").vw.setWidth((int)((width*1d) - (2d)*views.get("cmdfoto").vw.getLeft()));
// Keeps a 4:3 shape: width 1000 gives height 750.
views.get("imgfotodocumento").vw.setHeight((int)((0.75)*views.get("imgfotodocumento").vw.getWidth()));
views.get("label1").vw.setWidth((int)(views.get("imgfotodocumento").vw.getWidth()));
views.get("imgicozoom").vw.setWidth((int)(views.get("cmdfoto").vw.getWidth()));
// Tops are read from the view above, so the photo's height must be set first; scale 2 adds a 20
// gap.
views.get("imgicozoom").vw.setTop((int)( views.get("imgfotodocumento").vw.getTop() + views.get("imgfotodocumento").vw.getHeight() + (10d)*scale));
views.get("label1").vw.setTop((int)( views.get("imgicozoom").vw.getTop() + views.get("imgicozoom").vw.getHeight() + (10d)*scale));
}
}
