/*
 * Lays out a camera screen. It scales the views and moves the seek bar to a near full-width strip
 * when it sits below the picture-size button. It then stretches a panel to the screen, pins focus,
 * shutter and flash buttons to the right edge, and puts side panels at both edges.
 */
package it.meldanex.easygate_stanley.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_formfotografia{
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// Only when the seek bar's top is at or below that button's bottom does it get 2 scaled units of
// margin per side; width 1080 and scale 2 give 1072.
if (views.get("seekbar1").vw.getTop() >= views.get("btnpicturesize").vw.getTop() + views.get("btnpicturesize").vw.getHeight())
{
views.get("seekbar1").vw.setLeft((int)((2d)*scale));
views.get("seekbar1").vw.setWidth((int)((width*1d) - (2d)*scale - (2d)*scale));
};
views.get("panel1").vw.setHeight((int)(height*1d));
views.get("panel1").vw.setWidth((int)(width*1d));
// The button's height sets its distance from the right edge.
views.get("btnfocus").vw.setLeft((int)((width*1d) - views.get("btnfocus").vw.getHeight()));
// Centered vertically: height 1920 and button height 200 give top 860.
views.get("btnfocus").vw.setTop((int)((0.5d*height) - views.get("btnfocus").vw.getHeight() / 2));
views.get("btntakepicture").vw.setLeft((int)((width*1d) - views.get("btnfocus").vw.getHeight()));
views.get("btntakepicture").vw.setTop((int)((height*1d) - views.get("btnfocus").vw.getWidth()));
views.get("pandestra").vw.setTop((int)((0)*scale));
views.get("pandestra").vw.setLeft((int)((0)*scale));
views.get("pandestra").vw.setHeight((int)(height*1d));
views.get("pansinistra").vw.setLeft((int)((width*1d) - views.get("pansinistra").vw.getWidth()));
views.get("btnflash").vw.setTop((int)((0)*scale));
views.get("btnflash").vw.setLeft((int)(views.get("btnfocus").vw.getLeft()));
}
}
