/*
 * Shows a signature screen for one practice record. On create it loads the Firma layout, adds a
 * touch panel whose strokes signaturecapture draws, and fills tagged views from the NuovaPratica,
 * AnagraficaSala, Clienti and Operatori tables. The Android lifecycle methods build a process-wide
 * BA once, wait for the first layout pass, and then raise the activity_create, activity_resume,
 * keypress and pause events; the static underscore-prefixed methods handle these through
 * mostCurrent. Saving checks the confirmation boxes, counts non-white pixels, writes a PNG under
 * the external Antiriciclaggio/Firme folder and closes the screen. A one-second timer counts down
 * to a deadline five minutes ahead and closes the screen when it passes; clearing the signature
 * and the save icon push that deadline forward.
 */
package it.meldanex.easygate_stanley;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

/**
 * Implements B4AActivity so the runtime can add menu items to it. Every event handler below is
 * static and reaches the live instance only through mostCurrent.
 */
public class frmfirma extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. The static handlers use it for every view, so
	 * it must point to a live instance when they run. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set.
	 */
	public static frmfirma mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout. Each onCreate resets it so the poll runs
	 * again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, and passed to that
	 * handler as its firstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context. The first onCreate creates it and later instances keep it; it
	 * raises every event and hook in this class.
	 */
	public static BA processBA;
	/**
	 * Per-instance context built in afterFirstLayout. It stays null until then, and onResume uses
	 * that to tell the first resume from a later one.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into Android menu entries in onCreateOptionsMenu. It stays
     * null when no item is added, and then no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the process
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Cached result of the activity_keypress lookup, done on the first key press. Null means the
     * lookup has not run yet; onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper signatureCanvas = null;
public signaturecapture._signaturedata signatureData = null;
public anywheresoftware.b4a.phone.Phone phone = null;
public anywheresoftware.b4a.objects.ButtonWrapper buttonExtra2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsalva = null;
public anywheresoftware.b4a.objects.PanelWrapper _fondofirma = null;
public anywheresoftware.b4a.objects.LabelWrapper _labinfo = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
/**
 * Pending counterpart of anticipo. _activity_create copies it and then clears it; the other
 * Pending fields and pendingTitle work the same way.
 */
public static boolean anticipoPending = false;
/**
 * While true, _cmdsalva_click adds the -ANTIC suffix to the saved file name.
 */
public static boolean anticipo = false;
public anywheresoftware.b4a.objects.PanelWrapper signaturePanel = null;
public static String pendingTitle = "";
public static String lastTitle = "";
public anywheresoftware.b4a.objects.LabelWrapper labelExtra3 = null;
public anywheresoftware.b4a.objects.LabelWrapper labelExtra4 = null;
public anywheresoftware.b4a.objects.LabelWrapper labelExtra5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labinfoaddizionali = null;
public anywheresoftware.b4a.objects.ButtonWrapper buttonExtraD = null;
public static boolean dettagliPending = false;
public static boolean dettagli = false;
public static boolean resetPending = false;
public static boolean resetDone = false;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdback = null;
public anywheresoftware.b4a.objects.LabelWrapper _labindietro = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmddelete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _icosalva = null;
public anywheresoftware.b4a.objects.LabelWrapper _labsalva = null;
public anywheresoftware.b4a.objects.PanelWrapper _pantitolo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label15 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label21 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label22 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label23 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label57 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label58 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label71 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label73 = null;
public anywheresoftware.b4a.objects.LabelWrapper labelExtra7 = null;
public anywheresoftware.b4a.objects.LabelWrapper labelExtra0 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panutente = null;
public anywheresoftware.b4a.objects.LabelWrapper _labcognome = null;
public anywheresoftware.b4a.objects.LabelWrapper _label14 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label18 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label26 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label27 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label28 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label29 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label30 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label31 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label32 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label33 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label34 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label35 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label43 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label44 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label45 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label46 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label47 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label48 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label49 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label50 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label51 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label52 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label53 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label54 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label56 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label61 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label62 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label63 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label64 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label65 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label66 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label72 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label76 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panvincitore = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imagelogo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label13 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label24 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label25 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label60 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelpagina = null;
public anywheresoftware.b4a.objects.LabelWrapper _labinfochi = null;
public anywheresoftware.b4a.objects.LabelWrapper _labsezione = null;
public anywheresoftware.b4a.objects.LabelWrapper _labtempo = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pantempo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtimporto_pagato = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkanagrafica = null;
/**
 * Created in _process_globals, then initialized in _activity_create with the Tempo1 event name and
 * a 1000 ms interval, so each tick runs _tempo1_tick.
 */
public static anywheresoftware.b4a.objects.Timer countdownTimer = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkrisk = null;
/**
 * Time, in DateTime.Now milliseconds, at which _tempo1_tick closes the screen. It is 0 until
 * _resetdeadline runs at the end of _activity_create.
 */
public static long deadline = 0L;
public main mainModule = null;
public database databaseRef = null;
public menuoperativo menuOperativoRef = null;
public dbutils dbUtilsModule = null;
public funz funzModule = null;
public schedaantiriciclaggio antiriciclaggioForm = null;
public statemanager stateManager = null;
public schedapdf pdfForm = null;
public menuprincipale mainMenuModule = null;
public frmproblematiche problemsForm = null;
public abilitazione abilitazioneRef = null;
public camera cameraModule = null;
public configurazione configForm = null;
public configurazione2 configForm2 = null;
public frmazienda _frmazienda = null;
public frmsmtp _frmsmtp = null;
public frmutenti _frmutenti = null;
public httputils2service httpService = null;
public iddispositivo deviceIdModule = null;
public inviopratica invioPraticaRef = null;
public rc4 rc4Ref = null;
public servizioattivazione activationService = null;
public signaturecapture signatureCapture = null;
public starter starterModule = null;
public token tokenModule = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmfirma");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// previousOne is only set in onPause for an instance that is not finishing. Finishing
			// it here leaves a single copy of this screen.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmfirma).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout clears the flag, after
        // activity_create has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires requestFeature before setContentView, so the title bar is removed
		// first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the previous instance's activity context; afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout poll runs for this instance instead of stopping at once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll is posted here only when startFromActivity returns true. The 5 ms delay gives
        // the first layout pass time to run.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout once. It stops without acting if the layout
	 * was already handled or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means layout has not happened yet, so the poll posts itself again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces the params with the measured pixel sizes, so the root keeps this size in
			// later layout passes, such as the getHeight read in _activity_create.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance after the first measure. It builds the activity BA and wrapper,
	 * initializes process and instance globals, raises activity_create with isFirst, then raises
	 * resume. It returns early if another instance became current while this one waited for
	 * layout.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmfirma");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity context.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised on the first create, then CREATE with the module
        // name, both contexts, the wrapper, the density and this instance, and the wrapper is
        // reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.easygate_stanley.frmfirma", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before _globals and activity_create use them, so they are
        // initialized first.
        initializeProcessGlobals();        
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmfirma) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later instances receive firstTime false.
		isFirst = false;
		// activity_create may finish this screen or start another one, which changes mostCurrent;
		// resume is then skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmfirma) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection, and only on API 11 or later, so the menu
        // is rebuilt after create. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when an activity_actionbarhomeclick handler
            // exists. Reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}    @Override
		public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // android.R.id.home is the action bar home button. Its click raises
        // activity_actionbarhomeclick and is consumed; other items go to the platform.
        if (item.getItemId() == android.R.id.home) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
            return super.onOptionsItemSelected(item); 
        }
        @Override
        public boolean onPrepareOptionsMenu(android.view.Menu menu) {
            super.onPrepareOptionsMenu(menu);
            // Always returns true, so the menu is shown whatever the hook does.
            processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
            return true;
            
        }
        
        @Override
		protected void onStart() {
            super.onStart();
            processBA.runHook("onstart", this, null);
		}
        @Override
		protected void onStop() {
            super.onStop();
            processBA.runHook("onstop", this, null);
		}
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
       	 super.onWindowFocusChanged(hasFocus);
       	 // The focus event is raised only when a handler exists, with hasFocus as its argument.
       	 if (processBA.subExists("activity_windowfocuschanged"))
       	    processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    	/**
    	 * Raises the item's click event from the UI thread, with the item title as sender, and
    	 * always reports the click as handled.
    	 */
    	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    		private final String eventName;
    		public B4AMenuItemsClickListener(String eventName) {
    			this.eventName = eventName;
    		}
    		@Override
    		public boolean onMenuItemClick(android.view.MenuItem item) {
    			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
    			return true;
    		}
    	}
    public static Class<?> getObject() {
		return frmfirma.class;
	}
    /**
     * Returns true when the key is consumed. A hook sees the key first. Otherwise, if an
     * activity_keypress handler exists, Back on API 18 or later is posted to the handler and
     * consumed at once. Other keys, and Back on older APIs, are handled synchronously through
     * runDirectly.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;
	}
	/**
	 * Raises activity_keypress and treats a null or true result as consumed. A false result for
	 * Back finishes the activity; for any other key it returns false so the default handling runs.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Example: _activity_keypress returns True when the user does not pick Si, so Back is
			// consumed and the screen stays. Picking Si returns False, and the next branch
			// finishes the screen.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}	
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Falls back to the platform's key handling only when onKeyDownHandler did not consume the
    	// key.
    	boolean res = onKeyDownHandler(keyCode, event);
    	if (res)
    		return true;
		else
			return super.onKeyDown(keyCode, event);
	}
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Same pattern as key down, for activity_keyup: the hook runs first, the handler lookup is
    	// cached, and a null or true result consumes the key.
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips all work if afterFirstLayout has not built the wrapper yet, or if another instance
        // is current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Dismisses any open message box, then raises activity_pause with whether the activity is
		// finishing.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmfirma) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmfirma) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, marks the process paused and clears mostCurrent, so the static
        // handlers stop reaching this instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference, so the next onCreate does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The resume event is posted through ResumeMessage, so it runs after onResume returns.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly. When it runs, it does nothing if no instance or a different
     * instance is current; otherwise it unpauses the process and raises activity_resume on the
     * current wrapper.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmfirma) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Forwards the result to the runtime before the hook. The hook receives only the request
		// and result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to give this instance fresh view and helper
	 * wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises activity_permissionresult once per permission, with true when its grant result
        // equals 0, which is PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls main.initializeProcessGlobals by reflection, using the app package name. Any failure, such
 * as a missing class or method, is rethrown unchecked and stops the create.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Builds the screen for the practice whose id is menuoperativo._praticaid. It consumes the pending
 * values, loads the Firma layout and adds the signature panel, and chooses between _panutente and
 * _panvincitore from schedaantiriciclaggio._selectedrow. It then fills tagged views from three
 * queries, sets _labsezione from the operator row and starts the countdown.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs2 = null;
StringBuilder _mysql = new StringBuilder();
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _letta = null;
String _campo2 = "";
int _stato = 0;
int _pres = 0;
int _c = 0;
BA.IterableList _viste = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _vv = null;
anywheresoftware.b4a.objects.EditTextWrapper _tt = null;
String _sett = "";
anywheresoftware.b4a.objects.LabelWrapper _ll = null;
anywheresoftware.b4a.objects.ImageViewWrapper _vi = null;
String _campo = "";
// Each live value takes the pending value, and the pending one is cleared. For example,
// anticipoPending true gives anticipo true for this create, and the next create starts false
// unless it is set again.
anticipo = anticipoPending;
anticipoPending = anywheresoftware.b4a.keywords.Common.False;
resetDone = resetPending;
resetPending = anywheresoftware.b4a.keywords.Common.False;
lastTitle = pendingTitle;
pendingTitle = "";
// LoadLayout must run before the panel is added, because _panel1's position and size come from the
// loaded layout.
mostCurrent._activity.LoadLayout("Firma",mostCurrent.activityBA);
// The event prefix p sends touches on this panel to _p_touch.
mostCurrent.signaturePanel.Initialize(mostCurrent.activityBA,"p");
// The height is the activity height minus twice _panel1's left; _activity_resume later sizes the
// panel to fit inside _panel1.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.signaturePanel.getObject()),mostCurrent._panel1.getTop(),mostCurrent._panel1.getLeft(),mostCurrent._panel1.getWidth(),mostCurrent._activity.getHeight()-mostCurrent._panel1.getLeft()*2);
dettagli = dettagliPending;
dettagliPending = anywheresoftware.b4a.keywords.Common.False;
// Row 16 shows _panutente, hides _panvincitore and clears the extra-info label; any other row does
// the opposite. The same row value later selects the checks in _cmdsalva_click and the inc_ or
// cli_ file prefix.
if (schedaantiriciclaggio._selectedrow ==16) { 
mostCurrent._labinfoaddizionali.setText(BA.ObjectToCharSequence(""));
mostCurrent._panutente.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panvincitore.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._panutente.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._panvincitore.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._activity.getHeight()<mostCurrent._activity.getWidth()) { 
 };
// Two cursor wrappers are reused across four queries, and each is closed before it takes a new
// cursor.
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// DateTime's date format is shared by the whole process, not only by this screen.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
_mysql.setLength(0);
_mysql.append("Select * from NuovaPratica where id="+BA.NumberToString(menuoperativo._praticaid)+" ");
_rs.setObject((android.database.Cursor)(main._sqldatabase.ExecQuery(_mysql.toString())));
// Everything that reads the practice row, including the venue and customer queries, runs only when
// the practice exists; otherwise _rs is just closed.
if (_rs.getRowCount()>0) { 
_rs.setPosition(0);
// _chkrisk is visible on row 16 and hidden otherwise. _cmdsalva_click requires it to be checked
// only while it is visible.
if (schedaantiriciclaggio._selectedrow ==16) { 
if ((funz._formatvalue(mostCurrent.activityBA,_rs.GetString("TIPO"))).equals("PAY")) { 
mostCurrent._chkrisk.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._chkrisk.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
mostCurrent._chkrisk.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_pres = (int) (Double.parseDouble(funz._formatvalue(mostCurrent.activityBA,BA.NumberToString(_rs.GetInt("PresenzaCodiceFisc")))));
if (_rs.getRowCount()>0) { 
_rs.setPosition(0);
// views tagged "txt"/"SIt"/"NOt" + column name are filled from the practice record
_viste = mostCurrent._fondofirma.GetAllViewsRecursive();
{
// Walks every view nested anywhere inside _fondofirma, from index 0 to size-1. An empty panel
// gives a limit of -1, so the loop makes no pass.
final int step54 = 1;
final int limit54 = _viste.getSize()-1;
_c = 0 ;
for (;_c <= limit54 ;_c = _c + step54 ) {
_vv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Each view is wrapped so its class can be tested, and is checked in turn as EditText, plain
// TextView and ImageView.
_vv = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_viste.Get(_c)));
if (_vv.getObjectOrNull() instanceof android.widget.EditText) { 
_tt = new anywheresoftware.b4a.objects.EditTextWrapper();
_tt.setObject((android.widget.EditText)(_vv.getObject()));
_sett = BA.ObjectToString(_vv.getTag());
// An EditText without the txt prefix is only logged, so edit fields meant for the venue or
// customer pass are logged here as well.
if (anywheresoftware.b4a.keywords.Common.Not(_sett.startsWith("txt"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("118874482","Non trovato "+_sett,0);
 }else {
// Dropping the three-character prefix gives the column name; for example, tag txtTIPO reads column
// TIPO.
_campo = _sett.substring(3);
_campo2 = funz._formatvalue(mostCurrent.activityBA,_rs.GetString(_campo));
// decimal (12290) or integer (2) numeric input
if (_tt.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _tt.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
// Numeric fields show at least one integer digit, exactly two decimals and no grouping; for
// example, 1234.5 becomes 1234.50.
_campo2 = anywheresoftware.b4a.keywords.Common.NumberFormat2(funz._parsevalue(mostCurrent.activityBA,_campo2),1,2,2,anywheresoftware.b4a.keywords.Common.False);
 };
_tt.setText(BA.ObjectToCharSequence(_campo2));
 };
 };
// EditText extends TextView, so it is excluded here to keep labels apart from edit fields. Labels
// with other prefixes are left unchanged and not logged.
if (_vv.getObjectOrNull() instanceof android.widget.TextView && !(_vv.getObjectOrNull() instanceof android.widget.EditText)) { 
_ll = new anywheresoftware.b4a.objects.LabelWrapper();
_ll.setObject((android.widget.TextView)(_vv.getObject()));
_sett = BA.ObjectToString(_vv.getTag());
if (_sett.startsWith("txt")) { 
_campo = _sett.substring(3);
_ll.setText(BA.ObjectToCharSequence(funz._formatvalue(mostCurrent.activityBA,_rs.GetString(_campo))));
 };
 };
if (_vv.getObjectOrNull() instanceof android.widget.ImageView) { 
_vi = new anywheresoftware.b4a.objects.ImageViewWrapper();
_vi.setObject((android.widget.ImageView)(_vv.getObject()));
_sett = BA.ObjectToString(_vv.getTag());
// An image whose tag has none of the expected prefixes is only logged.
if (anywheresoftware.b4a.keywords.Common.Not((_sett.startsWith("SIt") || _sett.startsWith("NOt")) || _sett.startsWith("txt"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("118874508","Non trovato"+_sett,0);
 }else {
// the tax code presence icon is left as it is
if ((_sett.equals("SItPresenzaCodiceFisc") || _sett.equals("NOtPresenzaCodiceFisc"))) { 
 }else {
_campo = _sett.substring(3);
// The column is read as an integer, and any nonzero value counts as yes.
_stato = (int) (Double.parseDouble(funz._formatvalue(mostCurrent.activityBA,BA.NumberToString(_rs.GetInt(_campo)))));
_letta = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (_stato!=0) { 
// The tag is rewritten to SIt or NOt to match the picture shown, keeping the column name, so the
// view still matches this pass's prefixes. SI.png or NO.png from the assets becomes its
// background.
_vi.setTag((Object)("SIt"+_campo));
_letta.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
_vi.SetBackgroundImageNew((android.graphics.Bitmap)(_letta.getObject()));
 }else {
_vi.setTag((Object)("NOt"+_campo));
_letta.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
_vi.SetBackgroundImageNew((android.graphics.Bitmap)(_letta.getObject()));
 };
 };
 };
 };
 }
};
 };
_mysql.setLength(0);
// The venue is looked up by the practice's CodiceSede, which is inserted between quotes as text.
_mysql.append("Select * from AnagraficaSala where CodiceSede='"+funz._formatvalue(mostCurrent.activityBA,_rs.GetString("CodiceSede"))+"' ");
_rs2.setObject((android.database.Cursor)(main._sqldatabase.ExecQuery(_mysql.toString())));
if (_rs2.getRowCount()>0) { 
_rs2.setPosition(0);
// views tagged "txc"/"SIc"/"NOc" + column name are filled from the venue record
_viste = mostCurrent._fondofirma.GetAllViewsRecursive();
{
// Same walk as for the practice, but with the txc, SIc and NOc prefixes and values from the venue
// row. Here no image tag is skipped.
final int step113 = 1;
final int limit113 = _viste.getSize()-1;
_c = 0 ;
for (;_c <= limit113 ;_c = _c + step113 ) {
_vv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_vv = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_viste.Get(_c)));
if (_vv.getObjectOrNull() instanceof android.widget.EditText) { 
_tt = new anywheresoftware.b4a.objects.EditTextWrapper();
_tt.setObject((android.widget.EditText)(_vv.getObject()));
_sett = BA.ObjectToString(_vv.getTag());
if (anywheresoftware.b4a.keywords.Common.Not(_sett.startsWith("txc"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("118874549","Non trovato "+_sett,0);
 }else {
_campo = _sett.substring(3);
_campo2 = funz._formatvalue(mostCurrent.activityBA,_rs2.GetString(_campo));
if (_tt.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _tt.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
_campo2 = anywheresoftware.b4a.keywords.Common.NumberFormat2(funz._parsevalue(mostCurrent.activityBA,_campo2),1,2,2,anywheresoftware.b4a.keywords.Common.False);
 };
_tt.setText(BA.ObjectToCharSequence(_campo2));
 };
 };
if (_vv.getObjectOrNull() instanceof android.widget.TextView && !(_vv.getObjectOrNull() instanceof android.widget.EditText)) { 
_ll = new anywheresoftware.b4a.objects.LabelWrapper();
_ll.setObject((android.widget.TextView)(_vv.getObject()));
_sett = BA.ObjectToString(_vv.getTag());
if (_sett.startsWith("txc")) { 
_campo = _sett.substring(3);
_ll.setText(BA.ObjectToCharSequence(funz._formatvalue(mostCurrent.activityBA,_rs2.GetString(_campo))));
 };
 };
if (_vv.getObjectOrNull() instanceof android.widget.ImageView) { 
_vi = new anywheresoftware.b4a.objects.ImageViewWrapper();
_vi.setObject((android.widget.ImageView)(_vv.getObject()));
_sett = BA.ObjectToString(_vv.getTag());
if (anywheresoftware.b4a.keywords.Common.Not((_sett.startsWith("SIc") || _sett.startsWith("NOc")) || _sett.startsWith("txc"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("118874576","Non trovato"+_sett,0);
 }else {
_campo = _sett.substring(3);
_stato = (int) (Double.parseDouble(funz._formatvalue(mostCurrent.activityBA,BA.NumberToString(_rs2.GetInt(_campo)))));
_letta = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (_stato!=0) { 
_vi.setTag((Object)("SIc"+_campo));
_letta.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
_vi.SetBackgroundImageNew((android.graphics.Bitmap)(_letta.getObject()));
 }else {
_vi.setTag((Object)("NOc"+_campo));
_letta.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
_vi.SetBackgroundImageNew((android.graphics.Bitmap)(_letta.getObject()));
 };
 };
 };
 }
};
 };
_mysql.setLength(0);
// The customer id must be read from _rs before _rs is closed just below. _rs2 is closed as well,
// so it can take the customer cursor.
_mysql.append("Select * from Clienti where PROG_VINCITORE_ID="+funz._formatvalue(mostCurrent.activityBA,BA.NumberToString(_rs.GetInt("PROG_VINCITORE_ID")))+" ");
_rs.Close();
_rs2.Close();
_rs2.setObject((android.database.Cursor)(main._sqldatabase.ExecQuery(_mysql.toString())));
if (_rs2.getRowCount()>0) { 
_rs2.setPosition(0);
// views tagged "txb"/"SIb"/"NOb" + column name are filled from the customer record
_viste = mostCurrent._fondofirma.GetAllViewsRecursive();
{
// Same walk again for the customer row, with the txb, SIb and NOb prefixes.
final int step171 = 1;
final int limit171 = _viste.getSize()-1;
_c = 0 ;
for (;_c <= limit171 ;_c = _c + step171 ) {
_vv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_vv = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_viste.Get(_c)));
if (_vv.getObjectOrNull() instanceof android.widget.EditText) { 
_tt = new anywheresoftware.b4a.objects.EditTextWrapper();
_tt.setObject((android.widget.EditText)(_vv.getObject()));
_sett = BA.ObjectToString(_vv.getTag());
if (anywheresoftware.b4a.keywords.Common.Not(_sett.startsWith("txb"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("118874612","Non trovato "+_sett,0);
 }else {
_campo = _sett.substring(3);
_campo2 = funz._formatvalue(mostCurrent.activityBA,_rs2.GetString(_campo));
if (_tt.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _tt.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
_campo2 = anywheresoftware.b4a.keywords.Common.NumberFormat2(funz._parsevalue(mostCurrent.activityBA,_campo2),1,2,2,anywheresoftware.b4a.keywords.Common.False);
 };
_tt.setText(BA.ObjectToCharSequence(_campo2));
 };
 };
if (_vv.getObjectOrNull() instanceof android.widget.TextView && !(_vv.getObjectOrNull() instanceof android.widget.EditText)) { 
_ll = new anywheresoftware.b4a.objects.LabelWrapper();
_ll.setObject((android.widget.TextView)(_vv.getObject()));
_sett = BA.ObjectToString(_vv.getTag());
if (_sett.startsWith("txb")) { 
_campo = _sett.substring(3);
_ll.setText(BA.ObjectToCharSequence(funz._formatvalue(mostCurrent.activityBA,_rs2.GetString(_campo))));
 };
 };
if (_vv.getObjectOrNull() instanceof android.widget.ImageView) { 
_vi = new anywheresoftware.b4a.objects.ImageViewWrapper();
_vi.setObject((android.widget.ImageView)(_vv.getObject()));
_sett = BA.ObjectToString(_vv.getTag());
if (anywheresoftware.b4a.keywords.Common.Not((_sett.startsWith("SIb") || _sett.startsWith("NOb")) || _sett.startsWith("txb"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("118874639","Non trovato"+_sett,0);
 }else {
if ((_sett.equals("SItPresenzaCodiceFisc") || _sett.equals("NOtPresenzaCodiceFisc"))) { 
 }else {
_campo = _sett.substring(3);
_stato = (int) (Double.parseDouble(funz._formatvalue(mostCurrent.activityBA,BA.NumberToString(_rs2.GetInt(_campo)))));
_letta = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (_stato!=0) { 
_vi.setTag((Object)("SIb"+_campo));
_letta.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
_vi.SetBackgroundImageNew((android.graphics.Bitmap)(_letta.getObject()));
 }else {
_vi.setTag((Object)("NOb"+_campo));
_letta.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
_vi.SetBackgroundImageNew((android.graphics.Bitmap)(_letta.getObject()));
 };
 };
 };
 };
 }
};
if ((funz._formatvalue(mostCurrent.activityBA,_rs2.GetString("FLAG_PEP"))).equals(BA.NumberToString(1))) { 
 };
 };
// Closes the customer cursor; _rs was already closed before the customer query.
_rs2.Close();
 }else {
_rs.Close();
 };
_mysql.setLength(0);
// Operator lookup by main._operatorid. When a row is found, its Anagrafica column becomes the
// _labsezione text.
_mysql.append("Select * from Operatori where id="+BA.NumberToString(main._operatorid)+" ");
_rs.setObject((android.database.Cursor)(main._sqldatabase.ExecQuery(_mysql.toString())));
if (_rs.getRowCount()>0) { 
_rs.setPosition(0);
mostCurrent._labsezione.setText(BA.ObjectToCharSequence(funz._formatvalue(mostCurrent.activityBA,_rs.GetString("Anagrafica"))));
 };
// Closed whether or not a row was found.
_rs.Close();
countdownTimer.Initialize(processBA,"Tempo1",1000L);
countdownTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// The deadline is set last, after the queries, so the five minutes count from when the screen is
// ready and the first tick, 1000 ms later, never sees the initial 0.
_resetdeadline();
return "";
}
/**
 * Back opens a Si/No confirmation with the interrogativo.png icon. Any answer other than Si,
 * including dismissing the dialog, returns True, which consumes the key and keeps the screen.
 * Returning False lets runDirectly finish the screen on Back, and lets other keys go to the
 * default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b = null;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_b = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_b.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"interrogativo.png");
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Sei sicuro di voler uscire?"),BA.ObjectToCharSequence("Uscita"),"Si","","No",(android.graphics.Bitmap)(_b.getObject()),mostCurrent.activityBA)!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 };
 };
if (true) return anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Handles activity_pause without any action.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume, so each return to the screen sizes the panel, initializes the canvas and
 * signature data, and calls _initsignature again.
 */
public static String  _activity_resume() throws Exception{
// the signature panel is sized only once it is visible
mostCurrent.signaturePanel.setWidth(mostCurrent._panel1.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
// The panel sits 5 dip inside _panel1 on each side. For example, with _panel1 at left 20 px, width
// 400 px and 2 px per dip, the panel gets left 30 px and width 380 px.
mostCurrent.signaturePanel.setLeft(mostCurrent._panel1.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
mostCurrent.signaturePanel.setTop(mostCurrent._panel1.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent(5));
mostCurrent.signaturePanel.setHeight(mostCurrent._panel1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
// The canvas draws onto the panel itself; its bitmap is what _cmdsalva_click later checks and
// saves.
mostCurrent.signatureCanvas.Initialize((android.view.View)(mostCurrent.signaturePanel.getObject()));
// The data must be initialized before its fields are set, and filled before _initsignature
// receives it. Strokes are blue and 4 dip wide.
mostCurrent.signatureData.Initialize();
mostCurrent.signatureData.Canvas /*anywheresoftware.b4a.objects.drawable.CanvasWrapper*/  = mostCurrent.signatureCanvas;
mostCurrent.signatureData.Panel /*anywheresoftware.b4a.objects.PanelWrapper*/  = mostCurrent.signaturePanel;
mostCurrent.signatureData.SignatureColor /*int*/  = anywheresoftware.b4a.keywords.Common.Colors.Blue;
mostCurrent.signatureData.SignatureWidth /*int*/  = anywheresoftware.b4a.keywords.Common.DipToCurrent(4);
signaturecapture._initsignature(mostCurrent.activityBA,mostCurrent.signatureData);
return "";
}
/**
 * Closes without saving, exactly as _cmdchiudi_click does.
 */
public static String  _cmdback_click() throws Exception{
_cmdchiudi_click();
return "";
}
/**
 * Calls _initsignature on the current signature data and restarts the five-minute deadline.
 */
public static String  _cmdcancella_click() throws Exception{
signaturecapture._initsignature(mostCurrent.activityBA,mostCurrent.signatureData);
_resetdeadline();
return "";
}
public static String  _cmdchiudi_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs when _cmddelete is released, with the same effect as _cmdcancella_click.
 */
public static String  _cmddelete_up() throws Exception{
_cmdcancella_click();
return "";
}
/**
 * On row 16 the identity box must be checked, and the risk box too while it is visible. A missing
 * check shows a message and returns without saving. After that, the signature must contain at
 * least 300 non-white pixels; otherwise a toast says that closing discards it, and the screen
 * stays open.
 */
public static String  _cmdsalva_click() throws Exception{
String _nomef = "";
String _filename = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
int _contapixel = 0;
int _altezza = 0;
int _larghezza = 0;
int _i = 0;
int _j = 0;
if (schedaantiriciclaggio._selectedrow ==16) { 
if (mostCurrent._chkanagrafica.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Prima di confermare bisogna certificare di aver verificato l’identità del cliente"),BA.ObjectToCharSequence("Manca chk"),mostCurrent.activityBA);
if (true) return "";
 }else if(mostCurrent._chkrisk.getVisible()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._chkrisk.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Prima di confermare bisogna certificare di aver effettuato il Customer Risk Assessment"),BA.ObjectToCharSequence("Manca chk"),mostCurrent.activityBA);
if (true) return "";
 };
 };
_nomef = "";
// -ANTIC marks files saved while anticipo is set.
if (anticipo==anywheresoftware.b4a.keywords.Common.True) { 
_nomef = "-ANTIC";};
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = mostCurrent.signatureCanvas.getBitmap();
_altezza = 0;
_larghezza = 0;
_i = 0;
_j = 0;
_contapixel = 0;
// Rows are scanned from top to bottom, and each row fully from left to right.
_altezza = _bmp.getHeight();
_larghezza = _bmp.getWidth();
// the signature counts as valid once 300 non-white pixels are found
{
final int step21 = 1;
final int limit21 = _altezza-1;
_i = 0 ;
for (;_i <= limit21 ;_i = _i + step21 ) {
{
final int step23 = 1;
final int limit23 = _larghezza-1;
_j = 0 ;
for (;_j <= limit23 ;_j = _j + step23 ) {
if (_bmp.GetPixel(_j,_i)!=anywheresoftware.b4a.keywords.Common.Colors.White) { 
_contapixel = _contapixel+1;
 };
 }
};
// The count is checked only after a full row, so the scan can stop with a count above 300. A blank
// 400x300 bitmap is read in full, 120000 pixels, and ends at 0.
if (_contapixel>=300) { 
if (true) break;
 };
 }
};
if (_contapixel<300) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Firma non valida."+anywheresoftware.b4a.keywords.Common.CRLF+"Se non desideri salvare la firma, premi il tasto di chiusura"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// The parent Antiriciclaggio folder is created first, because Firme is made inside it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio","")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Antiriciclaggio");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme","")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/","Firme");
 };
// Names follow prefix_practiceId_big plus suffix .png. For example, row 16, practice 42 and
// anticipo set give inc_42_big-ANTIC.png, while any other row with anticipo clear gives
// cli_42_big.png.
if (schedaantiriciclaggio._selectedrow ==16) { 
_filename = "inc_"+BA.NumberToString(menuoperativo._praticaid)+"_big"+_nomef+".png";
signaturecapture._savesignature(mostCurrent.activityBA,mostCurrent.signatureData,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme","inc_"+BA.NumberToString(menuoperativo._praticaid)+"_big"+_nomef+".png");
 }else {
_filename = "cli_"+BA.NumberToString(menuoperativo._praticaid)+"_big"+_nomef+".png";
signaturecapture._savesignature(mostCurrent.activityBA,mostCurrent.signatureData,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme","cli_"+BA.NumberToString(menuoperativo._praticaid)+"_big"+_nomef+".png");
 };
// Reloads the saved file by the same name and passes it to _resizebitmap for a 300x230 copy.
_resizebitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_filename),300,230);
// Finish is reached only on the valid-signature path.
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Runs through the globals event for each new instance. It gives every view and helper field a
 * fresh wrapper and resets anticipo, dettagli, resetDone and lastTitle, which _activity_create
 * then overwrites from the pending values.
 */
public static String  _globals() throws Exception{
mostCurrent.signatureCanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent.signatureData = new signaturecapture._signaturedata();
mostCurrent.phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent.buttonExtra2 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdsalva = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._fondofirma = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._labinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
anticipo = anywheresoftware.b4a.keywords.Common.False;
mostCurrent.signaturePanel = new anywheresoftware.b4a.objects.PanelWrapper();
lastTitle = "";
mostCurrent.labelExtra3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.labelExtra4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.labelExtra5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labinfoaddizionali = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.buttonExtraD = new anywheresoftware.b4a.objects.ButtonWrapper();
dettagli = anywheresoftware.b4a.keywords.Common.False;
resetDone = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._cmdback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labindietro = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmddelete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._icosalva = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labsalva = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pantitolo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label15 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label21 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label22 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label23 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label57 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label58 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label71 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label73 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.labelExtra7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.labelExtra0 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panutente = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._labcognome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label14 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label18 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label26 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label27 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label28 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label29 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label30 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label31 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label32 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label33 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label34 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label35 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label43 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label44 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label45 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label46 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label47 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label48 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label49 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label50 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label51 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label52 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label53 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label54 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label56 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label61 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label62 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label63 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label64 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label65 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label66 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label72 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label76 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panvincitore = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imagelogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label13 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label24 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label25 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label60 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelpagina = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labinfochi = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labsezione = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labtempo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pantempo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtimporto_pagato = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chkanagrafica = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkrisk = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
/**
 * Restarts the deadline before saving, so the time is extended even when validation fails;
 * _labsalva_click saves without restarting it.
 */
public static String  _icosalva_click() throws Exception{
_resetdeadline();
_cmdsalva_click();
return "";
}
/**
 * Restarts the deadline, then closes the screen.
 */
public static String  _labindietro_click() throws Exception{
_resetdeadline();
_cmdchiudi_click();
return "";
}
public static String  _labsalva_click() throws Exception{
_cmdsalva_click();
return "";
}
/**
 * Touch handler for the panel with prefix p. It passes the action and the coordinates, cut toward
 * zero to whole pixels, to _panel_touch, and returns True to consume every touch.
 */
public static boolean  _p_touch(int _action,float _x,float _y) throws Exception{
signaturecapture._panel_touch(mostCurrent.activityBA,mostCurrent.signatureData,(int) (_x),(int) (_y),_action);
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Resets the pending values and the deadline, and creates the timer object that _activity_create
 * later initializes.
 */
public static String  _process_globals() throws Exception{
anticipoPending = anywheresoftware.b4a.keywords.Common.False;
pendingTitle = "";
dettagliPending = anywheresoftware.b4a.keywords.Common.False;
resetPending = anywheresoftware.b4a.keywords.Common.False;
deadline = 0L;
countdownTimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Draws the whole source, using a null source rect, into a new mutable w x h bitmap, stretching it
 * without keeping the aspect ratio. For example, a 600x400 signature becomes 300x230, scaled by
 * 0.5 across and 0.575 down. The source bitmap is not changed.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _resizebitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp,int _w,int _h) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _newbmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_newbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_newbmp.InitializeMutable(_w,_h);
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_newbmp.getObject()));
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_r.Initialize(0,0,_w,_h);
_cvs.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
if (true) return _newbmp;
return null;
}
public static String  _resetdeadline() throws Exception{
// both this form and the operations menu time out five minutes from now
menuoperativo.deadline = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+5L*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
// DateTime.Now is in milliseconds and TicksPerMinute is 60000, so each deadline is Now plus
// 300000. The two Now calls are separate, so the two deadlines can differ by a few milliseconds.
deadline = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+5L*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
return "";
}
/**
 * Shows the time left as minutes:seconds, padding seconds below 10 with a zero, and finishes the
 * screen on the first tick at or after the deadline. For example, 125400 ms left gives 125 s, that
 * is 2 minutes with remainder 5, shown as 2:05.
 */
public static String  _tempo1_tick() throws Exception{
int _secondi = 0;
int _minuti = 0;
int _resto = 0;
// The division and cast truncate toward zero, so 999 ms left shows 0:00.
_secondi = (int) ((deadline-anywheresoftware.b4a.keywords.Common.DateTime.getNow())/(double)1000);
_minuti = (int) (_secondi/(double)60);
_resto = _secondi%60;
if (_resto<10) { 
mostCurrent._labtempo.setText(BA.ObjectToCharSequence(BA.NumberToString(_minuti)+":"+"0"+BA.NumberToString(_resto)));
 }else {
mostCurrent._labtempo.setText(BA.ObjectToCharSequence(BA.NumberToString(_minuti)+":"+BA.NumberToString(_resto)));
 };
// The close test reads Now again and does not depend on the seconds shown on the label.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()>=deadline) { 
mostCurrent._activity.Finish();};
return "";
}
}
