/*
 * Scales all views at rate 0.3, stretches pananagraficamenu and pansfondolista to full width,
 * gives pansfondolista the height left after pananagraficamenu's, lines up two icons from
 * pananagraficamenu's right edge, and sizes pananagraficalista from pansfondolista.
 */
package it.meldanex.easygate_stanley.designerscripts;

public class LS_frmanagrafiche {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pananagraficamenu").vw.setWidth((int)(1d * width));
views.get("pansfondolista").vw.setWidth((int)(1d * width));
// Must follow scaling, since it reads pananagraficamenu's scaled height; height 1920 and 120 give
// 1800.
views.get("pansfondolista").vw.setHeight((int)(1d*height-views.get("pananagraficamenu").vw.getHeight()));
views.get("imganagrefresh").vw.setLeft((int)(views.get("pananagraficamenu").vw.getWidth()-views.get("imganagrefresh").vw.getWidth()-5d*scale));
// Depends on the line above: refresh at left 950, a 60-wide imganagins and scale 2 give 950 - 60 -
// 10 = 880.
views.get("imganagins").vw.setLeft((int)(views.get("imganagrefresh").vw.getLeft()-views.get("imganagins").vw.getWidth()-scale*5d));
views.get("pananagraficalista").vw.setTop((int)(1d*scale));
views.get("pananagraficalista").vw.setLeft((int)(1d*scale));
// Top and left are scale and the size is pansfondolista's less 2*scale, leaving a scale-wide
// margin on every side of that size.
views.get("pananagraficalista").vw.setHeight((int)(views.get("pansfondolista").vw.getHeight()-2d*scale));
views.get("pananagraficalista").vw.setWidth((int)(views.get("pansfondolista").vw.getWidth()-2d*scale));

//END OF DESIGNER SCRIPT
}
}
