/*
 * Wraps an Android PdfDocument.PageInfo.Builder that is reached through a reflective JavaObject.
 * _initialize must run first. It sets up the BA, runs _class_globals to create an empty
 * JavaObject, and then builds the builder from width, height and page number. _setcontentrect then
 * changes that builder, and _buildinfo calls its create method to produce the page info.
 * _getpageinfobuilder exposes the same builder, so calls made through it affect what _buildinfo
 * returns.
 */
package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class pdfpinfobuilder extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is shared by every instance. The first instance fills it through
     * loadHtSubs, and later instances pass the cached map into their BA.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only on the first call. Class globals still run on every call, so
        // re-initializing replaces _pageinfobuilder with a fresh JavaObject.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "it.meldanex.easygate_stanley.pdfpinfobuilder");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection with a single null argument.
        // Otherwise it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", pdfpinfobuilder.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _pageinfobuilder = null;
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
public it.meldanex.easygate_stanley.signaturecapture _signaturecapture = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;

public String  _class_globals() throws Exception{
// Not yet bound to any Java object; it only holds a builder once _initialize calls
// InitializeNewInstance.
_pageinfobuilder = new anywheresoftware.b4j.object.JavaObject();
return "";
}
/**
 * Creates the PageInfo from the configured builder.
 */
public anywheresoftware.b4j.object.JavaObject  _buildinfo() throws Exception{
// create is called with no arguments, and its result is wrapped in a new JavaObject, so each call
// hands back a separate wrapper.
return (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _pageinfobuilder.RunMethod("create",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
}
public anywheresoftware.b4j.object.JavaObject  _getpageinfobuilder() throws Exception{
return _pageinfobuilder;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,int _w,int _h,int _pageno) throws Exception{
innerInitialize(_ba);
// The constructor arguments are passed in the order width, height, page number.
_pageinfobuilder.InitializeNewInstance("android.graphics.pdf.PdfDocument.PageInfo.Builder",new Object[]{_w,_h,_pageno});
return "";
}
public String  _setcontentrect(anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect) throws Exception{
// The underlying Rect from getObject is passed, not the B4A wrapper.
_pageinfobuilder.RunMethod("setContentRect",new Object[]{_rect.getObject()});
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// The sender is recorded, but SubNotFound is returned for every sub name, so no sub runs through
// this path.
return BA.SubDelegator.SubNotFound;
}
}
