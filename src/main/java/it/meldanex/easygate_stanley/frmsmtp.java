/*
 * Backs a single form for viewing and editing the SMTP server record kept in the ServerSMTP table,
 * running inside the BA runtime's activity lifecycle. Creation waits for the first layout, then
 * raises activity_create, which loads the form and copies the first table row into views matched
 * by tag prefix ("txt" for text, "SIt"/"NOt" for yes/no image toggles). Text and toggle events set
 * the shared _modificato flag, which the back button checks before discarding edits. Saving walks
 * the same tagged views to build an UPDATE statement, inserting a new row first when the form
 * shows id 0. Delete removes the row whose id the form shows.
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each Android callback forwards to the process-wide processBA, which raises named events
 * (activity_create, activity_pause, and so on) to the static underscore methods further down.
 */
public class frmsmtp extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen; the static event handlers reach every view
	 * through it, and it is set to null while the activity is really paused.
	 */
	public static frmsmtp mostCurrent;
	/**
	 * True once WaitForLayout has seen a measured layout; it stops further polling and is cleared
	 * again in each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag and cleared right after the first create
	 * event, so it stays false for later instances in the same process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance in the process; it is created only when null, so the sub table and
	 * device scale are set up once per process.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime object; it stays null until afterFirstLayout, which is how onResume
     * tells a finished creation from one still waiting for layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing, so the next onCreate can finish it;
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Dirty flag: false after loading, set true by any text change or toggle, and read by the back
     * button to decide whether to ask before closing.
     */
    public static boolean _modificato = false ;
    /**
     * Cached results of subExists for the key handlers; null means not yet looked up, so the
     * lookup runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public frmsmtp() {
}
 @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set before anything else so that WaitForLayout and the event handlers reach this
		// instance.
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmsmtp");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// A previous instance that paused without finishing is closed here so only one
			// instance of this form stays alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmsmtp).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
                
        // Clears the stale weak reference; afterFirstLayout sets a new one once this instance's BA
        // exists.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The create events need real view sizes, so they run from WaitForLayout rather than
        // directly here.
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, polling starts 5 ms later; the shown code schedules
        // nothing when it returns false.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then hands over to
	 * afterFirstLayout exactly once per onCreate.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check is
			// rescheduled.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size so later layout loading sees fixed
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs the create sequence: build the per-activity BA, initialise process and activity
	 * globals, raise activity_create, then activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited for layout; only the current
        // one continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmsmtp");
        
        // Kept as a weak reference so the shared process object does not hold the activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance's layouts create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event goes out only for the first instance, and CREATE passes
        // the runtime objects across before the wrapper is reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.easygate_stanley.frmsmtp", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first because the activity globals and activity_create rely on
        // them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmsmtp) Create, isFirst = " + isFirst + " **");
        // activity_create receives isFirst as it stood before this line; it is set false straight
        // after.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity that replaced mostCurrent; in that
		// case resume is not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmsmtp) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection and any
        // failure is just printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily; it stays null when no items are added, and
		// onCreateOptionsMenu then returns false.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when a handler for
            // activity_actionbarhomeclick exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
			}
            // A hook that returns true takes over menu creation and the menuItems list is skipped.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items marked
                    // addToBar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul so it matches the runtime's lower-case sub
			// names, e.g. "Save" raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item is left to the per-item click
    // listeners.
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
    // Always returns true so the menu is shown whatever the hook returns.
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
       // The event is raised only when a handler exists, so the reflective call is skipped
       // otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
 }
	/**
	 * Holds one item's lower-cased event name and raises "<name>_click" with the item title as
	 * sender; it always reports the click as handled.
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
     * Gives callers the class object of this activity without needing an instance.
     */
    public static Class<?> getObject() {
		return frmsmtp.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before activity_keypress is considered.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is consumed at once and the event is handled on a
			// later message-loop pass rather than within onKeyDown.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously so the event's result decides whether the system
				// also handles the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// The handler's return value decides the outcome: null or true consumes the key; false
			// on the back key finishes the activity; false on other keys passes them on.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same lazy lookup as onKeyDown, for activity_keyup.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result consumes the key; only an explicit false lets the default
			// handling run.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so getIntent returns the newest one.
		this.setIntent(intent);
         processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null while creation still waits for layout, so there is nothing to pause
        // yet.
        if (_activity == null)
            return;
        // A replaced instance must not raise pause for the one now in front.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed so they do not outlive the paused screen.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmsmtp) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmsmtp) Pause event (activity is not paused). **");
        // The userClosed argument is isFinishing(): true when the activity is finishing, false
        // when it is only going to the background.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // mostCurrent becomes null here, so any posted ResumeMessage for this instance sees that
        // and stops.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that stays alive is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so onCreate does not try to finish a destroyed activity.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted rather than raised here, so it runs after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same instance is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Stops when the activity was paused again or replaced before the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmsmtp) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	      // The result goes to processBA first; the hook then receives only the request and result
	      // codes.
	      processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and recreates every view wrapper field.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event per permission; the flag is true when the result equals 0
            // (PERMISSION_GRANTED). The loop indexes grantResults by the permissions length, so
            // both arrays are taken to be the same length.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * View wrappers below are recreated by _globals and filled when the layouts load; the wrapper
 * names must match the layout's view names.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scroll = null;
public anywheresoftware.b4a.objects.PanelWrapper _frmsmtp = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgutenti = null;
public anywheresoftware.b4a.objects.EditTextWrapper _labid = null;
public anywheresoftware.b4a.objects.PanelWrapper _panfondo = null;
public anywheresoftware.b4a.objects.PanelWrapper _panfondo2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtemail = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnome = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtporta = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsender = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtserver = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _txttlsmode = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttxtpassword = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _txtusassl = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtutente = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmddelete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdinvia = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsalva = null;
public anywheresoftware.b4a.objects.LabelWrapper _labindietro = null;
public anywheresoftware.b4a.objects.LabelWrapper _labsalva = null;
/**
 * References to the program's other modules, left null in this file; the handlers use _main,
 * _funz, _dbutils and _statemanager through mostCurrent.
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
 * Process globals live in the main module, found by reflection from the package name; any failure
 * is rethrown unchecked, stopping the create sequence.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Loads the container layout, puts the SMTP form in its scroll panel, and fills the form from the
 * first ServerSMTP row, or prepares an empty form when the table has no rows.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
anywheresoftware.b4a.objects.EditTextWrapper _edittext = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgview = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitm = null;
String _nome = "";
String _value = "";
boolean _hasprefix = false;
int _flag = 0;
// The Contenitore layout must define the scroll view; the form layout is loaded into its inner
// panel next.
mostCurrent._activity.LoadLayout("Contenitore",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Server SMTP"));
mostCurrent._scroll.getPanel().LoadLayout("FormSMTP",mostCurrent.activityBA);
// Sizes the scroll panel to the form panel so the whole form can be scrolled.
mostCurrent._scroll.getPanel().setHeight(mostCurrent._frmsmtp.getHeight());
mostCurrent._scroll.getPanel().setWidth(mostCurrent._frmsmtp.getWidth());
// Reset before loading so that filling the views does not count as a change.
_modificato = anywheresoftware.b4a.keywords.Common.False;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only row 0 of the result is ever used, so the form shows one server configuration.
_rs.setObject(mostCurrent._main._sqldatabase.ExecQuery("Select * from ServerSMTP  "));
// With no rows, id "0" marks the form as new; cmdsalva inserts a row when it sees it.
if (_rs.getRowCount()==0) { 
mostCurrent._labid.setText(BA.ObjectToCharSequence("0"));
mostCurrent._cmddelete.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._cmdinvia.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
// The send button stays hidden in both branches.
mostCurrent._cmdinvia.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Moves to the first row before reading columns.
_rs.setPosition((int) (0));
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// Each view's tag holds a prefix ("txt", "SIt", "NOt") followed by the column name.
{
// Walks every view inside the form panel, nested ones included, and fills each by its tag.
final anywheresoftware.b4a.BA.IterableList group76 = mostCurrent._frmsmtp.GetAllViewsRecursive();
final int groupLen76 = group76.getSize()
;int index76 = 0;
;
for (; index76 < groupLen76;index76++){
_view = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group76.Get(index76)));
// Text fields take the column named after the "txt" prefix, e.g. tag "txtServer" reads column
// "Server".
if (_view.getObjectOrNull() instanceof android.widget.EditText) { 
_edittext = new anywheresoftware.b4a.objects.EditTextWrapper();
_edittext = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_view.getObject()));
_nome = BA.ObjectToString(_view.getTag());
// A field whose tag lacks the prefix is only logged and left empty.
_hasprefix = _nome.startsWith("txt");
if (anywheresoftware.b4a.keywords.Common.Not(_hasprefix)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("131260696","Non trovato "+_nome,0);
 }else {
_nome = _nome.substring((int) (3));
// Column values pass through funz._decodevalue before being shown.
_value = mostCurrent._funz._decodevalue(mostCurrent.activityBA,_rs.GetString(_nome));
// Numeric inputs show two decimals without grouping, e.g. a stored 25 appears as "25.00".
if (_edittext.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _edittext.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
_value = anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._funz._tonumber(mostCurrent.activityBA,_value),1,2,2,anywheresoftware.b4a.keywords.Common.False);
 };
_edittext.setText(BA.ObjectToCharSequence(_value));
 };
 };
// Image views act as yes/no toggles whose state is kept in the tag prefix.
if (_view.getObjectOrNull() instanceof android.widget.ImageView) { 
_imgview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_imgview = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_view.getObject()));
_nome = BA.ObjectToString(_view.getTag());
// Image tags may carry any of the three prefixes; all three are read from the database the same
// way.
_hasprefix = (_nome.startsWith("SIt") || _nome.startsWith("NOt") || _nome.startsWith("txt"));
if (anywheresoftware.b4a.keywords.Common.Not(_hasprefix)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("131260711","Non trovato"+_nome,0);
// An untagged-looking image gets an "img" prefix so later passes skip it.
_imgview.setTag((Object)("img"+_nome));
 }else {
_nome = _nome.substring((int) (3));
// The column is read as an integer, decoded, then parsed back as a number, so any non-zero value
// means yes.
_value = mostCurrent._funz._decodevalue(mostCurrent.activityBA,BA.NumberToString(_rs.GetInt(_nome)));
// The decoded text must be numeric, or parseDouble throws and the create event fails.
_flag = (int)(Double.parseDouble(_value));
_bitm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// E.g. a value of 1 for column X gives tag "SItX" and SI.png; 0 gives "NOtX" and NO.png.
if (_flag!=0) { 
_imgview.setTag((Object)("SIt"+_nome));
_bitm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
_imgview.SetBackgroundImageNew((android.graphics.Bitmap)(_bitm.getObject()));
 }else {
_imgview.setTag((Object)("NOt"+_nome));
_bitm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
_imgview.SetBackgroundImageNew((android.graphics.Bitmap)(_bitm.getObject()));
 };
 };
 };
 }
};
 };
// Closed on both branches, including when the table was empty.
_rs.Close();
if (true) return "";
return "";
}
/**
 * State saved under key "smtp" is cleared when the user closes the form and kept otherwise;
 * settings are saved in both cases.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
mostCurrent._statemanager._resetstate(mostCurrent.activityBA,"smtp");
 }else {
mostCurrent._statemanager._savestate(mostCurrent.activityBA,mostCurrent._activity,"smtp");
 };
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
return "";
}
public static String  _activity_resume() throws Exception{
// Restores saved view state for key "smtp" with 60 as the third argument; the boolean result leads
// to no action.
if (!mostCurrent._statemanager._restorestate(mostCurrent.activityBA,mostCurrent._activity,"smtp",(int) (60))) { 
};
return "";
}
/**
 * Closes the form at once when nothing changed; otherwise asks first.
 */
public static String  _cmdback_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btm = null;
int _confermausci = 0;
if (_modificato==anywheresoftware.b4a.keywords.Common.True) { 
_btm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_btm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"INTERROGATIVO.png");
// The buttons are positive "Esci", cancel "" and negative "Annulla", so only choosing Esci leaves.
_confermausci = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Abbandono le modifiche?"),BA.ObjectToCharSequence("Chiudi"),"Esci","","Annulla",(Object)(_btm.getObject()),mostCurrent.activityBA);
// switchObjectToInt maps NEGATIVE to 0, CANCEL to 1 and POSITIVE to 2; cases 0 and 1 keep the form
// open.
switch (BA.switchObjectToInt(_confermausci,DialogResponse.NEGATIVE,DialogResponse.CANCEL,DialogResponse.POSITIVE)) {
case 0: {
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
mostCurrent._activity.Finish();
 break; }
}
;
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Asks for confirmation, then deletes the ServerSMTP row whose id is shown in labid and closes the
 * form.
 */
public static String  _cmddelete_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btm = null;
int _confermacancella = 0;
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsserver = null;
_btm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_btm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"INTERROGATIVO.png");
// Here "Si" is the positive button and "No" the cancel button, so only Si reaches the delete.
_confermacancella = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Confermi la cancellazione ?"),BA.ObjectToCharSequence("Cancellazione"),"Si","No","",_btm.getObject(),mostCurrent.activityBA);
// Cases 0 and 1 (negative, cancel) return without deleting.
switch (BA.switchObjectToInt(_confermacancella,DialogResponse.NEGATIVE,DialogResponse.CANCEL,DialogResponse.POSITIVE)) {
case 0: {
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 1: {
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
// The row to delete is the one shown on this form (its id is in labid).
_sql = "Select * from ServerSMTP where id="+mostCurrent._labid.getText()+" ";
_rsserver = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rsserver.setObject(mostCurrent._main._sqldatabase.ExecQuery(_sql));
// The delete runs only when a row with that id exists; with id "0" on a new form nothing is
// deleted, but the form still closes.
if (_rsserver.getRowCount()>0) { 
_rsserver.setPosition(0);
mostCurrent._main._sqldatabase.ExecNonQuery("Delete from ServerSMTP where id="+mostCurrent._labid.getText());
 };
_rsserver.Close();
mostCurrent._activity.Finish();
 break; }
}
;
return "";
}
public static String  _cmdinvia_click() throws Exception{
return "";
}
/**
 * Validates that a server is entered, collects the tagged views into column/value pairs, inserts a
 * row first when the form is new, then updates that row and closes.
 */
public static String  _cmdsalva_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _fields = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _view = null;
anywheresoftware.b4a.objects.EditTextWrapper _edittext = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgview = null;
String _nome = "";
String _desc = "";
String _value = "";
String _sql = "";
String _columnlist = "";
String _valuelist = "";
String _field = "";
String _fieldvalue = "";
anywheresoftware.b4a.objects.collections.List _dba = null;
anywheresoftware.b4a.objects.collections.Map _set = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsdati = null;
_fields = new anywheresoftware.b4a.objects.collections.Map();
_fields.Initialize();
// An empty server field stops the save with a message; nothing is written.
if ((mostCurrent._txtserver.getText()).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Bisogna inserire un server SMTP Valido"),BA.ObjectToCharSequence("Attenzione"),mostCurrent.activityBA);
 }else {
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_edittext = new anywheresoftware.b4a.objects.EditTextWrapper();
_imgview = new anywheresoftware.b4a.objects.ImageViewWrapper();
_nome = "";
_desc = "";
_value = "";
// Collect column name -> SQL literal from the tagged views.
{
final anywheresoftware.b4a.BA.IterableList group7 = mostCurrent._frmsmtp.GetAllViewsRecursive();
final int groupLen7 = group7.getSize();
for (int index7 = 0;index7 < groupLen7 ; index7++) {
_view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_view = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_view, (android.view.View)(group7.Get(index7)));
if (_view.getObjectOrNull() instanceof android.widget.EditText) { 
_edittext = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_edittext, (android.widget.EditText)(_view.getObject()));
_desc = BA.ObjectToString(_view.getTag());
// The "txtid" field is left out so the update never rewrites the id column.
if ((_desc.startsWith("txt") && (_desc).equals("txtid") == false)) { 
_nome = _desc.substring((int) (3));
// Numeric fields are written as unquoted numbers formatted with no decimals and no grouping.
if (_edittext.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _edittext.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
_value = anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._funz._tonumber(mostCurrent.activityBA,_edittext.getText()),1,0,0,anywheresoftware.b4a.keywords.Common.False);
 }else {
// Text is quoted as an SQL literal with single quotes doubled, e.g. O'Hara becomes 'O''Hara'.
_value = _edittext.getText().replace("'","''");
_value = "'"+_value+"'";
 };
_fields.Put(_nome,_value);
 };
 };
// Toggle images are saved as 1 for an "SIt" tag and 0 for a "NOt" tag; other image tags are
// ignored.
if (_view.getObjectOrNull() instanceof android.widget.ImageView) { 
_imgview = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_imgview, (android.widget.ImageView)(_view.getObject()));
_desc = BA.ObjectToString(_view.getTag());
// Tags set by the toggle handlers keep this form, e.g. "SItX" toggles to "NOtX".
if ((_desc.startsWith("SIt") || _desc.startsWith("NOt"))==anywheresoftware.b4a.keywords.Common.True) { 
if (_desc.startsWith("SIt")) { 
_value = "1";
 }else {
_value = "0";
 };
_nome = _desc.substring((int) (3));
_fields.Put(_nome,_value);
 };
 };
 }
};
// The three strings are rebuilt from the map; a comma goes before every entry except the first.
_sql = "";
_columnlist = "";
_valuelist = "";
{
final anywheresoftware.b4a.BA.IterableList group38 = _fields.Keys();
final int groupLen38 = group38.getSize();
for (int index38 = 0;index38 < groupLen38 ; index38++) {
_field = BA.ObjectToString(group38.Get(index38));
_fieldvalue = BA.ObjectToString(_fields.Get(_field));
// _sql's length tells whether an entry came before, so all three lists get a separator together.
if (_sql.length()>0) { 
_sql = _sql+", ";
_columnlist = _columnlist+", ";
_valuelist = _valuelist+", ";
 };
// E.g. fields Server='a' and Porta=25 give "Server='a', Porta=25".
_sql = _sql+_field+"="+_fieldvalue;
_columnlist = _columnlist+_field;
_valuelist = _valuelist+_fieldvalue;
 }
};
// Only the column names are logged; the values include the password.
anywheresoftware.b4a.keywords.Common.LogImpl("131588419",_columnlist,0);
// Sets the runtime's shared date format, which stays in force after this method returns.
DateTime.setDateFormat("dd/MM/yyyy");
// Id "0" means no row yet: one is inserted with only Server set, so the UPDATE below has a row to
// change.
if ((mostCurrent._labid.getText()).equals(BA.NumberToString(0))) { 
_set = new anywheresoftware.b4a.objects.collections.Map();
_dba = new anywheresoftware.b4a.objects.collections.List();
_dba.Initialize();
_set.Initialize();
// The server text is passed raw here; dbutils builds the insert from the map.
_set.Put((Object)("Server"),(Object)(mostCurrent._txtserver.getText()));
_dba.Add((Object)(_set.getObject()));
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqldatabase,"ServerSMTP",_dba);
_rsdati = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The new row's id is taken as the highest id in the table.
_rsdati.setObject(mostCurrent._main._sqldatabase.ExecQuery("Select * from ServerSMTP order by id desc limit 1"));
_rsdati.setPosition((int) (0));
// Storing the new id in labid makes the UPDATE target it and makes a later save update rather than
// insert again.
mostCurrent._labid.setText(BA.ObjectToCharSequence(_rsdati.GetInt("id")));
_rsdati.Close();
 };
// The UPDATE also sets Modificato=1 whenever a save runs.
mostCurrent._main._sqldatabase.ExecNonQuery("UPDATE ServerSMTP SET "+_sql+" , Modificato=1 WHERE id="+mostCurrent._labid.getText());
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Configurazione salvata"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
// The form closes after the confirmation; _modificato is not reset here.
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Recreates every view wrapper on the current instance; the layout load in activity_create then
 * binds them to real views.
 */
public static String  _globals() throws Exception{
mostCurrent._scroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._frmsmtp = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgutenti = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._labid = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._panfondo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panfondo2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txtemail = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtnome = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtporta = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtsender = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtserver = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txttlsmode = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txttxtpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtusassl = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txtutente = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmdback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmddelete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdinvia = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdsalva = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labindietro = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labsalva = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * The label acts as a second back button with the same prompt.
 */
public static String  _labindietro_click() throws Exception{
_cmdback_click();
return "";
}
/**
 * The label acts as a second save button with the same checks.
 */
public static String  _labsalva_click() throws Exception{
_cmdsalva_click();
return "";
}
/**
 * Process-level reset of the dirty flag, run with the process globals.
 */
public static String  _process_globals() throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Each text field's change handler does the same thing: mark the form as modified.
 */
public static String  _txtemail_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _txtnome_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _txtporta_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _txtsender_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _txtserver_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Toggles the TLS image between yes and no by swapping its picture and the first two letters of
 * its tag, marking the form as modified.
 */
public static String  _txttlsmode_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btm = null;
String _tag = "";
String _nome = "";
_btm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tag = BA.ObjectToString(mostCurrent._txttlsmode.getTag());
_modificato = anywheresoftware.b4a.keywords.Common.True;
// Everything after the first two letters is kept, so "SItX" becomes "NOtX" with the column name
// intact for cmdsalva.
_nome = _tag.substring(2);
// Toggle between the "SI" and "NO" state, keeping the rest of the tag.
if ((_tag.substring(0,2)).equals("SI")) { 
_btm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
mostCurrent._txttlsmode.SetBackgroundImageNew((android.graphics.Bitmap)(_btm.getObject()));
mostCurrent._txttlsmode.setTag((Object)("NO"+_nome));
anywheresoftware.b4a.keywords.Common.LogImpl("131522827",BA.ObjectToString(mostCurrent._txttlsmode.getTag()),0);
 }else {
_btm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
mostCurrent._txttlsmode.SetBackgroundImageNew((android.graphics.Bitmap)(_btm.getObject()));
mostCurrent._txttlsmode.setTag((Object)("SI"+_nome));
anywheresoftware.b4a.keywords.Common.LogImpl("131522833",BA.ObjectToString(mostCurrent._txttlsmode.getTag()),0);
 };
return "";
}
public static String  _txttxtpassword_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Same toggle as _txttlsmode_click, applied to the SSL image.
 */
public static String  _txtusassl_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btm = null;
String _tag = "";
String _nome = "";
_btm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tag = BA.ObjectToString(mostCurrent._txtusassl.getTag());
_modificato = anywheresoftware.b4a.keywords.Common.True;
// The two-letter split keeps the "t" before the column name, which cmdsalva's "SIt"/"NOt" check
// relies on.
_nome = _tag.substring(2);
// Toggle between the "SI" and "NO" state, keeping the rest of the tag.
if ((_tag.substring(0,2)).equals("SI")) { 
_btm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NO.png");
mostCurrent._txtusassl.SetBackgroundImageNew((android.graphics.Bitmap)(_btm.getObject()));
mostCurrent._txtusassl.setTag((Object)("NO"+_nome));
anywheresoftware.b4a.keywords.Common.LogImpl("131457291",BA.ObjectToString(mostCurrent._txtusassl.getTag()),0);
 }else {
_btm.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SI.png");
mostCurrent._txtusassl.SetBackgroundImageNew((android.graphics.Bitmap)(_btm.getObject()));
mostCurrent._txtusassl.setTag((Object)("SI"+_nome));
anywheresoftware.b4a.keywords.Common.LogImpl("131457297",BA.ObjectToString(mostCurrent._txtusassl.getTag()),0);
 };
return "";
}
public static String  _txtutente_textchanged(String _old,String _new) throws Exception{
_modificato = anywheresoftware.b4a.keywords.Common.True;
return "";
}
}
