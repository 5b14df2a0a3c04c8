/*
 * Scales the signature screen's views and stretches the background and title bar to the screen. It
 * builds a signature panel twice as wide as it is tall near the bottom, stacks two labels above
 * it, and places a save icon and a delete control below it. Most positions are read from views set
 * earlier, so statement order carries the layout.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_firma{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.setScaleRate(0.5);
LayoutBuilder.scaleAll(views);
// The user panel sits 150 scaled units below the title bar; title height 100 and scale 2 give top
// 400.
views.get("panutente").vw.setTop((int)(views.get("pantitolo").vw.getHeight() + (150d)*scale));
views.get("panutente").vw.setLeft(10);
views.get("fondofirma").vw.setWidth((int)(1d*width));
views.get("fondofirma").vw.setHeight((int)(1d*height));
// panel1 keeps its scaled left margin on both sides: width 1080 and left 20 give 1040, and its
// height becomes half of that, 520.
views.get("panel1").vw.setWidth((int)( views.get("fondofirma").vw.getWidth() - (2d)*views.get("panel1").vw.getLeft()));
views.get("panel1").vw.setHeight((int)(views.get("panel1").vw.getWidth() / (2d)));
// The bottom sits three left margins above the screen bottom: 1920 - 520 - 60 gives top 1340.
views.get("panel1").vw.setTop((int)((1d*height) - views.get("panel1").vw.getHeight() - (3d)*views.get("panel1").vw.getLeft()));
// Leaves room for both labels above panel1; labinfo is then placed directly under
// labinfoaddizionali.
views.get("labinfoaddizionali").vw.setTop((int)( views.get("panel1").vw.getTop() - views.get("labinfoaddizionali").vw.getHeight() - views.get("labinfo").vw.getHeight()));
views.get("labinfo").vw.setTop((int)( views.get("labinfoaddizionali").vw.getTop() + views.get("labinfoaddizionali").vw.getHeight()));
views.get("labinfoaddizionali").vw.setWidth((int)( 1d*width - (2d)*views.get("labinfoaddizionali").vw.getLeft()));
views.get("pantitolo").vw.setWidth((int)(1d*width));
views.get("imagelogo").vw.setLeft((int)( (1d*width) - views.get("imagelogo").vw.getWidth() - (10d)*scale));
views.get("labelpagina").vw.setLeft((int)( (1d*width) - views.get("labelpagina").vw.getWidth() - (10d)*scale));
views.get("pantempo").vw.setLeft((int)(views.get("labelpagina").vw.getLeft() - views.get("pantempo").vw.getWidth()));
views.get("icosalva").vw.setLeft((int)((1d*width) - views.get("icosalva").vw.getWidth() - views.get("panel1").vw.getLeft()));
// Half a left margin below panel1's bottom; cmddelete then copies panel1's left edge and this top,
// so it must come after.
views.get("icosalva").vw.setTop((int)( views.get("panel1").vw.getTop() + views.get("panel1").vw.getHeight() + (0.5)*views.get("panel1").vw.getLeft()));
views.get("cmddelete").vw.setLeft((int)(views.get("panel1").vw.getLeft()));
views.get("cmddelete").vw.setTop((int)(views.get("icosalva").vw.getTop()));
}
}
