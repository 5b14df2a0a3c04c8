/*
 * Runs the operations menu of the app: a list of practice categories with their counts, a working
 * panel that shows the records of the chosen category, and background sync of reference tables and
 * practices with a server. The Activity half follows the B4A runtime pattern: onCreate builds
 * processBA once per process, WaitForLayout waits until the root layout has a size, and
 * afterFirstLayout then raises globals, activity_create and activity_resume, which the runtime
 * dispatches by lowercase name to the static underscore methods below. _activity_create builds
 * menuList and starts HTTP jobs whose answers all arrive in _jobdone, which rewrites local
 * database tables. A click on a menu row sets the static currentMenu, and _aggiungielenco, the row
 * fillers, the search box and the record click all branch on it while sharing currentCursor. A one
 * second timer counts down a five minute deadline that user actions push forward and that closes
 * the activity when it is reached.
 */
package it.meldanex.easygate_stanley;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.betterdialogs.BetterDialogs;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The class keeps per-instance Android state in instance fields and keeps state that outlives one
 * instance in static fields. The static underscore methods reach widgets through mostCurrent,
 * which is the instance last created or resumed and which onPause clears when dontPause is false.
 */
public class menuoperativo extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Static event methods read every widget
	 * through it, so they work on whichever instance is in front.
	 */
	public static menuoperativo mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a width. onCreate resets it so that each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed to that
	 * event as firstTime and then cleared in afterFirstLayout, so later instances get false.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context. The first onCreate creates it, later instances reuse it, and
	 * every event and hook is raised through it.
	 */
	public static BA processBA;
    /**
     * Per-instance context built in afterFirstLayout. It stays null until then, and onResume uses
     * that null to tell a creation still in progress from a plain resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it is still alive and is not the new instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the runtime in the resumed state
     * and leaves mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached answers to whether the activity_keypress and activity_keyup subs exist. Null means
     * the lookup has not run yet, so each lookup runs once per instance.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
	/**
	 * Id of the practice picked for the next form. It is 0 for a new practice; otherwise it is the
	 * record item id set in _ulvelenco_cellclick, which is NuovaPratica.id or PROG_PRATICA_ID
	 * depending on currentMenu.
	 */
	public static int _praticaid = 0;
	/**
	 * Cursor over the logged-in operator's row. It is reopened and closed again by each
	 * _resetoperatorcursor call.
	 */
	public static SQL.CursorWrapper operatorCursor = null ;
	/**
	 * Id of the last clicked menu row, and 0 until a row is clicked. It selects the query, the
	 * visible controls, the icons and the click action of the record list, and it keeps its value
	 * across pauses because it is static.
	 */
	public static int currentMenu = 0 ;
	/**
	 * Time in milliseconds after which _tempo1_tick closes the activity. _resetdeadline moves it
	 * five minutes past the current time.
	 */
	public static long deadline = 0;
	/**
	 * Timer created in _process_globals and initialized in _activity_create. Its ticks go to
	 * _tempo1_tick because of the event name Tempo1.
	 */
	public static Timer countdownTimer = null ;
	/**
	 * Amounts of the TOT, MESE and ANNO thresholds taken from the last Soglie answer. They stay 0
	 * until such an answer arrives.
	 */
	public static double sogliaTot = 0;
	public static double sogliaMese = 0;
	public static double sogliaAnno = 0;


public Common __c = null;
public BetterDialogs dialogs = null;
public IME keyboard = null;
/**
 * The widget wrappers in this block are created empty by _globals. LoadLayout then binds each one
 * to the view with the same name in the layout it loads.
 */
public ImageViewWrapper _imgindietro = null;
public LabelWrapper _labindietro = null;
public LabelWrapper _labsezione = null;
public PanelWrapper _panfinestra = null;
public PanelWrapper _panmenu = null;
public PanelWrapper _pannellotop = null;
/**
 * Category list placed inside _panmenu. Its event prefix ULV routes its clicks to _ulv_cellclick.
 */
public UltimateListViewWrapper menuList = null;
/**
 * Section header height, 32dip converted to pixels in _globals.
 */
public static int sectionHeight = 0;
/**
 * Row height shared by menuList and elencoList, 50dip converted to pixels in _globals.
 */
public static int rowHeight = 0;
/**
 * Three column widths computed in _globals from the screen width; see the example there.
 */
public static int[] columnWidths = null;
/**
 * Record list that _aggiungielenco rebuilds for each category inside _pananagraficalista. Its
 * event prefix ULVelenco routes its clicks to _ulvelenco_cellclick.
 */
public UltimateListViewWrapper elencoList = null;
public PanelWrapper _pananagraficalista = null;
/**
 * Cursor over the records shown in elencoList. The row filler reads it by position, so while the
 * list is on screen it must stay open and keep the same row order as the items. _aggiungielenco
 * and _txtanagcerca_textchanged close the old cursor before replacing it.
 */
public SQL.CursorWrapper currentCursor = null;
public ButtonWrapper _imganagrefresh = null;
public ButtonWrapper _imganagins = null;
public EditTextWrapper _txtanagcerca = null;
public ImageViewWrapper _immaginesincro = null;
public LabelWrapper _labelcerca1 = null;
public LabelWrapper _labelip = null;
public PanelWrapper _pandispositivo = null;
public LabelWrapper _labtempo = null;
public ImageViewWrapper _imganagcerca = null;
public LabelWrapper _labelinfoform = null;
public ImageViewWrapper _imagelogo = null;
public LabelWrapper _labelpagina = null;
public PanelWrapper _pantempo = null;
public PanelWrapper _pananagraficamenu = null;
public PanelWrapper _pangrigio = null;
public PanelWrapper _pansfondolista = null;
/**
 * References to the app's other modules. The code in this class reaches those modules through
 * their static members, such as main._sqldatabase.
 */
public main _main = null;
public database _database = null;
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
public frmazienda _frmazienda = null;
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
 * Calls main.initializeProcessGlobals by reflection, finding the class through the package name at
 * run time. Any exception is wrapped in a RuntimeException, so a failure here stops the creation
 * of this screen.
 */
public static void initializeProcessGlobals() {
		
    try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
}
/**
 * Returns this class. Callers pass it to StartActivity and to httpjob._initialize, which makes
 * this class the owner of each job so that its result reaches _jobdone here.
 */
public static Class<?> getObject() {
		return menuoperativo.class;
	}
	/**
	 * Stores the new intent so that later getIntent calls return it, then lets hooks see it. No
	 * B4A event is raised for a new intent.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Sets up one instance. The window feature, the content layout and the wait for the first
     * layout pass all happen before any B4A event runs for this instance.
     */
    @Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA, loads the underscore methods used
		// for event dispatch, and sets the layout scale from the screen density.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.menuoperativo");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// A later instance finishes the copy that onPause left behind, so only one instance of
			// this screen stays alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (menuoperativo).");
				p.finish();
			}
		}
        // Events are treated as paused until afterFirstLayout has run activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, which comes a
		// few lines below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
                
        // Drops the link to the old instance's context, so nothing reaches that context until
        // afterFirstLayout builds the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for every instance, so WaitForLayout waits for this instance's layout and not for
		// an earlier one.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here, after 5 ms, only when the helper returns true; when it
        // returns false, the helper is the one holding wl.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then runs afterFirstLayout
	 * once. It stops early if the layout was already handled or if mostCurrent has been cleared.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so the check is posted
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance context, then raises globals, activity_create with isFirst, and
	 * activity_resume, in that order. The check at the start and the check after create stop the
	 * work for an instance that is no longer current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.menuoperativo");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In the runtime's shell mode the runtime is first told about the new instance and its
        // contexts, and the activity wrapper is then re-initialized for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.easygate_stanley.menuoperativo", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before this instance's globals, and both before
        // activity_create, so _activity_create can rely on countdownTimer and the widget wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (menuoperativo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity or finish this one. If a newer instance
		// became current in the meantime, no resume is raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (menuoperativo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that items added during activity_create appear. It is
        // called by reflection, and only on API 11 and above.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Collects menu items added from code. They become real menu entries only when
	 * onCreateOptionsMenu runs.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the options menu from the items collected by addMenuItem, unless a hook takes over
	 * the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        try {
	            // The action bar home button is enabled only when an activity_actionbarhomeclick
	            // sub exists. Reflection keeps the call away from API levels that have no
	            // ActionBar.
	            if (processBA.subExists("activity_actionbarhomeclick")) {
	                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                    getClass().getMethod("getActionBar").invoke(this), true);
	            }
	        } catch (Exception e) {
				e.printStackTrace();
			} 
                // A hook that returns true takes over the menu. Without collected items the method
                // returns false and no menu is shown.
                if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                    return true;		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Value 1 asks to show the item in the action bar when there is room for it.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime's culture so it matches the lowercase
			// sub names; an item with the event name Mnu raises mnu_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
 @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // 16908332 is the platform id of the action bar home item (android.R.id.home). A click on
        // it raises activity_actionbarhomeclick and counts as handled.
        if (item.getItemId() == 16908332) {
        	processBA.raiseEvent(null, "activity_actionbarhomeclick");
        	return true;
        }
        else
		    return super.onOptionsItemSelected(item); 
}
/**
 * Lets hooks adjust the menu and returns true, so the menu is always shown when it has items.
 */
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Only forwards the start to hooks; no B4A event is raised for it.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 /**
  * Only forwards the stop to hooks; no B4A event is raised for it.
  */
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when an activity_windowfocuschanged sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <event>_click with the item title as the sender and reports the click as handled.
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
     * A hook that returns true consumes the key. Otherwise activity_keyup, when it exists,
     * consumes the key unless it returns false; a null result, from a sub that returns nothing,
     * also counts as consumed.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Because _activity_keypress exists, its answer decides what happens to a key. On API 18 and
	 * above, Back is posted to the handler and reported as handled at once, so the modal dialog in
	 * _activity_keypress runs after the key event has returned. Other keys go straight to
	 * runDirectly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress and turns its answer into the key result.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * True or null from the sub consumes the key. False on Back finishes the activity, and
		 * false on any other key lets the platform handle it; _activity_keypress returns false for
		 * every key except Back.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
    /**
     * Only the current instance that has finished creation runs the pause logic. Unless dontPause
     * is set, the runtime is marked paused and mostCurrent is cleared, so the static methods that
     * read mostCurrent need an onResume before they run again.
     */
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before activity_pause runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (menuoperativo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		}
        else {
            BA.LogInfo("** Activity (menuoperativo) Pause event (activity is not paused). **");
        }
        
        // activity_pause receives whether the activity is finishing, which the runtime calls
        // UserClosed.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
		}

        // An activity that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Forgets the paused instance so a later onCreate does not try to finish it, then informs
	 * hooks.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}

    /**
     * mostCurrent is set at once. activity_resume is posted instead of raised, so it runs after
     * Android's resume has finished; a creation still in progress is skipped here because
     * afterFirstLayout raises its own first resume.
     */
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume later, but skips the event when another instance became current or
     * when this one was paused before the message ran.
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
	        BA.LogInfo("** Activity (menuoperativo) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Hands the result to the runtime, which delivers it to whatever started the activity for a
	 * result. Hooks receive only the two codes, not the data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises globals, which the runtime maps to _globals, and so creates fresh widget wrappers for
	 * this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises activity_permissionresult once for each permission, with its name and whether its
     * result is 0, the platform's PERMISSION_GRANTED. Each event is raised as if from another
     * thread, so it is queued and does not run inline.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Builds the category menu and starts the startup sync. The order matters: the layout has to
     * be loaded before menuList is placed in _panmenu, whose width sets the column widths, and the
     * section and row layouts have to exist before sections and items are added.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        mostCurrent._activity.LoadLayout("MenuNew", mostCurrent.activityBA);
        // Standalone is set to 0 in Impostazioni every time this screen is created.
        main._sqldatabase.ExecNonQuery("Update Impostazioni set Standalone=0");
        // Ticks go to _tempo1_tick every 1000 ms. deadline is set by _resetdeadline further down
        // in this method, before the first tick can run a second later.
        countdownTimer.Initialize(processBA, "Tempo1", 1000L);
        countdownTimer.setEnabled(true);
        // The event prefix ULV routes clicks on this list to _ulv_cellclick.
        mostCurrent.menuList.Initialize(mostCurrent.activityBA, (byte) 0, 0, "", "ULV");
        mostCurrent.menuList.setColor(Colors.RGB(245, 245, 245));
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Gestione pratiche antiricicleggio"));
        // Stale practices are removed before any count is shown.
        _resetoperatorcursor();
        // The threshold in force at the current time is stored in schedaantiriciclaggio's static
        // fields, where the practice form can read it.
        schedaantiriciclaggio._sogliaimpostata = funz._currentthreshold(mostCurrent.activityBA, DateTime.getNow());
        // Builds a label for the amount just below the threshold. With 10000 the amount is 9999,
        // grouped with commas as 9,999, then turned into 9.999, and ",99" is added to give
        // 9.999,99.
        schedaantiriciclaggio._descrizionesoglia = Common.NumberFormat2(schedaantiriciclaggio._sogliaimpostata - 1.0, 0, 0, 0,
                true).replace(",", ".") + ",99";
        Common.LogImpl("13211293", "Soglia Impostata menu:" + BA.NumberToString(schedaantiriciclaggio._sogliaimpostata) + "  "
                + schedaantiriciclaggio._descrizionesoglia, 0);
        mostCurrent._panmenu.AddView(mostCurrent.menuList.getObject(), 0, 0,
                mostCurrent._panmenu.getWidth(), mostCurrent._panmenu.getHeight());
        // Section header rows are built by _header_layout and filled by _header_contenuto.
        mostCurrent.menuList.AddLayout("Menu_Sezione", "Header_Layout", "Header_Contenuto", 1, false);
        // With a 720 px wide _panmenu at density 2 this gives columns of 120, 480 and 120 px for
        // the icon, the title and the count.
        int[] layoutConfig = {Common.DipToCurrent(60), mostCurrent._panmenu.getWidth() - Common.DipToCurrent(120),
                Common.DipToCurrent(60)};
        // Rows of height rowHeight with three columns, created by _item_rowlayoutcreator and
        // filled by _item_rowcontentfiller.
        mostCurrent.menuList.AddRowLayout("FRUIT_RECORD", "Item_RowLayoutCreator", "Item_RowContentFiller", rowHeight,
                (byte) layoutConfig.length, layoutConfig, 0, Colors.Gray, true);
        // Three sections are created, but only Anagrafica gets a header id (1000) and items here.
        mostCurrent.menuList.AddSection("Anagrafica", "Menu_sezione", "FRUIT_RECORD", "");
        mostCurrent.menuList.AddSection("Operativita", "Menu_sezione", "FRUIT_RECORD", "");
        mostCurrent.menuList.AddSection("Servizi", "Menu_sezione", "FRUIT_RECORD", "");
        mostCurrent.menuList.SetSectionHeader(1000L, "Anagrafica");
        mostCurrent.menuList.setSelectionMode(1);
        // Each item id is the key that _ulv_cellclick and both row fillers switch on. The rows
        // appear in this order: 3 Nuova pratica, 1 Pratiche da completare, 4 Pagamento da
        // allegare, 8 Pratiche da correggere, 10 Pratiche da Inviare, 2 Archivio pratiche.
        mostCurrent.menuList.AddItemToSection(3L, "Anagrafica");
        mostCurrent.menuList.AddItemToSection(1L, "Anagrafica");
        mostCurrent.menuList.AddItemToSection(4L, "Anagrafica");
        mostCurrent.menuList.AddItemToSection(8L, "Anagrafica");
        mostCurrent.menuList.AddItemToSection(10L, "Anagrafica");
        mostCurrent.menuList.AddItemToSection(2L, "Anagrafica");
        // The five minute countdown starts from the end of the menu setup.
        _resetdeadline();
        // The Cliente job is started only when Nazionalita already has rows. When the table is
        // empty, the paese job below fills it, so Cliente, and the Pratiche job that follows it,
        // run from a later creation.
        SQL.CursorWrapper nazioni = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._sqldatabase.ExecQuery("select * from Nazionalita order by NAZIONALITA "));
        httpjob clienteJob;
        if (nazioni.getRowCount() == 0) {
            clienteJob = null;
        } else {
            // When Cliente ends, whether it succeeded or failed, _jobdone starts the Pratiche job.
            clienteJob = new httpjob();
            clienteJob._initialize(processBA, "Cliente", getObject());
            clienteJob._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php",
                    new String[]{"entita", "cliente", "codDispositivo", main._cod_seriale, "codiceFiscale",
                            "ZZZZZZZZZZZZZZZZ"}));
            clienteJob._getrequest().setTimeout(5000);
            // _jobdone hides the progress dialog at the start of every result, so the first job to
            // finish closes this dialog.
            Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("In contatto con il server.."),
                    false);
        }
        nazioni.Close();
        // The four jobs below start every time, without waiting for one another. _jobdone tells
        // their results apart by job name.
        httpjob paeseJob = new httpjob();
        paeseJob._initialize(processBA, "paese", getObject());
        paeseJob._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php",
                new String[]{"entita", "paese", "codDispositivo", main._cod_seriale}));
        // paese gets 8000 ms; the other startup jobs get 5000 ms.
        paeseJob._getrequest().setTimeout(8000);
        httpjob versioneJob = new httpjob();
        versioneJob._initialize(processBA, "Versione", getObject());
        versioneJob._download(funz._buildurl(mostCurrent.activityBA, "checkVersioneApp.php",
                new String[]{"entita", "versione"}));
        versioneJob._getrequest().setTimeout(5000);
        httpjob soglieJob = new httpjob();
        soglieJob._initialize(processBA, "Soglie", getObject());
        soglieJob._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php",
                new String[]{"entita", "Soglie", "codDispositivo", main._cod_seriale}));
        soglieJob._getrequest().setTimeout(5000);
        httpjob contantiJob = new httpjob();
        contantiJob._initialize(processBA, "ar_soglie_contanti", getObject());
        contantiJob._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php",
                new String[]{"entita", "ar_soglie_contanti", "codDispositivo", main._cod_seriale}));
        contantiJob._getrequest().setTimeout(5000);
        return "";
    }

    /**
     * Reached through onKeyDown and HandleKeyDelayed. For keys other than Back, false lets the
     * platform handle the key.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        // Back asks first. Msgbox2 returns POSITIVE for the "Si" button. Returning false then
        // lets HandleKeyDelayed finish the activity; any other answer keeps it open.
        if (keyCode == KeyCodes.KEYCODE_BACK) {
            CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
            icon.Initialize(File.getDirAssets(), "interrogativo.png");
            int result = Common.Msgbox2(BA.ObjectToCharSequence("Sei sicuro di voler uscire?"),
                    BA.ObjectToCharSequence("Uscita"), "Si", "", "No", icon.getObject(), mostCurrent.activityBA);
            return result != DialogResponse.POSITIVE;
        }
        return false;
    }

    /**
     * Does nothing. deadline and currentMenu are static, so they keep their values across a pause.
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
        return "";
    }

    /**
     * Runs after every resume, including the first one after create. It cleans stale practices,
     * rebuilds the record panel for currentMenu and refreshes the menu counts. DoEvents lets
     * pending UI messages run between the steps. An error is logged and not shown to the user.
     */
    public static String _activity_resume() throws Exception {
        try {
            _resetoperatorcursor();
            // Right after a fresh create currentMenu is 0, so this call leaves the panel as it is.
            _aggiungielenco();
            Common.DoEvents();
            Phone.HideKeyboard(mostCurrent._activity);
            Common.DoEvents();
            mostCurrent.menuList.RefreshContent();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("13407883", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    // Restarts the five minute inactivity countdown.
    public static String _resetdeadline() throws Exception {
        // TicksPerMinute is 60000, so deadline becomes the current time plus 300000 ms.
        deadline = DateTime.getNow() + 5L * DateTime.TicksPerMinute;
        return "";
    }

    /**
     * Rebuilds the working panel for currentMenu. Record menus (1, 2, 4, 7, 8, 10) load
     * frmanagrafiche, build a fresh elencoList, open currentCursor and add one item per row. Menu
     * 20 loads the device form, and any other value leaves the panel as it is. Errors are logged.
     */
    public static String _aggiungielenco() throws Exception {
        try {
            switch (currentMenu) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 8:
                case 10: {
                    // Removing the old views first drops the old list and form, so repeated calls
                    // do not pile up layouts.
                    mostCurrent._panfinestra.RemoveAllViews();
                    mostCurrent._panfinestra.LoadLayout("frmanagrafiche", mostCurrent.activityBA);
                    // The event prefix ULVelenco routes record clicks to _ulvelenco_cellclick.
                    mostCurrent.elencoList.Initialize(mostCurrent.activityBA, (byte) 0, 0, "", "ULVelenco");
                    mostCurrent.elencoList.setColor(Colors.LightGray);
                    mostCurrent._pananagraficalista.RemoveAllViews();
                    mostCurrent._pananagraficalista.AddView(mostCurrent.elencoList.getObject(), 0, 0,
                            mostCurrent._pananagraficalista.getWidth(), mostCurrent._pananagraficalista.getHeight());
                    // Same shape as the menu columns but based on _pananagraficalista: a 720 px
                    // wide panel at density 2 gives 120, 480 and 120 px.
                    int[] layoutConfig = {Common.DipToCurrent(60),
                            mostCurrent._pananagraficalista.getWidth() - Common.DipToCurrent(120),
                            Common.DipToCurrent(60)};
                    mostCurrent.elencoList.AddRowLayout("Anagrafiche", "ItemAnag_RowLayoutCreator",
                            "ItemAnag_RowContentFiller", rowHeight, (byte) layoutConfig.length, layoutConfig, 0,
                            Colors.Gray, true);
                    // Each menu has its own query and its own set of visible controls. Controls
                    // not hidden here keep what the frmanagrafiche layout gives them. The cursor of
                    // the list before is closed first.
                    if (mostCurrent.currentCursor.IsInitialized())
                        mostCurrent.currentCursor.Close();
                    switch (currentMenu) {
                        case 1:
                            // Menu 1 lists practices whose Completa is neither 1 nor 2, newest id
                            // first, with the client's name joined by fiscal code. It hides the
                            // search and insert controls.
                            mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select NuovaPratica.*,clienti.COGNOME,clienti.NOME from NuovaPratica left join clienti on NuovaPratica.CODICE_FISCALE=clienti.CODICE_FISCALE where nuovapratica.completa<>1 and nuovapratica.completa<>2 order by NuovaPratica.id desc"));
                            mostCurrent._imganagrefresh.setVisible(false);
                            mostCurrent._imganagins.setVisible(false);
                            mostCurrent._txtanagcerca.setVisible(false);
                            mostCurrent._pangrigio.setVisible(false);
                            mostCurrent._labelcerca1.setVisible(false);
                            mostCurrent._imganagcerca.setVisible(false);
                            mostCurrent._labelinfoform.setText(BA.ObjectToCharSequence("Selezionare la pratica da completare"));
                            break;
                        case 2:
                            // Menu 2 lists server practices whose state is below 5 or missing, and
                            // hides only the insert button.
                            mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select Pratiche.* from Pratiche where STATO_PRATICA_ID<5 or STATO_PRATICA_ID is null order by PROG_PRATICA_ID desc"));
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        case 4:
                            // Menu 4 lists practices with Completa 2, which are waiting for the
                            // payment photo.
                            mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select NuovaPratica.*,clienti.COGNOME,clienti.NOME from NuovaPratica left join clienti on NuovaPratica.CODICE_FISCALE=clienti.CODICE_FISCALE where nuovapratica.completa=2 order by NuovaPratica.id desc"));
                            mostCurrent._imganagrefresh.setVisible(false);
                            mostCurrent._imganagins.setVisible(false);
                            mostCurrent._txtanagcerca.setVisible(false);
                            mostCurrent._labelcerca1.setVisible(false);
                            mostCurrent._pangrigio.setVisible(false);
                            mostCurrent._imganagcerca.setVisible(false);
                            mostCurrent._labelinfoform.setText(BA.ObjectToCharSequence("Pratiche con foto bonifico da inserire"));
                            break;
                        // Menu 7 shows the refresh button and lists PraticheDaRealizzare by
                        // idTicket, highest first.
                        case 7:
                            mostCurrent._imganagrefresh.setVisible(true);
                            mostCurrent._imganagins.setVisible(false);
                            mostCurrent._txtanagcerca.setVisible(false);
                            mostCurrent._pangrigio.setVisible(false);
                            mostCurrent._labelcerca1.setVisible(false);
                            mostCurrent._imganagcerca.setVisible(false);
                            mostCurrent._labelinfoform.setText(BA.ObjectToCharSequence("Pratiche mancanti"));
                            mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select PraticheDaRealizzare.* from PraticheDaRealizzare  order by PraticheDaRealizzare.idTicket desc"));
                            break;
                        case 8:
                            // Menu 8 lists server practices whose state is 5 or above.
                            mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select Pratiche.* from Pratiche where STATO_PRATICA_ID>=5 order by PROG_PRATICA_ID desc"));
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        case 10:
                            // Menu 10 lists practices with Completa 1 and hides both buttons.
                            mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select NuovaPratica.*,clienti.COGNOME,clienti.NOME from NuovaPratica left join clienti on NuovaPratica.CODICE_FISCALE=clienti.CODICE_FISCALE where  nuovapratica.completa=1 order by NuovaPratica.id desc"));
                            mostCurrent._imganagins.setVisible(false);
                            mostCurrent._imganagrefresh.setVisible(false);
                            break;
                        default:
                            break;
                    }
                    // Item ids come from the id column for menus 1, 4, 7 and 10 and from
                    // PROG_PRATICA_ID for 2 and 8; _ulvelenco_cellclick receives the same id as
                    // its index. With zero rows, last is -1 and the loop does not run.
                    int last = mostCurrent.currentCursor.getRowCount() - 1;
                    for (int i = 0; i <= last; i++) {
                        mostCurrent.currentCursor.setPosition(i);
                        if (currentMenu != 2 && currentMenu != 8) {
                            if (currentMenu == 1) {
                                mostCurrent.elencoList.AddItem("Anagrafiche", mostCurrent.currentCursor.GetLong("id"));
                            } else {
                                mostCurrent.elencoList.AddItem("Anagrafiche", mostCurrent.currentCursor.GetLong("id"));
                            }
                        } else {
                            mostCurrent.elencoList.AddItem("Anagrafiche",
                                    mostCurrent.currentCursor.GetLong("PROG_PRATICA_ID"));
                        }
                    }
                    // The menu is refreshed too, so its counts follow any deletions made
                    // meanwhile.
                    mostCurrent.menuList.RefreshContent();
                    break;
                }
                // ID Dispositivo shows the device serial held by main in _labelip.
                case 20: {
                    mostCurrent._panfinestra.RemoveAllViews();
                    mostCurrent._panfinestra.LoadLayout("FormDispositivo", mostCurrent.activityBA);
                    mostCurrent._labelip.setText(BA.ObjectToCharSequence(main._cod_seriale));
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("14587648", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    // Shows the current operator and removes stale, foreign or already sent practices.
    public static String _resetoperatorcursor() throws Exception {
        try {
            // Reads the operator's row by main._operatorid, which is written into the SQL text as
            // a number.
            String query = "Select * from Operatori where id=" + BA.NumberToString(main._operatorid) + " ";
            operatorCursor = new SQL.CursorWrapper();
            operatorCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._sqldatabase.ExecQuery(query));
            String codiceFiscaleOperatore;
            // Without an operator row the fiscal code stays empty. The empty code then differs
            // from any practice's non-empty CodiceFiscaleINC in the check below.
            if (operatorCursor.getRowCount() > 0) {
                operatorCursor.setPosition(0);
                mostCurrent._labsezione.setText(BA.ObjectToCharSequence(funz._fieldtext(mostCurrent.activityBA,
                        operatorCursor.GetString("Anagrafica"))));
                codiceFiscaleOperatore = funz._fieldtext(mostCurrent.activityBA, operatorCursor.GetString("CodiceFiscale"));
            } else {
                codiceFiscaleOperatore = "";
            }
            // Every NuovaPratica row is checked, and ORA_VINCITA is read as a time in
            // milliseconds.
            SQL.CursorWrapper pratiche = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._sqldatabase.ExecQuery("Select NuovaPratica.*,clienti.COGNOME,clienti.NOME from NuovaPratica left join clienti on NuovaPratica.CODICE_FISCALE=clienti.CODICE_FISCALE  "));
            if (pratiche.getRowCount() > 0) {
                int last = pratiche.getRowCount() - 1;
                for (int i = 0; i <= last; i++) {
                    pratiche.setPosition(i);
                    double oraVincita = pratiche.GetDouble("ORA_VINCITA");
                    // 60000 × 30 = 1,800,000 ms, which is thirty minutes. After that time an
                    // incomplete practice (Completa not 1 or 2) is deleted, while a practice with
                    // Completa 1 or 2 is kept until 86,400,000 × 30 = 2,592,000,000 ms, which is
                    // thirty days.
                    if (60000L * 30L + oraVincita < DateTime.getNow()) {
                        if (pratiche.GetInt("Completa") != 1 && pratiche.GetInt("Completa") != 2) {
                            funz._deletepratica(mostCurrent.activityBA, pratiche.GetLong("id"));
                        } else if (oraVincita + 86400000L * 30L < DateTime.getNow()) {
                            funz._deletepratica(mostCurrent.activityBA, pratiche.GetLong("id"));
                        }
                    }
                    // An incomplete practice whose CodiceFiscaleINC differs from the current
                    // operator's code is deleted as well.
                    if (!codiceFiscaleOperatore.equals(pratiche.GetString("CodiceFiscaleINC"))
                            && pratiche.GetInt("Completa") != 1 && pratiche.GetInt("Completa") != 2) {
                        funz._deletepratica(mostCurrent.activityBA, pratiche.GetLong("id"));
                    }
                    // A practice marked Inviata 1 is deleted whatever its age.
                    if (pratiche.GetInt("Inviata") == 1) {
                        funz._deletepratica(mostCurrent.activityBA, pratiche.GetLong("id"));
                    }
                }
            }
            // Both cursors are closed here; operatorCursor stays assigned but closed until the
            // next call.
            pratiche.Close();
            operatorCursor.Close();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("13276851", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Runs once per instance, before activity_create, through initializeGlobals. It creates the
     * empty wrappers that LoadLayout binds and the sizes both lists use.
     */
    public static String _globals() throws Exception {
        mostCurrent.dialogs = new BetterDialogs();
        mostCurrent.keyboard = new IME();
        mostCurrent._imgindietro = new ImageViewWrapper();
        mostCurrent._labindietro = new LabelWrapper();
        mostCurrent._labsezione = new LabelWrapper();
        mostCurrent._panfinestra = new PanelWrapper();
        mostCurrent._panmenu = new PanelWrapper();
        mostCurrent._pannellotop = new PanelWrapper();
        mostCurrent.menuList = new UltimateListViewWrapper();
        mostCurrent.elencoList = new UltimateListViewWrapper();
        mostCurrent._pananagraficalista = new PanelWrapper();
        // DipToCurrent scales by density: at 2.0, 32dip becomes 64 px and 50dip becomes 100 px.
        sectionHeight = Common.DipToCurrent(32);
        rowHeight = Common.DipToCurrent(50);
        // On a 720 px wide screen at density 2 this gives 160, 720 - 280 = 440 and 120 px, which
        // add up to the full width.
        columnWidths = new int[]{Common.DipToCurrent(80),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(140),
                Common.DipToCurrent(60)};
        // An uninitialized cursor, so the first _aggiungielenco sees IsInitialized as false and
        // does not close it.
        mostCurrent.currentCursor = new SQL.CursorWrapper();
        mostCurrent._imganagrefresh = new ButtonWrapper();
        mostCurrent._imganagins = new ButtonWrapper();
        mostCurrent._txtanagcerca = new EditTextWrapper();
        mostCurrent._immaginesincro = new ImageViewWrapper();
        mostCurrent._labelcerca1 = new LabelWrapper();
        mostCurrent._labelip = new LabelWrapper();
        mostCurrent._pandispositivo = new PanelWrapper();
        mostCurrent._labtempo = new LabelWrapper();
        mostCurrent._imganagcerca = new ImageViewWrapper();
        mostCurrent._labelinfoform = new LabelWrapper();
        mostCurrent._imagelogo = new ImageViewWrapper();
        mostCurrent._labelpagina = new LabelWrapper();
        mostCurrent._pantempo = new PanelWrapper();
        mostCurrent._pananagraficamenu = new PanelWrapper();
        mostCurrent._pangrigio = new PanelWrapper();
        mostCurrent._pansfondolista = new PanelWrapper();
        return "";
    }

    /**
     * Fills a section header by taking the label made by _header_layout as view 0, then setting
     * its title and background from the header id. 1000 is the id given to Anagrafica in
     * _activity_create; 2000 and any other id get the other two styles.
     */
    public static String _header_contenuto(long itemId, String value, PanelWrapper itemLayout, int pressState) throws Exception {
        LabelWrapper lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) itemLayout.GetView(0).getObject());
        if (itemId == 1000L) {
            lbl.setText(BA.ObjectToCharSequence("Gestione pratiche"));
            itemLayout.setColor(Colors.RGB(81, 176, 211));
        } else if (itemId == 2000L) {
            lbl.setText(BA.ObjectToCharSequence("Log"));
            itemLayout.setColor(Colors.DarkGray);
        } else {
            lbl.setText(BA.ObjectToCharSequence("Dati accessori"));
            itemLayout.setColor(Colors.LightGray);
        }
        return "";
    }

    /**
     * Creates the header's single bold white label, inset 15dip from the left and 5dip from the
     * top. _header_contenuto replaces the blue background set here.
     */
    public static String _header_layout(String itemDefinition, PanelWrapper parent) throws Exception {
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(mostCurrent.activityBA, "");
        lbl.setGravity(Gravity.CENTER_VERTICAL);
        lbl.setTextColor(Colors.White);
        lbl.setTextSize(18.0F);
        lbl.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        parent.AddView(lbl.getObject(), Common.DipToCurrent(15), Common.DipToCurrent(5),
                parent.getWidth() - Common.DipToCurrent(10), parent.getHeight() - Common.DipToCurrent(10));
        parent.setColor(Colors.Blue);
        return "";
    }

    /**
     * Same pattern as _header_contenuto, with other titles and one light grey background for all
     * three cases.
     */
    public static String _header2_contenuto(long itemId, String value, PanelWrapper itemLayout, int pressState) throws Exception {
        LabelWrapper lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) itemLayout.GetView(0).getObject());
        if (itemId == 1000L) {
            lbl.setText(BA.ObjectToCharSequence("DATI PRATICA"));
            itemLayout.setColor(Colors.RGB(239, 239, 244));
        } else if (itemId == 2000L) {
            lbl.setText(BA.ObjectToCharSequence("Operativit\u00e0"));
            itemLayout.setColor(Colors.RGB(239, 239, 244));
        } else {
            lbl.setText(BA.ObjectToCharSequence("Problematiche"));
            itemLayout.setColor(Colors.RGB(239, 239, 244));
        }
        return "";
    }

    /**
     * Same as _header_layout but with grey 16 pt text. Its label is view 0 for _header2_contenuto.
     */
    public static String _header2_layout(String itemDefinition, PanelWrapper parent) throws Exception {
        LabelWrapper lbl = new LabelWrapper();
        lbl.Initialize(mostCurrent.activityBA, "");
        lbl.setGravity(Gravity.CENTER_VERTICAL);
        lbl.setTextColor(Colors.RGB(109, 109, 109));
        lbl.setTextSize(16.0F);
        lbl.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        parent.AddView(lbl.getObject(), Common.DipToCurrent(15), Common.DipToCurrent(5),
                parent.getWidth() - Common.DipToCurrent(10), parent.getHeight() - Common.DipToCurrent(10));
        parent.setColor(Colors.Blue);
        return "";
    }

    /**
     * Clears the search box, focuses it and opens the soft keyboard, resetting the countdown.
     */
    public static String _imganagcerca_click() throws Exception {
        _resetdeadline();
        mostCurrent._txtanagcerca.setText(BA.ObjectToCharSequence(""));
        mostCurrent._txtanagcerca.RequestFocus();
        mostCurrent.keyboard.ShowKeyboard(mostCurrent._txtanagcerca.getObject());
        return "";
    }

    /**
     * Only menu 1 reacts: it opens the practice form with _praticaid 0, which marks a new
     * practice.
     */
    public static String _imganagins_click() throws Exception {
        _resetdeadline();
        switch (currentMenu) {
            case 1:
                _praticaid = 0;
                Common.StartActivity(processBA, schedaantiriciclaggio.getObject());
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Menus 2 and 8 both show server practices, so both fetch Pratiche again, with the httpjob
     * default timeout. _jobdone replaces the table and rebuilds the list. Other menus only reset
     * the deadline.
     */
    public static String _imganagrefresh_click() throws Exception {
        _resetdeadline();
        if (currentMenu == 2) {
            httpjob praticheJob = new httpjob();
            praticheJob._initialize(processBA, "Pratiche", getObject());
            praticheJob._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php",
                    new String[]{"entita", "pratiche", "codDispositivo", main._cod_seriale}));
            Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("In contatto con il server.."),
                    false);
        }
        if (currentMenu == 8) {
            httpjob praticheJob = new httpjob();
            praticheJob._initialize(processBA, "Pratiche", getObject());
            praticheJob._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php",
                    new String[]{"entita", "pratiche", "codDispositivo", main._cod_seriale}));
            Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence("In contatto con il server.."),
                    false);
        }
        return "";
    }

    /**
     * The back image behaves like the back label, including the check on main._bloccoform.
     */
    public static String _imgindietro_click() throws Exception {
        _labindietro_click();
        return "";
    }

    /**
     * Fills one cell of a menu row and is called once per column, with layoutIndex 0 to 2.
     * pressState goes to IsSelected to choose the highlight colour.
     */
    public static String _item_rowcontentfiller(long itemId, String value, PanelWrapper itemRow, byte layoutIndex, int pressState) throws Exception {
        if (mostCurrent.menuList.IsSelected(pressState)) {
            itemRow.setColor(Colors.RGB(195, 228, 240));
        } else {
            itemRow.setColor(Colors.RGB(245, 245, 245));
        }
        switch (BA.switchObjectToInt(layoutIndex, (byte) 0, (byte) 1, (byte) 2)) {
            case 0: {
                CanvasWrapper.BitmapWrapper bm = new CanvasWrapper.BitmapWrapper();
                // switchObjectToInt returns the position of itemId in this list, so id 8, at
                // position 4, gets icn_list_errori.png.
                switch (BA.switchObjectToInt(itemId, 1L, 4L, 2L, 3L, 8L, 10L, 6L, 7L, 20L)) {
                    case 0:
                        bm.Initialize(File.getDirAssets(), "icn_list_completare.png");
                        break;
                    case 1:
                        bm.Initialize(File.getDirAssets(), "icn_list_completare.png");
                        break;
                    case 2:
                        bm.Initialize(File.getDirAssets(), "icn_list_infrazioni.png");
                        break;
                    case 3:
                        bm.Initialize(File.getDirAssets(), "icn_lst_add.png");
                        break;
                    case 4:
                        bm.Initialize(File.getDirAssets(), "icn_list_errori.png");
                        break;
                    case 5:
                        bm.Initialize(File.getDirAssets(), "icn_list_inviare.png");
                        break;
                    case 6:
                        bm.Initialize(File.getDirAssets(), "icn_list_contravvenzione.png");
                        break;
                    case 7:
                        bm.Initialize(File.getDirAssets(), "icn_list_errori.png");
                        break;
                    case 8:
                        bm.Initialize(File.getDirAssets(), "fornitoreBlu.png");
                        break;
                    default:
                        break;
                }
                ImageViewWrapper iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                        (ImageView) itemRow.GetView(0).getObject());
                iv.setBitmap(bm.getObject());
                iv.setGravity(Gravity.FILL);
                break;
            }
            case 1: {
                LabelWrapper cell = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) itemRow.GetView(0).getObject());
                String text;
                // This list uses a different order from the icon list: here id 7 is at position 5
                // and shows "Pratiche mancanti". Ids that are not listed show "Altro menu".
                switch (BA.switchObjectToInt(itemId, 1L, 4L, 2L, 3L, 8L, 7L, 10L, 20L, 6L)) {
                    case 0:
                        text = "Pratiche da completare";
                        break;
                    case 1:
                        text = "Pagamento da allegare";
                        break;
                    case 2:
                        text = "Archivio pratiche";
                        break;
                    case 3:
                        text = "Nuova pratica";
                        break;
                    case 4:
                        text = "Pratiche da correggere";
                        break;
                    case 5:
                        text = "Pratiche mancanti";
                        break;
                    case 6:
                        text = "Pratiche da Inviare";
                        break;
                    case 7:
                        text = "ID Dispositivo";
                        break;
                    case 8:
                        text = "Manuale Utente";
                        break;
                    default:
                        text = "Altro menu";
                        break;
                }
                cell.setText(BA.ObjectToCharSequence(text));
                break;
            }
            // Each count runs a query whenever the cell is filled, so counts follow the local
            // tables after every RefreshContent. Ids 6 and 3 show an arrow, and id 8 shows its
            // count in red.
            case 2: {
                LabelWrapper cell = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) itemRow.GetView(0).getObject());
                if (itemId == 8L) {
                    cell.setText(BA.ObjectToCharSequence(_countpratichedacorreggere()));
                    cell.setTextColor(Colors.Red);
                }
                if (itemId == 2L) {
                    cell.setText(BA.ObjectToCharSequence(_countarchiviopratiche()));
                }
                if (itemId == 10L) {
                    cell.setText(BA.ObjectToCharSequence(_countpratichedainviare()));
                }
                if (itemId == 1L) {
                    cell.setText(BA.ObjectToCharSequence(_countpratichedacompletare()));
                }
                if (itemId == 4L) {
                    cell.setText(BA.ObjectToCharSequence(_countpagamentidaallegare()));
                }
                if (itemId == 7L) {
                    cell.setText(BA.ObjectToCharSequence(_countpratichemancanti()));
                }
                if (itemId == 6L) {
                    cell.setText(BA.ObjectToCharSequence(">"));
                }
                if (itemId == 3L) {
                    cell.setText(BA.ObjectToCharSequence(">"));
                }
                break;
            }
            default:
                break;
        }
        return "";
    }

    /**
     * Creates the view of one menu-row column; the filler later finds it as view 0 of the same
     * panel. For a 100 px row at density 2, column 0 gets an 80 px square image at x 20, y 10.
     */
    public static String _item_rowlayoutcreator(String itemDefinition, PanelWrapper parent, byte layoutIndex) throws Exception {
        switch (BA.switchObjectToInt(layoutIndex, (byte) 0, (byte) 1, (byte) 2)) {
            case 0: {
                ImageViewWrapper iv = new ImageViewWrapper();
                iv.Initialize(mostCurrent.activityBA, "");
                parent.AddView(iv.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(5),
                        parent.getHeight() - Common.DipToCurrent(10), parent.getHeight() - Common.DipToCurrent(10));
                break;
            }
            case 1: {
                LabelWrapper label = new LabelWrapper();
                label.Initialize(mostCurrent.activityBA, "");
                label.setGravity(Gravity.CENTER_VERTICAL);
                label.setTextColor(Colors.Black);
                label.setTextSize(16.0F);
                label.setTypeface(TypefaceWrapper.DEFAULT);
                parent.AddView(label.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                        parent.getWidth() - Common.DipToCurrent(8), parent.getHeight() - Common.DipToCurrent(10));
                break;
            }
            case 2: {
                LabelWrapper label = new LabelWrapper();
                label.Initialize(mostCurrent.activityBA, "");
                // Combining both gravity flags right-aligns the count and centres it vertically.
                label.setGravity(Bit.Or(Gravity.RIGHT, Gravity.CENTER_VERTICAL));
                label.setTextColor(Colors.LightGray);
                label.setTextSize(16.0F);
                label.setTypeface(TypefaceWrapper.DEFAULT);
                parent.AddView(label.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                        parent.getWidth() - Common.DipToCurrent(15), parent.getHeight() - Common.DipToCurrent(10));
                break;
            }
            default:
                break;
        }
        // The light grey base matches the unselected colour used by _item_rowcontentfiller.
        parent.setColor(Colors.RGB(245, 245, 245));
        return "";
    }

    /**
     * Fills one cell of a record row from currentCursor. pressState is used as the row's position:
     * it moves the cursor to that row, and its parity alternates the backgrounds, so position 3 is
     * odd and gets RGB(245,245,245). This only works while currentCursor lists rows in the same
     * order as elencoList's items.
     */
    public static String _itemanag_rowcontentfiller(long itemId, String value, PanelWrapper itemRow, byte layoutIndex, int pressState)
            throws Exception {
        if (mostCurrent.elencoList.IsSelected(pressState)) {
            itemRow.setColor(Colors.Green);
        } else if (pressState % 2 == 0) {
            itemRow.setColor(Colors.White);
        } else {
            itemRow.setColor(Colors.RGB(245, 245, 245));
        }
        mostCurrent.currentCursor.setPosition(pressState);
        switch (BA.switchObjectToInt(layoutIndex, (byte) 0, (byte) 1, (byte) 2)) {
            case 0: {
                CanvasWrapper.BitmapWrapper bm = new CanvasWrapper.BitmapWrapper();
                // The left icon depends on the category. In menu 2 the icon is green for state 1
                // or 4 and yellow for any other state.
                switch (currentMenu) {
                    case 1:
                        bm.Initialize(File.getDirAssets(), "userBase.png");
                        break;
                    case 2:
                        if (mostCurrent.currentCursor.GetInt("STATO_PRATICA_ID") != 1
                                && mostCurrent.currentCursor.GetInt("STATO_PRATICA_ID") != 4) {
                            bm.Initialize(File.getDirAssets(), "aziendagiallo.png");
                            break;
                        }
                        bm.Initialize(File.getDirAssets(), "aziendaVerde.png");
                        break;
                    case 4:
                        bm.Initialize(File.getDirAssets(), "clienteVerde.png");
                        break;
                    case 5:
                        if (mostCurrent.currentCursor.GetInt("Furgone") == 1) {
                            bm.Initialize(File.getDirAssets(), "magazzinoVerde.png");
                            break;
                        }
                        bm.Initialize(File.getDirAssets(), "magazzinoVerde2.png");
                        break;
                    case 7:
                        bm.Initialize(File.getDirAssets(), "praticarosso.png");
                        break;
                    case 8:
                        bm.Initialize(File.getDirAssets(), "praticarosso.png");
                        break;
                    case 9:
                        bm.Initialize(File.getDirAssets(), "bollettariVerde.png");
                        break;
                    case 10:
                        bm.Initialize(File.getDirAssets(), "clienteVerde.png");
                        break;
                    default:
                        bm.Initialize(File.getDirAssets(), "ico1.png");
                        break;
                }
                ImageViewWrapper iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                        (ImageView) itemRow.GetView(0).getObject());
                iv.setBitmap(bm.getObject());
                iv.setGravity(Gravity.FILL);
                break;
            }
            case 1: {
                // Column 1 holds the three labels made by _itemanag_rowlayoutcreator: view 0 is
                // the top line, view 1 the smaller bottom line, and view 2 the right-aligned
                // amount on the top line.
                LabelWrapper cell = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) itemRow.GetView(0).getObject());
                LabelWrapper cell1 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) itemRow.GetView(1).getObject());
                LabelWrapper cell2 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) itemRow.GetView(2).getObject());
                SQL.CursorWrapper cursor = mostCurrent.currentCursor;
                BA ba = mostCurrent.activityBA;
                // Each menu fills the three labels from its own columns. Menu 7, for example,
                // shows idTicket on top, the issue date with "Mancante da N giorni" below, and
                // Importo on the right.
                switch (currentMenu) {
                    case 1: {
                        String dataPagamento = funz._fieldtext(ba, cursor.GetString("DATA_PAGAMENTO"));
                        cell1.setText(BA.ObjectToCharSequence(dataPagamento + " Inc.:>"
                                + funz._fieldtext(ba, cursor.GetString("AnagraficaINC"))));
                        String cognome = funz._fieldtext(ba, cursor.GetString("COGNOME"));
                        cell.setText(BA.ObjectToCharSequence(cognome + " " + funz._fieldtext(ba, cursor.GetString("NOME"))));
                        cell2.setText(BA.ObjectToCharSequence("\u20ac  "
                                + funz._fieldtext(ba, cursor.GetString("IMPORTO_PAGATO"))));
                        break;
                    }
                    case 2: {
                        String dataVincita = funz._fieldtext(ba, cursor.GetString("DATA_VINCITA"));
                        String cognome = funz._fieldtext(ba, cursor.GetString("COGNOME"));
                        cell.setText(BA.ObjectToCharSequence(dataVincita + " " + cognome + " "
                                + funz._fieldtext(ba, cursor.GetString("NOME"))));
                        String praticaId = funz._fieldtext(ba, cursor.GetString("PROG_PRATICA_ID"));
                        String pin = funz._fieldtext(ba, cursor.GetString("CODICE_PIN"));
                        String ticket = funz._fieldtext(ba, cursor.GetString("TICKET_NUMERO"));
                        cell1.setText(BA.ObjectToCharSequence(praticaId + " Pin:" + pin + " Tick:" + ticket + " "
                                + funz._fieldtext(ba, cursor.GetString("DESC_STATO_PRATICA"))));
                        cell2.setText(BA.ObjectToCharSequence("\u20ac  "
                                + funz._fieldtext(ba, cursor.GetString("IMPORTO_PAGATO"))));
                        break;
                    }
                    case 4: {
                        cell1.setText(BA.ObjectToCharSequence("Incaricato:>"
                                + funz._fieldtext(ba, cursor.GetString("AnagraficaINC"))));
                        String cognome = funz._fieldtext(ba, cursor.GetString("COGNOME"));
                        cell.setText(BA.ObjectToCharSequence(cognome + " " + funz._fieldtext(ba, cursor.GetString("NOME"))));
                        cell2.setText(BA.ObjectToCharSequence("\u20ac  "
                                + funz._fieldtext(ba, cursor.GetString("IMPORTO_PAGATO"))));
                        break;
                    }
                    case 7: {
                        cell.setText(BA.ObjectToCharSequence(funz._fieldtext(ba, cursor.GetString("idTicket"))));
                        String dataEmissione = funz._fieldtext(ba, cursor.GetString("DataEmissione"));
                        cell1.setText(BA.ObjectToCharSequence(dataEmissione + "     Mancante da "
                                + funz._fieldtext(ba, cursor.GetString("Ritardo")) + " giorni"));
                        cell2.setText(BA.ObjectToCharSequence("\u20ac  "
                                + funz._fieldtext(ba, cursor.GetString("Importo"))));
                        break;
                    }
                    case 8: {
                        String dataVincita = funz._fieldtext(ba, cursor.GetString("DATA_VINCITA"));
                        String cognome = funz._fieldtext(ba, cursor.GetString("COGNOME"));
                        cell.setText(BA.ObjectToCharSequence(dataVincita + " " + cognome + " "
                                + funz._fieldtext(ba, cursor.GetString("NOME"))));
                        String stato = funz._fieldtext(ba, cursor.GetString("DESC_STATO_PRATICA"));
                        cell1.setText(BA.ObjectToCharSequence(stato + " Tick:"
                                + funz._fieldtext(ba, cursor.GetString("TICKET_NUMERO"))));
                        cell2.setText(BA.ObjectToCharSequence("\u20ac  "
                                + funz._fieldtext(ba, cursor.GetString("IMPORTO_PAGATO"))));
                        break;
                    }
                    case 10: {
                        cell1.setText(BA.ObjectToCharSequence("Incaricato:>"
                                + funz._fieldtext(ba, cursor.GetString("AnagraficaINC"))));
                        String cognome = funz._fieldtext(ba, cursor.GetString("COGNOME"));
                        cell.setText(BA.ObjectToCharSequence(cognome + " " + funz._fieldtext(ba, cursor.GetString("NOME"))));
                        cell2.setText(BA.ObjectToCharSequence("\u20ac  "
                                + funz._fieldtext(ba, cursor.GetString("IMPORTO_PAGATO"))));
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 2: {
                CanvasWrapper.BitmapWrapper bm = new CanvasWrapper.BitmapWrapper();
                // Menu 7 gets an empty image. Otherwise Modificato 9 gives statocanc and any other
                // value gives statook, and menu 1 then always gets statocanc, the icon whose click
                // (panelIndex 2) asks to delete the practice in _ulvelenco_cellclick.
                if (currentMenu == 7) {
                    bm.Initialize(File.getDirAssets(), "vuoto.png");
                } else {
                    switch (mostCurrent.currentCursor.GetInt("Modificato")) {
                        case 1:
                            bm.Initialize(File.getDirAssets(), "statook.png");
                            break;
                        case 9:
                            bm.Initialize(File.getDirAssets(), "statocanc.png");
                            break;
                        default:
                            bm.Initialize(File.getDirAssets(), "statook.png");
                            break;
                    }
                    if (currentMenu == 1) {
                        bm.Initialize(File.getDirAssets(), "statocanc.png");
                    }
                }
                ImageViewWrapper iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                        (ImageView) itemRow.GetView(0).getObject());
                iv.setBitmap(bm.getObject());
                iv.setGravity(Gravity.FILL);
                break;
            }
            default:
                break;
        }
        return "";
    }

    /**
     * Creates the views of one record-row column. For a 100 px row at density 2, label sits at y 6
     * with height 50, label2 at y 100/2.0 - 4 = 46 with height 50, and label3 shares label's box
     * but is right-aligned.
     */
    public static String _itemanag_rowlayoutcreator(String itemDefinition, PanelWrapper parent, byte layoutIndex) throws Exception {
        switch (BA.switchObjectToInt(layoutIndex, (byte) 0, (byte) 1, (byte) 2)) {
            case 0: {
                ImageViewWrapper iv = new ImageViewWrapper();
                iv.Initialize(mostCurrent.activityBA, "");
                parent.AddView(iv.getObject(), Common.DipToCurrent(15), Common.DipToCurrent(5),
                        parent.getHeight() - Common.DipToCurrent(10), parent.getHeight() - Common.DipToCurrent(10));
                break;
            }
            case 1: {
                LabelWrapper label = new LabelWrapper();
                label.Initialize(mostCurrent.activityBA, "");
                label.setGravity(Gravity.CENTER_VERTICAL);
                // Colour 0 is fully transparent, so the row background chosen by the filler shows
                // through.
                label.setColor(0);
                label.setTextColor(Colors.Black);
                label.setTextSize(16.0F);
                label.setTypeface(TypefaceWrapper.DEFAULT);
                parent.AddView(label.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(3),
                        parent.getWidth() - Common.DipToCurrent(10), (int) (parent.getHeight() / 2.0));
                LabelWrapper label2 = new LabelWrapper();
                label2.Initialize(mostCurrent.activityBA, "");
                label2.setGravity(Gravity.CENTER_VERTICAL);
                label2.setColor(0);
                label2.setTextColor(Colors.Gray);
                label2.setTextSize(11.0F);
                label2.setTypeface(TypefaceWrapper.DEFAULT);
                // label2 starts 2dip above the middle of the row, so it overlaps the top line
                // slightly.
                parent.AddView(label2.getObject(), Common.DipToCurrent(5),
                        (int) (parent.getHeight() / 2.0 - Common.DipToCurrent(2)),
                        parent.getWidth() - Common.DipToCurrent(10), (int) (parent.getHeight() / 2.0));
                LabelWrapper label3 = new LabelWrapper();
                label3.Initialize(mostCurrent.activityBA, "");
                label3.setGravity(Bit.Or(Gravity.RIGHT, Gravity.CENTER_VERTICAL));
                label3.setColor(0);
                label3.setTextColor(Colors.Gray);
                label3.setTextSize(12.0F);
                label3.setTypeface(TypefaceWrapper.DEFAULT);
                parent.AddView(label3.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(3),
                        parent.getWidth() - Common.DipToCurrent(10), (int) (parent.getHeight() / 2.0));
                break;
            }
            case 2: {
                ImageViewWrapper iv = new ImageViewWrapper();
                iv.Initialize(mostCurrent.activityBA, "");
                parent.AddView(iv.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(5),
                        parent.getHeight() - Common.DipToCurrent(10), parent.getHeight() - Common.DipToCurrent(10));
                break;
            }
            default:
                break;
        }
        return "";
    }

    /**
     * Receives every httpjob started here with this class as owner and branches on the job name,
     * so only one branch matches per call. Before any branch it sets main._bloccoform to 1, which
     * lets _labindietro_click and _ulv_cellclick act, and hides any progress dialog. The job is
     * released at the end, in the early return or in the catch.
     */
    public static String _jobdone(httpjob job) throws Exception {
        String response = "";
        try {
            // This is the only place in this class that sets the flag, and it sets it on every
            // result, whether the job succeeded or failed.
            main._bloccoform = 1;
            Common.ProgressDialogHide();
            // Shared buffer for the rows that a table-rewriting branch inserts.
            List rows = new List();
            rows.Initialize();
            Common.LogImpl("14915208", "JobName = " + job._jobname + ", Success = " + BA.ObjectToString(job._success), 0);
            if (job._success) {
                // Cliente succeeded, so Pratiche starts with a 200000 ms timeout. The failure
                // branch below does the same, so Pratiche follows Cliente either way.
                if (job._jobname.equals("Cliente")) {
                    httpjob praticheJob = new httpjob();
                    praticheJob._initialize(processBA, "Pratiche", getObject());
                    praticheJob._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php",
                            new String[]{"entita", "pratiche", "codDispositivo", main._cod_seriale}));
                    praticheJob._getrequest().setTimeout(200000);
                    Common.ProgressDialogShow2(mostCurrent.activityBA,
                            BA.ObjectToCharSequence("Verifica pratiche in corso .."), false);
                }
                if (job._jobname.equals("Versione")) {
                    response = "";
                    Common.LogImpl("14915226", job._getstring(), 0);
                    response = job._getstring();
                    JSONParser parser = new JSONParser();
                    parser.Initialize(response);
                    String versioneMinima = "";
                    String versioneCorrente = "";
                    // When the array has several entries, the last one wins. With no entries both
                    // strings stay empty, and the parse below throws; the catch then shows the
                    // answer in a toast.
                    List entries = parser.NextArray();
                    int last = entries.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        Map entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) entries.Get(i));
                        versioneCorrente = BA.ObjectToString(entry.Get("VersioneCorrente_Text"));
                        versioneMinima = BA.ObjectToString(entry.Get("VersioneMinima_Text"));
                    }
                    // The log shows each version as a number without its dots, so "1.2.3" shows as
                    // 123; the checks below compare the versions segment by segment.
                    double installata = Double.parseDouble(main._appversion.replace(".", ""));
                    double corrente = Double.parseDouble(versioneCorrente.replace(".", ""));
                    double minima = Double.parseDouble(versioneMinima.replace(".", ""));
                    Common.LogImpl("14915250", BA.NumberToString(installata) + " " + BA.NumberToString(corrente) + " "
                            + BA.NumberToString(minima), 0);
                    // An installed version below the minimum gets a blocking message, the store
                    // page and the closing of this screen. At or above the minimum, a toast
                    // appears only when the current version is higher: installed 2.4 with current
                    // 2.10 shows it, because 10 > 4 in the second segment.
                    if (_comparaversioni(main._appversion, versioneMinima) >= 0) {
                        if (_comparaversioni(versioneCorrente, main._appversion) > 0) {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Disponibile nuova versione dell'app:"
                                    + versioneCorrente), false);
                        }
                    } else {
                        // Msgbox waits until it is dismissed, so the store opens only after the
                        // message is closed.
                        Common.Msgbox(BA.ObjectToCharSequence("Aggiornamento obbligatorio online. Bisogna aggiornare l'app in quanto \u00e8 disponibile sul market la versione "
                                + versioneCorrente), BA.ObjectToCharSequence("Aggiornamento app"), mostCurrent.activityBA);
                        IntentWrapper storeIntent = new IntentWrapper();
                        storeIntent.Initialize("android.intent.action.VIEW",
                                "https://play.google.com/store/apps/details?id=it.meldanex.easygate");
                        Common.StartActivity(processBA, storeIntent.getObject());
                        mostCurrent._activity.Finish();
                    }
                }
                // Rewrites SOGLIE from the answer, one row per entry with Tipologia and Importo,
                // and copies the ANNO, MESE and TOT amounts into the static fields. An empty array
                // still empties the table.
                if (job._jobname.equals("Soglie")) {
                    response = "";
                    Common.LogImpl("14915270", job._getstring(), 0);
                    response = job._getstring();
                    JSONParser parser = new JSONParser();
                    parser.Initialize(response);
                    List entries = parser.NextArray();
                    int last = entries.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        Map row = new Map();
                        row.Initialize();
                        Map entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) entries.Get(i));
                        row.Put("Tipologia", entry.Get("tiposoglia"));
                        row.Put("Importo", entry.Get("importo"));
                        // An entry whose tiposoglia matches none of the three names is stored in
                        // the table but leaves the static amounts unchanged.
                        if (entry.Get("tiposoglia").equals("ANNO")) {
                            sogliaAnno = BA.ObjectToNumber(entry.Get("importo"));
                        }
                        if (entry.Get("tiposoglia").equals("MESE")) {
                            sogliaMese = BA.ObjectToNumber(entry.Get("importo"));
                        }
                        if (entry.Get("tiposoglia").equals("TOT")) {
                            sogliaTot = BA.ObjectToNumber(entry.Get("importo"));
                        }
                        rows.Add(row.getObject());
                    }
                    // The whole table is replaced: the delete runs first, then the new rows are
                    // inserted.
                    main._sqldatabase.ExecNonQuery("delete from SOGLIE");
                    dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "SOGLIE", rows);
                    Common.LogImpl("14915300", "Soglie caricate", 0);
                }
                // Rewrites ar_soglie_contanti in the same way, adding a data column with the start
                // date parsed to milliseconds.
                if (job._jobname.equals("ar_soglie_contanti")) {
                    response = "";
                    Common.LogImpl("14915306", job._getstring(), 0);
                    response = job._getstring();
                    JSONParser parser = new JSONParser();
                    parser.Initialize(response);
                    List entries = parser.NextArray();
                    // DateTime's format is shared across the process, so it stays yyyy-MM-dd for
                    // any later DateParse or Date call anywhere in the app.
                    DateTime.setDateFormat("yyyy-MM-dd");
                    int last = entries.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        Map row = new Map();
                        row.Initialize();
                        Map entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) entries.Get(i));
                        row.Put("id", entry.Get("id"));
                        row.Put("importo", entry.Get("importo"));
                        row.Put("dal", entry.Get("dal"));
                        String dal = BA.ObjectToString(entry.Get("dal"));
                        // A " 00:00:00" time part is removed so that the remaining day text
                        // matches the date format before it is parsed.
                        row.Put("data", DateTime.DateParse(dal.replace(" 00:00:00", "")));
                        rows.Add(row.getObject());
                    }
                    main._sqldatabase.ExecNonQuery("delete from ar_soglie_contanti");
                    dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "ar_soglie_contanti", rows);
                    Common.LogImpl("14915331", "ar_soglie_contanti caricate", 0);
                }
                // Pratiche replaces the local Pratiche table with the server's list for this
                // device.
                if (job._jobname.equals("Pratiche")) {
                    response = "";
                    Common.LogImpl("14915341", job._getstring(), 0);
                    // The answer is checked as text before any JSON parsing. An unauthorized
                    // device closes this screen and opens token, and the job is released before
                    // the early return.
                    if (job._getstring().contains("ERROR dispositivo non autorizzato")) {
                        mostCurrent._activity.Finish();
                        Common.StartActivity(processBA, token.getObject());
                        job._release();
                        return "";
                    }
                    response = job._getstring();
                    JSONParser parser = new JSONParser();
                    parser.Initialize(response);
                    List entries = parser.NextArray();
                    int last = entries.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        Map row = new Map();
                        row.Initialize();
                        Map entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) entries.Get(i));
                        // Server keys are copied into local columns, with a few renames
                        // (FLAG_VALIDO_PIATTAFORMA to FLAG_VALIDO_PIAT, PROG_STATO_PRATICA_ID to
                        // STATO_PRATICA_ID, pagam_bonifico_swift to SWIFT). Amounts pass through
                        // funz._formatimporto.
                        row.Put("PROG_PRATICA_ID", entry.Get("PROG_PRATICA_ID"));
                        row.Put("FLAG_VALIDO_PIAT", entry.Get("FLAG_VALIDO_PIATTAFORMA"));
                        row.Put("DATA_INIZIO_VAL", entry.Get("DATA_INIZIO_VAL"));
                        row.Put("DATA_FINE_VAL", entry.Get("DATA_FINE_VAL"));
                        row.Put("NOTE_ANOMALIA", entry.Get("NOTE_ANOMALIA"));
                        row.Put("DATE_INSERT", entry.Get("DATE_INSERT"));
                        row.Put("DESC_STATO_PRATICA", entry.Get("DESC_STATO_PRATICA"));
                        row.Put("STATO_PRATICA_ID", entry.Get("PROG_STATO_PRATICA_ID"));
                        row.Put("PROG_TICKET_ID", entry.Get("PROG_TICKET_ID"));
                        row.Put("TICKET_NUMERO", entry.Get("TICKET_NUMERO"));
                        row.Put("DATA_VINCITA", entry.Get("DATA_VINCITA"));
                        row.Put("ORA_VINCITA", entry.Get("ORA_VINCITA"));
                        row.Put("DATA_PAGAMENTO", entry.Get("DATA_PAGAMENTO"));
                        row.Put("IMPORTO_PAGATO", funz._formatimporto(mostCurrent.activityBA, entry.Get("IMPORTO_PAGATO")));
                        row.Put("NOTE", entry.Get("NOTE"));
                        row.Put("CODICE_FISCALE", entry.Get("CODICE_FISCALE"));
                        row.Put("NOME", entry.Get("NOME"));
                        row.Put("COGNOME", entry.Get("COGNOME"));
                        row.Put("COMUNE_NASCITA", entry.Get("COMUNE_NASCITA"));
                        row.Put("PROV_NASCITA", entry.Get("PROV_NASCITA"));
                        row.Put("DATA_NASCITA", entry.Get("DATA_NASCITA"));
                        row.Put("INDIRIZZO_RESIDENZA", entry.Get("INDIRIZZO_RESIDENZA"));
                        row.Put("COMUNE_RESIDENZA", entry.Get("COMUNE_RESIDENZA"));
                        row.Put("PROV_RESIDENZA", entry.Get("PROV_RESIDENZA"));
                        row.Put("CAP", entry.Get("CAP"));
                        row.Put("DESC_DETT_ANOMALIA", entry.Get("DESC_DETT_ANOMALIA"));
                        row.Put("DESC_ANOMALIA", entry.Get("DESC_ANOMALIA"));
                        row.Put("PAGAM_ASSEGNO_IMPORTO",
                                funz._formatimporto(mostCurrent.activityBA, entry.Get("pagam_assegno_importo")));
                        row.Put("PAGAM_ASSEGNO_NUM", entry.Get("pagam_assegno_num"));
                        row.Put("PAGAM_BONIFICO_IMPORTO",
                                funz._formatimporto(mostCurrent.activityBA, entry.Get("pagam_bonifico_importo")));
                        row.Put("PAGAM_BONIFICO_IBAN", entry.Get("pagam_bonifico_iban"));
                        row.Put("SWIFT", entry.Get("pagam_bonifico_swift"));
                        row.Put("TICKET_IS_VALIDATO_BY_APP", entry.Get("TICKET_IS_VALIDATO_BY_APP"));
                        row.Put("PAGAM_CASH_IMPORTO",
                                funz._formatimporto(mostCurrent.activityBA, entry.Get("pagam_cash_importo")));
                        row.Put("PAGAM_CARTA_IMPORTO",
                                funz._formatimporto(mostCurrent.activityBA, entry.Get("pagam_carta_importo")));
                        row.Put("PAGAM_CARTA_NUMERO", entry.Get("pagam_carta_numero"));
                        row.Put("PAGAM_CARTA_ISTITUTO", entry.Get("pagam_carta_istituto"));
                        row.Put("PROG_VINCITORE_ID", entry.Get("PROG_VINCITORE_ID"));
                        row.Put("TIPO", entry.Get("TIPO"));
                        row.Put("CODICE_SHOP", entry.Get("CODICE_SHOP"));
                        row.Put("CODICE_PIN", entry.Get("CODICE_PIN"));
                        row.Put("ORIGINE_FONDI", entry.Get("ORIGINE_FONDI"));
                        row.Put("ALTRO", entry.Get("ALTRO"));
                        rows.Add(row.getObject());
                    }
                    // The whole table is replaced, so practices missing from the answer disappear
                    // from menus 2 and 8.
                    main._sqldatabase.ExecNonQuery("delete from Pratiche");
                    dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "Pratiche", rows);
                    // Only the first Pratiche answer after main sets _firstrunpending shows the
                    // summary and refreshes the menu counts. Later answers rebuild the record list
                    // for currentMenu instead.
                    if (main._firstrunpending) {
                        main._firstrunpending = false;
                        String summary = "Riepilogo situazione pratiche <BR> <BR>Pratiche da inviare :> "
                                + _countpratichedainviare() + "\n<BR>Pratiche da completare :>"
                                + _countpratichedacompletare() + "\n<BR>Pratiche da correggere :>"
                                + _countpratichedacorreggere() + "\n<BR>Pagamenti da allegare :>"
                                + _countpagamentidaallegare();
                        CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
                        icon.Initialize(File.getDirAssets(), "INFO-CHAT.png");
                        Common.LogImpl("14915421",
                                "DR=" + BA.NumberToString(mostCurrent.dialogs.MsgBox("<B>Riepilogo pratiche</B>", summary,
                                        "<B>O</B>k", "", "", icon.getObject(), mostCurrent.activityBA)), 0);
                        mostCurrent.menuList.RefreshContent();
                    } else {
                        _aggiungielenco();
                    }
                }
                // For each entry whose PROG_TIPO_UPLOAD_ID is PDF, a DocumentiPDF download starts,
                // and its result comes back to the branch below.
                if (job._jobname.equals("Documenti")) {
                    response = "";
                    Common.LogImpl("14915515", job._getstring(), 0);
                    response = job._getstring();
                    JSONParser parser = new JSONParser();
                    parser.Initialize(response);
                    List entries = parser.NextArray();
                    int last = entries.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        Map entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) entries.Get(i));
                        if (entry.Get("PROG_TIPO_UPLOAD_ID").equals("PDF")) {
                            httpjob pdfJob = new httpjob();
                            pdfJob._initialize(processBA, "DocumentiPDF", getObject());
                            Common.LogImpl("14915529", BA.NumberToString(_praticaid), 0);
                            pdfJob._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php",
                                    new String[]{"entita", "file", "codDispositivo", main._cod_seriale, "idFile",
                                            BA.ObjectToString(entry.Get("PROG_UPLOAD_DOCUMENTO_ID"))}));
                            Common.ProgressDialogShow2(mostCurrent.activityBA,
                                    BA.ObjectToCharSequence("Scaricamento PDF in corso.."), false);
                        }
                    }
                }
                if (job._jobname.equals("DocumentiPDF")) {
                    // Saves the PDF, copies it to the shared folder and opens it with a viewer chooser.
                    File.OutputStreamWrapper out = File.OpenOutput(File.getDirDefaultExternal()
                            + "/Antiriciclaggio/Firme", "pratica.pdf", false);
                    // OpenOutput above uses append false, so each download replaces pratica.pdf.
                    File.Copy2(job._getinputstream().getObject(), out.getObject());
                    out.Close();
                    Common.LogImpl("14915541", "nomi File", 0);
                    Common.LogImpl("14915542", starter._provider._sharedfolder, 0);
                    Common.LogImpl("14915543", File.getDirDefaultExternal() + "/Antiriciclaggio/Firme/pratica.pdf", 0);
                    Common.LogImpl("14915544",
                            BA.ObjectToString(starter._provider._getfileuri("pratica.pdf")), 0);
                    String firmeDir = File.getDirDefaultExternal() + "/Antiriciclaggio/Firme";
                    // The intent's URI points to the copy in the provider's shared folder, not to
                    // the file under Firme.
                    File.Copy(firmeDir, "pratica.pdf", starter._provider._sharedfolder, "pratica.pdf");
                    IntentWrapper viewIntent = new IntentWrapper();
                    viewIntent.Initialize("android.intent.action.VIEW", "");
                    starter._provider._setfileuriasintentdata(viewIntent, "pratica.pdf");
                    viewIntent.SetComponent("android/com.android.internal.app.ResolverActivity");
                    viewIntent.SetType("application/pdf");
                    viewIntent.WrapAsIntentChooser("Scegli il visualizzatore PDF");
                    Common.StartActivity(processBA, viewIntent.getObject());
                }
                // Nazionalita is replaced only when the answer has entries, so an empty array
                // keeps the old rows. The server's NOME becomes NAZIONALITA and PROG_PAESE_ID
                // becomes idSede.
                if (job._jobname.equals("paese")) {
                    JSONParser parser = new JSONParser();
                    response = job._getstring();
                    parser.Initialize(response);
                    Common.LogImpl("14915568", response, 0);
                    List entries = parser.NextArray();
                    if (entries.getSize() > 0) {
                        int last = entries.getSize() - 1;
                        for (int i = 0; i <= last; i++) {
                            Map row = new Map();
                            row.Initialize();
                            Map entry = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) entries.Get(i));
                            row.Put("NAZIONALITA", entry.Get("NOME"));
                            row.Put("STATO_ID_ISTAT", entry.Get("STATO_ID_ISTAT"));
                            row.Put("CONTINENTE_ID_ISTAT", entry.Get("CONTINENTE_ID_ISTAT"));
                            row.Put("idSede", entry.Get("PROG_PAESE_ID"));
                            row.Put("EDD", entry.Get("EDD"));
                            rows.Add(row.getObject());
                        }
                        main._sqldatabase.ExecNonQuery("delete from Nazionalita");
                        dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "Nazionalita", rows);
                    }
                }
            } else if (job._jobname.equals("Cliente")) {
                // Cliente failed, but Pratiche still starts with the same long timeout.
                httpjob praticheJob = new httpjob();
                praticheJob._initialize(processBA, "Pratiche", getObject());
                praticheJob._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php",
                        new String[]{"entita", "pratiche", "codDispositivo", main._cod_seriale}));
                praticheJob._getrequest().setTimeout(200000);
                Common.ProgressDialogShow2(mostCurrent.activityBA,
                        BA.ObjectToCharSequence("Verifica pratiche in corso .."), false);
            } else {
                // Any other failed job only logs and shows its error message.
                Common.LogImpl("14915607", "Error: " + job._errormessage, 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Error: " + job._errormessage), true);
            }
            // Releasing the job frees its resources; the catch below releases it as well.
            job._release();
        } catch (Exception e) {
            // A parse or database error shows the raw answer held in response, which is still
            // empty for a branch that failed before reading it.
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : " + response), true);
            Common.LogImpl("14915617", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            job._release();
        }
        return "";
    }

    // Compares two versions segment by segment as numbers, so "3.10" is above "3.9"; a missing
    // segment counts as 0. Returns a negative number, 0 or a positive number.
    public static int _comparaversioni(String a, String b) {
        // A segment that is not a number makes parseDouble throw, and in _jobdone that ends in the
        // catch. "2.1" and "2.1.0" compare equal, because the missing third segment counts as 0.
        String[] sa = a.split("\\."), sb = b.split("\\.");
        for (int i = 0; i < Math.max(sa.length, sb.length); i++) {
            int c = Double.compare(i < sa.length ? Double.parseDouble(sa[i]) : 0, i < sb.length ? Double.parseDouble(sb[i]) : 0);
            if (c != 0)
                return c;
        }
        return 0;
    }

    /**
     * While main._bloccoform is 1 the user is asked to confirm, and only "Si" closes the screen.
     * Any other value shows a wait message and keeps the screen open.
     */
    public static String _labindietro_click() throws Exception {
        if (main._bloccoform == 1) {
            CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
            icon.Initialize(File.getDirAssets(), "interrogativo.png");
            int result = Common.Msgbox2(BA.ObjectToCharSequence("Sei sicuro di voler uscire?"),
                    BA.ObjectToCharSequence("Uscita"), "Si", "", "No", icon.getObject(), mostCurrent.activityBA);
            if (result == DialogResponse.POSITIVE) {
                mostCurrent._activity.Finish();
            }
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Attendere la risposta del server prima di uscire"),
                    BA.ObjectToCharSequence("Attesa"), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Each count helper returns the row count of its query as text, "0" when there are no rows; 7
     * rows give "7". Each helper opens and closes its own cursor. This one uses the same filter as
     * the menu 2 list.
     */
    public static String _countarchiviopratiche() throws Exception {
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._sqldatabase.ExecQuery("Select Pratiche.* from Pratiche where STATO_PRATICA_ID<5 or STATO_PRATICA_ID is null "));
        String count = cursor.getRowCount() > 0 ? BA.NumberToString(cursor.getRowCount()) : "0";
        cursor.Close();
        return count;
    }

    /**
     * Clients are joined by PROG_VINCITORE_ID here; with a left join, a practice matching several
     * client rows is counted once per match.
     */
    public static String _countpratichedacompletare() throws Exception {
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._sqldatabase.ExecQuery("Select NuovaPratica.*,clienti.COGNOME,clienti.NOME from NuovaPratica left join clienti on NuovaPratica.PROG_VINCITORE_ID=clienti.PROG_VINCITORE_ID where NuovaPratica.Completa<>1 and NuovaPratica.Completa<>2  "));
        String count = cursor.getRowCount() > 0 ? BA.NumberToString(cursor.getRowCount()) : "0";
        cursor.Close();
        return count;
    }

    public static String _countpagamentidaallegare() throws Exception {
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._sqldatabase.ExecQuery("Select NuovaPratica.*,clienti.COGNOME,clienti.NOME from NuovaPratica left join clienti on NuovaPratica.PROG_VINCITORE_ID=clienti.PROG_VINCITORE_ID where  NuovaPratica.Completa=2  "));
        String count = cursor.getRowCount() > 0 ? BA.NumberToString(cursor.getRowCount()) : "0";
        cursor.Close();
        return count;
    }

    /**
     * Counts Completa 1 practices that are not sent and have modificato 4.
     */
    public static String _countpratichedainviare() throws Exception {
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._sqldatabase.ExecQuery("Select NuovaPratica.*,clienti.COGNOME,clienti.NOME from NuovaPratica left join clienti on NuovaPratica.PROG_VINCITORE_ID=clienti.PROG_VINCITORE_ID where NuovaPratica.Completa=1 and inviata=0 and nuovapratica.modificato=4 "));
        String count = cursor.getRowCount() > 0 ? BA.NumberToString(cursor.getRowCount()) : "0";
        cursor.Close();
        return count;
    }

    /**
     * Counts missing practices that are more than 1 day late.
     */
    public static String _countpratichemancanti() throws Exception {
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._sqldatabase.ExecQuery("Select PraticheDaRealizzare.* from PraticheDaRealizzare where Ritardo > 1 "));
        String count = cursor.getRowCount() > 0 ? BA.NumberToString(cursor.getRowCount()) : "0";
        cursor.Close();
        return count;
    }

    /**
     * Counts missing practices that are more than 5 days late.
     */
    public static String _countpratichemancantiinritardo() throws Exception {
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._sqldatabase.ExecQuery("Select PraticheDaRealizzare.* from PraticheDaRealizzare where Ritardo > 5 "));
        String count = cursor.getRowCount() > 0 ? BA.NumberToString(cursor.getRowCount()) : "0";
        cursor.Close();
        return count;
    }

    /**
     * Uses the same filter as the menu 8 list.
     */
    public static String _countpratichedacorreggere() throws Exception {
        SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._sqldatabase.ExecQuery("Select Pratiche.* from Pratiche where STATO_PRATICA_ID>=5 "));
        String count = cursor.getRowCount() > 0 ? BA.NumberToString(cursor.getRowCount()) : "0";
        cursor.Close();
        return count;
    }

    /**
     * Gives the static fields their starting values. countdownTimer is created here, and
     * _activity_create gives it its target and interval.
     */
    public static String _process_globals() throws Exception {
        _praticaid = 0;
        operatorCursor = new SQL.CursorWrapper();
        currentMenu = 0;
        deadline = 0L;
        countdownTimer = new Timer();
        sogliaTot = 0.0;
        sogliaMese = 0.0;
        sogliaAnno = 0.0;
        return "";
    }

    // Shows the remaining time and closes the activity once the deadline has passed.
    public static String _tempo1_tick() throws Exception {
        // With 125400 ms left this gives 125 seconds, so 2 minutes and 5 seconds, shown as 2:05
        // because seconds below 10 get a leading zero.
        double remaining = deadline - DateTime.getNow();
        int totalSeconds = (int) (remaining / 1000.0);
        int minutes = (int) (totalSeconds / 60.0);
        int seconds = totalSeconds % 60;
        if (seconds < 10) {
            mostCurrent._labtempo.setText(BA.ObjectToCharSequence(BA.NumberToString(minutes) + ":0" + BA.NumberToString(seconds)));
        } else {
            mostCurrent._labtempo.setText(BA.ObjectToCharSequence(BA.NumberToString(minutes) + ":" + BA.NumberToString(seconds)));
        }
        // The deadline is checked on every tick, so the activity closes within about a second of
        // it.
        if (deadline <= DateTime.getNow()) {
            mostCurrent._activity.Finish();
        }
        return "";
    }

    public static String _txtanagcerca_textchanged(String oldText, String newText) throws Exception {
        _resetdeadline();
        // The list is cleared and refilled on every keystroke. Menus 1, 2, 8 and 10 close the last
        // currentCursor and query again; the others reuse it.
        mostCurrent.elencoList.ClearContent(mostCurrent.activityBA);
        // Single quotes are removed before the text goes into LIKE, so D'Amico searches for
        // DAmico. An empty box becomes '%%', which matches every row whose compared column is not
        // null.
        switch (currentMenu) {
            case 1:
                mostCurrent.currentCursor.Close();
                mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select NuovaPratica.*,clienti.COGNOME,clienti.NOME from NuovaPratica left join clienti on NuovaPratica.PROG_VINCITORE_ID=clienti.PROG_VINCITORE_ID where clienti.Cognome like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%' or clienti.Nome like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%'  order by NuovaPratica.id desc"));
                break;
            case 2:
                mostCurrent.currentCursor.Close();
                mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select Pratiche.* from Pratiche where (STATO_PRATICA_ID<5 or STATO_PRATICA_ID is null ) and ( Pratiche.Cognome like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%' or Pratiche.Nome like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%' or Pratiche.TICKET_NUMERO like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%' or Pratiche.IMPORTO_PAGATO  like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%' ) order by PROG_PRATICA_ID desc"));
                break;
            case 8:
                mostCurrent.currentCursor.Close();
                mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select Pratiche.* from Pratiche where STATO_PRATICA_ID>=5  and  (Pratiche.Cognome like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%' or Pratiche.Nome like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%' or Pratiche.TICKET_NUMERO like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%' or Pratiche.IMPORTO_PAGATO  like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%'  )order by PROG_PRATICA_ID desc"));
                break;
            case 10:
                mostCurrent.currentCursor.Close();
                mostCurrent.currentCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select NuovaPratica.*,clienti.COGNOME,clienti.NOME from NuovaPratica left join clienti on NuovaPratica.PROG_VINCITORE_ID=clienti.PROG_VINCITORE_ID where NuovaPratica.idsede=0 and nuovapratica.modificato=4 and (clienti.Cognome like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%' or clienti.Nome like '%"
                                + mostCurrent._txtanagcerca.getText().replace("'", "")
                                + "%')  order by NuovaPratica.id desc"));
                break;
            default:
                break;
        }
        // Menus 1 and 10 use NuovaPratica.id as the item id; every other menu uses
        // PROG_PRATICA_ID.
        int last = mostCurrent.currentCursor.getRowCount() - 1;
        for (int i = 0; i <= last; i++) {
            mostCurrent.currentCursor.setPosition(i);
            if (currentMenu != 1 && currentMenu != 10) {
                mostCurrent.elencoList.AddItem("Anagrafiche", mostCurrent.currentCursor.GetLong("PROG_PRATICA_ID"));
            } else {
                mostCurrent.elencoList.AddItem("Anagrafiche", mostCurrent.currentCursor.GetLong("id"));
            }
        }
        return "";
    }

    /**
     * Menu row clicks act only when main._bloccoform is 1; otherwise a wait message shows and
     * currentMenu keeps its value. index is the item id added in _activity_create.
     */
    public static String _ulv_cellclick(long index, byte panelIndex, int itemIndex, PanelWrapper itemPanel) throws Exception {
        if (main._bloccoform == 1) {
            currentMenu = (int) index;
            _resetdeadline();
            // Positions 0 to 7 stand for ids 1, 8, 2, 5, 10, 20, 4 and 7, which rebuild the panel;
            // position 8 is id 3. Any other id, such as 6, loads the empty layout.
            switch (BA.switchObjectToInt(index, 1L, 8L, 2L, 5L, 10L, 20L, 4L, 7L, 3L)) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    _aggiungielenco();
                    break;
                case 8:
                    // "Nuova pratica" (id 3) removes client rows with PROG_VINCITORE_ID 0. It also
                    // sets _praticaid to 0 before the form opens.
                    main._sqldatabase.ExecNonQuery("Delete from clienti where PROG_VINCITORE_ID=0");
                    _praticaid = 0;
                    Common.StartActivity(processBA, schedaantiriciclaggio.getObject());
                    break;
                default:
                    mostCurrent._panfinestra.RemoveAllViews();
                    mostCurrent._panfinestra.LoadLayout("LayoutVuoto", mostCurrent.activityBA);
                    break;
            }
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Attendere la risposta del server prima di uscire"),
                    BA.ObjectToCharSequence("Attesa"), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * index is the record's item id, so _praticaid gets NuovaPratica.id or PROG_PRATICA_ID
     * depending on the menu, narrowed to int. Menu 7 and unlisted menus only store it and reset
     * the deadline.
     */
    public static String _ulvelenco_cellclick(long index, byte panelIndex, int itemIndex, PanelWrapper itemPanel) throws Exception {
        _praticaid = (int) index;
        _resetdeadline();
        switch (currentMenu) {
            case 1: {
                // panelIndex 2 is the third column, which shows the statocanc icon in menu 1.
                if (panelIndex == 2) {
                    CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
                    icon.Initialize(File.getDirAssets(), "INTERROGATIVO.png");
                    Integer result = Common.Msgbox2(BA.ObjectToCharSequence("Confermi la cancellazione della pratica?"),
                            BA.ObjectToCharSequence("Cancellazione"), "Si", "No", "", icon.getObject(),
                            mostCurrent.activityBA);
                    // Msgbox2 takes its buttons in the order positive, cancel, negative, so "Si"
                    // is POSITIVE and "No" is CANCEL. Both non-positive answers return without any
                    // change.
                    switch (BA.switchObjectToInt(result, DialogResponse.NEGATIVE, DialogResponse.CANCEL, DialogResponse.POSITIVE)) {
                        case 0:
                            return BA.ObjectToString(true);
                        case 1:
                            return BA.ObjectToString(true);
                        case 2:
                            // After the delete the record list and the menu counts are rebuilt, so
                            // the row and its count disappear.
                            funz._deletepratica(mostCurrent.activityBA, _praticaid);
                            _aggiungielenco();
                            mostCurrent.menuList.RefreshContent();
                            return "";
                        default:
                            return "";
                    }
                }
                // Remove previous signature images before reopening the practice.
                String firmaIncaricato = "inc_" + BA.NumberToString(_praticaid) + "_big.png";
                if (File.Exists(File.getDirDefaultExternal() + "/Antiriciclaggio/Firme", firmaIncaricato)) {
                    File.Delete(File.getDirDefaultExternal() + "/Antiriciclaggio/Firme", firmaIncaricato);
                }
                String firmaCliente = "cli_" + BA.NumberToString(_praticaid) + "_big.png";
                if (File.Exists(File.getDirDefaultExternal() + "/Antiriciclaggio/Firme", firmaCliente)) {
                    File.Delete(File.getDirDefaultExternal() + "/Antiriciclaggio/Firme", firmaCliente);
                }
                Common.StartActivity(processBA, schedaantiriciclaggio.getObject());
                break;
            }
            // The server builds the PDF for this PROG_PRATICA_ID. The answer arrives in the
            // DocumentiPDF branch of _jobdone, which saves and opens it.
            case 2: {
                httpjob pdfJob = new httpjob();
                pdfJob._initialize(processBA, "DocumentiPDF", getObject());
                Common.LogImpl("14980794", BA.NumberToString(_praticaid), 0);
                pdfJob._download(funz._buildurl(mostCurrent.activityBA, "elaboraPdfA.php",
                        new String[]{"azione", "scarica", "codDispositivo", main._cod_seriale, "PROG_PRATICA_ID",
                                BA.NumberToString(_praticaid)}));
                Common.ProgressDialogShow2(mostCurrent.activityBA,
                        BA.ObjectToCharSequence("Scaricamento PDF in corso.."), false);
                break;
            }
            // Menu 4 opens the practice form for the picked _praticaid, menu 8 opens the problems
            // form, and menu 10 opens the sending form.
            case 4:
                Common.StartActivity(processBA, schedaantiriciclaggio.getObject());
                break;
            case 8:
                Common.StartActivity(processBA, frmproblematiche.getObject());
                break;
            case 10:
                Common.StartActivity(processBA, inviopratica.getObject());
                break;
            default:
                break;
        }
        return "";
    }
}
