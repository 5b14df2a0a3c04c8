/*
 * Runs as the first service, ahead of the activities. Its onCreate builds the process BA once and
 * runs main.initializeProcessGlobals through reflection. It then raises service_create, which
 * initializes the file provider, and finally releases any activity layouts waiting in
 * StarterHelper. Each start command releases them again and returns START_NOT_STICKY.
 */
package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The service that starts before the first activity goes on: it runs the process globals, makes
 * the file provider and then lets the waiting activities go on.
 */
public class starter extends android.app.Service{
    /**
     * Set on every creation; the process BA below is built only once.
     */
    static starter mostCurrent;
	public static BA processBA;

    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.starter");
            try {
                // Process globals must exist before the sub table loads and before service_create
                // runs; any failure is rethrown unchecked and fails the service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        BA.LogInfo("*** Service (starter) Create ***");
        // service_create runs before the waiting layouts are released, so _provider is initialized
        // before any waiting activity reaches its own create.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // Releases the WaitForLayout runnables, such as the one from
        // schedaantiriciclaggio.onCreate, that the helper kept back until this service had been
        // created.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (starter) Start **");
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        ServiceHelper.StarterHelper.runWaitForLayouts();
		// START_NOT_STICKY: once killed, the system does not restart the service unless a new
		// start intent arrives.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; processBA and the statics are left as they are.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static and shared by the process: _process_globals creates it and _service_create initializes
 * it, in that order.
 */
public static it.meldanex.easygate_stanley.fileprovider _provider = null;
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
public it.meldanex.easygate_stanley.token _token = null;

public static String  _process_globals() throws Exception{
_provider = new it.meldanex.easygate_stanley.fileprovider();
return "";
}
public static String  _service_create() throws Exception{
// Relies on _process_globals having made _provider; without it, this call would hit null.
_provider._initialize(processBA);
return "";
}
}
