/*
 * Shows one row of the AnagraficaSala table as an editable Android form, saves or deletes it
 * through SQL, and sends its email address to a server. The activity keeps its one live instance
 * in the static mostCurrent and waits for the first layout before it builds the per-activity BA.
 * After that it raises activity_create and then activity_resume, and later routes pause, resume,
 * keys and clicks to the static _activity_* and _cmd* handlers by event name. Views map to table
 * columns through their tags: "txt"+column on EditTexts, and "SIt"/"NOt"+column on ImageViews that
 * hold a 1/0 flag. The static _unsavedchanges flag decides whether leaving the form asks for
 * confirmation.
 */
package it.meldanex.easygate_stanley;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;

import java.lang.ref.WeakReference;

public class frmazienda extends Activity implements B4AActivity{
	/**
	 * Instance in front of the user. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static handlers reach every view through it, so they assume it is
	 * non-null while they run.
	 */
	public static frmazienda mostCurrent;
	/**
	 * Set once WaitForLayout has seen a nonzero width. Every onCreate resets it so that polling
	 * starts again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process. It is passed as the first-time
	 * argument and then cleared, so later instances get false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it so
     * that only one instance stays alive, and onDestroy drops it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process paused.
     */
    public static boolean dontPause;
    /**
     * Static, so it outlives one instance. _activity_create and _process_globals clear it; the
     * text-changed handlers and any non-back key in _activity_keypress set it.
     */
    public static boolean _unsavedchanges = false;
    /**
     * Cache for subExists("activity_keyup"). It stays null until the first key-up and then holds
     * the answer for this instance.
     */
    private Boolean onKeyUpSubExist = null;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is static and built from the application context only once per process, so
		// every later instance reuses it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmazienda");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmazienda).");
				p.finish();
			}
		}
        // The process counts as paused from here until afterFirstLayout has finished creation and
        // clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must run before setContentView on Android, which is why the title is
		// removed here, ahead of the layout.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Drops the previous instance's activityBA reference until afterFirstLayout stores the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a width, then runs afterFirstLayout
	 * exactly once. It gives up if mostCurrent became null or the work is already done.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pins the layout params to the first measured size before creation starts.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds activityBA and the activity wrapper, initializes globals, then raises activity_create
	 * with isFirst and afterwards activity_resume. The second check against mostCurrent stops the
	 * resume step if another instance became current while the create event ran.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.frmazienda");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised for the first instance only, then CREATE with the
        // new BA objects, and the wrapper is re-bound afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.easygate_stanley.frmazienda", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from the main class, then "globals" creates fresh view wrappers.
        // Both must come before activity_create, which loads layouts into those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmazienda) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmazienda) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The invalidateOptionsMenu call goes through reflection and only on SDK 11+. It rebuilds
        // the menu so that items added during activity_create appear; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Collects menu items before Android asks for the menu. onCreateOptionsMenu turns each
	 * collected item into a real menu entry.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection errors are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no collected items tells Android to show no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items marked addToBar are asked to appear in the action bar, through a
                    // reflective setShowAsAction call.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so a click raises "<name>_click" in lower
			// case.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override 
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The item with this fixed id raises activity_actionbarhomeclick and is consumed; every other
    // item goes to the superclass.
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
    // The hook's result is ignored, and true is always returned so the menu is shown.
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
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries the lower-cased event name and raises "<name>_click" with the item title as sender.
	 * It always reports the click as handled.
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
     * Passed as the target module to the HTTP job in _cmdinvia_click.
     */
    public static Class<?> getObject() {
		return frmazienda.class;
	}
	/**
	 * Cache for subExists("activity_keypress"), filled on the first key press.
	 */
	private Boolean onKeySubExist = null;
    @Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any event is raised.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On SDK 18+ the back key is posted to the handler and reported handled at once.
            // HandleKeyDelayed makes the real decision later and may finish the activity then.
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
			
				// A null or true result consumes the key. False on back finishes the activity; for
				// example, _activity_keypress returns false when nothing changed. False on any
				// other key falls through to the superclass.
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				if (res == null || res == true) {
                    return true;
                }
                else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                    finish();
                    return true;
                }
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Applies the same decision as the direct branch of onKeyDown. When the handler runs it, the
     * boolean from runDirectly is discarded.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        // Cached the same way as onKeySubExist. A null or true result from activity_keyup consumes
        // the key.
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Storing the intent makes later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null while creation waits for the first layout, so there is nothing
        // to pause yet.
        if (_activity == null)
            return;
        // A stale instance that pauses after a newer one became current raises no events.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (frmazienda) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (frmazienda) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Without dontPause, the process is marked paused and mostCurrent is cleared, so
        // ResumeMessage and WaitForLayout from this instance stop.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses but is not finishing is remembered so that a new onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting the message makes activity_resume run after onResume returns, not inside it.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Remembers which instance asked to resume. On run it does nothing if no instance or a
      * different one is current, and it checks mostCurrent again after logging before it raises
      * activity_resume.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			frmazienda mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmazienda) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first; the hook receives only the two codes, not the
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises "globals", which reaches _globals and replaces every view wrapper with a new, empty
     * one.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission. A grant code of 0 becomes
        // true and any other code becomes false; the loop indexes both arrays with the same index.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Finds the package's "main" class by name and calls its static
            // initializeProcessGlobals. Any failure is rethrown as a RuntimeException, which stops
            // the activity's creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper spareEditText = null;
/**
 * Root panel of the FormAzienda layout. Every loop over tagged views walks it recursively.
 */
public anywheresoftware.b4a.objects.PanelWrapper _frmazienda = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgutenti = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label12 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label13 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
/**
 * Holds the record id as text. "0" means the record is not yet in the table, and _cmdsalva_click
 * replaces it with the inserted row's id.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _labid = null;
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
public anywheresoftware.b4a.objects.EditTextWrapper _txtcitta = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcodicesede = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtdenominazione = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtindirizzo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtnumerocivico = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtemail = null;
/**
 * References to other modules. This activity reads _main's database and serial, _menuprincipale's
 * selected id, and helpers from _funz, _dbutils and _statemanager.
 */
public main _main = null;
public database _database = null;
public menuoperativo _menuoperativo = null;
public dbutils _dbutils = null;
public funz _funz = null;
public schedaantiriciclaggio _schedaantiriciclaggio = null;
public statemanager _statemanager = null;
public schedapdf _schedapdf = null;
public frmfirma _frmfirma = null;
public menuprincipale _menuprincipale = null;
public frmproblematiche _frmproblematiche = null;
public abilitazione _abilitazione = null;
public camera _camera = null;
public configurazione _configurazione = null;
public configurazione2 _configurazione2 = null;
public frmsmtp _frmsmtp = null;
public frmutenti _frmutenti = null;
public httputils2service _httputils2service = null;
public iddispositivo _iddispositivo = null;
public inviopratica _inviopratica = null;
public rc4 _rc4 = null;
public servizioattivazione _servizioattivazione = null;
public signaturecapture _signaturecapture = null;
public starter _starter = null;
public token _token = null;
/**
 * Loads "Contenitore" and puts "FormAzienda" inside the scroll panel, sized to the form's height
 * so the whole form scrolls. It then fills the views from the selected AnagraficaSala row.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
String _qry = "";
anywheresoftware.b4a.objects.ConcreteViewWrapper _lv = null;
anywheresoftware.b4a.objects.EditTextWrapper _txt = null;
String _t = "";
String _s = "";
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
int _nstato = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
mostCurrent._activity.LoadLayout("Contenitore",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Scheda Contatto"));
mostCurrent._scroll.getPanel().LoadLayout("FormAzienda",mostCurrent.activityBA);
mostCurrent._scroll.getPanel().setHeight(mostCurrent._frmazienda.getHeight());
mostCurrent._labid.setText(BA.ObjectToCharSequence(mostCurrent._menuprincipale._selectedid));
_unsavedchanges = Common.False;
// id 0 means a new record: nothing to load
if (mostCurrent._menuprincipale._selectedid==0) { 
mostCurrent._cmddelete.setVisible(Common.False);
mostCurrent._cmdinvia.setVisible(Common.False);
 }else {
mostCurrent._cmddelete.setVisible(Common.False);
mostCurrent._cmdinvia.setVisible(Common.False);
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qry = "Select * from AnagraficaSala where id="+BA.NumberToString(mostCurrent._menuprincipale._selectedid)+" ";
// Reads the row matching the selected id and moves to its first result.
_r.setObject(mostCurrent._main._sqldatabase.ExecQuery(_qry));
_r.setPosition((int) (0));
_lv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
// fill every tagged view from the column named by its tag after the 3-char prefix
{
final anywheresoftware.b4a.BA.IterableList group26 = mostCurrent._frmazienda.GetAllViewsRecursive();
final int groupLen26 = group26.getSize()
;int index26 = 0;
;
for (; index26 < groupLen26;index26++){
_lv = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group26.Get(index26))));
if (_lv.getObjectOrNull() instanceof android.widget.EditText) { 
_txt = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_lv.getObject())));
// A tag such as "txtCitta" reads column "Citta". The value first passes through funz._formatvalue.
_t = BA.ObjectToString(_lv.getTag());
if (_t.startsWith("txt")==Common.False) { 
// An EditText whose tag lacks the "txt" prefix is only logged and left unchanged.
Common.LogImpl("129949976","Non trovato "+_t,0);
 }else {
_t = _t.substring((int) (3));
_s = mostCurrent._funz._formatvalue(mostCurrent.activityBA,_r.GetString(_t));
if (_txt.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _txt.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
// Numeric inputs are shown with at least one integer digit, exactly two fraction digits and no
// grouping, so 7 is shown as 7 with two zero decimals.
_s = Common.NumberFormat2(mostCurrent._funz._parsenumber(mostCurrent.activityBA,_s),(int) (1),(int) (2),(int) (2),Common.False);
 };
_txt.setText(BA.ObjectToCharSequence(_s));
 };
 };
if (_lv.getObjectOrNull() instanceof android.widget.ImageView) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_lv.getObject())));
_t = BA.ObjectToString(_lv.getTag());
// An image tag outside SIt/NOt/txt is logged and renamed "img"+tag. The resume and save loops then
// skip that image because it starts with neither SIt nor NOt.
if (_t.startsWith("SIt")==Common.False && _t.startsWith("NOt")==Common.False && _t.startsWith("txt")==Common.False) { 
Common.LogImpl("129949991","Non trovato"+_t,0);
_img.setTag((Object)("img"+_t));
 }else {
_t = _t.substring((int) (3));
// The integer column passes through a string round trip. 0 gives the "NOt" tag and NO.png, and any
// other value gives "SIt" and SI.png, so the tag now records the flag.
_nstato = (int) (Double.parseDouble(mostCurrent._funz._formatvalue(mostCurrent.activityBA,BA.NumberToString(_r.GetInt(_t)))));
_bmp1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (_nstato==0) { 
_img.setTag((Object)("NOt"+_t));
_bmp1.Initialize(Common.File.getDirAssets(),"NO.png");
_img.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp1.getObject()));
 }else {
_img.setTag((Object)("SIt"+_t));
_bmp1.Initialize(Common.File.getDirAssets(),"SI.png");
_img.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp1.getObject()));
 };
 };
 };
 }
};
// The cursor is opened, and closed, only for an existing record.
_r.Close();
 };
return "";
}
/**
 * True keeps the activity open and false lets onKeyDown go on. On back with no changes it returns
 * false, so the activity finishes. With changes it asks first: the negative button "Annulla" or a
 * cancel keeps the form, and the positive "Esci" returns false and closes it. Any other key sets
 * _unsavedchanges and returns false, so the superclass handles that key.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
if (_unsavedchanges==Common.False) { 
if (true) return Common.False;};
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon.Initialize(Common.File.getDirAssets(),"INTERROGATIVO.png");
// switchObjectToInt returns the position of the dialog result in the list: NEGATIVE is 0, CANCEL
// is 1 and POSITIVE is 2.
switch (BA.switchObjectToInt(Common.Msgbox2(BA.ObjectToCharSequence("Abbandono le modifiche?"),BA.ObjectToCharSequence("Chiudi"),"Esci","","Annulla",_icon.getObject(),mostCurrent.activityBA),Common.DialogResponse.NEGATIVE,Common.DialogResponse.CANCEL,Common.DialogResponse.POSITIVE)) {
case 0: {
if (true) return Common.True;
 break; }
case 1: {
if (true) return Common.True;
 break; }
case 2: {
 break; }
}
;
 }else {
_unsavedchanges = Common.True;
 };
// returning false lets the back key close the activity
if (true) return Common.False;
return false;
}
/**
 * When the user closes the form, the saved "Azienda" state is reset; otherwise the view state is
 * saved. Settings are saved in both cases.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (_userclosed) { 
mostCurrent._statemanager._resetstate(mostCurrent.activityBA,"Azienda");
 }else {
mostCurrent._statemanager._savestate(mostCurrent.activityBA,mostCurrent._activity,"Azienda");
 };
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
return "";
}
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _lv = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
String _t = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
// The boolean from restorestate is ignored.
if (mostCurrent._statemanager._restorestate(mostCurrent.activityBA,mostCurrent._activity,"Azienda",(int) (60))) { };
_lv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final anywheresoftware.b4a.BA.IterableList group5 = mostCurrent._frmazienda.GetAllViewsRecursive();
final int groupLen5 = group5.getSize()
;int index5 = 0;
;
for (; index5 < groupLen5;index5++){
_lv = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group5.Get(index5))));
// Only images whose tag starts with "SIt" or "NOt" get their bitmap back; images tagged "img..."
// and all other views are left as they are.
if (_lv.getObjectOrNull() instanceof android.widget.ImageView) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_lv.getObject())));
_t = BA.ObjectToString(_lv.getTag());
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// the tag prefix keeps the yes/no state of the image
if (_t.startsWith("SIt")) { 
_bmp.Initialize(Common.File.getDirAssets(),"SI.png");
_img.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp.getObject()));};
if (_t.startsWith("NOt")) { 
_bmp.Initialize(Common.File.getDirAssets(),"NO.png");
_img.SetBackgroundImageNew((android.graphics.Bitmap)(_bmp.getObject()));};
 };
 }
};
return "";
}
/**
 * With no changes, the form closes at once. With changes, only the positive "Esci" closes it,
 * while "Annulla" or a cancel returns the text form of True and keeps the form open.
 */
public static String  _cmdback_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
// ask for confirmation only when something was changed
if (_unsavedchanges) { 
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon.Initialize(Common.File.getDirAssets(),"INTERROGATIVO.png");
switch (BA.switchObjectToInt(Common.Msgbox2(BA.ObjectToCharSequence("Abbandono le modifiche?"),BA.ObjectToCharSequence("Chiudi"),"Esci","","Annulla",_icon.getObject(),mostCurrent.activityBA),Common.DialogResponse.NEGATIVE,Common.DialogResponse.CANCEL,Common.DialogResponse.POSITIVE)) {
case 0: {
if (true) return BA.ObjectToString(Common.True);
 break; }
case 1: {
if (true) return BA.ObjectToString(Common.True);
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
 * Only the positive "Si" answer deletes; "No" or a cancel returns without touching the table.
 * After that answer, the menuprincipale list is refreshed with AggiungiElenco and the form closes,
 * even when no row matched the id.
 */
public static String  _cmddelete_click() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _r = null;
String _qry = "";
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon.Initialize(Common.File.getDirAssets(),"INTERROGATIVO.png");
switch (BA.switchObjectToInt(Common.Msgbox2(BA.ObjectToCharSequence("Confermi la cancellazione della sala?"),BA.ObjectToCharSequence("Cancellazione"),"Si","No","",_icon.getObject(),mostCurrent.activityBA),Common.DialogResponse.NEGATIVE,Common.DialogResponse.CANCEL,Common.DialogResponse.POSITIVE)) {
case 0: {
if (true) return BA.ObjectToString(Common.True);
 break; }
case 1: {
if (true) return BA.ObjectToString(Common.True);
 break; }
case 2: {
_r = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_qry = "Select * from AnagraficaSala where id="+BA.NumberToString(mostCurrent._menuprincipale._selectedid)+" ";
_r.setObject(mostCurrent._main._sqldatabase.ExecQuery(_qry));
// The delete runs only if a row with the selected id exists.
if (_r.getRowCount()>0) { 
_r.setPosition((int) (0));
_qry = "Delete from AnagraficaSala where id="+BA.NumberToString(mostCurrent._menuprincipale._selectedid);
mostCurrent._main._sqldatabase.ExecNonQuery(_qry);
 };
_r.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._menuprincipale.getObject(),"AggiungiElenco");
mostCurrent._activity.Finish();
 break; }
}
;
return "";
}
/**
 * Starts an HTTP job named "AziendaMail" on sincroSend.php with the parameters entita=datiSala,
 * emailSala set to the current email and codDispositivo set to the device serial. It returns
 * before the reply arrives; _jobdone hides the progress dialog shown here and reports the result.
 */
public static String  _cmdinvia_click() throws Exception{
httpjob _hjobmail = null;
_hjobmail = new it.meldanex.easygate_stanley.httpjob();
_hjobmail._initialize(processBA,"AziendaMail",frmazienda.getObject());
_hjobmail._download(mostCurrent._funz._buildurl(mostCurrent.activityBA,"sincroSend.php",new String[]{"entita","datiSala","emailSala",mostCurrent._txtemail.getText(),"codDispositivo",mostCurrent._main._cod_seriale}));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Aggiornamento mail in corso.."));
return "";
}
/**
 * Validates the form, builds a column=value SET list from the tagged views and writes it with one
 * UPDATE. A new record is inserted first.
 */
public static String  _cmdsalva_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _fields;
anywheresoftware.b4a.objects.ConcreteViewWrapper _lv = null;
anywheresoftware.b4a.objects.EditTextWrapper _txt = null;
anywheresoftware.b4a.objects.ImageViewWrapper _img = null;
String _t = "";
String _s = "";
String _columnlist = "";
String _valuelist = "";
String _setlist = "";
String _field = "";
String _fieldvalue = "";
anywheresoftware.b4a.objects.collections.List _rows;
anywheresoftware.b4a.objects.collections.Map _row;
anywheresoftware.b4a.sql.SQL.CursorWrapper _lastcurs = null;
_fields = new anywheresoftware.b4a.objects.collections.Map();
_fields.Initialize();
// Checks run in order and the first failure stops the save. The code must not be empty; the email
// must not be empty, must contain "@", must have no space and must contain ".". For example, "a@b"
// fails only the last check. Every email failure moves focus to the email field.
if (mostCurrent._txtcodicesede.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Bisogna inserire un codice sala valido"),BA.ObjectToCharSequence("Attenzione"),mostCurrent.activityBA);
 }else 
{ 
if (mostCurrent._txtemail.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Bisogna inserire una mail valida"),BA.ObjectToCharSequence("Attenzione"),mostCurrent.activityBA);
mostCurrent._txtemail.RequestFocus();
 }else 
{ 
if (mostCurrent._txtemail.getText().contains("@")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Bisogna inserire una mail valida"),BA.ObjectToCharSequence("Attenzione"),mostCurrent.activityBA);
mostCurrent._txtemail.RequestFocus();
 }else 
{ 
if (mostCurrent._txtemail.getText().contains(" ")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Bisogna inserire una mail valida"),BA.ObjectToCharSequence("Attenzione"),mostCurrent.activityBA);
mostCurrent._txtemail.RequestFocus();
 }else 
{ 
if (mostCurrent._txtemail.getText().contains(".")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Bisogna inserire una mail valida"),BA.ObjectToCharSequence("Attenzione"),mostCurrent.activityBA);
mostCurrent._txtemail.RequestFocus();
 }else {
// The email is sent to the server before the local save starts; the reply is handled later in
// _jobdone.
_cmdinvia_click();
// collect column=value pairs from the tagged views
{
final anywheresoftware.b4a.BA.IterableList group46 = mostCurrent._frmazienda.GetAllViewsRecursive();
final int groupLen46 = group46.getSize()
;int index46 = 0;
;
for (; index46 < groupLen46;index46++){
_lv = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group46.Get(index46))));
if (_lv.getObjectOrNull() instanceof android.widget.EditText) { 
_txt = new anywheresoftware.b4a.objects.EditTextWrapper();
_txt = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_lv.getObject())));
_t = BA.ObjectToString(_lv.getTag());
if (_t.startsWith("txt")==Common.False) { 
if (true) continue;};
// The id field is skipped so that it never enters the SET list.
if (_t.equals("txtid")) { 
if (true) continue;};
_t = _t.substring((int) (3));
_s = "";
// Numbers go in unquoted with two fraction digits. Text is single-quoted with inner quotes
// doubled, so l'ufficio becomes 'l''ufficio'.
if (_txt.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _txt.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
_s = Common.NumberFormat2(mostCurrent._funz._parsenumber(mostCurrent.activityBA,_txt.getText()),(int) (1),(int) (2),(int) (2),Common.False);
 }else {
_s = "'"+_txt.getText().replace("'","''")+"'";
 };
// The map is keyed by column, so a second view with the same column tag overwrites the first one's
// value.
_fields.Put(_t,_s);
 };
if (_lv.getObjectOrNull() instanceof android.widget.ImageView) { 
_img = new anywheresoftware.b4a.objects.ImageViewWrapper();
_img = (anywheresoftware.b4a.objects.ImageViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_lv.getObject())));
_t = BA.ObjectToString(_lv.getTag());
// Images give "1" for an "SIt" tag and "0" for "NOt"; any other tag is skipped.
if (_t.startsWith("SIt")==Common.False && _t.startsWith("NOt")==Common.False) { 
if (true) continue;};
_s = "";
if (_t.startsWith("SIt")==Common.True) { 
_s = "1";}
else {
_s = "0";};
_t = _t.substring((int) (3));
_fields.Put(_t,_s);
 };
 }
};
_columnlist = "";
_valuelist = "";
_setlist = "";
{
final anywheresoftware.b4a.BA.IterableList group92 = _fields.Keys();
final int groupLen92 = group92.getSize()
;int index92 = 0;
;
for (; index92 < groupLen92;index92++){
_field = BA.ObjectToString(group92.Get(index92));
_fieldvalue = BA.ObjectToString(_fields.Get(_field));
// The three strings are built in the same key order, joined by ", ". Two entries give "a=1, b='x'"
// in _setlist. Only _setlist is used in the update below.
if (_setlist.length()>0) { 
_setlist = _setlist+", ";
_columnlist = _columnlist+", ";
_valuelist = _valuelist+", ";};
_setlist = _setlist+_field+"="+_fieldvalue;
_columnlist = _columnlist+_field;
_valuelist = _valuelist+_fieldvalue;
 }
};
Common.LogImpl("130343255",_setlist,0);
// This date format shapes the DataModifica value written below, and it stays set after this method
// returns.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
// a new record is inserted first, then reloaded to get its id
if (mostCurrent._labid.getText().equals(BA.NumberToString(0))) { 
_rows = new anywheresoftware.b4a.objects.collections.List();
_row = new anywheresoftware.b4a.objects.collections.Map();
_rows.Initialize();
_row.Initialize();
_row.Put("CodiceSede",mostCurrent._txtcodicesede.getText());
_rows.Add(_row.getObject());
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqldatabase,"AnagraficaSala",_rows);
_lastcurs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The row with the highest id is taken to be the one just inserted, and its id replaces "0" in
// _labid.
_lastcurs.setObject(mostCurrent._main._sqldatabase.ExecQuery("Select * from AnagraficaSala order by id desc limit 1"));
_lastcurs.setPosition((int) (0));
mostCurrent._labid.setText(BA.ObjectToCharSequence(_lastcurs.GetInt("id")));
_lastcurs.Close();
 };
// The UPDATE reads, for example, "UPDATE AnagraficaSala SET Citta='X',
// Attivo=1,DataModifica='<today>', Modificato=1 WHERE id=5", with the id taken from _labid.
mostCurrent._main._sqldatabase.ExecNonQuery("UPDATE AnagraficaSala SET "+_setlist+",DataModifica='"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"', Modificato=1 WHERE id="+mostCurrent._labid.getText());
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Anagrafica sala salvata"),BA.ObjectToCharSequence("OK"),mostCurrent.activityBA);
// The menuprincipale list is refreshed before the form closes.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._menuprincipale.getObject(),"AggiungiElenco");
mostCurrent._activity.Finish();
 }}}}};
return "";
}
/**
 * Creates empty wrappers for every view field. __c is not assigned here.
 */
public static String  _globals() throws Exception{
mostCurrent.spareEditText = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._frmazienda = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgutenti = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label12 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label13 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labid = new anywheresoftware.b4a.objects.EditTextWrapper();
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
mostCurrent._txtcitta = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtcodicesede = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtdenominazione = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtindirizzo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtnumerocivico = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtemail = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * Always hides the progress dialog. For a successful "AziendaMail" job it shows the reply as a
 * toast and adds a message box when the reply lacks "OK"; a failed job shows the error in a long
 * toast. The job is released in both the normal path and the exception path.
 */
public static String  _jobdone(it.meldanex.easygate_stanley.httpjob _job) throws Exception{
String _reply = "";
try { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
Common.LogImpl("130474246","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
if ((_job._jobname).equals("AziendaMail")) { 
_reply = "";
Common.LogImpl("130474252",_job._getstring(),0);
_reply = _job._getstring();
Common.ToastMessageShow(BA.ObjectToCharSequence(_reply),Common.False);
if (_reply.contains("OK")==Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Sincronizzazione email fallita"),BA.ObjectToCharSequence("KO"),mostCurrent.activityBA);
 };
 };
 }else {
Common.LogImpl("130474264","Error: "+_job._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore contattando il server, verificare la connessione internet. \n"+_job._errormessage),Common.True);
 };
_job._release();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_job._release();
// _reply is still empty if the failure happens before the reply is read.
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_reply),Common.True);
Common.LogImpl("130474271",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * The "back" label behaves exactly like the back button.
 */
public static String  _labindietro_click() throws Exception{
_cmdback_click();
return "";
}
/**
 * The "save" label behaves exactly like the save button.
 */
public static String  _labsalva_click() throws Exception{
_cmdsalva_click();
return "";
}
/**
 * Clears the unsaved-changes flag when the process globals are set up.
 */
public static String  _process_globals() throws Exception{
_unsavedchanges = Common.False;
return "";
}
/**
 * Each text-changed handler from here on only marks the form as changed;
 * _txtcodicefiscale_focuschanged does nothing.
 */
public static String  _txtanagrafica_textchanged(String _old,String _new) throws Exception{
_unsavedchanges = Common.True;
return "";
}
public static String  _txtcodicefiscale_focuschanged(boolean _hasfocus) throws Exception{
return "";
}
public static String  _txtcodicefiscale_textchanged(String _old,String _new) throws Exception{
_unsavedchanges = Common.True;
return "";
}
public static String  _txtcognome_textchanged(String _old,String _new) throws Exception{
_unsavedchanges = Common.True;
return "";
}
public static String  _txtnome_textchanged(String _old,String _new) throws Exception{
_unsavedchanges = Common.True;
return "";
}
public static String  _txttxtpassword_textchanged(String _old,String _new) throws Exception{
_unsavedchanges = Common.True;
return "";
}
public static String  _txtutente_textchanged(String _old,String _new) throws Exception{
_unsavedchanges = Common.True;
return "";
}
}
