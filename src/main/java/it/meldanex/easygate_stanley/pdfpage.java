/*
 * Wraps one android.graphics.pdf.PdfDocument.Page, held in _nativepage, and exposes its canvas and
 * info through JavaObject reflection. It is bound to a native page by _initialize, normally the
 * one returned by pdfdoc._startpage. Each draw helper fetches the page canvas and calls a draw
 * method on some object with it, so that object paints into the PDF page. Drawing has to happen
 * before the page is passed to pdfdoc._finishpage.
 */
package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class pdfpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * One map for all pdfpage instances, loaded from the class's methods by the first instance
     * that initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is built only once per instance; later initialize calls reuse it but still rerun
        // the class globals, which reset _nativepage.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "it.meldanex.easygate_stanley.pdfpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Runs _class_globals directly by reflection in shell mode, otherwise as a raised event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", it.meldanex.easygate_stanley.pdfpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _nativepage = null;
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
public it.meldanex.easygate_stanley.rc4 _rc4cipher = null;
public it.meldanex.easygate_stanley.servizioattivazione _servizioattivazione = null;
public it.meldanex.easygate_stanley.signaturecapture _signaturecapture = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;
/**
 * Calls the target's "draw" method with this page's canvas.
 */
public String  _drawonobject(anywheresoftware.b4j.object.JavaObject _target) throws Exception{
// The target must have a public draw method taking an android.graphics.Canvas, such as an
// android.view.View; the method is looked up by name when this runs, so a mismatch shows up only
// at run time.
_target.RunMethod("draw",new Object[]{_getcanvas().getObject()});
return "";
}
/**
 * Calls the host view's "draw" method with this page's canvas.
 */
public String  _drawtohostview() throws Exception{
// The host view is looked up anew on every call, so it is whatever the vg field holds at that
// moment.
_gethostview().RunMethod("draw",new Object[]{_getcanvas().getObject()});
return "";
}
/**
 * Calls the target's "draw" method with this page's canvas.
 */
public String  _drawontarget(anywheresoftware.b4j.object.JavaObject _target) throws Exception{
// Behaves exactly like _drawonobject, with the same requirement on the target.
_target.RunMethod("draw",new Object[]{_getcanvas().getObject()});
return "";
}
/**
 * Returns this page's canvas object.
 * <p><b>Returns:</b>android.graphics.Canvas</p>
 */
public anywheresoftware.b4j.object.JavaObject  _getcanvas() throws Exception{
// Each call wraps the native getCanvas result in a new JavaObject; Android's Page.getCanvas throws
// once the page is finished, so this must run before pdfdoc._finishpage.
return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _nativepage.RunMethod("getCanvas",(Object[])(__c.Null)));
}
/**
 * Returns the page info object.
 */
public anywheresoftware.b4j.object.JavaObject  _getinfo() throws Exception{
// The native PageInfo is the one the page was started with, so its size and number match the
// pdfpageinfo passed to pdfdoc._startpage.
return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _nativepage.RunMethod("getInfo",(Object[])(__c.Null)));
}
/**
 * Returns the android.graphics.pdf.PdfDocument.Page object.
 * <p><b>Returns:</b>android.graphics.pdf.PdfDocument.Page</p>
 */
public anywheresoftware.b4j.object.JavaObject  _getnativepage() throws Exception{
return _nativepage;
}
/**
 * NativePage - android.graphics.pdf.PdfDocument.Page
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _nativepage) throws Exception{
innerInitialize(_ba);
// This assignment must follow innerInitialize, whose class globals step replaces _nativepage with
// an empty JavaObject; the caller's wrapper object itself is stored.
this._nativepage = _nativepage;
return "";
}
/**
 * Returns the view stored in the activity's "vg" field.
 */
public anywheresoftware.b4j.object.JavaObject  _gethostview() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _vreflector = null;
_vreflector = new anywheresoftware.b4a.agraham.reflection.Reflection();
// GetActivityBA resolves the BA of the activity behind this class's BA, and GetField then reads
// that BA object's field named vg as the host view.
_vreflector.Target = _vreflector.GetActivityBA(ba);
return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _vreflector.GetField("vg"));
}
public String _class_globals() throws Exception{
// Starts with an empty wrapper, so _nativepage is not null between the globals step and
// _initialize.
_nativepage = new anywheresoftware.b4j.object.JavaObject();
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports SubNotFound for every sub name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
