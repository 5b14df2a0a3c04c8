/*
 * Lets the user create, edit or delete one operator row of the local SQL table Operatori, then
 * sends the full operator list to a remote API. On create the form loads the row chosen in
 * menuprincipale._selectedid; each view's tag names its column, and ImageView tags also carry a
 * yes/no state through an "SIt"/"NOt" prefix. Text edits and toggles set the shared _modificato
 * flag, which Back and the back key check before closing. Save and delete run as resumable state
 * machines that write the database, post JSON, wait for "jobdone", then refresh menuprincipale and
 * finish.
 */
package it.meldanex.easygate_stanley;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frmutenti extends Activity implements B4AActivity{
	/**
	 * Instance that lifecycle callbacks and every static event sub act on. onCreate and onResume
	 * set it, and onPause clears it unless dontPause is set, so static code reaching through it
	 * sees null while the activity is paused.
	 */
	public static frmutenti mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero root width; it is reset on every
	 * onCreate so each new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create has run in this process; it is passed as the
	 * FirstTime argument and then cleared, so later recreations get false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA shared by all instances; it outlives a single activity, which is why
	 * onCreate builds it only when it is still null.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it and leave a single live instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA as paused.
     */
    public static boolean dontPause;
    /**
     * Lazily cached results of subExists, looked up on the first key press so later key events
     * skip the lookup; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First instance in the process: build the shared BA, load the event subs of this class
        // and set the layout scale from the display density.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmutenti");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmutenti).");
                p.finish();
            }
        }
        // Events stay blocked as paused until afterFirstLayout has built the activity BA and
        // raised the create and resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The title bar is removed before setContentView, since Android accepts requestFeature
        // only before content is set.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Clears the link to any old activity BA; afterFirstLayout sets a fresh weak reference
        // once the new one exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter helper decides whether layout polling can begin now; when it returns true
        // the first poll is posted 5 ms later, otherwise it keeps wl and runs it itself later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    // Polls until the root layout has a size, then runs the first-layout initialization.
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A zero width means Android has not measured the root yet, so the same runnable is
            // posted again every 5 ms until a size exists.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Freezes the measured height and width into the layout params so later layout loading
            // works against a fixed size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Builds the activity-level BA once the root has a size, then runs globals, activity_create
     * and activity_resume in that order.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // this stale instance does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmutenti");
        // The process BA only holds a weak reference, so it never keeps a destroyed activity's BA
        // alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra events raised only when the runtime runs in shell mode; in a normal run this block
        // is skipped.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.easygate_stanley.frmutenti", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from the main module through reflection and must exist before
        // _globals creates this activity's view wrappers.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (frmutenti) Create, isFirst = " + isFirst + " **");
        // Raises activity_create with isFirst, which loads the layouts and fills the form; isFirst
        // is cleared right after so only the first create in the process sees true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can show dialogs or start another activity, so this instance is checked
        // again before it is marked resumed.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmutenti) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection so items added during
        // create appear; a failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Class object passed as the event target to httpjob._initialize, so "jobdone" events come
     * back to this activity.
     */
    public static Class<?> getObject() {
		return frmutenti.class;
	}
	
	/**
	 * Collects menu items added by the event code; the list is created on first use and read in
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null) {
			menuItems = new ArrayList<B4AMenuItem>();
		}
		menuItems.add(item);
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when the code handles
            // activity_actionbarhomeclick; reflection keeps this working on APIs without
            // ActionBar, and errors are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely and the collected items are
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each collected item becomes an Android MenuItem in the order it was added, with its icon
		// when one was set.
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged for the bar
				        // appear there when space allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the BA culture so the click raises "<name>_click"
			// in the lower-case form event subs use.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; every other
    // item goes to the default handling.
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
    // Always returns true so the menu is shown; the hook can only change the menu, not cancel it.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event fires only if a handler sub exists, which avoids raising it for every focus
       // change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into "<eventName>_click", passing the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling order: hook first, then activity_keypress when that sub exists, otherwise
        // the default Android handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;		
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later the back key is consumed at once and activity_keypress runs from
            // a posted runnable after onKeyDown returns; that runnable may then call finish.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else {
                // Other keys run the event right away; true or null consumes the key, false hands
                // it to the default handling.
                Boolean res =  new HandleKeyDelayed().runDirectly(keyCode);
                if (res == null || res == true)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs activity_keypress and applies its result; kc carries the key code when it is posted
     * instead of run directly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result is treated like true, so a handler that returns nothing still consumes
            // the key.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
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
		// Same caching and consume rules as onKeyDown, for the activity_keyup event.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =(Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	 public void onPause() {
		super.onPause();
        // onPause can arrive before afterFirstLayout has made _activity; then no event is raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        // The logged UserClosed value is isFinishing, the same value handed to activity_pause.
        if (!dontPause)
            BA.LogInfo("** Activity (frmutenti) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmutenti) Pause event (activity is not paused). **");
        // Raises activity_pause with isFinishing as UserClosed; _activity_pause uses it to choose
        // between resetting and saving the form state.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        // Dropping the reference lets a destroyed instance be collected and keeps onCreate from
        // finishing it again.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
@Override
	 public void onResume() {
		super.onResume();
        // Becomes current again at once; the resume event itself is posted so it runs after
        // onResume returns.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume step holding the activity weakly, so a queued message does not keep a replaced
     * instance alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            frmutenti mc = mostCurrent;
			// Skips the event if another instance became current, or this one was paused, between
			// posting and running.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmutenti) Resume **");
            // activity_resume could not have changed mostCurrent yet, but the check keeps the
            // event from reaching a replaced instance.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to the BA first, which delivers them to waiting callers; the hook then
		// receives only the two codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the "globals" event, which runs _globals and gives every view wrapper field a fresh
     * object.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult event per permission, each with its name and whether it
     * was granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so the second value is
            // true only for granted permissions.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

    /**
     * Looks up the main module class by package name and runs its process globals; any reflection
     * failure is rethrown unchecked and stops the start-up.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper spareEditText = null;
/**
 * Static, so it is shared by every instance; reset to false by _process_globals and by each
 * activity_create, and set by any edit or toggle.
 */
public static boolean _modificato = false;
public anywheresoftware.b4a.objects.PanelWrapper _frmutenti = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgutenti = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label12 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label13 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
/**
 * Holds the operator id as text; "0" marks a new record, and the save step replaces it with the id
 * of the inserted row.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _labid = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgamministratore = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgattivo = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcancellazione = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcognome = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imginserimento = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgmagazzino = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnome = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgstampa = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtutente = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmddelete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdinvia = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsalva = null;
public anywheresoftware.b4a.objects.LabelWrapper _labindietro = null;
public anywheresoftware.b4a.objects.LabelWrapper _labsalva = null;
public anywheresoftware.b4a.objects.PanelWrapper _pannello = null;
public anywheresoftware.b4a.objects.PanelWrapper _pantitolo = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scroll = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtanagrafica = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcodicefiscale = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttxtpassword = null;
/**
 * Module references declared here stay null; the code calls those modules through their static
 * members instead.
 */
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
public it.meldanex.easygate_stanley.httputils2service _httputils2service = null;
public it.meldanex.easygate_stanley.iddispositivo _iddispositivo = null;
public it.meldanex.easygate_stanley.inviopratica _inviopratica = null;
public it.meldanex.easygate_stanley.rc4 _rc4 = null;
public it.meldanex.easygate_stanley.servizioattivazione _servizioattivazione = null;
public it.meldanex.easygate_stanley.signaturecapture _signaturecapture = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;

// Resumable sub: each case is one step; "continue" moves to the next state, "return" suspends or ends the sub.
public static class ResumableSub_CmdSalva_Click extends BA.ResumableSub {
public ResumableSub_CmdSalva_Click(it.meldanex.easygate_stanley.frmutenti parent) {
this.parent = parent;
}
it.meldanex.easygate_stanley.frmutenti parent;
/**
 * Loop state over all form views; index18 and groupLen18 survive suspension because they are
 * fields, not locals.
 */
BA.IterableList group18;
int index18;
int groupLen18;
/**
 * Loop state over the collected column names when the UPDATE text is built.
 */
BA.IterableList group49;
int index49;
int groupLen49;
/**
 * Column name to value map built from the form; a later view with the same column replaces an
 * earlier value.
 */
anywheresoftware.b4a.objects.collections.Map _sqlfieldvalmap = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.EditTextWrapper _txtview = null;
String _campo = "";
String _valore = "";
anywheresoftware.b4a.objects.ImageViewWrapper _txtcheckbox = null;
String _sqlupd = "";
String _sqlinsertfield = "";
String _sqlinsertval = "";
anywheresoftware.b4a.objects.collections.List _sqlupdargs = null;
String _field = "";
String _val = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _listcampi = null;
String _txt = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rstes = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsset = null;
String _codicesala = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsamm = null;
anywheresoftware.b4a.objects.collections.Map _request = null;
anywheresoftware.b4a.objects.collections.List _incaricati = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsincaricati = null;
anywheresoftware.b4a.objects.collections.Map _incaricato = null;
it.meldanex.easygate_stanley.httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
String _strreturn = "";

@Override
public void resume(BA _ba, Object[] result) throws Exception{
    // The outer loop restarts the switch after an exception that a catchState handles; the inner
    // loop runs states until one returns.
    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // The field map is created first so the view loop at states 12 to 51 can
                        // fill it.
                        _sqlfieldvalmap = new Map();
                        _sqlfieldvalmap.Initialize();
                        continue;
                    case 1:
                        state = 6;
                        // A fiscal code that funz._checkfiscalcode accepts is upper-cased; a
                        // rejected one leads to state 5, which returns and ends the save with
                        // nothing written.
                        if (funz._checkfiscalcode(mostCurrent.activityBA, mostCurrent._txtcodicefiscale.getText())) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        // The upper-cased text is written back to the field so the value collected
                        // later is the upper-case form.
                        mostCurrent._txtcodicefiscale.setText(BA.ObjectToCharSequence(mostCurrent._txtcodicefiscale.getText().toUpperCase()));
                        continue;
                    case 5:
                        state = 6;
                        return;
                    case 6:
                        state = 9;
                        // The pin must be exactly 6 characters long; any other length clears the
                        // field, shows a message, focuses the pin field and ends the save.
                        if (mostCurrent._txttxtpassword.getText().length() != 6) {
                            state = 8;
                        }
                        continue;
                    case 8:
                        state = 9;
                        mostCurrent._txttxtpassword.setText(BA.ObjectToCharSequence(""));
                        Common.Msgbox(BA.ObjectToCharSequence("Inserimento non valido. Il pin deve essere di 6 numeri, reinserire un pin valido per poter salvare la scheda"), BA.ObjectToCharSequence("Attenzione"), mostCurrent.activityBA);
                        mostCurrent._txttxtpassword.RequestFocus();
                        return;
                    case 9:
                        state = 12;
                        // An empty fiscal code shows a message and ends the save before anything
                        // is written.
                        if (mostCurrent._txtcodicefiscale.getText().equals("")) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        Common.Msgbox(BA.ObjectToCharSequence("Bisogna inserire il codice fiscale"), BA.ObjectToCharSequence("Attenzione"), mostCurrent.activityBA);
                        return;
                    case 12:
                        state = 52;
                        _v = new ConcreteViewWrapper();
                        // Takes every view inside the form panel, nested ones included; states 89
                        // and 90 form the loop head and the increment.
                        group18 = mostCurrent._frmutenti.GetAllViewsRecursive();
                        index18 = 0;
                        groupLen18 = group18.getSize();
                        state = 89;
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 36;
                        // EditText views feed text columns; every view also goes on to the
                        // ImageView check at state 36 unless it was skipped earlier.
                        if (_v.getObjectOrNull() instanceof EditText) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        _txtview = new EditTextWrapper();
                        _txtview = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) _v.getObject());
                        // The tag holds the column name with a three-letter prefix, so the view's
                        // tag rather than its variable decides the target column.
                        _campo = BA.ObjectToString(_v.getTag());
                        continue;
                    case 18:
                        state = 23;
                        // EditTexts whose tag lacks the "txt" prefix are skipped straight to the
                        // next view.
                        if (Common.Not(_campo.startsWith("txt"))) {
                            state = 20;
                        }
                        continue;
                    case 20:
                        state = 23;
                        state = 90;
                        continue;
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = 29;
                        // The "txtid" field is skipped so the id column never appears in the SET
                        // list; the id is bound separately in the WHERE clause.
                        if (_campo.equals("txtid")) {
                            state = 26;
                        }
                        continue;
                    case 26:
                        state = 29;
                        state = 90;
                        continue;
                    case 29:
                        state = 30;
                        // Strips the three-letter prefix: a tag "txtNome" gives column "Nome".
                        _campo = _campo.substring(3);
                        _valore = "";
                        continue;
                    case 30:
                        state = 35;
                        // Numeric input types are normalised; every other field is stored exactly
                        // as typed.
                        if (_txtview.getInputType() == EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _txtview.getInputType() == EditTextWrapper.INPUT_TYPE_NUMBERS) {
                            state = 32;
                        } else {
                            state = 34;
                        }
                        continue;
                    case 32:
                        state = 35;
                        // NumberFormat2 with 1, 2, 2, false gives at least one integer digit,
                        // exactly two decimals and no grouping; if funz._controlnumber yields 3.5,
                        // the stored value is "3.50".
                        _valore = Common.NumberFormat2(funz._controlnumber(mostCurrent.activityBA, _txtview.getText()), 1, 2, 2, false);
                        continue;
                    case 34:
                        state = 35;
                        _valore = _txtview.getText();
                        continue;
                    case 35:
                        state = 36;
                        // Only EditTexts that passed both tag checks reach this Put.
                        _sqlfieldvalmap.Put(_campo, _valore);
                        continue;
                    case 36:
                        state = 51;
                        if (_v.getObjectOrNull() instanceof ImageView) {
                            state = 38;
                        }
                        continue;
                    case 38:
                        state = 39;
                        _txtcheckbox = new ImageViewWrapper();
                        _txtcheckbox = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) _v.getObject());
                        _campo = BA.ObjectToString(_v.getTag());
                        continue;
                    case 39:
                        state = 44;
                        // Only ImageViews with a "SIt" or "NOt" tag are saved, so one relabelled
                        // "img..." in activity_create, or tagged "txt...", is left out.
                        if (Common.Not(_campo.startsWith("SIt") || _campo.startsWith("NOt"))) {
                            state = 41;
                        }
                        continue;
                    case 41:
                        state = 44;
                        state = 90;
                        continue;
                    case 44:
                        state = 45;
                        _valore = "";
                        continue;
                    case 45:
                        state = 50;
                        // The prefix alone gives the value: "SIt" stores "1", anything else
                        // reaching here stores "0".
                        if (_campo.startsWith("SIt")) {
                            state = 47;
                        } else {
                            state = 49;
                        }
                        continue;
                    case 47:
                        state = 50;
                        _valore = "1";
                        continue;
                    case 49:
                        state = 50;
                        _valore = "0";
                        continue;
                    case 50:
                        state = 51;
                        // Both prefixes are three characters, so substring(3) leaves the column
                        // name; a tag "NOtX" gives column "X" with value "0".
                        _campo = _campo.substring(3);
                        _sqlfieldvalmap.Put(_campo, _valore);
                        continue;
                    case 51:
                        state = 90;
                        continue;
                    case 52:
                        state = 53;
                        _sqlupd = "";
                        _sqlinsertfield = "";
                        _sqlinsertval = "";
                        // The bound argument list starts empty and later gets the field values,
                        // then the date and the id, in that order.
                        _sqlupdargs = new List();
                        _sqlupdargs.Initialize();
                        continue;
                    case 53:
                        state = 60;
                        // The loop walks the map keys and turns each into one "column=?" part,
                        // with the value added at the same position in the argument list.
                        group49 = _sqlfieldvalmap.Keys();
                        index49 = 0;
                        groupLen49 = group49.getSize();
                        state = 91;
                        continue;
                    case 55:
                        state = 56;
                        _val = BA.ObjectToString(_sqlfieldvalmap.Get(_field));
                        continue;
                    case 56:
                        state = 59;
                        // A separator is added before every part except the first, so the list
                        // never starts with a comma.
                        if (_sqlupd.length() > 0) {
                            state = 58;
                        }
                        continue;
                    case 58:
                        state = 59;
                        _sqlupd = _sqlupd + ", ";
                        _sqlinsertfield = _sqlinsertfield + ", ";
                        _sqlinsertval = _sqlinsertval + ", ";
                        continue;
                    case 59:
                        state = 92;
                        // Example: fields Nome="a" and Attivo="1" give "Nome=?, Attivo=?" with
                        // arguments ["a", "1"], in the map's key order.
                        _sqlupd = _sqlupd + _field + "=?";
                        _sqlupdargs.Add((Object) _val);
                        _sqlinsertfield = _sqlinsertfield + _field;
                        _sqlinsertval = _sqlinsertval + _val;
                        continue;
                    case 60:
                        state = 61;
                        Common.LogImpl("133357901", _sqlupd, 0);
                        // DateTime.setDateFormat is process-wide, so the date stored below and any
                        // later DateTime.Date call in the app use dd/MM/yyyy.
                        DateTime.setDateFormat("dd/MM/yyyy");
                        continue;
                    case 61:
                        state = 64;
                        // An id of "0" marks a new operator; a row must exist first so the common
                        // UPDATE below has an id to target.
                        if (mostCurrent._labid.getText().equals(BA.NumberToString(0))) {
                            state = 63;
                        }
                        continue;
                    case 63:
                        state = 64;
                        _m = new Map();
                        _listcampi = new List();
                        _listcampi.Initialize();
                        _m.Initialize();
                        _m.Put("txtPassword", mostCurrent._txttxtpassword.getText());
                        _listcampi.Add(_m.getObject());
                        // The new row is inserted with only the pin column; every other column is
                        // filled by the UPDATE that follows.
                        dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "Operatori", _listcampi);
                        _txt = "";
                        // The newest row is taken to be the one with the greatest id; that id goes
                        // into _labid so the WHERE clause hits the row just inserted.
                        _txt = "Select * from Operatori order by id desc limit 1";
                        _rstes = new SQL.CursorWrapper();
                        _rstes = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sqldatabase.ExecQuery(_txt));
                        _rstes.setPosition(0);
                        // Position 0 is read without a row count check, since the insert just
                        // before means at least one row exists.
                        mostCurrent._labid.setText(BA.ObjectToCharSequence(_rstes.GetInt("id")));
                        _rstes.Close();
                        continue;
                    case 64:
                        state = 65;
                        // The date and id are appended after the field values because
                        // DataModifica=? and id=? are the last two placeholders in the statement.
                        _sqlupdargs.Add((Object) DateTime.Date(DateTime.getNow()));
                        _sqlupdargs.Add((Object) mostCurrent._labid.getText());
                        // Example: "UPDATE Operatori SET Nome=?, Attivo=?,DataModifica=?,
                        // Modificato=1 WHERE id=?" with ["a", "1", date, id]; Modificato is always
                        // set to 1 on save.
                        main._sqldatabase.ExecNonQuery2("UPDATE Operatori SET " + _sqlupd + ",DataModifica=?, Modificato=1 WHERE id=?", _sqlupdargs);
                        // The success message comes before the server sync, so it reports the
                        // local save only.
                        Common.Msgbox(BA.ObjectToCharSequence("Utente Salvato"), BA.ObjectToCharSequence("OK"), mostCurrent.activityBA);
                        _rsset = new SQL.ResultSetWrapper();
                        _txt = "";
                        _codicesala = "";
                        _txt = "select * from AnagraficaSala";
                        _rsset = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._sqldatabase.ExecQuery(_txt));
                        continue;
                    case 65:
                        state = 68;
                        // Only the first AnagraficaSala row is read; with no rows _codicesala
                        // stays empty and is sent that way.
                        if (_rsset.NextRow()) {
                            state = 67;
                        }
                        continue;
                    case 67:
                        state = 68;
                        _codicesala = _rsset.GetString("CodiceSede");
                        continue;
                    case 68:
                        state = 69;
                        _rsset.Close();
                        _rsamm = new SQL.CursorWrapper();
                        // The Amministrazione query decides below whether the server sync happens
                        // at all.
                        _rsamm = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sqldatabase.ExecQuery("Select * from Amministrazione"));
                        continue;
                    case 69:
                        state = 88;
                        // With at least one Amministrazione row the sync runs; with none a toast
                        // is shown and states 87 and 88 close the screen.
                        if (_rsamm.getRowCount() > 0) {
                            state = 71;
                        } else {
                            state = 87;
                        }
                        continue;
                    case 71:
                        state = 72;
                        _rsamm.setPosition(0);
                        _request = new Map();
                        _request.Initialize();
                        DateTime.setDateFormat("dd/MM/yyyy");
                        _incaricati = new List();
                        _rsincaricati = new SQL.ResultSetWrapper();
                        _incaricati.Initialize();
                        // Every operator row is sent, not just the saved one, so the server
                        // receives the whole local list.
                        _rsincaricati = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._sqldatabase.ExecQuery("select * from Operatori"));
                        continue;
                    case 72:
                        state = 75;
                        if (_rsincaricati.NextRow()) {
                            state = 74;
                        }
                        continue;
                    case 74:
                        state = 72;
                        _incaricato = new Map();
                        _incaricato.Initialize();
                        // Each operator becomes a map with codice_fiscale and nominativo taken
                        // from the CodiceFiscale and Anagrafica columns.
                        _incaricato.Put("codice_fiscale", _rsincaricati.GetString("CodiceFiscale"));
                        _incaricato.Put("nominativo", _rsincaricati.GetString("Anagrafica"));
                        _incaricati.Add(_incaricato.getObject());
                        continue;
                    case 75:
                        state = 76;
                        _rsincaricati.Close();
                        // The request carries method "syncincaricati", the device identifiers from
                        // main, the site code, the current time in ticks and the operator list.
                        _request.Put("apikey", "YOUR_API_KEY");
                        _request.Put("method", "syncincaricati");
                        _request.Put("dispositivo_serial_num", main._deviceserial);
                        _request.Put("codice_sede", _codicesala);
                        _request.Put("cod_dispositivo", main._cod_seriale);
                        _request.Put("timestamp", DateTime.getNow());
                        _request.Put("incaricati", _incaricati.getObject());
                        _job = new httpjob();
                        // The job's event name "Registra" and target class decide where the job's
                        // completion event is raised.
                        _job._initialize(processBA, "Registra", frmutenti.getObject());
                        _json = new JSONParser.JSONGenerator();
                        _json.Initialize(_request);
                        // The map is turned into JSON text and posted to main._apiurl; the content
                        // type and a 10000 ms timeout are then set on the request.
                        _job._poststring(main._apiurl, _json.ToString());
                        _job._getrequest().SetContentType("application/json");
                        _job._getrequest().setTimeout(10000);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"), false);
                        // Suspends the sub until "jobdone" arrives with this _job as sender;
                        // resume then starts at state 93 with the finished job in result[0].
                        Common.WaitFor("jobdone", processBA, this, _job);
                        state = 93;
                        return;
                    case 76:
                        state = 85;
                        // From here on catchState is 84, so an exception while the response is
                        // read jumps to state 84 instead of leaving the sub.
                        catchState = 84;
                        state = 78;
                        continue;
                    case 78:
                        state = 79;
                        catchState = 84;
                        continue;
                    case 79:
                        state = 82;
                        // The response text is logged and kept in _strreturn only on success; a
                        // failed job is released with no message.
                        if (_job._success) {
                            state = 81;
                        }
                        continue;
                    case 81:
                        state = 82;
                        _strreturn = "";
                        Common.LogImpl("133357986", _job._getstring(), 0);
                        _strreturn = _job._getstring();
                        continue;
                    case 82:
                        state = 85;
                        _job._release();
                        continue;
                    case 84:
                        state = 85;
                        catchState = 0;
                        // The error toast shows whatever _strreturn holds, which is empty if the
                        // failure came before the response was read.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : " + _strreturn), true);
                        Common.LogImpl("133357993", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                        _job._release();
                        continue;
                    case 85:
                        state = 88;
                        catchState = 0;
                        continue;
                    case 87:
                        state = 88;
                        // Shown when Amministrazione has no rows; _strreturn is still empty on
                        // this path.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Tocken non presente " + _strreturn), true);
                        continue;
                    case 88:
                        state = -1;
                        // Both the sync path and the no-Amministrazione path end here, so _rsamm
                        // is closed exactly once.
                        _rsamm.Close();
                        // Asks menuprincipale to run AggiungiElenco, then finishes this activity
                        // so the user returns to that screen.
                        Common.CallSubNew(processBA, menuprincipale.getObject(), "AggiungiElenco");
                        mostCurrent._activity.Finish();
                        continue;
                    case 89:
                        state = 52;
                        if (index18 < groupLen18) {
                            state = 14;
                            // Wraps the next view for the loop body; once the index reaches the
                            // count, the loop leaves to state 52.
                            _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) group18.Get(index18));
                        }
                        continue;
                    case 90:
                        state = 89;
                        index18++;
                        continue;
                    case 91:
                        state = 60;
                        if (index49 < groupLen49) {
                            state = 55;
                            // Takes the next column name; after the last key the loop leaves to
                            // state 60.
                            _field = BA.ObjectToString(group49.Get(index49));
                        }
                        continue;
                    case 92:
                        state = 91;
                        index49++;
                        continue;
                    case 93:
                        state = 76;
                        // The finished job arrives as the first event argument and replaces the
                        // field before the response is checked.
                        _job = (httpjob) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            // With catchState 0 no handler is active and the exception goes to the caller;
            // otherwise the sub jumps to the handler state and records the exception for
            // LastException.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Deletes the operator selected in menuprincipale after confirmation, then runs the same operator
 * sync and return to menuprincipale as the save path.
 */
public static class ResumableSub_CmdDelete_Click extends BA.ResumableSub {
public ResumableSub_CmdDelete_Click(it.meldanex.easygate_stanley.frmutenti parent) {
this.parent = parent;
}
it.meldanex.easygate_stanley.frmutenti parent;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd1 = null;
String _sqlstr = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rstes = null;
String _query = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsset = null;
String _txt = "";
String _codicesala = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsamm = null;
anywheresoftware.b4a.objects.collections.Map _request = null;
anywheresoftware.b4a.objects.collections.List _incaricati = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rsincaricati = null;
anywheresoftware.b4a.objects.collections.Map _incaricato = null;
it.meldanex.easygate_stanley.httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
String _strreturn = "";

@Override
public void resume(BA _ba, Object[] result) throws Exception{
    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _bd1 = new CanvasWrapper.BitmapWrapper();
                        // The question-mark image from the app assets is used as the icon of the
                        // confirmation dialog.
                        _bd1.Initialize(File.getDirAssets(), "INTERROGATIVO.png");
                        continue;
                    case 1:
                        state = 36;
                        // switchObjectToInt maps NEGATIVE to 0, CANCEL to 1 and POSITIVE to 2;
                        // only POSITIVE, the "Si" button, goes on to delete.
                        switch (BA.switchObjectToInt(Common.Msgbox2(BA.ObjectToCharSequence("Confermi la cancellazione dell'utente?"), BA.ObjectToCharSequence("Cancellazione"), "Si", "No", "", _bd1.getObject(), mostCurrent.activityBA),
                                DialogResponse.NEGATIVE, DialogResponse.CANCEL, DialogResponse.POSITIVE)) {
                            case 0:
                                state = 3;
                                continue;
                            case 1:
                                state = 5;
                                continue;
                            case 2:
                                state = 7;
                                continue;
                            default:
                                continue;
                        }
                    case 3:
                        state = 36;
                        // Declining or cancelling returns with nothing deleted and the screen
                        // still open.
                        return;
                    case 5:
                        state = 36;
                        return;
                    case 7:
                        state = 8;
                        // The row is chosen by menuprincipale._selectedid, not by the id text on
                        // the form.
                        _sqlstr = "Select * from Operatori where id=" + BA.NumberToString(menuprincipale._selectedid) + " ";
                        _rstes = new SQL.CursorWrapper();
                        _rstes = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sqldatabase.ExecQuery(_sqlstr));
                        continue;
                    case 8:
                        state = 11;
                        // The DELETE runs only when the selected row still exists; either way the
                        // sync and return to menuprincipale follow.
                        if (_rstes.getRowCount() > 0) {
                            state = 10;
                        }
                        continue;
                    case 10:
                        state = 11;
                        _rstes.setPosition(0);
                        _query = "";
                        // The id is numeric, formatted by BA.NumberToString, so the statement
                        // holds only digits after "id=".
                        _query = "Delete from operatori where id=" + BA.NumberToString(menuprincipale._selectedid);
                        main._sqldatabase.ExecNonQuery(_query);
                        continue;
                    case 11:
                        state = 12;
                        // The lookup cursor is closed before the site and Amministrazione queries.
                        _rstes.Close();
                        _rsset = new SQL.ResultSetWrapper();
                        _txt = "";
                        _codicesala = "";
                        _txt = "select * from AnagraficaSala";
                        _rsset = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._sqldatabase.ExecQuery(_txt));
                        continue;
                    case 12:
                        state = 15;
                        // Same rule as in the save path: only the first AnagraficaSala row gives
                        // the site code, which stays empty when there are no rows.
                        if (_rsset.NextRow()) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        _codicesala = _rsset.GetString("CodiceSede");
                        continue;
                    case 15:
                        state = 16;
                        _rsset.Close();
                        _rsamm = new SQL.CursorWrapper();
                        _rsamm = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sqldatabase.ExecQuery("Select * from Amministrazione"));
                        continue;
                    case 16:
                        state = 35;
                        // With no Amministrazione rows the server is not contacted and a toast is
                        // shown instead.
                        if (_rsamm.getRowCount() > 0) {
                            state = 18;
                        } else {
                            state = 34;
                        }
                        continue;
                    case 18:
                        state = 19;
                        _rsamm.setPosition(0);
                        _request = new Map();
                        _request.Initialize();
                        DateTime.setDateFormat("dd/MM/yyyy");
                        _incaricati = new List();
                        _rsincaricati = new SQL.ResultSetWrapper();
                        _incaricati.Initialize();
                        _rsincaricati = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._sqldatabase.ExecQuery("select * from Operatori"));
                        continue;
                    case 19:
                        state = 22;
                        if (_rsincaricati.NextRow()) {
                            state = 21;
                        }
                        continue;
                    case 21:
                        state = 19;
                        _incaricato = new Map();
                        _incaricato.Initialize();
                        _incaricato.Put("codice_fiscale", _rsincaricati.GetString("CodiceFiscale"));
                        _incaricato.Put("nominativo", _rsincaricati.GetString("Anagrafica"));
                        _incaricati.Add(_incaricato.getObject());
                        continue;
                    case 22:
                        state = 23;
                        _rsincaricati.Close();
                        _request.Put("apikey", "YOUR_API_KEY");
                        _request.Put("method", "syncincaricati");
                        _request.Put("dispositivo_serial_num", main._deviceserial);
                        _request.Put("codice_sede", _codicesala);
                        _request.Put("cod_dispositivo", main._cod_seriale);
                        _request.Put("timestamp", DateTime.getNow());
                        _request.Put("incaricati", _incaricati.getObject());
                        _job = new httpjob();
                        _job._initialize(processBA, "Registra", frmutenti.getObject());
                        _json = new JSONParser.JSONGenerator();
                        _json.Initialize(_request);
                        _job._poststring(main._apiurl, _json.ToString());
                        _job._getrequest().SetContentType("application/json");
                        _job._getrequest().setTimeout(10000);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"), false);
                        // Suspends until "jobdone" for this job; the sub resumes at state 37 with
                        // the job in result[0].
                        Common.WaitFor("jobdone", processBA, this, _job);
                        state = 37;
                        return;
                    case 23:
                        state = 32;
                        // Exceptions while the response is read are routed to state 31, which
                        // shows a toast and releases the job.
                        catchState = 31;
                        state = 25;
                        continue;
                    case 25:
                        state = 26;
                        catchState = 31;
                        continue;
                    case 26:
                        state = 29;
                        if (_job._success) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 29;
                        _strreturn = "";
                        Common.LogImpl("133488986", _job._getstring(), 0);
                        _strreturn = _job._getstring();
                        continue;
                    case 29:
                        state = 32;
                        _job._release();
                        continue;
                    case 31:
                        state = 32;
                        catchState = 0;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : " + _strreturn), true);
                        Common.LogImpl("133488993", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                        _job._release();
                        continue;
                    case 32:
                        state = 35;
                        catchState = 0;
                        continue;
                    case 34:
                        state = 35;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Tocken non presente " + _strreturn), true);
                        continue;
                    case 35:
                        state = 36;
                        // Reached from both the sync and no-Amministrazione branches, so the
                        // cursor is always closed before the screen finishes.
                        _rsamm.Close();
                        Common.CallSubNew(processBA, menuprincipale.getObject(), "AggiungiElenco");
                        mostCurrent._activity.Finish();
                        continue;
                    case 36:
                        state = -1;
                        continue;
                    case 37:
                        state = 23;
                        // The finished job from the event replaces the field before its success
                        // flag is read.
                        _job = (httpjob) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            // Same exception routing as in the save sub: rethrow with no handler, otherwise jump
            // to catchState and keep the exception.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Loads the layouts and, for an existing operator, copies the row's columns into the form using
 * each view's tag as the column name.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
String _query = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rstes = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.EditTextWrapper _txtview = null;
String _column = "";
String _txt = "";
anywheresoftware.b4a.objects.ImageViewWrapper _txtcheckbox = null;
int _val = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd = null;
// The activity layout must be loaded first because it creates _scroll; FormUtenti then loads into
// the scroll panel and creates _frmutenti and the fields.
mostCurrent._activity.LoadLayout("Contenitore",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Scheda Contatto"));
mostCurrent._scroll.getPanel().LoadLayout("FormUtenti",mostCurrent.activityBA);
// The scroll panel gets the form panel's height so the whole form can be scrolled.
mostCurrent._scroll.getPanel().setHeight(mostCurrent._frmutenti.getHeight());
// The selected id is shown in _labid, where the save and pin checks read it; 0 means a new
// operator.
mostCurrent._labid.setText(BA.ObjectToCharSequence(menuprincipale._selectedid));
_modificato = anywheresoftware.b4a.keywords.Common.False;
// A new operator has nothing to delete, so the delete button is hidden and no row is read.
if (menuprincipale._selectedid==0) { 
mostCurrent._cmddelete.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_query = "Select * from Operatori where id="+BA.NumberToString(menuprincipale._selectedid)+" ";
_rstes = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rstes = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main._sqldatabase.ExecQuery(_query));
// Position 0 is read without a row count check, so the selected id is expected to match an
// existing row.
_rstes.setPosition((int) (0));
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
// Every nested view of the form panel is visited; EditTexts and ImageViews are filled from the row
// and other views are passed over.
final BA.IterableList group5 = mostCurrent._frmutenti.GetAllViewsRecursive();
final int groupLen5 = group5.getSize();
int index5 = 0;
for (; index5 < groupLen5;index5++){
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group5.Get(index5)));
if (_v.getObjectOrNull() instanceof android.widget.EditText) { 
_txtview = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtview = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_v.getObject()));
_column = "";
_column = BA.ObjectToString(_v.getTag());
// An EditText without the "txt" prefix is only logged and left as loaded from the layout.
if (anywheresoftware.b4a.keywords.Common.False==_column.startsWith("txt")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("132571414","Non trovato "+_column,0);
 }else {
// Prefix removed to get the column: a tag "txtCognome" reads column "Cognome" from the cursor.
_column = _column.substring(3);
_txt = "";
_txt = _rstes.GetString(_column);
_txt = funz._controltext(mostCurrent.activityBA,_txt);
// Numeric fields get the same two-decimal format the save path uses, so an unchanged value is
// written back in the same form.
if (_txtview.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _txtview.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
_txt = anywheresoftware.b4a.keywords.Common.NumberFormat2(funz._controlnumber(mostCurrent.activityBA,_txt),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
 };
_txtview.setText(BA.ObjectToCharSequence(_txt));
 };
 };
// Checked after the EditText branch on the same view; an EditText is never an ImageView, so at
// most one branch acts.
if (_v.getObjectOrNull() instanceof android.widget.ImageView) { 
_txtcheckbox = new anywheresoftware.b4a.objects.ImageViewWrapper();
_txtcheckbox = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_v.getObject()));
_column = "";
_column = BA.ObjectToString(_v.getTag());
// Tags accepted here are "SIt", "NOt" and "txt"; any other ImageView is logged and retagged "img"
// plus its old tag, which the save loop then skips.
if (anywheresoftware.b4a.keywords.Common.Not(_column.startsWith("SIt") || _column.startsWith("NOt") || _column.startsWith("txt"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("132571429","Non trovato"+_column,0);
_txtcheckbox.setTag("img"+_column);
 }else {
_column = _column.substring(3);
_val = 0;
// The column is read as an int, passed through funz._controltext as text and parsed back, so the
// nonzero test works on the cleaned value.
_val = _rstes.GetInt(_column);
_txt = "";
_txt = ""+BA.NumberToString(_val);
_txt = funz._controltext(mostCurrent.activityBA,_txt);
_val = (int) (Double.parseDouble(_txt));
_bd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The tag prefix "SIt"/"NOt" records the checkbox state together with the column name.
if (_val!=0) { 
_txtcheckbox.setTag("SIt"+_column);
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
_txtcheckbox.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
 }else {
_txtcheckbox.setTag("NOt"+_column);
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
_txtcheckbox.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
 };
 };
 };
 }
};
// Closed only in the existing-operator branch, the only one that opens a cursor.
_rstes.Close();
 };
return "";
}
/**
 * Returns true to consume a key and false to let HandleKeyDelayed apply the default, which for
 * Back closes the screen.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd1 = null;
// Back with nothing modified returns false, so the screen closes with no question.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
if (_modificato==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;
 }else {
_bd1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bd1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"INTERROGATIVO.png");
// NEGATIVE ("Annulla") and CANCEL map to 0 and 1 and return true, keeping the screen; POSITIVE
// ("Esci") falls through to return false and the screen closes.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Abbandono le modifiche?"),BA.ObjectToCharSequence("Chiudi"),"Esci","","Annulla",(android.graphics.Bitmap)(_bd1.getObject()),mostCurrent.activityBA),
        DialogResponse.NEGATIVE,DialogResponse.CANCEL,DialogResponse.POSITIVE)) {
case 0:
return anywheresoftware.b4a.keywords.Common.True;
case 1:
return anywheresoftware.b4a.keywords.Common.True;
default:
break;
}
 }
 }else {
// Any key other than Back counts as an edit, so a later Back asks before discarding.
_modificato = anywheresoftware.b4a.keywords.Common.True;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * A user close clears the saved "Utenti" state; any other pause saves the current view state under
 * that name; settings are stored in both cases.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed==anywheresoftware.b4a.keywords.Common.True) { 
statemanager._resetstate(mostCurrent.activityBA,"Utenti");
 }else {
statemanager._savestate(mostCurrent.activityBA,mostCurrent._activity,"Utenti");
 };
statemanager._savesettings(mostCurrent.activityBA);
return "";
}
/**
 * Restores the saved "Utenti" view state, then redraws every tagged ImageView so its picture
 * matches its tag.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.ImageViewWrapper _txtcheckbox = null;
String _tag = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd = null;
// The restore result does not change anything here; both branches are empty.
if (statemanager._restorestate(mostCurrent.activityBA,mostCurrent._activity,"Utenti",(int) (60))) { 
 }else {
 };
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final BA.IterableList group2 = mostCurrent._frmutenti.GetAllViewsRecursive();
final int groupLen2 = group2.getSize();
int index2 = 0;
for (; index2 < groupLen2;index2++){
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group2.Get(index2)));
if (_v.getObjectOrNull() instanceof android.widget.ImageView) { 
_txtcheckbox = new anywheresoftware.b4a.objects.ImageViewWrapper();
_txtcheckbox = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_v.getObject()));
_tag = BA.ObjectToString(_v.getTag());
_bd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Only "SIt" and "NOt" tags change the image; ImageViews with any other tag keep their current
// picture.
if (_tag.startsWith("SIt")) { 
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
_txtcheckbox.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
 };
if (_tag.startsWith("NOt")) { 
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
_txtcheckbox.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
 };
 };
 }
};
return "";
}
/**
 * With unsaved changes asks before closing: "Esci" finishes, the other answers return and keep the
 * screen; with no changes it finishes at once.
 */
public static String  _cmdback_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd1 = null;
if (_modificato==anywheresoftware.b4a.keywords.Common.True) { 
_bd1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bd1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"INTERROGATIVO.png");
// Same answer mapping as _activity_keypress; the returned strings are not used, only the POSITIVE
// branch closes the activity.
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Abbandono le modifiche?"),BA.ObjectToCharSequence("Chiudi"),"Esci","","Annulla",(android.graphics.Bitmap)(_bd1.getObject()),mostCurrent.activityBA),
        DialogResponse.NEGATIVE,DialogResponse.CANCEL,DialogResponse.POSITIVE)) {
case 0:
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
case 1:
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
case 2:
mostCurrent._activity.Finish();
 break;
default:
 break;
}
;
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Starts the delete state machine; it runs until its first dialog or wait and is resumed by the BA
 * after that.
 */
public static void  _cmddelete_click() throws Exception{
ResumableSub_CmdDelete_Click rsub = new ResumableSub_CmdDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Body is empty; save and delete read the finished job from their own WaitFor instead.
 */
public static void  _jobdone(it.meldanex.easygate_stanley.httpjob _job) throws Exception{
}
public static String  _cmdinvia_click() throws Exception{
return "";
}
/**
 * Starts the save state machine with a null parent; its steps reach the form through the static
 * mostCurrent.
 */
public static void  _cmdsalva_click() throws Exception{
ResumableSub_CmdSalva_Click rsub = new ResumableSub_CmdSalva_Click(null);
rsub.resume(processBA, null);
}
/**
 * Runs from the "globals" event before activity_create, so every wrapper exists when the layouts
 * are loaded.
 */
public static String  _globals() throws Exception{
mostCurrent.spareEditText = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._frmutenti = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgutenti = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label12 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label13 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgamministratore = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgattivo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgcancellazione = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txtcognome = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imginserimento = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgmagazzino = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txtnome = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgstampa = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txtutente = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmdback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmddelete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdinvia = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdsalva = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labindietro = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labsalva = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pannello = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pantitolo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._txtanagrafica = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtcodicefiscale = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txttxtpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * The label acts as a second Back button with the same unsaved-changes question.
 */
public static String  _labindietro_click() throws Exception{
_cmdback_click();
return "";
}
/**
 * The label starts the same save as the save button.
 */
public static String  _labsalva_click() throws Exception{
_cmdsalva_click();
return "";
}
/**
 * Process-level reset of the shared modified flag.
 */
public static String  _process_globals() throws Exception{
_modificato = false;
return "";
}
/**
 * Flips the administrator image between yes and no and marks the form as modified.
 */
public static String  _txtamministratore_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd = null;
String _tag = "";
String _rest = "";
_bd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tag = BA.ObjectToString(mostCurrent._imgamministratore.getTag());
_modificato = anywheresoftware.b4a.keywords.Common.True;
// The tag needs at least two characters here. The first two letters hold the state and the rest is
// kept: "SItX" gives rest "tX", so the new tag "NOtX" keeps the three-letter form the save loop
// expects.
_rest = _tag.substring(2);
// A tag starting with "SI" switches to NO; any other tag, "NO" included, switches to SI.
if (_tag.substring(0,2).equals("SI")) { 
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
mostCurrent._imgamministratore.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgamministratore.setTag("NO"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("133161227",BA.ObjectToString(mostCurrent._imgamministratore.getTag()),0);
 }else {
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
mostCurrent._imgamministratore.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgamministratore.setTag("SI"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("133161233",BA.ObjectToString(mostCurrent._imgamministratore.getTag()),0);
 };
return "";
}
/**
 * Any text change in this field marks the form as modified.
 */
public static String  _txtanagrafica_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Same toggle as _txtamministratore_click, acting on _imgattivo.
 */
public static String  _txtattivo_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd = null;
String _tag = "";
String _rest = "";
_bd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tag = BA.ObjectToString(mostCurrent._imgattivo.getTag());
_rest = _tag.substring(2);
_modificato = anywheresoftware.b4a.keywords.Common.True;
if (_tag.substring(0,2).equals("SI")) { 
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
mostCurrent._imgattivo.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgattivo.setTag("NO"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("133095691",BA.ObjectToString(mostCurrent._imgattivo.getTag()),0);
 }else {
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
mostCurrent._imgattivo.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgattivo.setTag("SI"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("133095697",BA.ObjectToString(mostCurrent._imgattivo.getTag()),0);
 };
return "";
}
/**
 * Same toggle as _txtamministratore_click, acting on _imgcancellazione.
 */
public static String  _txtcancellazione_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd = null;
String _tag = "";
String _rest = "";
_bd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tag = BA.ObjectToString(mostCurrent._imgcancellazione.getTag());
_rest = _tag.substring(2);
_modificato = anywheresoftware.b4a.keywords.Common.True;
if (_tag.substring(0,2).equals("SI")) { 
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
mostCurrent._imgcancellazione.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgcancellazione.setTag("NO"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("133030155",BA.ObjectToString(mostCurrent._imgcancellazione.getTag()),0);
 }else {
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
mostCurrent._imgcancellazione.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgcancellazione.setTag("SI"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("133030161",BA.ObjectToString(mostCurrent._imgcancellazione.getTag()),0);
 };
return "";
}
/**
 * Focus changes in this field cause no action.
 */
public static String  _txtcodicefiscale_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
/**
 * Any text change in the fiscal code field marks the form as modified.
 */
public static String  _txtcodicefiscale_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Any text change in this field marks the form as modified.
 */
public static String  _txtcognome_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Same toggle as _txtamministratore_click, acting on _imginserimento.
 */
public static String  _txtinserimento_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd = null;
String _tag = "";
String _rest = "";
_bd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tag = BA.ObjectToString(mostCurrent._imginserimento.getTag());
_rest = _tag.substring(2);
_modificato = anywheresoftware.b4a.keywords.Common.True;
if (_tag.substring(0,2).equals("SI")) { 
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
mostCurrent._imginserimento.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imginserimento.setTag("NO"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("132964619",BA.ObjectToString(mostCurrent._imginserimento.getTag()),0);
 }else {
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
mostCurrent._imginserimento.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imginserimento.setTag("SI"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("132964625",BA.ObjectToString(mostCurrent._imginserimento.getTag()),0);
 };
return "";
}
/**
 * Same toggle as _txtamministratore_click, acting on _imgmagazzino.
 */
public static String  _txtmagazzino_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd = null;
String _tag = "";
String _rest = "";
_bd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tag = BA.ObjectToString(mostCurrent._imgmagazzino.getTag());
_rest = _tag.substring(2);
_modificato = anywheresoftware.b4a.keywords.Common.True;
if (_tag.substring(0,2).equals("SI")) { 
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
mostCurrent._imgmagazzino.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgmagazzino.setTag("NO"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("132899083",BA.ObjectToString(mostCurrent._imgmagazzino.getTag()),0);
 }else {
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
mostCurrent._imgmagazzino.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgmagazzino.setTag("SI"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("132899089",BA.ObjectToString(mostCurrent._imgmagazzino.getTag()),0);
 };
return "";
}
/**
 * Any text change in this field marks the form as modified.
 */
public static String  _txtnome_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Same toggle as _txtamministratore_click, acting on _imgstampa.
 */
public static String  _txtstampa_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bd = null;
String _tag = "";
String _rest = "";
_bd = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tag = BA.ObjectToString(mostCurrent._imgstampa.getTag());
_rest = _tag.substring(2);
_modificato = anywheresoftware.b4a.keywords.Common.True;
if (_tag.substring(0,2).equals("SI")) { 
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
mostCurrent._imgstampa.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgstampa.setTag("NO"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("132833547",BA.ObjectToString(mostCurrent._imgstampa.getTag()),0);
 }else {
_bd.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
mostCurrent._imgstampa.SetBackgroundImageNew((android.graphics.Bitmap)(_bd.getObject()));
mostCurrent._imgstampa.setTag("SI"+_rest);
anywheresoftware.b4a.keywords.Common.LogImpl("132833553",BA.ObjectToString(mostCurrent._imgstampa.getTag()),0);
 };
return "";
}
/**
 * Focus changes in the pin field cause no action.
 */
public static String  _txttxtpassword_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
/**
 * Marks the form as modified and, once the pin has 6 characters, rejects a pin another operator
 * already uses.
 */
public static String  _txttxtpassword_textchanged(String _old,String _new) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rspin = null;
_modificato = anywheresoftware.b4a.keywords.Common.True;
// A 6-character pin is checked against the pins already in use.
if (mostCurrent._txttxtpassword.getText().length()==6) { 
_rspin = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rspin = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main._sqldatabase.ExecQuery2("Select * from Operatori where txtPassword=?", new String[] {mostCurrent._txttxtpassword.getText()}));
// No match means the pin is free and is kept.
if (_rspin.getRowCount()>0) { 
// For a new operator, whose id is "0", any existing match is a clash; clearing the field fires
// this handler again with length 0, which skips the query.
if ((mostCurrent._labid.getText()).equals(BA.NumberToString(0))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Pin gi\u00e0 utilizzato per altro nominativo"),BA.ObjectToCharSequence("Pin non usabile"),mostCurrent.activityBA);
mostCurrent._txttxtpassword.setText(BA.ObjectToCharSequence(""));
 }else {
_rspin.setPosition(0);
// For an existing operator only the first matching row is compared: if its id differs from _labid
// the pin belongs to someone else and is cleared, otherwise the operator keeps their own pin.
if (_rspin.GetInt("id")!=Double.parseDouble(mostCurrent._labid.getText())) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Pin gi\u00e0 utilizzato per altro nominativo"),BA.ObjectToCharSequence("Pin non usabile"),mostCurrent.activityBA);
mostCurrent._txttxtpassword.setText(BA.ObjectToCharSequence(""));
 };
 };
 };
// Closed on every path inside the 6-character branch, the only one that opens the cursor.
_rspin.Close();
 };
return "";
}
/**
 * Any text change in this field marks the form as modified.
 */
public static String  _txtutente_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
}
