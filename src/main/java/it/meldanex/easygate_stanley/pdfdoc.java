/*
 * Wraps an Android android.graphics.pdf.PdfDocument held in a JavaObject and forwards each call to
 * it by method name through reflection. A caller first initializes the document and then starts a
 * page from a pdfpageinfo's native info. The returned native page is wrapped in a pdfpage for
 * drawing and then handed back to _finishpage. After the pages are done, the document is written
 * to an output stream and closed. The only state is _document, which _class_globals resets and
 * _initialize fills with a new native instance.
 */
package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class pdfdoc extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Shared by every pdfdoc instance: the first instance to initialize fills it from its own
     * class's methods, and later instances reuse that map instead of scanning the class again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only when this instance has none, so a second _initialize keeps the
        // existing BA but still reruns the class globals below, which replaces _document.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "it.meldanex.easygate_stanley.pdfdoc");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals: in shell mode it is called directly through
        // reflection, otherwise it is raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", it.meldanex.easygate_stanley.pdfdoc.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * __c.Null is what every no-argument native call below passes as its argument array.
  */
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _document = null;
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
 * Closes the native document.
 */
public String  _close() throws Exception{
// Once closed, the native PdfDocument releases its resources, and no more pages can be started or
// written.
_document.RunMethod("close",(Object[])(__c.Null));
return "";
}
/**
 * This subroutine should be called to finalize a page.
 */
public String  _finishpage(it.meldanex.easygate_stanley.pdfpage _page) throws Exception{
// The pdfpage is unwrapped to its native PdfDocument.Page, which must be the page from the latest
// _startpage on this document, since Android's PdfDocument allows only one open page at a time.
_document.RunMethod("finishPage",new Object[]{_page._getnativepage().getObject()});
return "";
}
/**
 * The document object.
 * <p><b>Returns:</b>android.graphics.pdf.PdfDocument</p>
 */
public anywheresoftware.b4j.object.JavaObject  _getdocument() throws Exception{
return _document;
}
/**
 * Returns a list of all pages in the document.
 */
public anywheresoftware.b4a.objects.collections.List  _getpages() throws Exception{
final anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
// _l is only an empty wrapper; ConvertToWrapper binds it to the java.util.List returned by
// getPages, which holds the PageInfo of each finished page.
return (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_l, (java.util.List)(_document.RunMethod("getPages",(Object[])(__c.Null))));
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// innerInitialize must come first: it runs _class_globals, which assigns a fresh empty JavaObject
// to _document, so a native instance created before it would be lost.
_document.InitializeNewInstance("android.graphics.pdf.PdfDocument",(Object[])(__c.Null));
return "";
}
/**
 * Starts a new page described by the given page info.
 */
public anywheresoftware.b4j.object.JavaObject  _startpage(it.meldanex.easygate_stanley.pdfpageinfo _info) throws Exception{
// The returned JavaObject holds the native Page; callers pass it to pdfpage._initialize to draw on
// it, and that pdfpage then goes to _finishpage.
return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _document.RunMethod("startPage",new Object[]{_info._getinfo().getObject()}));
}
/**
 * Writes the content of the document to the stream.
 * The stream will not get closed.
 */
public String  _writeto(anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _stream) throws Exception{
// getObject unwraps the B4A stream to the underlying OutputStream; every started page must already
// be finished, because the native writeTo refuses a document with an open page.
_document.RunMethod("writeTo",new Object[]{_stream.getObject()});
return "";
}
public String _class_globals() throws Exception{
// Creates the empty wrapper that _initialize then binds to a native PdfDocument; until then
// _document has no native object behind it.
_document = new anywheresoftware.b4j.object.JavaObject();
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender, then reports SubNotFound for every sub name, since this class handles none
// itself.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
