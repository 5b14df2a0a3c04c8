/*
 * Declares an Android service that accepts no binding and handles no start commands. Its
 * process-globals sub does nothing. It holds a reference field for each other module, and the
 * shown code leaves all of them null.
 */
package it.meldanex.easygate_stanley;

/**
 * The activation service. Nothing of it is called by the present screens beyond its process
 * globals; the licence check is funz._isactivated.
 */
public class servizioattivazione extends android.app.Service{
    public static Class<?> getObject() {
		return servizioattivazione.class;
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means no client can bind to the service.
		return null;
	}
/**
 * These module references are never assigned in this class and stay null.
 */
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
public it.meldanex.easygate_stanley.signaturecapture _signaturecapture = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;

/**
 * There are no process globals to set, so it returns at once.
 */
public static String  _process_globals() throws Exception{
return "";
}
}
