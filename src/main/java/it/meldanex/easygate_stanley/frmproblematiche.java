/*
 * Android activity that shows why a saved practice was rejected and, on request, copies it into a
 * new local practice. It then fetches the customer record and document images from the server and
 * opens the correction form. onCreate builds the process runtime and waits for the first layout
 * pass through WaitForLayout; only then does afterFirstLayout raise globals, activity_create and
 * activity_resume, which the static subs below handle. _activity_create reads the Pratiche row
 * chosen by the operative menu, fills the two info labels and collects error markers into
 * _errorcode. _cmdlavorapratica_click inserts the NuovaPratica row and starts the Cliente HTTP
 * job; _jobdone chains the DocumentiPratica job and one file job per document, counting them in
 * _pendingdownloads. These steps share static fields and mostCurrent, so they rely on running in
 * this order on the current instance.
 */
package it.meldanex.easygate_stanley;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frmproblematiche extends Activity implements B4AActivity{
	/**
	 * Instance that owns the UI now. It is set in onCreate and onResume, cleared in onPause unless
	 * dontPause is set, and checked by every deferred runnable so that a replaced instance does
	 * nothing.
	 */
	public static frmproblematiche mostCurrent;
	/**
	 * True once WaitForLayout has handed off to afterFirstLayout; onCreate resets it so each new
	 * instance waits for its own layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag. It is true only for the first creation in
	 * the process and turns false right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime shared by every instance of this activity. It is created in the first
	 * onCreate and used to raise all events and hooks.
	 */
	public static BA processBA;
	/**
	 * Runtime bound to this instance's layout. It stays null until afterFirstLayout, and onResume
	 * uses that to tell a fresh creation from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so that only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked as running and
     * leaves mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Id of the NuovaPratica row being worked on. It names the downloaded image files and becomes
     * the practice id handed to the correction form.
     */
    public static long _currentid =  0;

/**
 * Cached answers of subExists, looked up on the first key event so later events skip the lookup;
 * null means not checked yet.
 */
private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA and loads the handler subs of
		// this class. Later creations reuse it and instead finish a leftover paused instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmproblematiche");

			processBA.loadHtSubs(this.getClass());
	        // The display density is stored once and scales all later layouts.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// A cleared reference, or a reference to this same object, leaves nothing to finish.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmproblematiche).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // The shared runtime holds no activity runtime until afterFirstLayout stores the new one
        // after the layout wait.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The runnable polls until the layout has a nonzero width, then calls afterFirstLayout
        // once.
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper, and the first poll is posted from here, 5 ms later,
        // only when the helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have become current during the layout wait; the old one then skips
        // all setup.
        if (this != mostCurrent)
			return;
		// The activity runtime is built here because it needs the measured layout.
		activityBA = new BA(this, layout, processBA, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmproblematiche");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter restarts for this instance before any layout is loaded.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, creation is forwarded as SHELL and CREATE events, and the activity
        // wrapper is rebuilt for the shell before the normal events run.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.easygate_stanley.frmproblematiche", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals of the main module run first. Then globals builds this activity's view
        // wrappers, before activity_create loads layouts that use them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmproblematiche) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create leaves another instance current, resume is left to that instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmproblematiche) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // From API 11, invalidateOptionsMenu is called through reflection so the options menu is
        // rebuilt after create; any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    /**
     * Collects the items that onCreateOptionsMenu adds. The list is created on the first add, and
     * duplicates are kept.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
                // The home button is enabled only if the app defines activity_actionbarhomeclick.
                // A reflection failure is printed, and menu building continues.
                if (processBA.subExists("activity_actionbarhomeclick")) {
                    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
                }
            } catch (Exception e) {
            	e.printStackTrace();
        }
            // A hook that returns true takes over menu creation entirely, so none of the collected
            // items are added.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		// With no collected items, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked to show in the action bar. The call goes
                    // through reflection and only runs from API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each click raises <eventname>_click, with the name lower-cased using BA.cul, so the
			// match with the sub name does not depend on case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id raises activity_actionbarhomeclick and is consumed; every other item goes
    // to the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's answer is ignored, and true is always returned so the menu is shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    // Only the hook runs here; no event reaches the subs.
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when the sub exists, and it passes whether the window gained
       // focus.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lower-cased event name of one menu item and reports every click as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class passed to HTTP jobs as the module that receives _jobdone.
     */
    public static Class<?> getObject() {
		return frmproblematiche.class;
	}
	/**
	 * Runs the activity_keypress sub for one key, either at once through runDirectly or later when
	 * posted to the handler.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null answer or true counts as consumed. False on the back key finishes the
			// activity, and false on any other key returns false so the system handles it.
			// _activity_keypress always returns false, so back finishes this screen while other
			// keys fall through.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any sub runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the back key is posted to the handler and reported as consumed at once,
			// so the sub runs after onKeyDown returns. Other keys run the sub directly.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.keyCode = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				// A false result lets super.onKeyDown handle the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key-down: a null answer or true consumes the key-up, and false falls
			// through to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent for any later sub.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // If the activity pauses before afterFirstLayout ran, there is no activity wrapper and
        // nothing to report.
        if (_activity == null)
            return;
        // A replaced instance reports no pause.
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmproblematiche) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmproblematiche) Pause event (activity is not paused). **");
        // activity_pause receives whether the activity is finishing, which the sub sees as
        // UserClosed.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the activity stays marked as running and stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish leaves this instance for the next onCreate to close.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// After the reference is dropped, a later onCreate finds nothing to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, and ResumeMessage checks when it
        	// runs that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // The runtime gets the full result first; the hook sees only the request and result codes,
        // not the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, which _globals handles.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, carrying the name and whether
        // its grant result is 0, which is PackageManager.PERMISSION_GRANTED. The loop indexes
        // grantResults by the permissions index, so both arrays must have the same length.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _globals creates these view wrappers empty, and the subs use them after _activity_create has
 * loaded the layouts.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _scroll = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmddelete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdinvia = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsalva = null;
public anywheresoftware.b4a.objects.LabelWrapper _labindietro = null;
public anywheresoftware.b4a.objects.LabelWrapper _labsalva = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdata = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _immaginesincro = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelip = null;
public anywheresoftware.b4a.objects.PanelWrapper _pandispositivo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdlavorapratica = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelinfo1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelinfo2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panproblema = null;
/**
 * The subs below reach the database, the selected practice id, the helper functions and the
 * correction form through these module fields.
 */
public it.meldanex.easygate_stanley.main _mainmodule = null;
public it.meldanex.easygate_stanley.database _localdb = null;
public it.meldanex.easygate_stanley.menuoperativo _operativemenu = null;
public it.meldanex.easygate_stanley.dbutils _dbutils = null;
public it.meldanex.easygate_stanley.funz _functions = null;
public it.meldanex.easygate_stanley.schedaantiriciclaggio _amlform = null;
public it.meldanex.easygate_stanley.statemanager _statemanager = null;
public it.meldanex.easygate_stanley.schedapdf _pdfform = null;
public it.meldanex.easygate_stanley.frmfirma _signatureform = null;
public it.meldanex.easygate_stanley.menuprincipale _mainmenu = null;
public it.meldanex.easygate_stanley.abilitazione _activation = null;
public it.meldanex.easygate_stanley.camera _cameramodule = null;
public it.meldanex.easygate_stanley.configurazione _configmodule = null;
public it.meldanex.easygate_stanley.configurazione2 _configmodule2 = null;
public it.meldanex.easygate_stanley.frmazienda _frmazienda = null;
public it.meldanex.easygate_stanley.frmsmtp _frmsmtp = null;
public it.meldanex.easygate_stanley.frmutenti _frmutenti = null;
public it.meldanex.easygate_stanley.httputils2service _httpservice = null;
public it.meldanex.easygate_stanley.iddispositivo _deviceid = null;
public it.meldanex.easygate_stanley.inviopratica _sendfilemodule = null;
public it.meldanex.easygate_stanley.rc4 _rc4cipher = null;
public it.meldanex.easygate_stanley.servizioattivazione _activationservice = null;
public it.meldanex.easygate_stanley.signaturecapture _signaturecapture = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;
/**
 * Count of file download jobs started and not yet saved or failed. Back is refused while it is
 * above zero, and when it returns to zero the correction form opens.
 */
public static int _pendingdownloads = 0;
/**
 * PROG_VINCITORE_ID of the practice. _cmdlavorapratica_click sets it, and _jobdone writes it to
 * the Clienti table.
 */
public static long _progvincitoreid = 0L;
/**
 * Markers collected by _striperrorcodes; _cmdlavorapratica_click stores them as CodiceErrore in
 * the new NuovaPratica row.
 */
public static String _errorcode = "";

/**
 * Deferred resume for an instance that was already created. It holds only a weak reference, so a
 * destroyed instance can still be collected.
 */
private static class ResumeMessage implements Runnable {
		private final java.lang.ref.WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new java.lang.ref.WeakReference<Activity>(activity);
		}
		public void run() {
			frmproblematiche mc = mostCurrent;
			// Skips the resume when the posted instance is no longer current, for example after a
			// quick pause.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmproblematiche) Resume **");
            // mostCurrent is read again just before the event, so a change in the meantime also
            // cancels it.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
	 public static void initializeProcessGlobals() {
    	 try {
			// Runs the main module's process globals through reflection, using the package name.
			// Any failure becomes a RuntimeException and stops the creation.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    	
    }
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _sql = "";
try { 
// The counter is reset so back works on a fresh screen.
frmproblematiche._pendingdownloads = 0;
mostCurrent._activity.LoadLayout("Contenitore",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Pratica da correggere"));
// The problem form loads into the scroll view's inner panel. The panel is then sized to
// _panproblema so the whole form can scroll.
mostCurrent._scroll.getPanel().LoadLayout("formProblema",mostCurrent.activityBA);
mostCurrent._scroll.getPanel().setHeight(mostCurrent._panproblema.getHeight());
mostCurrent._scroll.getPanel().setWidth(mostCurrent._panproblema.getWidth());
// The send, delete and save controls stay hidden on this screen.
mostCurrent._cmdinvia.setVisible(Common.False);
mostCurrent._cmddelete.setVisible(Common.False);
mostCurrent._cmdsalva.setVisible(Common.False);
mostCurrent._labsalva.setVisible(Common.False);
// _errorcode is emptied before _striperrorcodes appends to it, so codes from an earlier practice
// do not carry over.
mostCurrent._errorcode = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The row is chosen by the operative menu's practice id. setPosition(0) on an empty result throws,
// and the catch below only logs it, leaving the labels as loaded.
_sql = "Select Pratiche.* from Pratiche where Pratiche.PROG_PRATICA_ID="+BA.NumberToString(mostCurrent._operativemenu._praticaid)+" ";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mainmodule._sqldatabase.ExecQuery(_sql)));
_c.setPosition(0);
// Detail, description and notes are cleaned, joined by newlines and stripped of markers; the
// stripping also fills _errorcode.
mostCurrent._labelinfo2.setText(BA.ObjectToCharSequence(_striperrorcodes(mostCurrent._functions._cleantext(mostCurrent.activityBA,_c.GetString("DESC_DETT_ANOMALIA"))+"\n"+mostCurrent._functions._cleantext(mostCurrent.activityBA,_c.GetString("DESC_ANOMALIA"))+"\n"+mostCurrent._functions._cleantext(mostCurrent.activityBA,_c.GetString("NOTE_ANOMALIA")))));
// Second label: first name, surname and the paid amount on a new line.
mostCurrent._labelinfo1.setText(BA.ObjectToCharSequence(mostCurrent._functions._cleantext(mostCurrent.activityBA,_c.GetString("NOME"))+" "+mostCurrent._functions._cleantext(mostCurrent.activityBA,_c.GetString("COGNOME"))+"\n Ticket : € "+mostCurrent._functions._cleantext(mostCurrent.activityBA,_c.GetString("IMPORTO_PAGATO"))));
_c.Close();
// With all three texts empty, the label still holds two newlines, length 2, so it gets the generic
// message. Eight or more real characters plus the two newlines reach 10 and keep the label.
if (mostCurrent._labelinfo2.getText().length()<10) { 
mostCurrent._labelinfo2.setText(BA.ObjectToCharSequence("Pratica con problematiche generiche, chiedere all'ufficio antiriciclaggio spiegazioni sullo scarto. Controllare che la foto del ticket sia corrispondente al dato inserito. Controllare e rifare le foto dei documenti non leggibili o tagliate e rinviare la pratica"));
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// The failure is only logged, and the screen stays open with whatever was set before it.
anywheresoftware.b4a.keywords.Common.LogImpl("122020131",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back hides any progress dialog. The false result then lets HandleKeyDelayed finish the activity
// on back and pass other keys on.
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
Common.ProgressDialogHide();
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _cmdback_click() throws Exception{
// While any file download is pending, back shows a wait message instead of closing the screen.
if (_pendingdownloads>0) { 
Common.Msgbox(BA.ObjectToCharSequence("Attendere il completamento del download dei documenti"),BA.ObjectToCharSequence("Operazione in corso"),mostCurrent.activityBA);
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _cmdlavorapratica_click() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _duplicati = null;
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _parametri = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.objects.collections.List _istanze = null;
anywheresoftware.b4a.objects.collections.Map _istanza = null;
String _cogope = "";
String _ficope = "";
String _codicesede = "";
String _codicefiscale = "";
it.meldanex.easygate_stanley.httpjob _job = null;
String _istanzeurl = "";
_duplicati = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_parametri = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// A NuovaPratica row whose idSede equals this practice id means the practice was already copied,
// so that row is reused. For example, practice 57 already copied to row 12 sets the practice id to
// 12 and opens the form.
_duplicati = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mainmodule._sqldatabase.ExecQuery("Select * from NuovaPratica where idSede="+BA.NumberToString(mostCurrent._operativemenu._praticaid))));
if (_duplicati.getRowCount()>0) { 
_duplicati.setPosition(0);
mostCurrent._currentid = _duplicati.GetInt("id");
_duplicati.Close();
// From here on, the operative menu's practice id points at the NuovaPratica row, not the Pratiche
// row.
mostCurrent._operativemenu._praticaid = (int) (mostCurrent._currentid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._amlform.getObject()));
mostCurrent._activity.Finish();
 }else {
_duplicati.Close();
// This sub has no catch. An empty Pratiche result, or a PROG_VINCITORE_ID that does not parse as a
// number, throws out of it before anything is inserted.
_sql = "Select Pratiche.* from Pratiche where Pratiche.PROG_PRATICA_ID="+BA.NumberToString(mostCurrent._operativemenu._praticaid)+" ";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mainmodule._sqldatabase.ExecQuery(_sql)));
_c.setPosition(0);
_istanza = new anywheresoftware.b4a.objects.collections.Map();
_cogope = "";
_ficope = "";
_codicesede = "";
// The operator's name and tax code come from the logged-in operator's row; with no row, both stay
// empty strings.
_parametri = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mainmodule._sqldatabase.ExecQuery("Select * from Operatori where id="+BA.NumberToString(mostCurrent._mainmodule._operatorid)+" ")));
if (_parametri.getRowCount()>0) { 
_parametri.setPosition(0);
_cogope = mostCurrent._functions._cleantext(mostCurrent.activityBA,_parametri.GetString("Anagrafica"));
_ficope = mostCurrent._functions._cleantext(mostCurrent.activityBA,_parametri.GetString("CodiceFiscale"));
 };
_parametri.Close();
// Only the first AnagraficaSala row is read, for its CodiceSede.
_parametri = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mainmodule._sqldatabase.ExecQuery("Select * from AnagraficaSala")));
if (_parametri.getRowCount()>0) { 
_parametri.setPosition(0);
_codicesede = mostCurrent._functions._cleantext(mostCurrent.activityBA,_parametri.GetString("CodiceSede"));
 };
_parametri.Close();
_istanze = new anywheresoftware.b4a.objects.collections.List();
_istanze.Initialize();
_istanza.Initialize();
_istanza.Put((Object)("CodiceSede"),(Object)(_codicesede));
_istanza.Put((Object)("CodiceFiscaleINC"),(Object)(_ficope));
_istanza.Put((Object)("AnagraficaINC"),(Object)(_cogope));
_istanza.Put((Object)("PROG_VINCITORE_ID"),(Object)(_c.GetString("PROG_VINCITORE_ID")));
// The value is parsed as a double and then truncated, so "123" and "123.0" both give 123.
mostCurrent._progvincitoreid = (long) (Double.parseDouble(_c.GetString("PROG_VINCITORE_ID")));
_istanza.Put((Object)("TICKET_NUMERO"),(Object)(_c.GetString("TICKET_NUMERO")));
// ORA_VINCITA is the current time, not a value from the practice.
_istanza.Put((Object)("ORA_VINCITA"),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_istanza.Put((Object)("IMPORTO_PAGATO"),(Object)(_c.GetString("IMPORTO_PAGATO")));
_istanza.Put((Object)("CODICE_FISCALE"),(Object)(_c.GetString("CODICE_FISCALE")));
_codicefiscale = _c.GetString("CODICE_FISCALE");
// The presence flag is computed on the upper-cased tax code.
_istanza.Put((Object)("PresenzaCodiceFisc"),(Object)(mostCurrent._functions._hasfiscalcode(mostCurrent.activityBA,_codicefiscale.toUpperCase())));
_istanza.Put((Object)("Contanti"),(Object)(_c.GetDouble("PAGAM_CASH_IMPORTO")));
_istanza.Put((Object)("Moneta_elettronica"),(Object)(_c.GetDouble("PAGAM_CARTA_IMPORTO")));
_istanza.Put((Object)("Num_Moneta_elettronica"),(Object)(_c.GetString("PAGAM_CARTA_NUMERO")));
_istanza.Put((Object)("Assegno"),(Object)(_c.GetDouble("PAGAM_ASSEGNO_IMPORTO")));
_istanza.Put((Object)("Bonifico"),(Object)(_c.GetDouble("PAGAM_BONIFICO_IMPORTO")));
_istanza.Put((Object)("IBAN"),(Object)(_c.GetString("PAGAM_BONIFICO_IBAN")));
_istanza.Put((Object)("SWIFT"),(Object)(_c.GetString("SWIFT")));
_istanza.Put((Object)("TICKET_IS_VALIDATO_BY_APP"),(Object)(_c.GetString("TICKET_IS_VALIDATO_BY_APP")));
_istanza.Put((Object)("Num_assegno"),(Object)(_c.GetString("PAGAM_ASSEGNO_NUM")));
_istanza.Put((Object)("Istituto"),(Object)(_c.GetString("PAGAM_CARTA_ISTITUTO")));
// The copy starts unmodified, incomplete, unsent and flagged as an anomaly. Its idSede links it
// back to the Pratiche row for the duplicate check above.
_istanza.Put((Object)("Modificato"),(Object)(0));
_istanza.Put((Object)("idSede"),(Object)(_c.GetInt("PROG_PRATICA_ID")));
_istanza.Put((Object)("Completa"),(Object)(0));
_istanza.Put((Object)("Inviata"),(Object)(0));
_istanza.Put((Object)("Anomalia"),(Object)(1));
// This is the value that _striperrorcodes built during _activity_create.
_istanza.Put((Object)("CodiceErrore"),(Object)(mostCurrent._errorcode));
_istanza.Put((Object)("TIPO"),(Object)(_c.GetString("TIPO")));
_istanza.Put((Object)("CODICE_SHOP"),(Object)(_c.GetString("CODICE_SHOP")));
_istanza.Put((Object)("CODICE_PIN"),(Object)(_c.GetString("CODICE_PIN")));
_istanza.Put((Object)("ORIGINE_FONDI"),(Object)(_c.GetString("ORIGINE_FONDI")));
_istanza.Put((Object)("ALTRO"),(Object)(_c.GetString("ALTRO")));
anywheresoftware.b4a.keywords.Common.LogImpl("122478939","Imposto ora",anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogImpl("122478940",_c.GetString("DATA_VINCITA"),0);
_istanza.Put((Object)("DATA_VINCITA"),(Object)(_c.GetString("DATA_VINCITA")));
_istanza.Put((Object)("OCCUPAZIONE"),(Object)(_c.GetString("OCCUPAZIONE")));
anywheresoftware.b4a.keywords.Common.LogImpl("122478944","Occupazione letta pratica:"+_c.GetString("OCCUPAZIONE"),0);
_c.Close();
_istanze.Add((Object)(_istanza.getObject()));
// insertmaps writes each map in the list as a NuovaPratica row; here the list holds one map.
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mainmodule._sqldatabase,"NuovaPratica",_istanze);
// The new row's id is taken as the highest id in NuovaPratica, which assumes the insert just made
// has the largest id.
_duplicati = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mainmodule._sqldatabase.ExecQuery("Select * from NuovaPratica order by id desc limit 1")));
_duplicati.setPosition(0);
mostCurrent._currentid = _duplicati.GetInt("id");
_duplicati.Close();
_job = new it.meldanex.easygate_stanley.httpjob();
// The job name Cliente selects the matching branch in _jobdone.
_job._initialize(processBA,"Cliente",frmproblematiche.getObject());
// The request asks the server for the customer by device code and upper-cased tax code.
_istanzeurl = mostCurrent._functions._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","cliente","codDispositivo",mostCurrent._mainmodule._cod_seriale,"codiceFiscale",_codicefiscale.toUpperCase()});
_job._download(_istanzeurl);
// The dialog stays open until _jobdone hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("In contatto con il server.."));
 };
return "";
}
public static String  _globals() throws Exception{
// Creates an empty wrapper for every view field and resets the three per-screen values;
// afterFirstLayout runs this before activity_create.
mostCurrent._scroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._cmdback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmddelete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdinvia = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdsalva = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labindietro = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labsalva = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labdata = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._immaginesincro = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelip = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pandispositivo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdlavorapratica = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labelinfo1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelinfo2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panproblema = new anywheresoftware.b4a.objects.PanelWrapper();
_pendingdownloads = 0;
_progvincitoreid = 0L;
mostCurrent._errorcode = "";
return "";
}
public static String  _jobdone(it.meldanex.easygate_stanley.httpjob _job) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _tipi = null;
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _item = null;
anywheresoftware.b4a.objects.collections.Map _istanza = null;
anywheresoftware.b4a.objects.collections.List _istanze = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outs = null;
String _fileurl = "";
String _res = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _resultlist = null;
String _codicefiscale = "";
String _countrydomicilio = "";
String _countrynascita = "";
String _occupazione = "";
String _tipo_documento = "";
String _ndocumento = "";
String _drilascio = "";
String _enterilascio = "";
String _luogorilascio = "";
String _dscadenza = "";
it.meldanex.easygate_stanley.httpjob _w = null;
String _istanzeurl = "";
it.meldanex.easygate_stanley.httpjob _j = null;
String _f = "";
try { 
// With no file downloads pending, the dialog from the previous step is hidden. The Cliente branch
// shows a new one when it chains the next job.
if (_pendingdownloads<1) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 };
_istanze = new anywheresoftware.b4a.objects.collections.List();
_istanze.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("122544402","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
// A failed job skips both the Cliente and the DocumentiPratica parsing. A failed file job still
// reaches its save branch; reading its missing input stream throws, and the catch counts it down.
if (_job._success==Common.True) { 
// The body is read once here, and the DocumentiPratica branch reads it again.
_res = _job._getstring();
if (_job._jobname.equals("Cliente")) { 
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_res);
_resultlist = new anywheresoftware.b4a.objects.collections.List();
// The response must be a JSON array; anything else throws into the catch, which for these two jobs
// only logs.
_resultlist = _parser.NextArray();
// An empty array ends the flow here: nothing is updated, no documents are fetched, and the screen
// stays open.
if (_resultlist.getSize()>0) { 
_item = new anywheresoftware.b4a.objects.collections.Map();
_istanza = new anywheresoftware.b4a.objects.collections.Map();
_istanza.Initialize();
// Only the first element of the array is used.
_item = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_resultlist.Get(0)));
// PROG_VINCITORE_ID comes from the practice saved earlier, not from the response.
_istanza.Put((Object)("PROG_VINCITORE_ID"),(Object)(_progvincitoreid));
_istanza.Put((Object)("CODICE_FISCALE"),_item.Get((Object)("CODICE_FISCALE")));
_codicefiscale = BA.ObjectToString(_item.Get((Object)("CODICE_FISCALE"))).toUpperCase();
_istanza.Put((Object)("NOME"),_item.Get((Object)("NOME")));
_istanza.Put((Object)("COGNOME"),_item.Get((Object)("COGNOME")));
_istanza.Put((Object)("COMUNE_NASCITA"),_item.Get((Object)("COMUNE_NASCITA")));
_istanza.Put((Object)("PROV_NASCITA"),_item.Get((Object)("PROV_NASCITA")));
_istanza.Put((Object)("DATA_NASCITA"),_item.Get((Object)("DATA_NASCITA")));
_istanza.Put((Object)("INDIRIZZO_RESIDENZA"),_item.Get((Object)("INDIRIZZO_RESIDENZA")));
_istanza.Put((Object)("COMUNE_RESIDENZA"),_item.Get((Object)("COMUNE_RESIDENZA")));
_istanza.Put((Object)("PROV_RESIDENZA"),_item.Get((Object)("PROV_RESIDENZA")));
_istanza.Put((Object)("CAP"),_item.Get((Object)("CAP")));
_istanza.Put((Object)("PAESE_NASCITA"),_item.Get((Object)("PAESE_NASCITA")));
_countrydomicilio = mostCurrent._functions._countryname(mostCurrent.activityBA,BA.ObjectToString(_item.Get((Object)("PAESE_DOMICILIO"))));
// If countryname returns an empty string, the value falls back to ITALIA. The same rule applies to
// the birth country below, which is stored as NAZIONALITA.
if ((_countrydomicilio).equals("")) { 
_countrydomicilio = "ITALIA";};
_istanza.Put((Object)("PAESE_DOMICILIO"),(Object)(_countrydomicilio));
_istanza.Put((Object)("CATEGORIA_RISCHIO"),_item.Get((Object)("CATEGORIA_RISCHIO")));
_istanza.Put((Object)("EDD_UNATANTUM"),_item.Get((Object)("EDD_UNATANTUM")));
_istanza.Put((Object)("EDD_PERIODICO"),_item.Get((Object)("EDD_PERIODICO")));
_istanza.Put((Object)("IS_ANAG_CONVALIDATA"),_item.Get((Object)("IS_ANAG_CONVALIDATA")));
_countrynascita = mostCurrent._functions._countryname(mostCurrent.activityBA,BA.ObjectToString(_item.Get((Object)("PAESE_NASCITA"))));
if ((_countrynascita).equals("")) { 
_countrynascita = "ITALIA";};
_istanza.Put((Object)("NAZIONALITA"),(Object)(_countrynascita));
_istanza.Put((Object)("FLAG_PEP"),_item.Get((Object)("FLAG_PEP")));
anywheresoftware.b4a.keywords.Common.LogImpl("122544465","Pep:"+BA.ObjectToString(_item.Get((Object)("FLAG_PEP"))),0);
// The value is compared with the string "2": on a match, INCARICO is left out of the map;
// otherwise it is copied. A missing FLAG_PEP makes this equals call throw into the catch.
if ((_item.Get((Object)("FLAG_PEP"))).equals((Object)("2"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("122544467","Vuoto",0);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("122544469","pieno:"+BA.ObjectToString(_item.Get((Object)("INCARICO"))),0);
_istanza.Put((Object)("INCARICO"),_item.Get((Object)("INCARICO")));
 };
_istanza.Put((Object)("TELEFONO"),_item.Get((Object)("TELEFONO")));
_istanza.Put((Object)("CELLULARE"),_item.Get((Object)("CELLULARE")));
_istanza.Put((Object)("EMAIL"),_item.Get((Object)("EMAIL")));
_istanza.Put((Object)("INDIRIZZO_DOMICILIO"),_item.Get((Object)("INDIRIZZO_DOMICILIO")));
_istanza.Put((Object)("COMUNE_DOMICILIO"),_item.Get((Object)("COMUNE_DOMICILIO")));
_istanza.Put((Object)("PROV_DOMICILIO"),_item.Get((Object)("PROV_DOMICILIO")));
_istanza.Put((Object)("CAP_DOMICILIO"),_item.Get((Object)("CAP_DOMICILIO")));
_istanza.Put((Object)("OCCUPAZIONE"),_item.Get((Object)("OCCUPAZIONE")));
anywheresoftware.b4a.keywords.Common.LogImpl("122544483","Occupazione letta cliente:"+BA.ObjectToString(_item.Get((Object)("OCCUPAZIONE"))),0);
_occupazione = BA.ObjectToString(_item.Get((Object)("OCCUPAZIONE")));
// These document fields go to the NuovaPratica row, not to the Clienti map.
_tipo_documento = BA.ObjectToString(_item.Get((Object)("PROG_TIPO_DOCUMENTO_ID")));
_ndocumento = BA.ObjectToString(_item.Get((Object)("NUMERO_DOCUMENTO")));
_drilascio = BA.ObjectToString(_item.Get((Object)("DATA_RILASCIO")));
_enterilascio = BA.ObjectToString(_item.Get((Object)("ENTE_RILASCIO")));
_luogorilascio = BA.ObjectToString(_item.Get((Object)("LUOGO_RILASCIO")));
_dscadenza = BA.ObjectToString(_item.Get((Object)("DATA_SCADENZA")));
_istanze.Add((Object)(_istanza.getObject()));
// The document type id is translated to its description; an unknown id falls back to CARTA
// D'IDENTITA.
_tipi = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mainmodule._sqldatabase.ExecQuery("select * from TIPO_DOCUMENTO where PROG_TIPO_DOCUMENTO_ID='"+_tipo_documento.replace("'","''")+"'")));
if (_tipi.getRowCount()>0) { 
_tipi.setPosition(0);
_tipo_documento = mostCurrent._functions._cleantext(mostCurrent.activityBA,_tipi.GetString("DESC_TIPO_DOCUMENTO"));
 }else {
_tipo_documento = "CARTA D'IDENTITA";
 };
_tipi.Close();
// Single quotes are doubled so the values fit inside SQL string literals. Modificato becomes 1 on
// the row that _cmdlavorapratica_click made.
mostCurrent._mainmodule._sqldatabase.ExecNonQuery("UPDATE NuovaPratica SET Occupazione='"+_occupazione.replace("'","''")+"'"+",Numero_Documento='"+_ndocumento.replace("'","''")+"'"+",\tRilasciatoDa_Documento='"+_enterilascio.replace("'","''")+"'"+",\tLuogo_Documento='"+_luogorilascio.replace("'","''")+"'"+",DataRilascio_Documento='"+_drilascio.replace("'","''")+"'"+",\tDataScadenza_Documento='"+_dscadenza.replace("'","''")+"'"+",\tTipo_Documento='"+_tipo_documento.replace("'","''")+"'"+",  Modificato=1"+" WHERE id="+BA.NumberToString(mostCurrent._currentid));
// Tax codes match regardless of case. A new code inserts the Clienti map; a known code only gets
// its PROG_VINCITORE_ID updated, and its other stored fields stay as they are.
_sql = "select * from Clienti where CODICE_FISCALE='"+_codicefiscale.replace("'","''")+"'  COLLATE NOCASE";
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._mainmodule._sqldatabase.ExecQuery(_sql)));
if ((_c.getRowCount()==0)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("122544520","Nuovo ins cliente",0);
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._mainmodule._sqldatabase,"Clienti",_istanze);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("122544523","aggiorna esistente",0);
mostCurrent._mainmodule._sqldatabase.ExecNonQuery("Update Clienti set PROG_VINCITORE_ID="+BA.NumberToString(_progvincitoreid)+"  where CODICE_FISCALE='"+_codicefiscale.replace("'","''")+"'  COLLATE NOCASE");
 };
_c.Close();
_w = new it.meldanex.easygate_stanley.httpjob();
_w._initialize(processBA,"DocumentiPratica",frmproblematiche.getObject());
// This request still uses the Pratiche id, because the operative menu's id switches to _currentid
// only when the form opens.
_istanzeurl = mostCurrent._functions._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","filesPratica","codDispositivo",mostCurrent._mainmodule._cod_seriale,"idPratica",BA.NumberToString(mostCurrent._operativemenu._praticaid)});
_w._download(_istanzeurl);
// The false argument makes the dialog non-cancelable while the file list is fetched.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("In contatto con il server.."),Common.False);
 };
 };
// Each listed file whose type code is known starts its own download job; entries with other codes
// are skipped.
if (_job._jobname.equals("DocumentiPratica")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("122544536",_job._getstring(),0);
_res = _job._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_res);
_resultlist = new anywheresoftware.b4a.objects.collections.List();
_resultlist = _parser.NextArray();
{
final int step = 1;
// limit is the size minus 1, so an empty list gives -1 and no pass. The counter then stays 0, and
// the form is not opened from here.
final int limit = _resultlist.getSize()-1;
_i = 0 ;
for (;_i <= limit ;_i = _i + step ) {
_item = new anywheresoftware.b4a.objects.collections.Map();
_istanza = new anywheresoftware.b4a.objects.collections.Map();
_istanza.Initialize();
_item = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_resultlist.Get(_i)));
// The type code picks the job name, and the job name later picks the file prefix.
if (_item.Get((Object)("PROG_TIPO_UPLOAD_ID")).equals((Object)("DCF"))) { 
_j = new it.meldanex.easygate_stanley.httpjob();
_j._initialize(processBA,"DocumentiDCF",frmproblematiche.getObject());
_fileurl = mostCurrent._functions._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","file","codDispositivo",mostCurrent._mainmodule._cod_seriale,"idFile",BA.ObjectToString(_item.Get((Object)("PROG_UPLOAD_DOCUMENTO_ID")))});
_j._download(_fileurl);
// The timeout is set on the request after the download call; each job waits up to 200000 ms.
_j._getrequest().setTimeout(200000);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Scaricamento documenti in corso.."),Common.False);
// Each started job adds one; for example, a list with DCF, TCK and one unknown code leaves the
// counter at 2.
_pendingdownloads = _pendingdownloads+1;
 };
if (_item.Get((Object)("PROG_TIPO_UPLOAD_ID")).equals((Object)("DCR"))) { 
_j = new it.meldanex.easygate_stanley.httpjob();
_j._initialize(processBA,"DocumentiDCR",frmproblematiche.getObject());
_fileurl = mostCurrent._functions._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","file","codDispositivo",mostCurrent._mainmodule._cod_seriale,"idFile",BA.ObjectToString(_item.Get((Object)("PROG_UPLOAD_DOCUMENTO_ID")))});
_j._download(_fileurl);
_j._getrequest().setTimeout(200000);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Scaricamento documenti in corso.."),Common.False);
_pendingdownloads = _pendingdownloads+1;
 };
if (_item.Get((Object)("PROG_TIPO_UPLOAD_ID")).equals((Object)("CFF"))) { 
_j = new it.meldanex.easygate_stanley.httpjob();
_j._initialize(processBA,"DocumentiCFF",frmproblematiche.getObject());
_fileurl = mostCurrent._functions._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","file","codDispositivo",mostCurrent._mainmodule._cod_seriale,"idFile",BA.ObjectToString(_item.Get((Object)("PROG_UPLOAD_DOCUMENTO_ID")))});
_j._download(_fileurl);
_j._getrequest().setTimeout(200000);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Scaricamento documenti in corso.."),Common.False);
_pendingdownloads = _pendingdownloads+1;
 };
if (_item.Get((Object)("PROG_TIPO_UPLOAD_ID")).equals((Object)("CFR"))) { 
_j = new it.meldanex.easygate_stanley.httpjob();
_j._initialize(processBA,"DocumentiCFR",frmproblematiche.getObject());
_fileurl = mostCurrent._functions._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","file","codDispositivo",mostCurrent._mainmodule._cod_seriale,"idFile",BA.ObjectToString(_item.Get((Object)("PROG_UPLOAD_DOCUMENTO_ID")))});
_j._download(_fileurl);
_j._getrequest().setTimeout(200000);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Scaricamento documenti in corso.."),Common.False);
_pendingdownloads = _pendingdownloads+1;
 };
// BON, PAG and CAR all map to DocumentiPAG and so to the same pag_ file name. With more than one
// of them listed, the later save replaces the earlier file.
if (_item.Get((Object)("PROG_TIPO_UPLOAD_ID")).equals((Object)("BON")) || _item.Get((Object)("PROG_TIPO_UPLOAD_ID")).equals((Object)("PAG")) || _item.Get((Object)("PROG_TIPO_UPLOAD_ID")).equals((Object)("CAR"))) { 
_j = new it.meldanex.easygate_stanley.httpjob();
_j._initialize(processBA,"DocumentiPAG",frmproblematiche.getObject());
_fileurl = mostCurrent._functions._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","file","codDispositivo",mostCurrent._mainmodule._cod_seriale,"idFile",BA.ObjectToString(_item.Get((Object)("PROG_UPLOAD_DOCUMENTO_ID")))});
_j._download(_fileurl);
_j._getrequest().setTimeout(200000);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Scaricamento documenti in corso.."),Common.False);
_pendingdownloads = _pendingdownloads+1;
 };
if (_item.Get((Object)("PROG_TIPO_UPLOAD_ID")).equals((Object)("ASS"))) { 
_j = new it.meldanex.easygate_stanley.httpjob();
_j._initialize(processBA,"DocumentiASS",frmproblematiche.getObject());
_fileurl = mostCurrent._functions._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","file","codDispositivo",mostCurrent._mainmodule._cod_seriale,"idFile",BA.ObjectToString(_item.Get((Object)("PROG_UPLOAD_DOCUMENTO_ID")))});
_j._download(_fileurl);
_j._getrequest().setTimeout(200000);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Scaricamento documenti in corso.."),Common.False);
_pendingdownloads = _pendingdownloads+1;
 };
if (_item.Get((Object)("PROG_TIPO_UPLOAD_ID")).equals((Object)("TCK"))) { 
_j = new it.meldanex.easygate_stanley.httpjob();
_j._initialize(processBA,"DocumentiTIC",frmproblematiche.getObject());
_fileurl = mostCurrent._functions._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","file","codDispositivo",mostCurrent._mainmodule._cod_seriale,"idFile",BA.ObjectToString(_item.Get((Object)("PROG_UPLOAD_DOCUMENTO_ID")))});
_j._download(_fileurl);
_j._getrequest().setTimeout(200000);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Scaricamento documenti in corso.."),Common.False);
_pendingdownloads = _pendingdownloads+1;
 };
 }
};
 };
 };
// Each downloaded document is saved; files under 10000 bytes are discarded.
// When the last pending download finishes, the practice form is opened.
if (_job._jobname.equals("DocumentiDCF")) { 
// The file name is a prefix, the NuovaPratica id and _big.jpg, for example dof_12_big.jpg for row
// 12. The output opens without append, so an existing file of that name is replaced.
_f = "dof_"+BA.NumberToString(mostCurrent._currentid)+"_big.jpg";
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outs.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f,Common.False).getObject()));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_outs.getObject()));
_outs.Close();
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f)<10000) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f);
 };
// The counter drops before the check. With 2 pending, the first save leaves 1, and the second
// reaches 0 and opens the form.
_pendingdownloads = _pendingdownloads-1;
if (_pendingdownloads==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The correction form reads the operative menu's id, so the id switches to the NuovaPratica row
// before the form starts, and then this screen finishes.
mostCurrent._operativemenu._praticaid = (int) (mostCurrent._currentid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._amlform.getObject()));
mostCurrent._activity.Finish();
 };
 };
if (_job._jobname.equals("DocumentiDCR")) { 
// Same save and count-down steps as DocumentiDCF, with the dor_ prefix.
_f = "dor_"+BA.NumberToString(mostCurrent._currentid)+"_big.jpg";
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outs.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f,Common.False).getObject()));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_outs.getObject()));
_outs.Close();
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f)<10000) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f);
 };
_pendingdownloads = _pendingdownloads-1;
if (_pendingdownloads==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._operativemenu._praticaid = (int) (mostCurrent._currentid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._amlform.getObject()));
mostCurrent._activity.Finish();
 };
 };
if (_job._jobname.equals("DocumentiCFF")) { 
// Same save and count-down steps as DocumentiDCF, with the cff_ prefix.
_f = "cff_"+BA.NumberToString(mostCurrent._currentid)+"_big.jpg";
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outs.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f,Common.False).getObject()));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_outs.getObject()));
_outs.Close();
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f)<10000) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f);
 };
_pendingdownloads = _pendingdownloads-1;
if (_pendingdownloads==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._operativemenu._praticaid = (int) (mostCurrent._currentid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._amlform.getObject()));
mostCurrent._activity.Finish();
 };
 };
if (_job._jobname.equals("DocumentiCFR")) { 
// Same save and count-down steps as DocumentiDCF, with the cfr_ prefix.
_f = "cfr_"+BA.NumberToString(mostCurrent._currentid)+"_big.jpg";
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outs.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f,Common.False).getObject()));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_outs.getObject()));
_outs.Close();
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f)<10000) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f);
 };
_pendingdownloads = _pendingdownloads-1;
if (_pendingdownloads==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._operativemenu._praticaid = (int) (mostCurrent._currentid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._amlform.getObject()));
mostCurrent._activity.Finish();
 };
 };
if (_job._jobname.equals("DocumentiPAG")) { 
// Same save and count-down steps as DocumentiDCF, with the pag_ prefix shared by the BON, PAG and
// CAR codes.
_f = "pag_"+BA.NumberToString(mostCurrent._currentid)+"_big.jpg";
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outs.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f,Common.False).getObject()));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_outs.getObject()));
_outs.Close();
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f)<10000) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f);
 };
_pendingdownloads = _pendingdownloads-1;
if (_pendingdownloads==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._operativemenu._praticaid = (int) (mostCurrent._currentid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._amlform.getObject()));
mostCurrent._activity.Finish();
 };
 };
if (_job._jobname.equals("DocumentiASS")) { 
// Same save and count-down steps as DocumentiDCF, with the ass_ prefix.
_f = "ass_"+BA.NumberToString(mostCurrent._currentid)+"_big.jpg";
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outs.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f,Common.False).getObject()));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_outs.getObject()));
_outs.Close();
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f)<10000) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f);
 };
_pendingdownloads = _pendingdownloads-1;
if (_pendingdownloads==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._operativemenu._praticaid = (int) (mostCurrent._currentid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._amlform.getObject()));
mostCurrent._activity.Finish();
 };
 };
if (_job._jobname.equals("DocumentiTIC")) { 
// Same save and count-down steps as DocumentiDCF, with the tic_ prefix, for the TCK code.
_f = "tic_"+BA.NumberToString(mostCurrent._currentid)+"_big.jpg";
_outs = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outs.setObject((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f,Common.False).getObject()));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_outs.getObject()));
_outs.Close();
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f)<10000) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_f);
 };
_pendingdownloads = _pendingdownloads-1;
if (_pendingdownloads==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._operativemenu._praticaid = (int) (mostCurrent._currentid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._amlform.getObject()));
mostCurrent._activity.Finish();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// A failure on a file download job lowers the pending count here; the Cliente and
// DocumentiPratica jobs never raised it. A failed file download that was the last one pending
// opens the practice form without that image.
if (_job._jobname.startsWith("Documenti") && !_job._jobname.equals("DocumentiPratica")) { 
_pendingdownloads = _pendingdownloads-1;
if (_pendingdownloads==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._operativemenu._praticaid = (int) (mostCurrent._currentid);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._amlform.getObject()));
mostCurrent._activity.Finish();
 };
 };
// The exception is logged for every job type, after any count-down above.
anywheresoftware.b4a.keywords.Common.LogImpl("122544734",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _labindietro_click() throws Exception{
// Same behaviour as the back button, including the wait message while downloads are pending.
_cmdback_click();
return "";
}
public static String  _process_globals() throws Exception{
// _currentid starts at 0 for the process.
_currentid = 0L;
return "";
}
// Removes the {n} markers from the error text and appends the matching codes to _errorcode.
public static String  _striperrorcodes(String _errore) throws Exception{
String _err = "";
_err = _errore;
anywheresoftware.b4a.keywords.Common.LogImpl("122085633","Stringa errore:"+_errore,0);
// "{1}" does not match inside "{10}" or "{11}", because the closing brace must follow the 1; the
// same holds for every marker tested below.
if (_errore.contains("{1}")) { 
_err = _err.replace("{1}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{1}";
 };
if (_errore.contains("{16}")) { 
_err = _err.replace("{16}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{16}";
 };
// Paired markers are removed together but recorded under one code; "{10}" alone appends "{9}".
if (_errore.contains("{9}") || _errore.contains("{10}")) { 
_err = _err.replace("{9}","").replace("{10}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{9}";
 };
// Codes are appended in the order of these checks, not the order in the text; "{7} and {1}" gives
// "{1}{6}".
if (_errore.contains("{2}") || _errore.contains("{3}")) { 
_err = _err.replace("{2}","").replace("{3}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{2}";
 };
if (_errore.contains("{12}") || _errore.contains("{13}")) { 
_err = _err.replace("{12}","").replace("{13}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{12}";
 };
if (_errore.contains("{4}") || _errore.contains("{5}")) { 
_err = _err.replace("{4}","").replace("{5}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{4}";
 };
if (_errore.contains("{14}") || _errore.contains("{15}")) { 
_err = _err.replace("{14}","").replace("{15}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{14}";
 };
if (_errore.contains("{6}") || _errore.contains("{7}")) { 
_err = _err.replace("{6}","").replace("{7}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{6}";
 };
if (_errore.contains("{19}")) { 
_err = _err.replace("{19}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{19}";
 };
if (_errore.contains("{11}")) { 
_err = _err.replace("{11}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{11}";
 };
// Four different markers all collapse to the single code {8}.
if (_errore.contains("{8}") || _errore.contains("{17}") || _errore.contains("{18}") || _errore.contains("{20}")) { 
_err = _err.replace("{8}","").replace("{17}","").replace("{18}","").replace("{20}","");
mostCurrent._errorcode = mostCurrent._errorcode+"{8}";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("122085683","CodiceErrore:"+mostCurrent._errorcode,0);
// Only the markers are removed; the spaces around them stay. For example, "Photo {3} blurred"
// returns "Photo  blurred" and appends "{2}".
return _err;
}

    /**
     * Polls on the main handler until the first layout pass has sized the root layout, then starts
     * the rest of creation.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            // Runs once per creation; polls still queued after the handoff return here.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means no layout pass has happened yet, so it tries again in 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The layout params are fixed to the measured size before the activity runtime is
            // built on that layout.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
