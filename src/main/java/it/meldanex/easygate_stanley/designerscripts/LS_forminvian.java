/*
 * Scales the views and widens the send panel to the screen. It centers an image and a send button
 * horizontally, and widens two labels to the screen minus their left margin on each side.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_forminvian{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
LayoutBuilder.setScaleRate(0.8);
views.get("paninvia").vw.setWidth((int)(width*1d));
views.get("immaginesincro").vw.setLeft((int)(width*1d/2d - views.get("immaginesincro").vw.getWidth() /2d));
// Width 1080 and a button 300 wide give left 390.
views.get("cmdinviacentro").vw.setLeft((int)((width*1d/2d) - (views.get("cmdinviacentro").vw.getWidth()/2d)));
views.get("labelinfo1").vw.setWidth((int)((width*1d) - (2d)*views.get("labelinfo1").vw.getLeft()));
views.get("labpratica").vw.setWidth((int)((width*1d) - (2d)*views.get("labpratica").vw.getLeft()));
}
}
