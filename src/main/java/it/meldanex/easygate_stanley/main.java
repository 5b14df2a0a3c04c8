/*
 * Runs the app's launcher and login screen: the lifecycle methods forward Android callbacks to a
 * process-wide BA event runtime, and the underscore-prefixed static subs hold the screen's logic.
 * On creation it asks for storage and camera permissions, opens or creates the SQLite database,
 * upgrades its schema, and then loads either the PIN keypad layout or the hall-code/password
 * layout, depending on whether Operatori has rows. It then checks activation through
 * PrimaAttivazione and Amministrazione and may start the abilitazione or token activity. The two
 * login sequences are resumable state machines that query local tables, post JSON to the API URL,
 * and wait for the jobdone event before opening the next menu. All shared state lives in static
 * fields, so _process_globals must run before activity_create, and _openorcreatedatabase must
 * succeed before the resume and login subs touch _sqldatabase.
 */
package it.meldanex.easygate_stanley;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as both the Android Activity and the B4AActivity host. Static fields outlive any single
 * instance, while the view wrappers and activityBA belong to the instance that is currently shown.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * Points to the instance in front. It is set in onCreate and onResume and cleared in onPause
	 * unless dontPause is set, and the static subs reach views only through it, so they need an
	 * instance that has not been paused.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout and called afterFirstLayout. Each onCreate
	 * resets it so the new instance gets its own first-layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event of the process has been raised. It is passed to
	 * that event as FirstTime and then cleared for good.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that every module's process globals are reset at most
     * once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event runtime, created by the first onCreate and kept across later instances of
	 * this activity. Every event raised by this class goes through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * it when it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but neither marks the runtime paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached answer to whether an activity_keypress sub exists. It stays null until the first
     * key-down, so the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same cache as onKeySubExist, but for activity_keyup.
     */
    private Boolean onKeyUpSubExist = null;
    /**
     * Key material for decodeText. Parts 0 to 2 come from the package name, the version name and
     * the version code and are computed once per process; part 3 is rebuilt on every call from
     * that call's _k.
     */
    private static byte[][] keyParts;

/**
 * Calls every module's _process_globals in a fixed order, with main first. Because the flag is set
 * before the calls, a module that throws is not retried on a later call; the exception is rethrown
 * unchecked instead.
 */
public static void initializeProcessGlobals() {
            if (processGlobalsRun == false) {
	            processGlobalsRun = true;
                try {
		main._process_globals();
		database._process_globals();
		menuoperativo._process_globals();
		dbutils._process_globals();
		funz._process_globals();
		schedaantiriciclaggio._process_globals();
		statemanager._process_globals();
		schedapdf._process_globals();
		frmfirma._process_globals();
		menuprincipale._process_globals();
		frmproblematiche._process_globals();
		abilitazione._process_globals();
		camera._process_globals();
		configurazione._process_globals();
		configurazione2._process_globals();
		frmazienda._process_globals();
		frmsmtp._process_globals();
		frmutenti._process_globals();
		httputils2service._process_globals();
		iddispositivo._process_globals();
		inviopratica._process_globals();
		rc4._process_globals();
		servizioattivazione._process_globals();
		signaturecapture._process_globals();
		starter._process_globals();
		token._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

// XORs the bytes with the package name, the version name, the version code and a value derived from _k, then reads them as UTF-8
public static String decodeText(byte[] _b, int _k) throws Exception {
    // The work runs in the instance initializer of this anonymous Runnable, so it happens as the
    // object is constructed. run() is empty and is never called, and the object is discarded.
    new Runnable() {
        {
            // Integer division drops the remainder. For example, _k = 316065 gives 158032 + 501141
            // = 659173.
            int key = _k / 2 + 501141;
            // The package and version parts are filled on the first call only, and later calls
            // reuse them.
            if (main.keyParts == null) {
                main.keyParts = new byte[4][];
                main.keyParts[0] = BA.packageName.getBytes("UTF8");
                main.keyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
                if (main.keyParts[1].length == 0)
                    main.keyParts[1] = "".getBytes("UTF8");
                // Only the low 8 bits of versionCode survive the byte cast. For example, a
                // versionCode of 300 yields 44.
                main.keyParts[2] = new byte[] { (byte)BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode };
            }
            // Splits key into four big-endian bytes. For 659173, that is 0x00, 0x0A, 0x0E and
            // 0xE5.
            main.keyParts[3] = new byte[] { (byte)(key >>> 24), (byte)(key >>> 16), (byte)(key >>> 8), (byte)key };
            // XORs the caller's array in place, one key part after another, and repeats each part
            // cyclically through j % length. With a 4-byte part, index 5 uses part[1]. Since XOR
            // is its own inverse, running the same four parts again restores the input.
            for (int i = 0; i < 4; i++) {
                int j = 0;
                try {
                    for (; j < _b.length; j++)
                        _b[j] ^= main.keyParts[i][j % main.keyParts[i].length];
                } catch (Exception e) {
                    // Any failure inside the loop, such as an index or arithmetic error, leaves
                    // the constructor as an unchecked RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void run() {
        }
    };
    // By this point the array holds the XORed bytes, and they are read as UTF-8.
    return new String(_b, "UTF8");
}

	/**
	 * Returns the Class object that StartActivity calls and httpjob initialisation use to target
	 * this activity.
	 */
	public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        // The process BA is built only on the first creation in the process. Later creations
        // instead finish any earlier instance still held in previousOne.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.main");
			// Registers this class with the new process BA, which routes the events raised later
			// to this class's subs.
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            // The display density is stored once, for BALayout's scaling of layout dimensions.
            BALayout.setDeviceScale(deviceScale);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The runtime stays marked as paused until afterFirstLayout raises activity_resume, so
        // events do not reach a half-built screen.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// The Android framework requires requestFeature to precede setContentView, which is
        	// why it comes before the layout is attached.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Drops the previous instance's activity BA, so nothing reaches it while the new one waits
		// for layout.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout is posted here only when startFromActivity returns true; otherwise this
        // method does not post it.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then pins its layout params to
	 * the measured size and runs afterFirstLayout a single time.
	 */
	static class WaitForLayout implements Runnable {
		@Override
        public void run() {
			if (afterFirstLayout)
				return;
			// Stops polling when no instance is current, for example because onPause ran before
			// the first measure.
			if (mostCurrent == null)
				return;

			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params, so later layout loading sees
			// fixed dimensions instead of wrap or match values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA, creates the view wrappers, and raises activity_create and then
	 * activity_resume. Process globals must exist before globals, and create must finish before
	 * resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current between the post and this call. In that case
        // the stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.main");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.easygate_stanley.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // This is a no-op after the first call in the process.
        initializeProcessGlobals();
        // Gives this instance fresh, uninitialised wrappers before activity_create loads layouts
        // into them.
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // The false argument and isFirst reach _activity_create as its FirstTime parameter.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can pause or replace this instance, which clears or changes mostCurrent.
		// If it did, the resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called through reflection so that menu
        // items added during activity_create, such as the settings item, are built by
        // onCreateOptionsMenu.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				// A reflection failure is only printed, and creation continues without a menu
				// refresh.
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items requested through AddMenuItem; they become real menu entries only when
	 * onCreateOptionsMenu runs.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists, and it is reached by reflection so older API levels still load.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu building entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false tells Android to show no options menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are placed in the action bar when there is room.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's culture, and a click raises
			// "<name>_click" with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is mapped to activity_actionbarhomeclick, and any other id is left to the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's return value is ignored, and the menu is always shown.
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
       // The event is raised only when a handler exists, with the new focus state as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a native menu click into the runtime event named when the item was added.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Hooks run first. When an activity_keypress sub exists, Back on API 18 and later is posted
     * and reported as handled at once, and HandleKeyDelayed later decides whether to finish. Other
     * keys are handled synchronously.
     */
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// When the handler returns False for a key other than Back, the key falls through
				// to the default Activity handling.
				if (new HandleKeyDelayed().runDirectly(keyCode))
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress either directly or from a posted run, storing the key code in kc
	 * for the posted case.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (the handler returned nothing) or True consumes the key. False on Back
			// finishes the activity; for example, a handler returning False for KEYCODE_BACK
			// closes this screen.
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
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Uses the same rule as keypress: null or True consumes the key-up, and False falls
		// through to the default handling.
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
		// Replaces the stored intent, so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // Unless dontPause is set, the runtime is marked paused and mostCurrent is cleared, so
        // static subs stop touching this instance's views.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        // The first resume comes before afterFirstLayout has built activityBA, so activity_resume
        // is posted here only on later resumes; the first one is raised by afterFirstLayout.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Carries a weak reference to the instance that resumed, and raises activity_resume only if
     * that instance is still current when the post runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to the process BA first, which passes them on to a listener registered with
		// startActivityForResult, such as the proxy built in _startknoxactivity.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and creates this instance's view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, pairing each name with whether
        // grantResults at the same index is PERMISSION_GRANTED. A waiting sub receives the pair as
        // result[0] and result[1].
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }

    }

/**
 * True when any of the 17 activity classes checked below has a current instance. Each check only
 * reads that class's static mostCurrent.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (menuoperativo.mostCurrent != null);
vis = vis | (schedaantiriciclaggio.mostCurrent != null);
vis = vis | (schedapdf.mostCurrent != null);
vis = vis | (frmfirma.mostCurrent != null);
vis = vis | (menuprincipale.mostCurrent != null);
vis = vis | (frmproblematiche.mostCurrent != null);
vis = vis | (abilitazione.mostCurrent != null);
vis = vis | (camera.mostCurrent != null);
vis = vis | (configurazione.mostCurrent != null);
vis = vis | (configurazione2.mostCurrent != null);
vis = vis | (frmazienda.mostCurrent != null);
vis = vis | (frmsmtp.mostCurrent != null);
vis = vis | (frmutenti.mostCurrent != null);
vis = vis | (iddispositivo.mostCurrent != null);
vis = vis | (inviopratica.mostCurrent != null);
vis = vis | (token.mostCurrent != null);
return vis;}

public Common __c = null;
/**
 * Codice fiscale of the operator who last logged in by PIN. It is sent as verificacf in the sync
 * request.
 */
public static String _operatorcf = "";
public static String _decodedkey = "";
/**
 * Loaded from the Impostazioni row in _openorcreatedatabase.
 */
public static int _pendingcount = 0;
public static RuntimePermissions _permissions = null;
/**
 * Started at 2000 ms in Activity_Create and restarted at 200 ms when the layout is switched. Each
 * tick disables it and moves the splash panel away.
 */
public static Timer _timer = null;
/**
 * The single database connection shared by every sub here. It is opened in _openorcreatedatabase,
 * and _activity_resume does nothing until it is initialised.
 */
public static SQL _sqldatabase = null;
/**
 * Target schema version. _process_globals sets it to 36, and a different stored version triggers
 * database._upgradedatabase.
 */
public static int _dbversion = 0;
/**
 * Set from GetSafeDirDefaultExternal in Activity_Create. It holds the database file, the stored
 * terminal id and the Antiriciclaggio folders.
 */
public static String _storagedir = "";
public static String _dbfilename = "";
/**
 * Base address read from Impostazioni.indirizzosede, or a default when the table has no row.
 */
public static String _serverurl = "";
/**
 * Endpoint that both login sequences post their JSON to. Defaults are applied when the stored
 * value is blank.
 */
public static String _apiurl = "";
/**
 * Cursor reused by several queries; each use closes the previous result before reassigning it.
 */
public static SQL.CursorWrapper _cursor = null;
/**
 * Terminal code from _getterminalcode, overridden by _manualserial when that is set. It is sent as
 * cod_dispositivo.
 */
public static String _cod_seriale = "";
public static int _operatorid = 0;
public static String _appversion = "";
public static String _appversiontext = "";
/**
 * PIN attempts left, computed by _refreshattemptslabel as 5 minus Impostazioni.Standalone.
 */
public static int _remainingattempts = 0;
/**
 * 1 when the PIN keypad layout is shown and 2 for the code and password layout.
 * _impostazioni_click acts only in mode 2.
 */
public static int _loginmode = 0;
/**
 * Set with _dbcreated after a correct PIN, and reset to false by Activity_Create before the
 * database is opened.
 */
public static boolean _firstrunpending = false;
public static boolean _dbcreated = false;
/**
 * Reset to 0 after each successful PIN login.
 */
public static int _bloccoform = 0;
public static int _currentdbversion = 0;
/**
 * True when the terminal code came out empty. It adds the settings menu item and unlocks
 * _impostazioni2_click.
 */
public static boolean _serialmissing = false;
public static String _manualserial = "";
public static String _savedusername = "";
/**
 * Value of the ril.serialnumber property, falling back to _cod_seriale when that is empty. It is
 * sent as dispositivo_serial_num.
 */
public static String _deviceserial = "";
public static String _sparetext1 = "";
public static String _sparetext2 = "";
/**
 * CodiceSede of the first AnagraficaSala row, sent as codice_sede in the operator sync.
 */
public static String _sitecodecache = "";
/**
 * Holds the event proxy built by _startknoxactivity for the activity result callback.
 */
public static Object _ion = null;
/**
 * The view wrappers are per instance and recreated by _globals. LoadLayout binds them by view
 * name, so a wrapper stays uninitialised when the loaded layout lacks that view.
 */
public ButtonWrapper _cmd0 = null;
public ButtonWrapper _cmd1 = null;
public ButtonWrapper _cmd2 = null;
public ButtonWrapper _cmd3 = null;
public ButtonWrapper _cmd4 = null;
public ButtonWrapper _cmd5 = null;
public ButtonWrapper _cmd6 = null;
public ButtonWrapper _cmd7 = null;
public ButtonWrapper _cmd8 = null;
public ButtonWrapper _cmd9 = null;
public ButtonWrapper _cmdcancel = null;
public ButtonWrapper _cmdlogin = null;
public PanelWrapper _fondo = null;
public ImageViewWrapper _imageview1 = null;
public ImageViewWrapper _imageview3 = null;
public PanelWrapper _panel1 = null;
public PanelWrapper _pannellologin = null;
public LabelWrapper _risposta = null;
public EditTextWrapper _txtpassword = null;
public EditTextWrapper _txtutente = null;
public ButtonWrapper _cmdloginpin = null;
public ButtonWrapper _logpin = null;
public ImageViewWrapper _imglook = null;
public ButtonWrapper _logpin2 = null;
public ButtonWrapper _button2 = null;
public ButtonWrapper _button3 = null;
public LabelWrapper _labversione = null;
public LabelWrapper _label1 = null;
public ImageViewWrapper _imageview4 = null;
public ImageViewWrapper _logogamenet = null;
public ButtonWrapper _cmdmanuale = null;
public ButtonWrapper _cmdcorso = null;
public PanelWrapper _splash = null;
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

/**
 * Starts the resumable create sequence. resume returns at its first wait, and the runtime calls it
 * again when the awaited event or sleep completes.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for activity create. State 29 is the catch block for the whole body and shows the
 * exception in a message box, and state 30 is the exit. Each break either waits for a resume or
 * ends the sub.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(it.meldanex.easygate_stanley.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
/**
 * Iteration state for the permission list. It survives across resume calls, which is why it is
 * stored in fields rather than locals.
 */
Object[] group6;
int groupLen6;
int index6;
String _permission = "";
boolean _result = false;
it.meldanex.easygate_stanley.main parent;
boolean _firsttime;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The outer loop re-enters the switch after an exception, with state set to catchState.
    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 30;
                        catchState = 29;
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        catchState = 29;
                        // Starts a 2-second timer whose first tick hides the splash panel.
                        _timer.Initialize(processBA, "Timer", 2000L);
                        _timer.setEnabled(true);
                        _storagedir = _permissions.GetSafeDirDefaultExternal("");
                        continue;
                    case 4:
                        state = 27;
                        // Permissions are requested only on first start. Later creations skip to
                        // state 27 and open the database at once.
                        if (_firsttime) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 26;
                        // Requests these three permissions one at a time, in this order.
                        group6 = new Object[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
                        index6 = 0;
                        groupLen6 = group6.length;
                        state = 31;
                        continue;
                    case 9:
                        state = 10;
                        // Asks for the permission, then registers this sub to wait for
                        // activity_permissionresult. The break returns from resume, and the next
                        // resume enters at state 33 with the result.
                        _permissions.CheckAndRequest(processBA, _permission);
                        Common.WaitFor("activity_permissionresult", processBA, this, null);
                        state = 33;
                        break;
                    case 10:
                        state = 25;
                        // A denied permission shows a toast and the break at state 12 returns
                        // without a pending wait. The sub then ends, so later permissions in the
                        // list are not requested and state 27 is not reached here.
                        if (!_result) {
                            state = 12;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 12:
                        state = 25;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("premi su AUTORIZZAZIONI e attiva tutte le autorizzazioni per EdiPalm"), true);
                        break;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 24;
                        // Only the storage permission triggers the database file check. The other
                        // permissions move straight on to the next list entry.
                        if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    case 18:
                        state = 23;
                        if (!File.Exists(_storagedir, _dbfilename)) {
                            state = 20;
                            continue;
                        }
                        state = 22;
                        continue;
                    case 20:
                        state = 23;
                        Common.LogImpl("", "Devo creare il database", 0);
                        // Sleeps 10 ms before creating the file, resuming at state 34, which then
                        // creates the database.
                        Common.Sleep(mostCurrent.activityBA, this, 10);
                        state = 34;
                        break;
                    case 22:
                        state = 23;
                        continue;
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = 32;
                        continue;
                    case 26:
                        state = 27;
                        continue;
                    case 27:
                        state = 30;
                        // Reached after the permission loop or when not first start. It clears
                        // both login flags before opening the database and choosing the layout.
                        _firstrunpending = false;
                        _dbcreated = false;
                        _openorcreatedatabase();
                        continue;
                    case 29:
                        state = 30;
                        catchState = 0;
                        // Shows the message of the exception that brought control to this catch
                        // state, then ends the sub.
                        Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getObject()),
                                BA.ObjectToCharSequence("Errore"), mostCurrent.activityBA);
                        continue;
                    case 30:
                        state = -1;
                        catchState = 0;
                        continue;
                    case 31:
                        state = 26;
                        if (index6 < groupLen6) {
                            state = 9;
                            _permission = BA.ObjectToString(group6[index6]);
                        }
                        continue;
                    case 32:
                        state = 31;
                        index6++;
                        continue;
                    case 33:
                        state = 10;
                        // The permission result pair is taken from the event arguments, in the
                        // order onRequestPermissionsResult packs them.
                        _permission = (String) result[0];
                        _result = (Boolean) result[1];
                        continue;
                    case 34:
                        state = 23;
                        database._createdatabase(mostCurrent.activityBA);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("File database creato"), false);
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            // With no catch state active, the exception leaves resume. Otherwise the exception is
            // recorded for LastException, and the loop jumps to the catch state.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs per permission result. Refusing storage or camera shows a message and finishes the
 * activity, and granting storage creates the database file if needed and opens it.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
ResumableSub_Activity_PermissionResult rsub = new ResumableSub_Activity_PermissionResult(null,_permission,_result);
rsub.resume(processBA, null);
}
/**
 * Two independent checks run in sequence: state 1 handles storage and state 18 handles camera.
 * Both converge on state 27, which ends the sub.
 */
public static class ResumableSub_Activity_PermissionResult extends BA.ResumableSub {
public ResumableSub_Activity_PermissionResult(it.meldanex.easygate_stanley.main parent,String _permission,boolean _result) {
this.parent = parent;
this._permission = _permission;
this._result = _result;
}
it.meldanex.easygate_stanley.main parent;
String _permission;
boolean _result;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                break;
            case 0:
                state = 1;
                continue;
            case 1:
                state = 18;
                if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    state = 3;
                    continue;
                }
                state = 17;
                continue;
            case 3:
                state = 4;
                Common.LogImpl("", "Result:" + BA.ObjectToString(_result), 0);
                continue;
            case 4:
                state = 15;
                // A refused storage permission shows a message and calls Finish on the current
                // activity.
                if (!_result) {
                    state = 6;
                    continue;
                }
                state = 8;
                continue;
            case 6:
                state = 15;
                Common.Msgbox(BA.ObjectToCharSequence("Permesso non attivato, \u00e8 necessario attivare il permesso per salvare le credenziali."),
                        BA.ObjectToCharSequence("L'app non pu\u00f2 funzionare"), mostCurrent.activityBA);
                mostCurrent._activity.Finish();
                continue;
            case 8:
                state = 9;
                Common.LogImpl("", "Permesso Ok", 0);
                continue;
            case 9:
                state = 14;
                // When the file is missing it sleeps 10 ms and creates it in state 28. Either way,
                // state 14 then opens the database.
                if (!File.Exists(_storagedir, _dbfilename)) {
                    state = 11;
                    continue;
                }
                state = 13;
                continue;
            case 11:
                state = 14;
                Common.LogImpl("", "Devo creare il database", 0);
                Common.Sleep(mostCurrent.activityBA, this, 10);
                state = 28;
                break;
            case 13:
                state = 14;
                continue;
            case 14:
                state = 15;
                _openorcreatedatabase();
                continue;
            case 15:
                state = 18;
                continue;
            case 17:
                state = 18;
                continue;
            case 18:
                state = 27;
                // Only a refused camera permission has an effect here, ending the activity after a
                // message.
                if (_permission.equals("android.permission.CAMERA")) {
                    state = 20;
                    continue;
                }
                state = 26;
                continue;
            case 20:
                state = 21;
                Common.LogImpl("", "Result:" + BA.ObjectToString(_result), 0);
                continue;
            case 21:
                state = 24;
                if (!_result) {
                    state = 23;
                }
                continue;
            case 23:
                state = 24;
                Common.Msgbox(BA.ObjectToCharSequence("Permesso non attivato, \u00e8 necessario attivare il permesso per fotografare i documenti."),
                        BA.ObjectToCharSequence("L'app non pu\u00f2 funzionare"), mostCurrent.activityBA);
                mostCurrent._activity.Finish();
                continue;
            case 24:
                state = 27;
                continue;
            case 26:
                state = 27;
                continue;
            case 27:
                state = -1;
                continue;
            case 28:
                state = 14;
                database._createdatabase(mostCurrent.activityBA);
                Common.ToastMessageShow(BA.ObjectToCharSequence("File database creato"), false);
                continue;
            default:
                continue;
        }
        return;
    }
}
}
/**
 * Runs only once the database is open. The label refresh and the activation check sit in separate
 * try blocks, so a failure in one still lets the other run.
 */
public static String  _activity_resume() throws Exception{
try {
if (_sqldatabase.IsInitialized()) {
try {
// DoEvents runs before and after hiding the keyboard, which lets pending UI messages be processed
// around it.
Common.DoEvents();
Phone.HideKeyboard(mostCurrent._activity);
Common.DoEvents();
_refreshattemptslabel();
 }
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
try {
_checkactivation();
 }
       catch (Exception e15) {
			processBA.setLastException(e15);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
 }
       catch (Exception e21) {
			processBA.setLastException(e21);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
// Shows the remaining PIN attempts (5 minus the failures stored in Standalone) and locks the PIN login when none are left
public static String  _refreshattemptslabel() throws Exception{
// For example, Standalone = 2 gives 3 remaining attempts and the label "Tentativi rimasti 3". When
// there is no impostazioni row, the count stays 5 and the label is cleared.
_remainingattempts = 5;
SQL.CursorWrapper wrapper = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sqldatabase.ExecQuery("Select * from impostazioni"));
if (wrapper.getRowCount() > 0) {
wrapper.setPosition(0);
_remainingattempts -= wrapper.GetInt("Standalone");
}
// Skips the view updates when the loaded layout has not bound _risposta.
if (mostCurrent._risposta.IsInitialized()) {
if (_remainingattempts == 5) {
mostCurrent._risposta.setText(BA.ObjectToCharSequence(""));
} else if (_remainingattempts == 0) {
mostCurrent._risposta.setText(BA.ObjectToCharSequence("Contattare l'amministratore di sala per sloccare il dispositivo"));
} else {
mostCurrent._risposta.setText(BA.ObjectToCharSequence("Tentativi rimasti "+BA.NumberToString(_remainingattempts)+""));
}
}
if (mostCurrent._risposta.IsInitialized()) {
// No attempts left shows the lock image and hides and disables the PIN login button. Any positive
// count shows the button again.
if (_remainingattempts <= 0) {
mostCurrent._imglook.setVisible(true);
mostCurrent._cmdloginpin.setEnabled(false);
mostCurrent._cmdloginpin.setVisible(false);
} else {
mostCurrent._imglook.setVisible(false);
mostCurrent._cmdloginpin.setEnabled(true);
mostCurrent._cmdloginpin.setVisible(true);
}
}
// The cursor is closed even when there were no rows, because the check above only skips reading.
wrapper.Close();
return "";
}
/**
 * Each digit key appends its digit while the PIN has fewer than 6 characters, so a seventh press
 * is ignored. The other nine digit handlers repeat this rule.
 */
public static String  _cmd0_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"0"));
 };
return "";
}
public static String  _cmd1_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"1"));
 };
return "";
}
public static String  _cmd2_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"2"));
 };
return "";
}
public static String  _cmd3_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"3"));
 };
return "";
}
public static String  _cmd4_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"4"));
 };
return "";
}
public static String  _cmd5_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"5"));
 };
return "";
}
public static String  _cmd6_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"6"));
 };
return "";
}
public static String  _cmd7_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"7"));
 };
return "";
}
public static String  _cmd8_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"8"));
 };
return "";
}
public static String  _cmd9_click() throws Exception{
if (mostCurrent._txtpassword.getText().length()<6) {
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(mostCurrent._txtpassword.getText()+"9"));
 };
return "";
}
/**
 * Clears the whole PIN in one step; there is no single-digit delete.
 */
public static String  _cmdcancel_click() throws Exception{
mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _cmdcorso_click() throws Exception{
return "";
}
public static String  _cmdimpostazioni_click() throws Exception{
return "";
}
/**
 * Starts the code and password login sequence.
 */
public static void  _cmdlogin_click() throws Exception{
ResumableSub_cmdlogin_Click rsub = new ResumableSub_cmdlogin_Click(null);
rsub.resume(processBA, null);
}
/**
 * Does nothing; the login sequences receive the finished httpjob through WaitFor("jobdone")
 * instead.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Starts the PIN login sequence.
 */
public static void  _cmdloginpin_click() throws Exception{
ResumableSub_cmdloginPin_Click rsub = new ResumableSub_cmdloginPin_Click(null);
rsub.resume(processBA, null);
}
public static String  _cmdmanuale_click() throws Exception{
funz._openmanual(mostCurrent.activityBA);
return "";
}
// Reads the processBA field of this class through JavaObject
public static Object  _getprocessba() throws Exception{
// getObject() prints as "class it.meldanex.easygate_stanley.main", so removing the "class " prefix
// leaves the qualified name that InitializeStatic needs.
JavaObject object = new JavaObject();
object.InitializeStatic(BA.ObjectToString(getObject()).substring("class ".length()));
return object.GetField("processBA");
}
// Returns the terminal code saved at first activation, otherwise a device id kept in files
public static String  _getterminalcode() throws Exception{
// Returns CodiceTerminale only when the first PrimaAttivazione row has a non-empty CodiceSblocco.
// Otherwise it derives an id from the SDK level, the manufacturer and the device serial.
Common.LogImpl("",""+_storagedir,0);
SQL.ResultSetWrapper wrapper = null;
String s;
try {
wrapper = new SQL.ResultSetWrapper();
wrapper = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), _sqldatabase.ExecQuery("Select * from PrimaAttivazione"));
if (wrapper.NextRow()) {
if (!funz._safestring(mostCurrent.activityBA, wrapper.GetString("CodiceSblocco")).equals("")) {
s = wrapper.GetString("CodiceTerminale");
wrapper.Close();
return s;
}
}
 }
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
wrapper.Close();
Reflection reflection = new Reflection();
// Reads SDK_INT through reflection; the branches below select the id source by SDK level.
int sdk = (int) BA.ObjectToNumber(reflection.GetStaticField("android.os.Build$VERSION", "SDK_INT"));
if (sdk < 9) {
if (File.Exists(_storagedir, "")) {
s = File.ReadString(_storagedir, "");
} else {
// Rnd picks from 268435456 inclusive up to Integer.MAX_VALUE exclusive, so the stored id is a 9-
// or 10-digit number.
s = BA.NumberToString(Common.Rnd(268435456, Integer.MAX_VALUE));
File.WriteString(_storagedir, "", s);
}
} else if (sdk >= 28) {
s = "unknown";
if ("unknown".toLowerCase().equals("unknown")) {
s = BA.NumberToString(Common.Rnd(268435456, Integer.MAX_VALUE));
}
Common.LogImpl("",""+s,0);
Common.LogImpl("","Cartella alternativa "+funz._alternativeidpath(mostCurrent.activityBA),0);
// On SDK 28 and later the id is kept in two places. A missing alternative copy is seeded from the
// primary copy, or from a new random number when neither copy exists.
if (Common.Not(File.Exists(funz._alternativeidpath(mostCurrent.activityBA), ""))) {
Common.LogImpl("","Non trovato in cartella alternativa",0);
if (File.Exists(_storagedir, "")) {
Common.LogImpl("","Scrivo in alternativa quello originale",0);
String path = funz._alternativeidpath(mostCurrent.activityBA);
File.WriteString(path, "", File.ReadString(_storagedir, ""));
} else {
Common.LogImpl("","Scrivo in alternativa quello nuovo",0);
File.WriteString(funz._alternativeidpath(mostCurrent.activityBA), "", s);
}
}
// Reads the primary copy. When only the alternative copy exists, it is copied back, and when
// neither exists the new value is written to both.
if (File.Exists(_storagedir, "")) {
s = File.ReadString(_storagedir, "");
} else {
if (File.Exists(funz._alternativeidpath(mostCurrent.activityBA), "")) {
String dir = _storagedir;
File.WriteString(dir, "", File.ReadString(funz._alternativeidpath(mostCurrent.activityBA), ""));
s = File.ReadString(funz._alternativeidpath(mostCurrent.activityBA), "");
} else {
File.WriteString(funz._alternativeidpath(mostCurrent.activityBA), "", s);
File.WriteString(_storagedir, "", s);
}
}
} else if (Phone.getManufacturer().equals("LENOVO")) {
if (File.Exists(_storagedir, "")) {
s = File.ReadString(_storagedir, "");
} else {
s = BA.NumberToString(Common.Rnd(268435456, Integer.MAX_VALUE));
File.WriteString(_storagedir, "", s);
}
} else {
// Other devices use Build.SERIAL. When the normalised serial is "unknown" or equals
// 0123456789ABCDEF, the stored random id is used instead.
s = BA.ObjectToString(reflection.GetStaticField("android.os.Build", "SERIAL"));
Common.LogImpl("","SERIALE LETTO: "+s,0);
if (!funz._normalizeserial(mostCurrent.activityBA, s).toLowerCase().equals("unknown")) {
if (funz._normalizeserial(mostCurrent.activityBA, s).equals("0123456789ABCDEF")) {
if (File.Exists(_storagedir, "")) {
s = File.ReadString(_storagedir, "");
} else {
s = BA.NumberToString(Common.Rnd(268435456, Integer.MAX_VALUE));
File.WriteString(_storagedir, "", s);
}
}
} else {
if (File.Exists(_storagedir, "")) {
s = File.ReadString(_storagedir, "");
} else {
s = BA.NumberToString(Common.Rnd(268435456, Integer.MAX_VALUE));
File.WriteString(_storagedir, "", s);
}
}
}
return s;
}
// Reads the ril.serialnumber system property, falling back to cod_seriale
public static String  _getrilserial() throws Exception{
String s;
try {
// SystemProperties is a hidden class, so its static get(String) method is found and called through
// reflection.
Reflection reflection = new Reflection();
String[] ss = new String[1];
Arrays.fill(ss, "");
ss[0] = "java.lang.String";
reflection.Target = reflection.CreateObject("android.os.SystemProperties");
Method method = reflection.GetMethod("get", ss);
s = BA.ObjectToString(reflection.InvokeMethod(reflection.Target, method, new Object[]{"ril.serialnumber"}));
 }
       catch (Exception e) {
			processBA.setLastException(e);
// Any reflection failure falls back to the terminal code.
s = _cod_seriale;
 };
return s;
}
/**
 * Runs on every creation through the globals event, giving the new instance unbound wrappers that
 * the next LoadLayout fills.
 */
public static String  _globals() throws Exception{
mostCurrent._cmd0 = new ButtonWrapper();
mostCurrent._cmd1 = new ButtonWrapper();
mostCurrent._cmd2 = new ButtonWrapper();
mostCurrent._cmd3 = new ButtonWrapper();
mostCurrent._cmd4 = new ButtonWrapper();
mostCurrent._cmd5 = new ButtonWrapper();
mostCurrent._cmd6 = new ButtonWrapper();
mostCurrent._cmd7 = new ButtonWrapper();
mostCurrent._cmd8 = new ButtonWrapper();
mostCurrent._cmd9 = new ButtonWrapper();
mostCurrent._cmdcancel = new ButtonWrapper();
mostCurrent._cmdlogin = new ButtonWrapper();
mostCurrent._fondo = new PanelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._imageview3 = new ImageViewWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._pannellologin = new PanelWrapper();
mostCurrent._risposta = new LabelWrapper();
mostCurrent._txtpassword = new EditTextWrapper();
mostCurrent._txtutente = new EditTextWrapper();
mostCurrent._cmdloginpin = new ButtonWrapper();
mostCurrent._logpin = new ButtonWrapper();
mostCurrent._imglook = new ImageViewWrapper();
mostCurrent._logpin2 = new ButtonWrapper();
mostCurrent._button2 = new ButtonWrapper();
mostCurrent._button3 = new ButtonWrapper();
mostCurrent._labversione = new LabelWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._imageview4 = new ImageViewWrapper();
mostCurrent._logogamenet = new ImageViewWrapper();
mostCurrent._cmdmanuale = new ButtonWrapper();
mostCurrent._cmdcorso = new ButtonWrapper();
mostCurrent._splash = new PanelWrapper();
return "";
}
public static String  _iddispositivo_click() throws Exception{
Common.StartActivity(processBA, "IdDispositivo");
return "";
}
/**
 * Typing 999 in the code field before a long press opens the configuration screen, which only
 * works in login mode 2. Otherwise the long press opens the device id screen.
 */
public static String  _imageview1_longclick() throws Exception{
try {
if (mostCurrent._txtutente.getText().equals("999")) {
_impostazioni_click();
} else {
_iddispositivo_click();
}
 }
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Opens the second settings screen, which only works when _serialmissing is set.
 */
public static String  _imageview4_longclick() throws Exception{
_impostazioni2_click();
return "";
}
public static String  _imgmanuale_click() throws Exception{
funz._openmanual(mostCurrent.activityBA);
return "";
}
public static String  _impostazioni_click() throws Exception{
if (_loginmode == 2) {
Common.StartActivity(processBA, "Configurazione");
}
return "";
}
public static String  _impostazioni2_click() throws Exception{
if (_serialmissing) {
Common.StartActivity(processBA, "Configurazione2");
}
return "";
}
/**
 * Called by the activity result proxy with the result code in args[0] and the returned Intent in
 * args[1]. On RESULT_OK it only logs the PICKED_URI extra.
 */
public static Object  _ion_event(String _methodname,Object[] _args) throws Exception{
Common.LogImpl("","ion_Event",0);
if (_args[0].equals(Activity.RESULT_OK)) {
JavaObject jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[1]);
Common.LogImpl("",BA.ObjectToString(jo.RunMethod("getParcelableExtra",new Object[]{"android.intent.extra.ringtone.PICKED_URI"})),0);
 };
return Common.Null;
}
public static String  _logogamenet_longclick() throws Exception{
try {
IntentWrapper intent = new IntentWrapper();
// With 999 in the code field, the VIEW intent has empty data; any other value uses the enrolment
// URI.
if (mostCurrent._txtutente.getText().equals("999")) {
intent.Initialize("android.intent.action.VIEW","");
 } else {
intent.Initialize("android.intent.action.VIEW","smdm://umc.html?program=BULK_ENROLL");
 };
_startknoxactivity(intent);
Common.ToastMessageShow(BA.ObjectToCharSequence("Chiamata al server Knox fatta"),false);
 }
       catch (Exception e13) {
			// If starting the intent for a result throws, it tries a plain StartActivity with the
			// enrolment URI, and logs a failure of that as well.
			processBA.setLastException(e13);
try {
IntentWrapper launcher = new IntentWrapper();
launcher.Initialize("android.intent.action.VIEW","smdm://umc.html?program=BULK_ENROLL");
Common.StartActivity(processBA,launcher.getObject());
 }
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Switches to the PIN keypad. The 200 ms timer then moves the new layout's splash panel away, and
 * attempts are recomputed so a locked device stays locked.
 */
public static String  _logpin_click() throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("PinLogin",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("EasyGate"));
_timer.setInterval(200);
_timer.setEnabled(true);
mostCurrent._labversione.setText(BA.ObjectToCharSequence(_appversiontext));
_loginmode = 1;
_refreshattemptslabel();
return "";
}
/**
 * Switches to the code and password layout. OR-ing TYPE_TEXT_VARIATION_PASSWORD into the input
 * type masks the typed characters.
 */
public static String  _logpin2_click() throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Login",mostCurrent.activityBA);
_timer.setInterval(200);
_timer.setEnabled(true);
mostCurrent._txtpassword.setInputType(Bit.Or(mostCurrent._txtpassword.getInputType(),InputType.TYPE_TEXT_VARIATION_PASSWORD));
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("EasyGate"));
_loginmode = 2;
mostCurrent._labversione.setText(BA.ObjectToCharSequence(_appversiontext));
return "";
}
/**
 * Resets every static value of this module, running once per process from
 * initializeProcessGlobals. The database file name and version strings come from decodeText here,
 * at process start.
 */
public static String  _process_globals() throws Exception{
_operatorcf = "";
_decodedkey = "";
_decodedkey = decodeText(new byte[]{}, 316065);
_pendingcount = 0;
_permissions = new RuntimePermissions();
_timer = new Timer();
_sqldatabase = new SQL();
_dbversion = 0;
// Schema version that _openorcreatedatabase expects in the database.
_dbversion = 36;
_storagedir = "";
_dbfilename = "";
_dbfilename = decodeText(new byte[]{}, 261046);
_serverurl = "";
_apiurl = "";
_cursor = new SQL.CursorWrapper();
_cod_seriale = "";
_operatorid = 0;
_appversion = decodeText(new byte[]{}, 772422);
// The version label is a decoded prefix followed by _appversion.
_appversiontext = decodeText(new byte[]{}, 817628) + _appversion;
_remainingattempts = 0;
_loginmode = 0;
_firstrunpending = false;
_dbcreated = false;
_bloccoform = 0;
_currentdbversion = 0;
_serialmissing = false;
_manualserial = "";
_savedusername = "";
_deviceserial = "";
_sparetext1 = "";
_sparetext2 = "";
_sitecodecache = "";
_ion = new Object();
return "";
}
// Starts the intent for a result through the process BA, routing the result to ion_Event
public static String  _startknoxactivity(IntentWrapper _intent) throws Exception{
// Gets the process BA as a JavaObject, so its startActivityForResult can be called with a listener
// object.
JavaObject jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getprocessba());
// Builds a proxy implementing IOnActivityResult whose calls raise ion_Event. It is kept in the
// static _ion.
_ion = jo.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "", Common.Null);
jo.RunMethod("startActivityForResult", new Object[]{_ion, _intent.getObject()});
return "";
}
/**
 * Opens the database and prepares the screen. Failures inside the main try are only logged, after
 * which the StrictMode change, the site code read, the folder creation and the activation check
 * still run.
 */
public static String  _openorcreatedatabase() throws Exception{
try {
funz._inizializza_codfiscale(mostCurrent.activityBA, 1);
// Creates the database file first when it is missing, before SQL.Initialize opens it.
if (!File.Exists(_storagedir, _dbfilename)) {
database._createdatabase(mostCurrent.activityBA);
Common.ToastMessageShow(BA.ObjectToCharSequence("File database creato"), false);
}
_sqldatabase.Initialize(_storagedir, _dbfilename, true);
if (!_sqldatabase.IsInitialized()) {
// Stops before any query when the open failed, so no layout is loaded in that case.
return "";
}
Common.LogImpl("","DB APERTO",0);
_cod_seriale = _getterminalcode();
// A manually entered serial takes precedence over the derived terminal code.
if (!_manualserial.equals("")) {
_cod_seriale = _manualserial;
}
_serialmissing = false;
if (_cod_seriale.equals("")) {
_serialmissing = true;
}
if (_cod_seriale.equals("")) {
_serialmissing = true;
}
// Prefers the radio serial and falls back to the terminal code when it is empty.
_deviceserial = _getrilserial();
try {
if (_deviceserial.equals("")) {
_deviceserial = _cod_seriale;
}
 }
       catch (Exception e) {
			processBA.setLastException(e);
_deviceserial = _cod_seriale;
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_currentdbversion = dbutils._getdbversion(mostCurrent.activityBA, _sqldatabase);
// Any mismatch, lower or higher, runs the upgrade and then stores 36 as the new version.
if (_currentdbversion != _dbversion) {
database._upgradedatabase(mostCurrent.activityBA);
dbutils._setdbversion(mostCurrent.activityBA, _sqldatabase, _dbversion);
}
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sqldatabase.ExecQuery("select * from VersioneProgramma"));
// Keeps exactly the current version in VersioneProgramma: it updates existing rows, or inserts row
// 1 when the table is empty.
if (_cursor.getRowCount() > 0) {
_sqldatabase.ExecNonQuery("UPDATE VersioneProgramma set Versione = '" + _appversion + "'");
} else {
_sqldatabase.ExecNonQuery("INSERT INTO VersioneProgramma VALUES(1,'" + _appversion + "');");
}
_cursor.Close();
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sqldatabase.ExecQuery("select * from Operatori"));
// With operators present the PIN keypad is loaded in mode 1. With none, the code and password
// layout is loaded in mode 2 for first setup.
if (_cursor.getRowCount() > 0) {
mostCurrent._activity.LoadLayout("PinLogin", mostCurrent.activityBA);
_refreshattemptslabel();
_loginmode = 1;
} else {
mostCurrent._activity.LoadLayout("Login", mostCurrent.activityBA);
mostCurrent._txtpassword.setInputType(Bit.Or(mostCurrent._txtpassword.getInputType(), InputType.TYPE_TEXT_VARIATION_PASSWORD));
_loginmode = 2;
}
mostCurrent._labversione.setText(BA.ObjectToCharSequence(_appversiontext));
_cursor.Close();
// The settings menu item is added only when no terminal code was found. It shows up once the
// options menu is rebuilt.
if (_serialmissing) {
mostCurrent._activity.AddMenuItem2(BA.ObjectToCharSequence("Impostazioni"), "Impostazioni2",
        Common.LoadBitmap(File.getDirAssets(), "setup.png").getObject());
}
// Puts the splash panel at the top, covering the screen until the timer tick moves it down.
mostCurrent._splash.setTop(0);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Daisy"));
mostCurrent._activity.setTitleColor(Colors.DarkGray);
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sqldatabase.ExecQuery("select * from Impostazioni"));
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_serverurl = _cursor.GetString("indirizzosede");
_apiurl = _cursor.GetString("IndirizzoSedeApi");
// A blank API address in settings falls back to a fixed default, which is not written back.
if (funz._safestring(mostCurrent.activityBA, _apiurl).equals("")) {
_apiurl = "https://backoffice.gateway.example/restapi";
}
Common.LogImpl("",_serverurl,0);
// A stored base address equal to the older endpoint is rewritten to the newer one, both in memory
// and in Impostazioni.
if (_serverurl.equals("https://app.gateway.example:1443/Sede/api/")) {
_serverurl = "https://app.gateway.example:1443/Sede2/api/";
_sqldatabase.ExecNonQuery("update impostazioni set indirizzosede='https://app.gateway.example:1443/Sede2/api/' ");
Common.LogImpl("","aggiorno server nuovo",Colors.Red);
}
_pendingcount = _cursor.GetInt("");
} else {
// Without an Impostazioni row, both addresses get defaults that exist only in memory.
_serverurl = "https://app.gateway.example:1443/Sede2/api/";
_apiurl = "https://backoffice.gateway.example/restapi";
Common.LogImpl("","server non impostati",0);
}
 }
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// On API 24 and later, this lifts the StrictMode check that would otherwise throw when a file Uri
// leaves the app inside an Intent.
if (Phone.getSdkVersion() >= 24) {
new Reflection().RunStaticMethod("android.os.StrictMode", "disableDeathOnFileUriExposure", (Object[]) Common.Null, (String[]) Common.Null);
}
// The cursor may still be open here if an exception interrupted the block above, so it is closed
// before reuse.
if (_cursor.IsInitialized()) {
_cursor.Close();
}
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sqldatabase.ExecQuery("select * from AnagraficaSala"));
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_sitecodecache = _cursor.GetString("CodiceSede");
}
_cursor.Close();
try {
// Creates Antiriciclaggio and then its Firme subfolder. The parent is made first because the child
// is created inside it.
if (!File.Exists(_storagedir + "/Antiriciclaggio", "")) {
File.MakeDir(_storagedir, "Antiriciclaggio");
}
if (!File.Exists(_storagedir + "/Antiriciclaggio/Firme", "")) {
File.MakeDir(_storagedir + "/Antiriciclaggio/", "Firme");
}
 }
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
SQL.CursorWrapper wrapper = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sqldatabase.ExecQuery("Select * from Amministrazione"));
// An empty Amministrazione table sends the user to the token screen. Log value 1 marks this path.
if (wrapper.getRowCount() <= 0) {
Common.LogImpl("",BA.NumberToString(1),0);
Common.StartActivity(processBA, token.getObject());
}
wrapper.Close();
// Runs the activation check last, after the layout is loaded and the settings are read.
_checkactivation();
return "";
}
/**
 * Acts as a one-shot timer: it disables itself and moves the splash panel to 100% of the screen
 * height, just below the visible area. If that fails, activity_create is run again and the timer
 * restarted.
 */
public static String  _timer_tick() throws Exception{
try {
_timer.setEnabled(false);
mostCurrent._splash.setTop(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
Common.LogImpl("","splash",0);
 }
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
_activity_create(true);
_timer.setEnabled(true);
 };
return "";
}
// Opens the activation or token screen when the device is not activated or the token checks failed
public static String  _checkactivation() throws Exception{
// The numbers logged below (2, 3, 6 and 7) mark which branch ran, matching the 1 in
// _openorcreatedatabase and the 4 in the code login.
Common.LogImpl("","Verifica abilitazione:",-65536);
SQL.CursorWrapper wrapper = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sqldatabase.ExecQuery("Select * from PrimaAttivazione"));
if (wrapper.getRowCount() > 0) {
wrapper.setPosition(0);
// For an activated device, the token screen opens when Amministrazione has no row or has more than
// 5 failed attempts. An unactivated device opens the activation screen.
if (funz._isactivated(mostCurrent.activityBA)) {
wrapper.Close();
SQL.CursorWrapper wrapper1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sqldatabase.ExecQuery("Select * from Amministrazione"));
if (wrapper1.getRowCount() > 0) {
wrapper1.setPosition(0);
if (wrapper1.GetInt("Tentativi") > 5) {
Common.LogImpl("",BA.NumberToString(2),0);
Common.StartActivity(processBA, token.getObject());
}
} else {
Common.LogImpl("",BA.NumberToString(3),0);
Common.StartActivity(processBA, token.getObject());
}
} else {
Common.LogImpl("",BA.NumberToString(6),0);
Common.StartActivity(processBA, abilitazione.getObject());
}
} else {
// The first run has no PrimaAttivazione row. It inserts one with the device serial, the terminal
// code and the current time, then opens the activation screen.
Map map = new Map();
List list = new List();
list.Initialize();
map.Initialize();
map.Put("SerialeDispositivo", _deviceserial);
map.Put("CodiceTerminale", _cod_seriale);
map.Put("DataInserimento", DateTime.getNow());
list.Add(map.getObject());
dbutils._insertmaps(mostCurrent.activityBA, _sqldatabase, "PrimaAttivazione", list);
Common.LogImpl("",BA.NumberToString(7),0);
Common.StartActivity(processBA, abilitazione.getObject());
}
return "";
}
public static String  _webview1_pagefinished(String _url) throws Exception{
return "";
}
/**
 * State machine for PIN login. States 1 to 10 validate input, 14 logs the access, 21 to 25 build
 * and post the operator sync, 26 to 38 read the reply, 42 opens the operative menu, and 44 counts
 * a wrong PIN.
 */
public static class ResumableSub_cmdloginPin_Click extends BA.ResumableSub {
public ResumableSub_cmdloginPin_Click(it.meldanex.easygate_stanley.main parent) {
this.parent = parent;
}
String _strpassword = "";
String _sqlstr = "";
SQL.CursorWrapper _rsoperatore = null;
Map _m = null;
List _listcampi = null;
SQL.CursorWrapper _rsamm = null;
Map _request = null;
List _incaricati = null;
SQL.ResultSetWrapper _rsincaricati = null;
Map _m1 = null;
httpjob _job = null;
JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
JSONParser _parser = null;
it.meldanex.easygate_stanley.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _strpassword = "";
                        continue;
                    case 1:
                        state = 6;
                        // A disabled PIN button, which means the device is locked, ends the sub:
                        // state 5 breaks without a pending wait.
                        if (mostCurrent._cmdloginpin.getEnabled()) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        continue;
                    case 5:
                        state = 6;
                        break;
                    case 6:
                        state = 11;
                        // An empty PIN shows a message box and ends the sub through the break at
                        // state 10.
                        if (!mostCurrent._txtpassword.getText().equals("")) {
                            state = 8;
                            continue;
                        }
                        state = 10;
                        continue;
                    case 8:
                        state = 11;
                        continue;
                    case 10:
                        state = 11;
                        Common.Msgbox(BA.ObjectToCharSequence("Inserire un pin valido prima di effettuare il Sign In"),
                                BA.ObjectToCharSequence("Pin non inserito"), mostCurrent.activityBA);
                        break;
                    case 11:
                        state = 12;
                        // The PIN is matched as a bound query parameter against
                        // Operatori.txtPassword.
                        _strpassword = mostCurrent._txtpassword.getText().trim();
                        _sqlstr = "Select * from Operatori where txtPassword=? ";
                        _rsoperatore = new SQL.CursorWrapper();
                        _rsoperatore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                _sqldatabase.ExecQuery2(_sqlstr, new String[]{_strpassword}));
                        continue;
                    case 12:
                        state = 45;
                        if (_rsoperatore.getRowCount() > 0) {
                            state = 14;
                            continue;
                        }
                        state = 44;
                        continue;
                    case 14:
                        state = 15;
                        _rsoperatore.setPosition(0);
                        _operatorid = _rsoperatore.GetInt("");
                        mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(""));
                        // The matched operator's fiscal code is kept for the sync request that
                        // follows.
                        _operatorcf = _rsoperatore.GetString("CodiceFiscale");
                        DateTime.setDateFormat("dd/MM/yyyy");
                        _m = new Map();
                        _listcampi = new List();
                        _listcampi.Initialize();
                        _m.Initialize();
                        _m.Put("Anagrafica", _rsoperatore.GetString("Anagrafica"));
                        _m.Put("DataOperazione", DateTime.Date(DateTime.getNow()));
                        DateTime.setDateFormat("");
                        _m.Put("Orario", DateTime.Date(DateTime.getNow()));
                        _listcampi.Add(_m.getObject());
                        // Records one LogAccesso row with the operator's name, the date and the
                        // time.
                        dbutils._insertmaps(mostCurrent.activityBA, _sqldatabase, "LogAccesso", _listcampi);
                        _rsoperatore.Close();
                        _firstrunpending = true;
                        _dbcreated = true;
                        _bloccoform = 0;
                        _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                _sqldatabase.ExecQuery("select * from AnagraficaSala"));
                        continue;
                    case 15:
                        state = 18;
                        if (_cursor.getRowCount() > 0) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        _cursor.setPosition(0);
                        _sitecodecache = _cursor.GetString("CodiceSede");
                        continue;
                    case 18:
                        state = 19;
                        _cursor.Close();
                        _rsamm = new SQL.CursorWrapper();
                        _rsamm = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                _sqldatabase.ExecQuery("Select * from Amministrazione"));
                        continue;
                    case 19:
                        state = 42;
                        // With no Amministrazione row, the sync is skipped: state 41 shows a toast
                        // and the operative menu still opens.
                        if (_rsamm.getRowCount() > 0) {
                            state = 21;
                            continue;
                        }
                        state = 41;
                        continue;
                    case 21:
                        state = 22;
                        _rsamm.setPosition(0);
                        // The Amministrazione cursor is closed at once, since only its row count
                        // matters on this path.
                        _rsamm.Close();
                        _request = new Map();
                        _request.Initialize();
                        DateTime.setDateFormat("dd/MM/yyyy");
                        _incaricati = new List();
                        _rsincaricati = new SQL.ResultSetWrapper();
                        _incaricati.Initialize();
                        _rsincaricati = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                _sqldatabase.ExecQuery("select * from Operatori"));
                        continue;
                    case 22:
                        state = 25;
                        // Loops over every operator, adding a codice_fiscale and nominativo map to
                        // the incaricati list.
                        if (_rsincaricati.NextRow()) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 22;
                        _m1 = new Map();
                        _m1.Initialize();
                        _m1.Put("codice_fiscale", _rsincaricati.GetString("CodiceFiscale"));
                        _m1.Put("nominativo", _rsincaricati.GetString("Anagrafica"));
                        _incaricati.Add(_m1.getObject());
                        continue;
                    case 25:
                        state = 26;
                        _rsincaricati.Close();
                        _request.Put("apikey", "");
                        _request.Put("method", "syncincaricati");
                        _request.Put("verificacf", _operatorcf);
                        _request.Put("dispositivo_serial_num", _deviceserial);
                        _request.Put("codice_sede", _sitecodecache);
                        _request.Put("cod_dispositivo", _cod_seriale);
                        _request.Put("timestamp", DateTime.getNow());
                        _request.Put("incaricati", _incaricati.getObject());
                        _job = new httpjob();
                        _job._initialize(processBA, "Registra", main.getObject());
                        _jg = new JSONParser.JSONGenerator();
                        _jg.Initialize(_request);
                        Common.LogImpl("", _jg.ToString(), 0);
                        // Content type and a 10-second timeout are set on the request that
                        // _poststring has just prepared.
                        _job._poststring(_apiurl, _jg.ToString());
                        _job._getrequest().SetContentType("application/json");
                        _job._getrequest().setTimeout(10000);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"), false);
                        // Waits for the jobdone event of this job, then resumes at state 46 with
                        // the job in result[0].
                        Common.WaitFor("jobdone", processBA, this, _job);
                        state = 46;
                        break;
                    case 26:
                        state = 39;
                        catchState = 38;
                        state = 28;
                        continue;
                    case 28:
                        state = 29;
                        catchState = 38;
                        continue;
                    case 29:
                        state = 36;
                        // A failed job skips parsing and is only released, so the operative menu
                        // still opens.
                        if (_job._success) {
                            state = 31;
                        }
                        continue;
                    case 31:
                        state = 32;
                        _strreturn = "";
                        Common.LogImpl("", _job._getstring(), 0);
                        _strreturn = _job._getstring();
                        _parser = new JSONParser();
                        _strreturn = _job._getstring();
                        _parser.Initialize(_strreturn);
                        _m = new Map();
                        _m.Initialize();
                        _m = _parser.NextObject();
                        Common.LogImpl("", BA.ObjectToString(_m.Get("verificato")), 0);
                        continue;
                    case 32:
                        state = 35;
                        // Only an explicit verificato false blocks login. If the key is missing,
                        // Get returns null, the call throws, state 38 shows a toast, and the menu
                        // still opens.
                        if (_m.Get("verificato").equals(false)) {
                            state = 34;
                        }
                        continue;
                    case 34:
                        state = 35;
                        Common.Msgbox(BA.ObjectToCharSequence("Utente disabilitato, richiedere l'abilitazione al reparto assistenza."),
                                BA.ObjectToCharSequence("Utente non attivo"), mostCurrent.activityBA);
                        _job._release();
                        // After the message the break ends the sub, so the operative menu is not
                        // started for a disabled user.
                        break;
                    case 35:
                        state = 36;
                        continue;
                    case 36:
                        state = 39;
                        _job._release();
                        continue;
                    case 38:
                        state = 39;
                        catchState = 0;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : " + _strreturn), true);
                        Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                        _job._release();
                        continue;
                    case 39:
                        state = 42;
                        catchState = 0;
                        continue;
                    case 41:
                        state = 42;
                        _rsamm.Close();
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Tocken non presente " + _strreturn), true);
                        continue;
                    case 42:
                        state = 45;
                        Common.StartActivity(processBA, menuoperativo.getObject());
                        continue;
                    case 44:
                        state = 45;
                        Common.Msgbox(BA.ObjectToCharSequence("Il Pin inserito non \u00e8 corretto."),
                                BA.ObjectToCharSequence("Credenziali errate"), mostCurrent.activityBA);
                        // A wrong PIN increments Standalone. The label refresh then shows one
                        // fewer attempt and locks at zero.
                        _sqldatabase.ExecNonQuery("Update Impostazioni set Standalone=Standalone+1");
                        _refreshattemptslabel();
                        mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(""));
                        _rsoperatore.Close();
                        continue;
                    case 45:
                        state = -1;
                        continue;
                    case 46:
                        state = 26;
                        // Picks up the finished job; the hide call dismisses any progress dialog
                        // left open.
                        _job = (httpjob) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * State machine for hall code and password login. It checks the input, the lockout counter and the
 * credentials against the first Amministrazione row. On a match it posts verifytoken and, on
 * success, opens the main menu.
 */
public static class ResumableSub_cmdlogin_Click extends BA.ResumableSub {
public ResumableSub_cmdlogin_Click(it.meldanex.easygate_stanley.main parent) {
this.parent = parent;
}
int limit73;
int step73;
httpjob _job1 = null;
String _strusername = "";
String _strpassword = "";
CipherWrapper.MessageDigestWrapper _md = null;
ByteConverter _bytecon = null;
byte[] _passwordhash = null;
String _md5string = "";
SQL.CursorWrapper _rsamm = null;
Map _m = null;
JSONParser.JSONGenerator _jg = null;
JSONParser _parser = null;
String _strreturn = "";
List _rows = null;
Map _maptabella = null;
int _i = 0;
Map _mm = null;
boolean _success = false;
String _newtok = "";
it.meldanex.easygate_stanley.main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _job1 = new httpjob();
                        _job1._initialize(processBA, "login", main.getObject());
                        _strusername = mostCurrent._txtutente.getText().trim();
                        _strpassword = "";
                        continue;
                    case 1:
                        state = 4;
                        // An empty code shows a message and ends the sub at state 3, and an empty
                        // password does the same at state 7.
                        if (_strusername.equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.Msgbox(BA.ObjectToCharSequence("Codice Sala non corretto"),
                                BA.ObjectToCharSequence("Credenziali errate"), mostCurrent.activityBA);
                        break;
                    case 4:
                        state = 5;
                        _strpassword = mostCurrent._txtpassword.getText().trim();
                        continue;
                    case 5:
                        state = 8;
                        if (_strpassword.equals("")) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        Common.Msgbox(BA.ObjectToCharSequence("Password inserita errata"),
                                BA.ObjectToCharSequence("Credenziali errate"), mostCurrent.activityBA);
                        break;
                    case 8:
                        state = 9;
                        _md = new CipherWrapper.MessageDigestWrapper();
                        _bytecon = new ByteConverter();
                        _passwordhash = new byte[0];
                        _passwordhash = _md.GetMessageDigest(_strpassword.getBytes("UTF8"), "");
                        _md5string = "";
                        _md5string = _bytecon.HexFromBytes(_passwordhash);
                        // The password field is cleared, while the trimmed copy in _strpassword is
                        // kept for the comparison below.
                        mostCurrent._txtpassword.setText(BA.ObjectToCharSequence(""));
                        _savedusername = _strusername;
                        continue;
                    case 9:
                        state = 18;
                        catchState = 17;
                        state = 11;
                        continue;
                    case 11:
                        state = 12;
                        catchState = 17;
                        continue;
                    case 12:
                        state = 15;
                        if (_strusername.equals("") && _strpassword.equals("9999") && _serialmissing) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        Common.StartActivity(processBA, menuprincipale.getObject());
                        break;
                    case 15:
                        state = 18;
                        continue;
                    case 17:
                        state = 18;
                        catchState = 0;
                        Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                        continue;
                    case 18:
                        state = 19;
                        catchState = 0;
                        _rsamm = new SQL.CursorWrapper();
                        _rsamm = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                _sqldatabase.ExecQuery("Select * from Amministrazione"));
                        continue;
                    case 19:
                        state = 67;
                        if (_rsamm.getRowCount() > 0) {
                            state = 21;
                            continue;
                        }
                        state = 66;
                        continue;
                    case 21:
                        state = 22;
                        _rsamm.setPosition(0);
                        continue;
                    case 22:
                        state = 27;
                        // Shows the current failed-attempt count, or clears the label when it is
                        // zero.
                        if (_rsamm.GetInt("Tentativi") == 0) {
                            state = 24;
                            continue;
                        }
                        state = 26;
                        continue;
                    case 24:
                        state = 27;
                        mostCurrent._risposta.setText(BA.ObjectToCharSequence(""));
                        continue;
                    case 26:
                        state = 27;
                        mostCurrent._risposta.setText(BA.ObjectToCharSequence("Tentativi "
                                + BA.NumberToString(_rsamm.GetInt("Tentativi")) + ""));
                        continue;
                    case 27:
                        state = 30;
                        // More than 5 failures sends the user to the token screen and ends the sub
                        // without checking the credentials.
                        if (_rsamm.GetInt("Tentativi") > 5) {
                            state = 29;
                        }
                        continue;
                    case 29:
                        state = 30;
                        Common.LogImpl("", BA.NumberToString(4), 0);
                        Common.StartActivity(processBA, token.getObject());
                        _rsamm.Close();
                        break;
                    case 30:
                        state = 31;
                        Common.LogImpl("", _rsamm.GetString("CodiceSala") + " " + mostCurrent._txtutente.getText(), 0);
                        continue;
                    case 31:
                        state = 64;
                        // Compares CodiceSala with the raw field text rather than the trimmed
                        // _strusername, and compares Pin with the trimmed password.
                        if (_rsamm.GetString("CodiceSala").equals(mostCurrent._txtutente.getText())
                                && _rsamm.GetString("Pin").equals(_strpassword)) {
                            state = 33;
                            continue;
                        }
                        state = 63;
                        continue;
                    case 33:
                        state = 34;
                        _job1 = new httpjob();
                        _job1._initialize(processBA, "VerificaToken", main.getObject());
                        _m = new Map();
                        // Sends the stored TokenApp along with the terminal and device serials for
                        // server verification.
                        _m = Common.createMap(new Object[]{"apikey", "", "method", "verifytoken",
                                "cod_dispositivo", _cod_seriale, "dispositivo_serial_num", _deviceserial,
                                "timestamp", DateTime.getNow(), "token", _rsamm.GetString("TokenApp")});
                        _jg = new JSONParser.JSONGenerator();
                        _jg.Initialize(_m);
                        Common.LogImpl("", _apiurl, 0);
                        _job1._poststring(_apiurl, _jg.ToString());
                        _job1._getrequest().SetContentType("application/json");
                        Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"), false);
                        Common.WaitFor("jobdone", processBA, this, _job1);
                        state = 68;
                        break;
                    case 34:
                        state = 61;
                        if (_job1._success) {
                            state = 36;
                        }
                        continue;
                    case 36:
                        state = 37;
                        _parser = new JSONParser();
                        continue;
                    case 37:
                        state = 60;
                        catchState = 59;
                        state = 39;
                        continue;
                    case 39:
                        state = 40;
                        catchState = 59;
                        _strreturn = "";
                        _strreturn = _job1._getstring();
                        // Wraps the reply in brackets so a single JSON object parses as a
                        // one-element array; for example, {"success":true} becomes a list with one
                        // map.
                        _parser.Initialize("[" + _strreturn + "]");
                        _rows = new List();
                        _rows = _parser.NextArray();
                        continue;
                    case 40:
                        state = 57;
                        if (_rows.getSize() > 0) {
                            state = 42;
                        }
                        continue;
                    case 42:
                        state = 43;
                        Common.LogImpl("", "Righe:" + _job1._jobname + ":" + BA.NumberToString(_rows.getSize()), 0);
                        _maptabella = new Map();
                        _maptabella.Initialize();
                        _maptabella = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _rows.Get(0));
                        continue;
                    case 43:
                        state = 56;
                        step73 = 1;
                        // Sets up the loop over the parsed rows, from 0 to size - 1 with step 1.
                        limit73 = _rows.getSize() - 1;
                        _i = 0;
                        state = 69;
                        continue;
                    case 45:
                        state = 46;
                        _mm = new Map();
                        _m = new Map();
                        _mm.Initialize();
                        _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _rows.Get(_i));
                        _success = false;
                        _success = BA.ObjectToBoolean(_m.Get("success"));
                        Common.LogImpl("", "Success:" + BA.ObjectToString(_success), 0);
                        continue;
                    case 46:
                        state = 55;
                        if (_success) {
                            state = 48;
                            continue;
                        }
                        state = 54;
                        continue;
                    case 48:
                        state = 49;
                        _newtok = "";
                        _newtok = BA.ObjectToString(_m.Get("token"));
                        continue;
                    case 49:
                        state = 52;
                        // When the server returns a token different from the stored one, the new
                        // token replaces TokenApp.
                        if (!_newtok.equals(_rsamm.GetString("TokenApp"))) {
                            state = 51;
                        }
                        continue;
                    case 51:
                        state = 52;
                        _sqldatabase.ExecNonQuery("Update Amministrazione set TokenApp='" + _newtok.replace("'", "??") + "'");
                        continue;
                    case 52:
                        state = 55;
                        // Each successful row resets the failure counter and opens the main menu.
                        _sqldatabase.ExecNonQuery("Update Amministrazione set Tentativi=0");
                        Common.StartActivity(processBA, menuprincipale.getObject());
                        continue;
                    case 54:
                        state = 55;
                        // An unsuccessful row shows a toast and opens the token screen.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta fallita"), false);
                        Common.StartActivity(processBA, token.getObject());
                        continue;
                    case 55:
                        state = 70;
                        continue;
                    case 56:
                        state = 57;
                        continue;
                    case 57:
                        state = 60;
                        continue;
                    case 59:
                        state = 60;
                        catchState = 0;
                        Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                        continue;
                    case 60:
                        state = 61;
                        catchState = 0;
                        continue;
                    case 61:
                        state = 64;
                        _job1._release();
                        continue;
                    case 63:
                        state = 64;
                        // A credential mismatch increments Tentativi and shows the value read
                        // before the update plus one; for example, 2 becomes "Tentativi 3".
                        _sqldatabase.ExecNonQuery("Update Amministrazione set Tentativi=Tentativi+1");
                        mostCurrent._risposta.setText(BA.ObjectToCharSequence("Tentativi "
                                + BA.NumberToString(_rsamm.GetInt("Tentativi") + 1) + ""));
                        continue;
                    case 64:
                        state = 67;
                        continue;
                    case 66:
                        state = 67;
                        Common.LogImpl("", "nessun utente", 0);
                        Common.StartActivity(processBA, token.getObject());
                        continue;
                    case 67:
                        state = -1;
                        // The final state closes the Amministrazione cursor for the paths that
                        // reach it.
                        _rsamm.Close();
                        continue;
                    case 68:
                        state = 34;
                        _job1 = (httpjob) result[0];
                        continue;
                    case 69:
                        state = 56;
                        // This general condition supports either step sign. Here step73 is 1, so
                        // it loops while _i <= limit73.
                        if (step73 > 0 && _i <= limit73 || step73 < 0 && _i >= limit73) {
                            state = 45;
                        }
                        continue;
                    case 70:
                        state = 69;
                        // Moves to the next row and re-tests the loop at state 69.
                        _i = _i + 0 + step73;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
