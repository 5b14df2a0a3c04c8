/*
 * Describes the size and number of one PDF page as a native PdfDocument.PageInfo, held in _info
 * and built through a pdfpinfobuilder during _initialize. pdfdoc._startpage takes the native
 * object from _getinfo. The size, number and content-area getters query that same object by method
 * name through JavaObject.
 */
package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class pdfpageinfo extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Shared by all pdfpageinfo instances and loaded once, by the first instance that initializes.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is created once per instance; a repeated _initialize reruns the class globals,
        // which replaces both _info and _builder.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "it.meldanex.easygate_stanley.pdfpageinfo");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", it.meldanex.easygate_stanley.pdfpageinfo.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _info = null;
public it.meldanex.easygate_stanley.pdfpinfobuilder _builder = null;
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
 * Returns the content area of the page.
 * <p><b>Returns:</b>Rect</p>
 */
public anywheresoftware.b4j.object.JavaObject  _getcontentrect() throws Exception{
// Each call wraps the native Rect from getContentRect in a new JavaObject.
return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _info.RunMethod("getContentRect",(Object[])(__c.Null)));
}
/**
 * Returns the Info object.
 */
public anywheresoftware.b4j.object.JavaObject  _getinfo() throws Exception{
return _info;
}
/**
 * Page height.
 */
public int  _getpageheight() throws Exception{
// BA.ObjectToNumber turns the boxed native int into a double and the cast brings it back, so an
// Integer 842 becomes 842.0 and then 842; the other two int getters convert the same way.
return (int) (BA.ObjectToNumber(_info.RunMethod("getPageHeight",(Object[])(__c.Null))));
}
/**
 * Page number.
 */
public int  _getpagenumber() throws Exception{
return (int) (BA.ObjectToNumber(_info.RunMethod("getPageNumber",(Object[])(__c.Null))));
}
/**
 * Page width.
 */
public int  _getpagewidth() throws Exception{
return (int) (BA.ObjectToNumber(_info.RunMethod("getPageWidth",(Object[])(__c.Null))));
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _pagewidth,int _pageheight,int _pagenumber) throws Exception{
innerInitialize(_ba);
// _builder exists only because innerInitialize has just run _class_globals, so this call must stay
// after it; the raw width, height and number go straight to the builder.
_builder._initialize(ba,_pagewidth,_pageheight,_pagenumber);
// _info is assigned only here, from the builder's result.
_info = _builder._buildinfo();
return "";
}
/**
 * Passes the content area to the builder.
 */
public String  _setcontentrect(anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect) throws Exception{
// Forwards the rect to the builder without rebuilding _info, so _getcontentrect still reads the
// object built in _initialize.
_builder._setcontentrect(_rect);
return "";
}
public String _class_globals() throws Exception{
_info = new anywheresoftware.b4j.object.JavaObject();
// A new, uninitialized builder; _initialize initializes it before building _info.
_builder = new it.meldanex.easygate_stanley.pdfpinfobuilder();
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports SubNotFound for every sub name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
