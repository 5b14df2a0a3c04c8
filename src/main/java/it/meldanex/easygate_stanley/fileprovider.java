package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Shares files of the folder _sharedfolder with other apps through content:// addresses
 * (androidx.core.content.FileProvider, authority <package>.provider).
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Method table of the subs. It is static, so it is loaded from the class once and then handed
     * to the BA of every later instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates the BA; a repeated _initialize keeps it but still resets the
        // globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "it.meldanex.easygate_stanley.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection, otherwise it is raised as an
        // event; both reset _sharedfolder to "", which is why _initialize sets the folder only
        // after this returns.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", it.meldanex.easygate_stanley.fileprovider.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _sharedfolder = "";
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

public String _class_globals() throws Exception{
_sharedfolder = "";
return "";
}
//** The shared folder is "shared" in the app's internal folder; it is made if missing.
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
_sharedfolder = new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirInternal(),"shared").toString();
anywheresoftware.b4a.objects.streams.File.MakeDir(anywheresoftware.b4a.objects.streams.File.getDirInternal(),"shared");
return "";
}
//** The content:// address (android.net.Uri) of the file of the shared folder.
public Object  _getfileuri(String _filename) throws Exception{
// The authority is the package name plus ".provider"; getUriForFile throws
// IllegalArgumentException when no provider answers to it or the file lies outside its configured
// paths.
return androidx.core.content.FileProvider.getUriForFile(BA.applicationContext,BA.applicationContext.getPackageName() + ".provider",new java.io.File(_sharedfolder,_filename));
}
//** Sets the file's address as the intent's data, readable by the app that gets the intent.
public String  _setfileuriasintentdata(anywheresoftware.b4a.objects.IntentWrapper _intent,String _filename) throws Exception{
// The cast holds because _getfileuri returns the Uri from getUriForFile. Intent.setData clears any
// MIME type set before, so a type must be set afterwards, as _openmanual does with setDataAndType.
_intent.getObject().setData((android.net.Uri)(_getfileuri(_filename)));
_intent.getObject().addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender and answers SubNotFound for every name, so no sub is dispatched from here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
