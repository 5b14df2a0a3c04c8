/*
 * A static code module for a signature pad, working on a _signaturedata record that the caller
 * owns. The caller must first set Canvas on a mutable bitmap, Panel, colour and width.
 * _initsignature paints the bitmap white. _panel_touch draws a line segment for each touch event
 * after the first, keeping the previous point in LastX and LastY. _savesignature writes the bitmap
 * out as a PNG.
 */
package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * A signature pad: strokes drawn with the finger on a panel's canvas, saved as a PNG.
 */
public class signaturecapture {
    /**
     * The single instance this static module keeps.
     */
    private static signaturecapture mostCurrent = new signaturecapture();

    public static Object getObject() {
		// The module has no activity or service class to return, so asking for one throws.
		throw new RuntimeException("Code module does not support this method.");
	}

/**
 * The pad's state between calls. The bitmap behind Canvas holds the drawing, and Panel is the view
 * repainted after each change.
 */
public static class _signaturedata{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper Canvas;
public anywheresoftware.b4a.objects.PanelWrapper Panel;
public int SignatureColor;
public int SignatureWidth;
//** The point where the stroke being drawn got to.
public int LastX;
public int LastY;
public void Initialize() {
IsInitialized = true;
Canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
Panel = new anywheresoftware.b4a.objects.PanelWrapper();
// Colour 0 is fully transparent and width 0 draws a hairline, so callers must set both after
// Initialize for the strokes to show.
SignatureColor = 0;
SignatureWidth = 0;
LastX = 0;
LastY = 0;
}
}
	public anywheresoftware.b4a.keywords.Common __c = null;
public it.meldanex.easygate_stanley.main _main = null;
public it.meldanex.easygate_stanley.database _database = null;
public it.meldanex.easygate_stanley.menuoperativo _menuoperativo = null;
public it.meldanex.easygate_stanley.dbutils _dbutils = null;
public it.meldanex.easygate_stanley.funz _funz = null;
public it.meldanex.easygate_stanley.schedaantiriciclaggio _schedaantiriciclaggio = null;
public it.meldanex.easygate_stanley.statemanager _statemanager = null;
public it.meldanex.easygate_stanley.schedapdf _schedapdf = null;
public it.meldanex.easygate_stanley.frmfirma _frmfirma = null;
public it.meldanex.easygate_stanley.menuprincipale _menuprincipale = null;
public it.meldanex.easygate_stanley.frmproblematiche _frmproblematiche = null;
public it.meldanex.easygate_stanley.abilitazione _abilitazione = null;
public it.meldanex.easygate_stanley.camera _camera = null;
public it.meldanex.easygate_stanley.configurazione _configurazione = null;
public it.meldanex.easygate_stanley.configurazione2 _configurazione2 = null;
public it.meldanex.easygate_stanley.frmazienda _frmazienda = null;
public it.meldanex.easygate_stanley.frmsmtp _frmsmtp = null;
public it.meldanex.easygate_stanley.frmutenti _frmutenti = null;
public it.meldanex.easygate_stanley.httputils2service _httputils2service = null;
public it.meldanex.easygate_stanley.iddispositivo _iddispositivo = null;
public it.meldanex.easygate_stanley.inviopratica _inviopratica = null;
public it.meldanex.easygate_stanley.rc4 _rc4 = null;
public it.meldanex.easygate_stanley.servizioattivazione _servizioattivazione = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;

public static String  _process_globals() throws Exception{
return "";
}
//** Clears the pad: the whole canvas becomes white.
public static String  _initsignature(anywheresoftware.b4a.BA _ba,it.meldanex.easygate_stanley.signaturecapture._signaturedata _sd) throws Exception{
// The canvas wraps the bitmap and writes straight into its pixels, so an immutable bitmap makes
// this throw. invalidate then makes the panel repaint with the new pixels.
new android.graphics.Canvas(_sd.Canvas.getBitmap().getObject()).drawColor(Common.Colors.White);
((android.view.View) _sd.Panel.getObject()).invalidate();
return "";
}
//** A touch on the pad: ACTION_DOWN starts a stroke at x, y; a move or the lift draws a line from
//** the last point to x, y in the signature's colour and width.
public static String  _panel_touch(anywheresoftware.b4a.BA _ba,it.meldanex.easygate_stanley.signaturecapture._signaturedata _sd,int _x,int _y,int _action) throws Exception{
android.graphics.Paint _paint = null;
// ACTION_DOWN only sets the start point. For example, down at (10, 20) draws nothing; a move to
// (15, 22) draws 10,20 to 15,22 and leaves LastX = 15, LastY = 22. Every other action, including
// up and cancel, draws a segment.
if (_action != android.view.MotionEvent.ACTION_DOWN) { 
_paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
_paint.setColor(_sd.SignatureColor);
_paint.setStrokeWidth(_sd.SignatureWidth);
// Round caps hide the gaps where short segments meet.
_paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
new android.graphics.Canvas(_sd.Canvas.getBitmap().getObject()).drawLine(_sd.LastX,_sd.LastY,_x,_y,_paint);
((android.view.View) _sd.Panel.getObject()).invalidate();
};
// Updated for every action, so the next segment starts where this one ended.
_sd.LastX = _x;
_sd.LastY = _y;
return "";
}
//** Writes the pad's picture as a PNG file dir/file, at once.
public static String  _savesignature(anywheresoftware.b4a.BA _ba,it.meldanex.easygate_stanley.signaturecapture._signaturedata _sd,String _dir,String _file) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
// With append false, any existing file of that name is overwritten.
_out = anywheresoftware.b4a.objects.streams.File.OpenOutput(_dir,_file,Common.False);
// PNG is lossless, so the quality of 100 has no effect.
_sd.Canvas.getBitmap().getObject().compress(android.graphics.Bitmap.CompressFormat.PNG,100,_out.getObject());
_out.Close();
return "";
}
}
