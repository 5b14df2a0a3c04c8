/*
 * Shows a saved practice record as a scrollable form and turns that form into PDF files. Android
 * creates the activity, and `WaitForLayout` waits until the root layout has a size.
 * `afterFirstLayout` then raises `globals`, `activity_create` and `activity_resume`, and
 * `_activity_create` loads the layouts and calls `_loadformdata`. `_loadformdata` fills the views
 * from the `NuovaPratica`, `AnagraficaSala` and `Clienti` rows that `menuoperativo._praticaid`
 * points to. When the customer row is missing, it starts an HTTP job, and `_jobdone` stores the
 * reply and calls `_loadformdata` again. The save button shows a progress dialog and arms a 500 ms
 * timer whose tick runs `_generatepdf`, which renders the panels into PDF pages, marks the
 * practice complete and closes the screen.
 */
package it.meldanex.easygate_stanley;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.imageprocessing.RSImageEffects;

import java.lang.ref.WeakReference;

/**
 * Activity that hosts the B4A runtime for this screen. All event subs further down are static and
 * reach views and state through `mostCurrent`, so only one live instance is served at a time.
 */
public class schedapdf extends Activity implements B4AActivity{
	/**
	 * Instance whose views the static subs use. `onCreate` and `onResume` set it; `onPause` clears
	 * it unless `dontPause` is set, and `ResumeMessage` and `afterFirstLayout` check it before
	 * doing anything.
	 */
	public static schedapdf mostCurrent;
	/**
	 * Cleared by each `onCreate` and set by `WaitForLayout` once the layout has a non-zero width;
	 * it stops further polling once the first layout pass has run.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first `activity_create` of the process has been raised; passed to
	 * `_activity_create` as `_firsttime` and then set to false for every later recreation.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built only when null in `onCreate`, so it outlives recreated instances of
	 * this activity and keeps the loaded subs and process state.
	 */
	public static BA processBA;
    BA activityBA;
        ActivityWrapper _activity;
    /**
     * Items collected by `addMenuItem`, normally during `activity_create`, and turned into real
     * menu entries in `onCreateOptionsMenu`; stays null when no item is added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later `onCreate` finishes it
     * so two copies of the screen don't stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, `onPause` still raises `activity_pause` but neither marks the process paused nor
     * clears `mostCurrent`.
     */
    public static boolean dontPause;
    
/**
 * Created in `_process_globals`. `_cmdsalva_click` initializes and enables it, and its first tick
 * in `_elabora_tick` disables it again, so it works as a one-shot 500 ms delay.
 */
public static Timer _countdowntimer = null;    
 /**
  * Set in `_loadformdata` from the decoded `PROG_VINCITORE_ID` of the practice row and copied by
  * `_jobdone` into the customer row it stores; `_globals` resets it to empty.
  */
 public static String _progvincitoreid="";

	/**
	 * Starts the creation sequence. It sets up `processBA` on first use, finishes a stale earlier
	 * instance, installs an empty `BALayout` as content, and leaves the actual `activity_create`
	 * to `WaitForLayout`.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
mostCurrent = this;
		// First creation in this process: build the process BA, load the event subs of this class
		// and record the screen density used for dip conversion.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.schedapdf");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (schedapdf).");
				p.finish();
			}
		}
        // The process counts as paused until `afterFirstLayout` or `ResumeMessage` marks it
        // active, so events raised in between see a paused activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // `requestFeature` must be called before `setContentView`, which is why it sits above the
        // layout creation; Android rejects it afterwards.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
// Drops the reference to the previous activity BA; `afterFirstLayout` installs the new one once it
// exists.
processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // `WaitForLayout` polls every 5 ms. The first poll is posted here only when
        // `startFromActivity` returns true.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls until the root layout has been measured, then pins its layout params to the measured
	 * size and runs `afterFirstLayout` once. It does nothing if that already happened or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not laid the view out yet, so the check is retried
			// after 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixing height and width to the measured pixels gives the layouts loaded later a
			// definite parent size instead of wrap or match values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, initializes the globals, then raises `activity_create`
	 * and `activity_resume` in that order. `_globals` must run first so the view wrappers exist
	 * when the layouts are loaded.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while this one was waiting for its layout; in
        // that case this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.easygate_stanley", "it.meldanex.easygate_stanley.schedapdf");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the counter the view wrappers use for ids, so this activity's views are numbered
        // from 0 again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Runs only when BA reports shell mode: `SHELL` is raised on the first creation only, then
        // `CREATE` with the new handles, and the wrapper is rebuilt for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.easygate_stanley.schedapdf", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals of the app are set up through `main` before this screen's own globals,
        // which create the fresh view wrappers in `_globals`.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (schedapdf) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// `activity_create` can start or finish activities, so the current instance is checked
		// again before resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (schedapdf) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated by reflection, so items added during
        // `activity_create` appear; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
	}
	/**
	 * Collects menu items, creating the list lazily on the first add.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button when an `activity_actionbarhomeclick` sub exists, lets
	 * the `oncreateoptionsmenu` hook take over, and otherwise adds one entry per collected item.
	 * It returns false when no items exist, so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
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
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is `MenuItem.SHOW_AS_ACTION_IF_ROOM`, applied only to items
				        // marked `addToBar`; it is invoked by reflection because the method only
				        // exists from API 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with `BA.cul` so the click raises `<name>_click` in the
			// same lowercase form the sub lookups use.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 /**
  * The home button raises `activity_actionbarhomeclick` and consumes the selection; every other
  * item goes to the superclass, and the listeners set in `onCreateOptionsMenu` handle those items.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
     if (item.getItemId() == android.R.id.home) {
         processBA.raiseEvent(null, "activity_actionbarhomeclick");
         return true;
     }
     else
         return super.onOptionsItemSelected(item); 
}
 /**
  * Passes the menu to the `onprepareoptionsmenu` hook and returns true, so the menu stays
  * displayable.
  */
 @Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 /**
  * Only forwards the start to any registered hook.
  */
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 /**
  * Only forwards the stop to any registered hook.
  */
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
/**
 * The focus event is raised only when a matching sub exists, which avoids an event lookup on every
 * focus change.
 */
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Click listener bound to one menu item's lowercased event name.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class handle used as the event target when `_loadformdata` creates the HTTP job, so the
     * job's completion arrives in `_jobdone` of this class.
     */
    public static Class<?> getObject() {
		return schedapdf.class;
	}
    /**
     * Cached results of the sub lookups for key events; they stay null until the first key event
     * and are checked only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Key presses go to the `onkeydown` hook first, then to `activity_keypress` if it exists; only
	 * when neither consumes the key does the superclass handle it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once and handled by a posted
			// runnable, so the sub runs after `onKeyDown` has returned.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Other keys are handled inline; when the sub returns false the key falls through
				// to the superclass.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs `activity_keypress` either later from the handler (`kc` set) or directly through
	 * `runDirectly`.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result or true counts as consumed. False for the back key finishes the
			// activity; for example, a sub returning False on back closes this screen. False for
			// any other key lets the caller continue normally.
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
    /**
     * Same flow as `onKeyDown` for key releases, with no special handling of the back key.
     */
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
	/**
	 * Stores the new intent so that later `getIntent` calls return it, then notifies the hook.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Raises `activity_pause` with `isFinishing` as the user-closed flag, and unless `dontPause`
     * is set marks the process paused and clears `mostCurrent`.
     */
    @Override 
	public void onPause() {
		super.onPause();
        // `_activity` is null until `afterFirstLayout` has run; a pause before that has nothing to
        // report.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (schedapdf) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (schedapdf) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next `onCreate` can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	/**
	 * Clears the reference to a paused instance and notifies the hook.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this instance current again. During the first creation `activityBA` is still null and
     * `afterFirstLayout` raises the resume itself; after that, `activity_resume` is posted through
     * `ResumeMessage`.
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
     * Deferred resume. It does nothing if a different instance has become current, or none is
     * current, by the time it runs.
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
            BA.LogInfo("** Activity (schedapdf) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Hands results of started activities to the process BA, then passes request and result codes
	 * to the hook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises `globals`, which runs `_globals` below and creates new view wrappers for this
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one `activity_permissionresult` per permission, with a granted flag that is true when
     * the result equals 0 (`PERMISSION_GRANTED`). For example, two permissions with results 0 and
     * -1 give the events (first, true) and (second, false).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }
    /**
     * Calls `initializeProcessGlobals` of the app's `main` class by reflection. Any failure is
     * rethrown unchecked, so `afterFirstLayout` stops before `activity_create`.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


/**
 * Everything from here down to the module references holds the views and helpers of one activity
 * instance; `_globals` replaces them each time the activity is created.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Document, page-info and page helpers used by `_generatepdf`; the same three objects are
 * reinitialized for every page and for both PDF files.
 */
public pdfdoc _pdfdocument = null;
public pdfpageinfo _pdfpageinfo = null;
public pdfpage _pdfpage = null;
/**
 * Amount labels; `_loadformdata` fills them from the tagged passes, then re-reads cash, transfer,
 * cheque and paid amount to compute and reformat the total.
 */
public anywheresoftware.b4a.objects.LabelWrapper _txtassegno = null;
public anywheresoftware.b4a.objects.LabelWrapper _txtbonifico = null;
public anywheresoftware.b4a.objects.LabelWrapper _txtcontanti = null;
public anywheresoftware.b4a.objects.LabelWrapper _txttotale = null;
public anywheresoftware.b4a.objects.LabelWrapper _txtmoneta_elettronica = null;
public anywheresoftware.b4a.objects.LabelWrapper _txtimporto_pagato = null;
/**
 * Main form panel: it gives the scroll panel its size and is the first page of both PDFs.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panschedapdf = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _logo = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel4 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel5 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdother = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgfirmacliente = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgfirmaincaricato = null;
/**
 * Scroll view whose inner panel receives the `schedafinale` layout.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper _scroll = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmddelete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdinvia = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsalva = null;
public anywheresoftware.b4a.objects.LabelWrapper _labindietro = null;
public anywheresoftware.b4a.objects.LabelWrapper _labsalva = null;
public anywheresoftware.b4a.objects.LabelWrapper _labdata = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcffronte = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcfretro = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgdocfronte = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgdocretro = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpagamento = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgticket = null;
/**
 * Photo panels drawn as extra PDF pages: `panfoto1` always, `panfoto2` only when a tax-code photo
 * loaded, then `panfoto3`; `panfoto4` follows in its own declaration.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panfoto1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panfoto2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panfoto3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labpep = null;
public anywheresoftware.b4a.objects.LabelWrapper _labcognome = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label11 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label12 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label13 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label14 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label15 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label16 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label17 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label18 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label19 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label20 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label21 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label22 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label23 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label24 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label25 = null;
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
public anywheresoftware.b4a.objects.LabelWrapper _label36 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label37 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label39 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label40 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label41 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label42 = null;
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
public anywheresoftware.b4a.objects.LabelWrapper _label55 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label56 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label57 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label58 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label59 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label60 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label61 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label62 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label63 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label64 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label65 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label66 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label69 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label70 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label71 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label72 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label73 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label74 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label75 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label76 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label77 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label78 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label79 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label80 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label81 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label82 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label83 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label84 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label85 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label86 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label87 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label88 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label89 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label90 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label91 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label92 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label93 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label94 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label95 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label97 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label99 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label38 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label67 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label68 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label96 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label98 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgassegno = null;
/**
 * Panel drawn as the last PDF page, and only when an `ass_` image file exists.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panfoto4 = null;
/**
 * Its text is set in `_activity_create` from the limit held by `schedaantiriciclaggio`.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lablimitecontanti = null;
/**
 * These module references are not assigned in this file; the code reads the other modules' members
 * through them, such as the database handle, the practice id and the helper functions.
 */
public it.meldanex.easygate_stanley.main _main = null;
public it.meldanex.easygate_stanley.database _database = null;
public it.meldanex.easygate_stanley.menuoperativo _menuoperativo = null;
public it.meldanex.easygate_stanley.dbutils _dbutils = null;
public it.meldanex.easygate_stanley.funz _funz = null;
public it.meldanex.easygate_stanley.schedaantiriciclaggio _schedaantiriciclaggio = null;
public it.meldanex.easygate_stanley.statemanager _statemanager = null;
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
public it.meldanex.easygate_stanley.rc4 _rc4cipher = null;
public it.meldanex.easygate_stanley.servizioattivazione _servizioattivazione = null;
public it.meldanex.easygate_stanley.signaturecapture _signaturecapture = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;
/**
 * Loads the container layout and then the form layout into the scroll panel. It hides the send and
 * delete buttons, relabels the save button, then fills the form and writes the cash-limit caption.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Contenitore",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Scheda"));
mostCurrent._scroll.getPanel().LoadLayout("schedafinale",mostCurrent.activityBA);
// The scroll panel takes the size of the loaded form panel, which gives the scroll view the full
// form height to scroll through.
mostCurrent._scroll.getPanel().setHeight(mostCurrent._panschedapdf.getHeight());
mostCurrent._scroll.getPanel().setWidth(mostCurrent._panschedapdf.getWidth());
mostCurrent._cmdinvia.setVisible(Common.False);
mostCurrent._cmddelete.setVisible(Common.False);
mostCurrent._labsalva.setText(BA.ObjectToCharSequence("Genera PDF"));
// With status code 18 the save button and its caption are hidden, so this screen offers no way to
// generate the PDF.
if (mostCurrent._schedaantiriciclaggio._statuscode==18) { 
mostCurrent._cmdsalva.setVisible(Common.False);
mostCurrent._labsalva.setVisible(Common.False);
 };
_loadformdata();
mostCurrent._lablimitecontanti.setText(BA.ObjectToCharSequence("Contanti, fino all'importo di "+mostCurrent._schedaantiriciclaggio._limitecontanti+" Euro"));
return "";
}
/**
 * Nothing is saved on pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Refreshes the date caption on each resume, using the `dd/MM/yyyy` format that `_loadformdata`
 * sets before the first resume.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._labdata.setText(BA.ObjectToCharSequence("Data:>  "+DateTime.Date(DateTime.getNow())));
return "";
}
/**
 * Fills the form in three passes over all nested views of `_panschedapdf`: practice row, site row
 * and customer row, each chosen by the first three characters of a view's tag. When the customer
 * is not stored locally, it downloads the customer instead and `_jobdone` calls this method again.
 * At the end it recomputes the amount labels.
 */
public static String  _loadformdata() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rstaz = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _strsql = "";
int _presenzacodicefiscale = 0;
String _istruzionesqlsede = "";
String _codicefiscale = "";
String _cfcliente = "";
String _istruzionesqlcliente = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rcli = null;
it.meldanex.easygate_stanley.httpjob _jobrec = null;
double _importocontanti = 0;
double _importobonifico = 0;
double _importoassegno = 0;
double _importopagato = 0;
double _totale = 0;
// Signature images are loaded only if the file exists, so a missing one leaves the view as laid
// out. For practice id 42 the files would be `inc_42_big.png` and `cli_42_big.png` under
// `<DirDefaultExternal>/Antiriciclaggio/Firme`.
_img = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme","inc_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.png")) { 
_img = Common.LoadBitmap(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme","inc_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.png");
mostCurrent._imgfirmaincaricato.setBitmap(_img.getObject());
 };
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme","cli_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.png")) { 
_img = Common.LoadBitmap(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme","cli_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.png");
mostCurrent._imgfirmacliente.setBitmap(_img.getObject());
 };
_rstaz = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Sets the date format used by every later `DateTime.Date` call in the process, including
// `_activity_resume`.
DateTime.setDateFormat("dd/MM/yyyy");
mostCurrent._labdata.setText(BA.ObjectToCharSequence("Data:>  "+DateTime.Date(DateTime.getNow())));
// Selects the practice row by the numeric id that `menuoperativo` holds.
_strsql = "Select * from NuovaPratica where id="+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+" ";
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._sqldatabase.ExecQuery(_strsql));
// Without a practice row all three passes and the customer lookup are skipped; only the totals
// run, on whatever text the amount labels already hold.
if (_rs.getRowCount()>0) { 
_rs.setPosition(0);
// Every stored value passes through `funz._decodetext` before use; integer columns are first
// turned into strings so they can be decoded.
_progvincitoreid = mostCurrent._funz._decodetext(mostCurrent.activityBA,BA.NumberToString(_rs.GetInt("PROG_VINCITORE_ID")));
// The decoded text is parsed as a double and then truncated to int, so a decoded "1" gives 1.
_presenzacodicefiscale = (int) (Double.parseDouble(mostCurrent._funz._decodetext(mostCurrent.activityBA,BA.NumberToString(_rs.GetInt("PresenzaCodiceFisc")))));
if (_rs.getRowCount()>0) { 
_rs.setPosition(0);
// views tagged "txt", "SIt" or "NOt" show the fields of the NuovaPratica record
BA.IterableList _views = mostCurrent._panschedapdf.GetAllViewsRecursive();
int _viewcount = _views.getSize();
for (int _index = 0; _index < _viewcount; _index++) {
ConcreteViewWrapper _c = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _views.Get(_index));
// An EditText whose tag lacks the `txt` prefix is only logged as not found.
if (_c.getObjectOrNull() instanceof EditText) {
EditTextWrapper _e = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) _c.getObject());
String _tag = BA.ObjectToString(_c.getTag());
if (Common.Not(_tag.startsWith("txt"))) {
Common.LogImpl("118022498","Non trovato "+_tag,0);
} else {
String _s = _tag.substring(3);
String _cur = mostCurrent._funz._decodetext(mostCurrent.activityBA,_rs.GetString(_s));
// numeric inputs are shown as formatted amounts
if (_e.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _e.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
// `NumberFormat2` with 1, 2, 2, False gives at least one integer digit, exactly two decimals and
// no grouping; for example 1234.5 becomes "1234.50".
_cur = Common.NumberFormat2(mostCurrent._funz._parseamount(mostCurrent.activityBA,_cur),1,2,2,Common.False);
 };
_e.setText(BA.ObjectToCharSequence(_cur));
}
}
// Covers every TextView, labels included, whose tag starts with `txt`; other tags are passed over
// silently here.
if (_c.getObjectOrNull() instanceof TextView) {
LabelWrapper _t = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _c.getObject());
String _tag = BA.ObjectToString(_c.getTag());
if (!Common.Not(_tag.startsWith("txt"))) {
String _s = _tag.substring(3);
// With `usezeroprefix` set, the ticket number gets two leading zeros, so a decoded "1234" is shown
// as "001234".
if (_s.equals("TICKET_NUMERO")) { 
if (mostCurrent._schedaantiriciclaggio._usezeroprefix) { 
_t.setText(BA.ObjectToCharSequence("00"+mostCurrent._funz._decodetext(mostCurrent.activityBA,_rs.GetString(_s))));
}else {
_t.setText(BA.ObjectToCharSequence(mostCurrent._funz._decodetext(mostCurrent.activityBA,_rs.GetString(_s))));
}
}else {
_t.setText(BA.ObjectToCharSequence(mostCurrent._funz._decodetext(mostCurrent.activityBA,_rs.GetString(_s))));
}
}
}
// Image views act as yes/no marks: a non-zero column value shows `SI.png` from the assets, and 0
// shows `NO.png`.
if (_c.getObjectOrNull() instanceof ImageView) {
ImageViewWrapper _k = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) _c.getObject());
String _tag = BA.ObjectToString(_c.getTag());
// The `PresenzaCodiceFisc` marks are excluded and keep the image they already have.
if (Common.Not(_tag.startsWith("SIt") || _tag.startsWith("NOt") || _tag.startsWith("txt"))) {
Common.LogImpl("118022535","Non trovato"+_tag,0);
} else if (!_tag.equals("SItPresenzaCodiceFisc") && !_tag.equals("NOtPresenzaCodiceFisc")) {
String _s = _tag.substring(3);
int _stato = (int) (Double.parseDouble(mostCurrent._funz._decodetext(mostCurrent.activityBA,BA.NumberToString(_rs.GetInt(_s)))));
CanvasWrapper.BitmapWrapper _check = new CanvasWrapper.BitmapWrapper();
// The tag is rewritten to `SIt` or `NOt` plus the same column name, so a later reload still
// matches the view and reads the same column.
if (_stato!=0) { 
_k.setTag((Object)("SIt"+_s));
_check.Initialize(File.getDirAssets(),"SI.png");
_k.SetBackgroundImageNew(_check.getObject());
}else {
_k.setTag((Object)("NOt"+_s));
_check.Initialize(File.getDirAssets(),"NO.png");
_k.SetBackgroundImageNew(_check.getObject());
}
}
}
}
 };
// The site row is looked up by the decoded `CodiceSede` of the practice, passed as a query
// parameter.
_istruzionesqlsede = "Select * from AnagraficaSala where CodiceSede=? ";
_rstaz = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._sqldatabase.ExecQuery2(_istruzionesqlsede,new String[]{BA.ObjectToString(mostCurrent._funz._decodetext(mostCurrent.activityBA,_rs.GetString("CodiceSede")))}));
// Without a site row, views with the `txc` prefix keep their layout text.
if (_rstaz.getRowCount()>0) { 
_rstaz.setPosition(0);
// views tagged "txc", "SIc" or "NOc" show the fields of the store record
BA.IterableList _views = mostCurrent._panschedapdf.GetAllViewsRecursive();
int _viewcount = _views.getSize();
for (int _index = 0; _index < _viewcount; _index++) {
ConcreteViewWrapper _c = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _views.Get(_index));
if (_c.getObjectOrNull() instanceof EditText) {
EditTextWrapper _e = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) _c.getObject());
String _tag = BA.ObjectToString(_c.getTag());
// EditTexts without the `txc` prefix are logged, so each EditText that another pass fills is also
// logged once here.
if (Common.Not(_tag.startsWith("txc"))) {
Common.LogImpl("118022576","Non trovato "+_tag,0);
} else {
String _s = _tag.substring(3);
String _cur = mostCurrent._funz._decodetext(mostCurrent.activityBA,_rstaz.GetString(_s));
// Numeric inputs get the same two-decimal format as in the practice pass.
if (_e.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _e.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
_cur = Common.NumberFormat2(mostCurrent._funz._parseamount(mostCurrent.activityBA,_cur),1,2,2,Common.False);
 };
_e.setText(BA.ObjectToCharSequence(_cur));
}
}
if (_c.getObjectOrNull() instanceof TextView) {
LabelWrapper _t = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _c.getObject());
String _tag = BA.ObjectToString(_c.getTag());
if (!Common.Not(_tag.startsWith("txc"))) {
String _s = _tag.substring(3);
_t.setText(BA.ObjectToCharSequence(mostCurrent._funz._decodetext(mostCurrent.activityBA,_rstaz.GetString(_s))));
}
}
if (_c.getObjectOrNull() instanceof ImageView) {
ImageViewWrapper _k = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) _c.getObject());
String _tag = BA.ObjectToString(_c.getTag());
// Unlike the practice pass, unmatched image tags are not logged here and no tag is excluded.
if (!Common.Not(_tag.startsWith("SIc") || _tag.startsWith("NOc") || _tag.startsWith("txc"))) {
String _s = _tag.substring(3);
int _stato = (int) (Double.parseDouble(mostCurrent._funz._decodetext(mostCurrent.activityBA,BA.NumberToString(_rstaz.GetInt(_s)))));
CanvasWrapper.BitmapWrapper _check = new CanvasWrapper.BitmapWrapper();
if (_stato!=0) { 
_k.setTag((Object)("SIc"+_s));
_check.Initialize(File.getDirAssets(),"SI.png");
_k.SetBackgroundImageNew(_check.getObject());
}else {
_k.setTag((Object)("NOc"+_s));
_check.Initialize(File.getDirAssets(),"NO.png");
_k.SetBackgroundImageNew(_check.getObject());
}
}
}
}
 };
// The site cursor is released before the customer query; `_rs` is still on its first row for the
// reads that follow.
_rstaz.Close();
// The raw code, uppercased, goes to the server request, while the decoded form `_cfcliente` is
// used for the local lookup.
_codicefiscale = _rs.GetString("CODICE_FISCALE").toUpperCase();
_cfcliente = BA.ObjectToString(mostCurrent._funz._decodetext(mostCurrent.activityBA,_rs.GetString("CODICE_FISCALE").toUpperCase()));
// `COLLATE NOCASE` makes the tax-code comparison case-insensitive in SQLite.
_istruzionesqlcliente = "select * from Clienti where CODICE_FISCALE=?  COLLATE NOCASE";
// An empty decoded `ORIGINE_FONDI` hides `label67`; any other value leaves it as the layout set
// it.
if ((mostCurrent._funz._decodetext(mostCurrent.activityBA,_rs.GetString("ORIGINE_FONDI"))).equals("")) { 
mostCurrent._label67.setVisible(Common.False);
 };
// The practice cursor is closed after its last read; everything after this point works on the
// customer cursor.
_rs.Close();
_rcli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._sqldatabase.ExecQuery2(_istruzionesqlcliente,new String[]{_cfcliente}));
// A stored customer is shown through the third pass, on views with the `txb` prefix.
if (_rcli.getRowCount()>0) { 
_rcli.setPosition(0);
// views tagged "txb", "SIb" or "NOb" show the fields of the customer record
BA.IterableList _views = mostCurrent._panschedapdf.GetAllViewsRecursive();
int _viewcount = _views.getSize();
for (int _index = 0; _index < _viewcount; _index++) {
ConcreteViewWrapper _c = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _views.Get(_index));
if (_c.getObjectOrNull() instanceof EditText) {
EditTextWrapper _e = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) _c.getObject());
String _tag = BA.ObjectToString(_c.getTag());
// Every EditText outside the customer prefix is logged here as well.
if (Common.Not(_tag.startsWith("txb"))) {
Common.LogImpl("118022644","Non trovato "+_tag,0);
} else {
String _s = _tag.substring(3);
String _cur = mostCurrent._funz._decodetext(mostCurrent.activityBA,_rcli.GetString(_s));
if (_e.getInputType()==EditTextWrapper.INPUT_TYPE_DECIMAL_NUMBERS || _e.getInputType()==EditTextWrapper.INPUT_TYPE_NUMBERS) { 
_cur = Common.NumberFormat2(mostCurrent._funz._parseamount(mostCurrent.activityBA,_cur),1,2,2,Common.False);
 };
_e.setText(BA.ObjectToCharSequence(_cur));
}
}
if (_c.getObjectOrNull() instanceof TextView) {
LabelWrapper _t = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _c.getObject());
String _tag = BA.ObjectToString(_c.getTag());
if (!Common.Not(_tag.startsWith("txb"))) {
String _s = _tag.substring(3);
_t.setText(BA.ObjectToCharSequence(mostCurrent._funz._decodetext(mostCurrent.activityBA,_rcli.GetString(_s))));
}
}
// Customer yes/no marks use the same `SI.png`/`NO.png` scheme, with their tags rewritten to `SIb`
// or `NOb` plus the column name.
if (_c.getObjectOrNull() instanceof ImageView) {
ImageViewWrapper _k = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) _c.getObject());
String _tag = BA.ObjectToString(_c.getTag());
if (Common.Not(_tag.startsWith("SIb") || _tag.startsWith("NOb") || _tag.startsWith("txb"))) {
Common.LogImpl("118022671","Non trovato"+_tag,0);
} else if (!_tag.equals("SItPresenzaCodiceFisc") && !_tag.equals("NOtPresenzaCodiceFisc")) {
String _s = _tag.substring(3);
int _stato = (int) (Double.parseDouble(mostCurrent._funz._decodetext(mostCurrent.activityBA,BA.NumberToString(_rcli.GetInt(_s)))));
CanvasWrapper.BitmapWrapper _check = new CanvasWrapper.BitmapWrapper();
if (_stato!=0) { 
_k.setTag((Object)("SIb"+_s));
_check.Initialize(File.getDirAssets(),"SI.png");
_k.SetBackgroundImageNew(_check.getObject());
}else {
_k.setTag((Object)("NOb"+_s));
_check.Initialize(File.getDirAssets(),"NO.png");
_k.SetBackgroundImageNew(_check.getObject());
}
}
}
}
// Only a decoded `FLAG_PEP` equal to "1" shows "Si" together with `label99`; any other value shows
// "No" and hides it.
if ((mostCurrent._funz._decodetext(mostCurrent.activityBA,_rcli.GetString("FLAG_PEP"))).equals(BA.NumberToString(1))) { 
mostCurrent._labpep.setText(BA.ObjectToCharSequence("Si"));
mostCurrent._label99.setVisible(Common.True);
 }else {
mostCurrent._labpep.setText(BA.ObjectToCharSequence("No"));
mostCurrent._label99.setVisible(Common.False);
 };
 }else {
// customer not stored locally: ask the server, JobDone reloads the form
_jobrec = new it.meldanex.easygate_stanley.httpjob();
_jobrec._initialize(processBA,"Cliente",schedapdf.getObject());
_jobrec._download(mostCurrent._funz._buildurl(mostCurrent.activityBA,"sincroGet.php",new String[]{"entita","cliente","codDispositivo",mostCurrent._main._cod_seriale,"codiceFiscale",_codicefiscale}));
_jobrec._getrequest().setTimeout(3000);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("In contatto con il server.."),Common.False);
 };
// The customer cursor is closed on both paths, after the download has been started when needed.
_rcli.Close();
 };
// Amounts are read back from the labels the passes have just filled. The total is cash plus
// transfer plus cheque; the paid amount is not added. For example 100, 50.5 and 0 give a total of
// "150.50".
_importocontanti = mostCurrent._funz._parseamount(mostCurrent.activityBA,mostCurrent._txtcontanti.getText());
_importobonifico = mostCurrent._funz._parseamount(mostCurrent.activityBA,mostCurrent._txtbonifico.getText());
_importoassegno = mostCurrent._funz._parseamount(mostCurrent.activityBA,mostCurrent._txtassegno.getText());
_importopagato = mostCurrent._funz._parseamount(mostCurrent.activityBA,mostCurrent._txtimporto_pagato.getText());
_totale = _importocontanti+_importobonifico+_importoassegno+0;
mostCurrent._txttotale.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_totale,1,2,2,Common.False)));
// Each amount is written back in the fixed two-decimal form.
mostCurrent._txtcontanti.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_importocontanti,1,2,2,Common.False)));
mostCurrent._txtbonifico.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_importobonifico,1,2,2,Common.False)));
mostCurrent._txtassegno.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_importoassegno,1,2,2,Common.False)));
mostCurrent._txtimporto_pagato.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_importopagato,1,2,2,Common.False)));
// Lets the UI process pending messages so the filled views are redrawn before returning.
Common.DoEvents();
return "";
}
/**
 * Empty handler.
 */
public static String  _button1_click() throws Exception{
return "";
}
/**
 * Closes the screen without saving.
 */
public static String  _cmdback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Shows the progress dialog and defers `_generatepdf` by 500 ms through the timer, so the dialog
 * appears before the long work starts on the UI thread.
 */
public static String  _cmdsalva_click() throws Exception{
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Creazione PDF in corso... l'operazione può richiedere qualche secondo attendere....."));
// The timer is initialized on each click; the event prefix "Elabora" routes its tick to
// `_elabora_tick`.
_countdowntimer.Initialize(processBA,"Elabora",500L);
_countdowntimer.setEnabled(Common.True);
return "";
}
/**
 * Scales a bitmap to exactly the given size through `Bitmap.createScaledBitmap` with filtering on,
 * called by reflection. The aspect ratio is not kept: a 4000x3000 photo scaled to 800x600 keeps
 * its 4:3 shape, but a 3000x4000 portrait shot is squeezed to 800x600.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _resizebitmap(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapin,int _newwidth,int _newheight) throws Exception{
Reflection _r = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _resizedbmp = null;
_r = new Reflection();
_resizedbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_resizedbmp.setObject((Bitmap)(_r.RunStaticMethod("android.graphics.Bitmap","createScaledBitmap",new Object[]{(Object)(_bitmapin.getObject()),(Object)(_newwidth),(Object)(_newheight),(Object)(true)},new String[]{"android.graphics.Bitmap","java.lang.int","java.lang.int","java.lang.boolean"})));
// Returns a new bitmap wrapper; the input bitmap is left as it is.
if (true) return _resizedbmp;
return null;
}
/**
 * The timer is disabled first, so the PDF is generated once per click even though the tick would
 * otherwise repeat.
 */
public static String  _elabora_tick() throws Exception{
_countdowntimer.setEnabled(Common.False);
_generatepdf();
return "";
}
/**
 * Loads the photos of the practice into the photo panels, then writes `pdf_<id>_big.pdf` with the
 * form and photo pages and marks the practice complete in `NuovaPratica`. If the customer
 * signature exists it also writes `pdf_<id>_firme.pdf` with the form page alone, then closes the
 * screen.
 */
public static String  _generatepdf() throws Exception{
RSImageEffects _rsef = null;
int _larghez = 0;
int _altezz = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bm = null;
String _strimage = "";
int _fotocfok = 0;
int _assegnook = 0;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
int _numpage = 0;
String _strfile = "";
String _istruzionesql = "";
String _strfirmafoto = "";
String _strfilefirme = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outfirme = null;
_rsef = new RSImageEffects();
// Target size for the identity-document photos; the tax-code and ticket photos use 640x480, and
// the payment and cheque photos use 1024x768.
_larghez = 800;
_altezz = 600;
_bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The document photos `dof_<id>_big.jpg` and `dor_<id>_big.jpg` are scaled and converted to
// greyscale with `RSImageEffects` before they are shown.
_strimage = "dof_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.jpg";
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage)) { 
// Each photo has its own try block: a failed load or effect is logged, that view keeps its earlier
// image, and the other photos and the PDF still go ahead.
try {
_bm = _resizebitmap(Common.LoadBitmap(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage),_larghez,_altezz);
_bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rsef.GreyScale(_bm.getObject()));
mostCurrent._imgdocfronte.setBitmap(_bm.getObject());
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.LogImpl("118612247",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
_strimage = "dor_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.jpg";
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage)) { 
try {
_bm = _resizebitmap(Common.LoadBitmap(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage),_larghez,_altezz);
_bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rsef.GreyScale(_bm.getObject()));
mostCurrent._imgdocretro.setBitmap(_bm.getObject());
 } 
       catch (Exception e24) {
			processBA.setLastException(e24);
Common.LogImpl("118612263",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
// `_fotocfok` becomes 1 when either tax-code photo loads without error, and only then is
// `panfoto2` added as a page.
_fotocfok = 0;
_strimage = "cff_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.jpg";
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage)) { 
try {
_bm = _resizebitmap(Common.LoadBitmap(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage),640,480);
// Posterize with 16 levels per channel cuts the number of colours in the tax-code photos.
_bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rsef.Posterize(_bm.getObject(),16));
mostCurrent._imgcffronte.setBitmap(_bm.getObject());
_fotocfok = 1;
 } 
       catch (Exception e34) {
			processBA.setLastException(e34);
Common.LogImpl("118612278",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
_strimage = "cfr_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.jpg";
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage)) { 
try {
_bm = _resizebitmap(Common.LoadBitmap(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage),640,480);
_bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rsef.Posterize(_bm.getObject(),16));
mostCurrent._imgcfretro.setBitmap(_bm.getObject());
_fotocfok = 1;
 } 
       catch (Exception e43) {
			processBA.setLastException(e43);
Common.LogImpl("118612293",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
_strimage = "tic_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.jpg";
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage)) { 
try {
// The ticket photo is converted to greyscale first and then posterized to 8 levels.
_bm = _resizebitmap(Common.LoadBitmap(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage),640,480);
_bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rsef.GreyScale(_bm.getObject()));
_bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rsef.Posterize(_bm.getObject(),8));
mostCurrent._imgticket.setBitmap(_bm.getObject());
 } 
       catch (Exception e57) {
			processBA.setLastException(e57);
Common.LogImpl("118612307",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
_strimage = "pag_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.jpg";
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage)) { 
try {
// The payment photo is kept at a larger 1024x768 with 16 levels.
_bm = _resizebitmap(Common.LoadBitmap(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage),1024,768);
_bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rsef.Posterize(_bm.getObject(),16));
mostCurrent._imgpagamento.setBitmap(_bm.getObject());
 } 
       catch (Exception e68) {
			processBA.setLastException(e68);
Common.LogImpl("118612321",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
// `_assegnook` decides whether `panfoto4` becomes the last page of the PDF.
_assegnook = 0;
_strimage = "ass_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.jpg";
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage)) { 
try {
_bm = _resizebitmap(Common.LoadBitmap(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strimage),1024,768);
_bm = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _rsef.Posterize(_bm.getObject(),16));
mostCurrent._imgassegno.setBitmap(_bm.getObject());
 } 
       catch (Exception e78) {
			processBA.setLastException(e78);
Common.LogImpl("118612336",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// the cheque page is added whenever the file exists
_assegnook = 1;
 };
// Page 1 is the form panel at its pixel size. Each page needs `startpage`, then drawing the panel,
// then `finishpage`, in that order, before the next page is started.
mostCurrent._pdfdocument._initialize(processBA);
mostCurrent._pdfpageinfo._initialize(processBA,mostCurrent._panschedapdf.getWidth(),mostCurrent._panschedapdf.getHeight(),1);
mostCurrent._pdfpage._initialize(processBA,mostCurrent._pdfdocument._startpage(mostCurrent._pdfpageinfo));
mostCurrent._pdfpage._drawonobject((anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(mostCurrent._panschedapdf.getObject()))));
mostCurrent._pdfdocument._finishpage(mostCurrent._pdfpage);
// `panfoto1` is always page 2.
mostCurrent._pdfpageinfo._initialize(processBA,mostCurrent._panfoto1.getWidth(),mostCurrent._panfoto1.getHeight(),2);
mostCurrent._pdfpage._initialize(processBA,mostCurrent._pdfdocument._startpage(mostCurrent._pdfpageinfo));
mostCurrent._pdfpage._drawonobject((anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(mostCurrent._panfoto1.getObject()))));
mostCurrent._pdfdocument._finishpage(mostCurrent._pdfpage);
// `_numpage` holds the last page number written. With both optional pages the numbers run 1, 2, 3,
// 4, 5; with neither of them they run 1, 2, 3.
_numpage = 2;
if (_fotocfok==1) { 
mostCurrent._pdfpageinfo._initialize(processBA,mostCurrent._panfoto2.getWidth(),mostCurrent._panfoto2.getHeight(),3);
mostCurrent._pdfpage._initialize(processBA,mostCurrent._pdfdocument._startpage(mostCurrent._pdfpageinfo));
mostCurrent._pdfpage._drawonobject((anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(mostCurrent._panfoto2.getObject()))));
mostCurrent._pdfdocument._finishpage(mostCurrent._pdfpage);
_numpage = 3;
 };
_numpage = _numpage+1;
// `panfoto3` always follows, as page 3 or 4.
mostCurrent._pdfpageinfo._initialize(processBA,mostCurrent._panfoto3.getWidth(),mostCurrent._panfoto3.getHeight(),_numpage);
mostCurrent._pdfpage._initialize(processBA,mostCurrent._pdfdocument._startpage(mostCurrent._pdfpageinfo));
mostCurrent._pdfpage._drawonobject((anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(mostCurrent._panfoto3.getObject()))));
mostCurrent._pdfdocument._finishpage(mostCurrent._pdfpage);
if (_assegnook==1) { 
_numpage = _numpage+1;
mostCurrent._pdfpageinfo._initialize(processBA,mostCurrent._panfoto4.getWidth(),mostCurrent._panfoto4.getHeight(),_numpage);
mostCurrent._pdfpage._initialize(processBA,mostCurrent._pdfdocument._startpage(mostCurrent._pdfpageinfo));
mostCurrent._pdfpage._drawonobject((anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(mostCurrent._panfoto4.getObject()))));
mostCurrent._pdfdocument._finishpage(mostCurrent._pdfpage);
 };
// The PDF goes to the same folder as the photos, with append off, so an existing file for this
// practice is overwritten.
_strfile = "pdf_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.pdf";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = File.OpenOutput(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strfile,Common.False);
// The stream is closed before the document, after all pages are written.
mostCurrent._pdfdocument._writeto(_out);
_out.Close();
mostCurrent._pdfdocument._close();
_istruzionesql = "";
// The practice is flagged as modified 4 and complete only after the PDF has been written; if
// writing throws, the update is not reached.
_istruzionesql = "Update NuovaPratica set modificato=4,Completa=1 where id="+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+" ";
mostCurrent._main._sqldatabase.ExecNonQuery(_istruzionesql);
// When the customer signature file exists, the same helpers are reinitialized for a second,
// single-page PDF of the form panel.
_strfirmafoto = "cli_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_big.png";
if (File.Exists(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strfirmafoto)) { 
mostCurrent._pdfdocument._initialize(processBA);
mostCurrent._pdfpageinfo._initialize(processBA,mostCurrent._panschedapdf.getWidth(),mostCurrent._panschedapdf.getHeight(),1);
mostCurrent._pdfpage._initialize(processBA,mostCurrent._pdfdocument._startpage(mostCurrent._pdfpageinfo));
mostCurrent._pdfpage._drawonobject((anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), (Object)(mostCurrent._panschedapdf.getObject()))));
mostCurrent._pdfdocument._finishpage(mostCurrent._pdfpage);
_strfilefirme = "pdf_"+BA.NumberToString(mostCurrent._menuoperativo._praticaid)+"_firme.pdf";
_outfirme = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_outfirme = File.OpenOutput(File.getDirDefaultExternal()+"/Antiriciclaggio/Firme",_strfilefirme,Common.False);
mostCurrent._pdfdocument._writeto(_outfirme);
_outfirme.Close();
mostCurrent._pdfdocument._close();
 };
// Hides the progress dialog, reports success and closes the screen.
Common.ProgressDialogHide();
Common.Msgbox(BA.ObjectToCharSequence("PDF generato correttamente clicca su 'Visualizza PDF' per visualizzarlo"),BA.ObjectToCharSequence("Creazione effettuata"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
/**
 * Creates new, unbound wrappers for every view of this instance; the `LoadLayout` calls in
 * `_activity_create` then attach the layout's views to them.
 */
public static String  _globals() throws Exception{
mostCurrent._pdfdocument = new it.meldanex.easygate_stanley.pdfdoc();
mostCurrent._pdfpageinfo = new it.meldanex.easygate_stanley.pdfpageinfo();
mostCurrent._pdfpage = new it.meldanex.easygate_stanley.pdfpage();
mostCurrent._txtassegno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtbonifico = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtcontanti = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txttotale = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtmoneta_elettronica = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtimporto_pagato = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._panschedapdf = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label6 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label7 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label8 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel5 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panel6 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._cmdother = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._imgfirmacliente = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgfirmaincaricato = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._scroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._cmdback = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmddelete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdinvia = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdsalva = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._labindietro = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labsalva = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labdata = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgcffronte = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgcfretro = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgdocfronte = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgdocretro = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgpagamento = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgticket = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panfoto1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panfoto2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panfoto3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._labpep = new anywheresoftware.b4a.objects.LabelWrapper();
// The winner id is reset with the other globals on each creation, so it only holds a value after
// `_loadformdata` has read a practice row.
_progvincitoreid = "";
mostCurrent._labcognome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label10 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label11 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label12 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label13 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label14 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label15 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label16 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label17 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label18 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label19 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label20 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label21 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label22 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label23 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label24 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label25 = new anywheresoftware.b4a.objects.LabelWrapper();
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
mostCurrent._label36 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label37 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label39 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label40 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label41 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label42 = new anywheresoftware.b4a.objects.LabelWrapper();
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
mostCurrent._label55 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label56 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label57 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label58 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label59 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label60 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label61 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label62 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label63 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label64 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label65 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label66 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label69 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label70 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label71 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label72 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label73 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label74 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label75 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label76 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label77 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label78 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label79 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label80 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label81 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label82 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label83 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label84 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label85 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label86 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label87 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label88 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label89 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label9 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label90 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label91 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label92 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label93 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label94 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label95 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label97 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label99 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label38 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label67 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label68 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label96 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label98 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgassegno = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._panfoto4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lablimitecontanti = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Handles the finished customer download. It copies the first JSON record into a map keyed by
 * `Clienti` columns, inserts that map when no local row matches the tax code, and reloads the
 * form. Errors are shown as toasts, and the job is released on every path.
 */
public static String  _jobdone(it.meldanex.easygate_stanley.httpjob _job1) throws Exception{
String _jres = "";
anywheresoftware.b4a.objects.collections.List _lista = null;
anywheresoftware.b4a.objects.collections.List _records = null;
anywheresoftware.b4a.objects.collections.Map _map = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
JSONParser _parser = null;
String _codicefiscale = "";
String _paesedomicilio = "";
String _tipodocumento = "";
String _numerodocumento = "";
String _datarilascio = "";
String _enterilascio = "";
String _cittarilascio = "";
String _scadenza = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rstipodocumenti = null;
String _istruzionesqlcliente = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rcli = null;
_jres = "";
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista.Initialize();
try {
// The dialog shown when the download started is hidden whatever the outcome.
Common.ProgressDialogHide();
Common.LogImpl("118219034","JobName = "+_job1._jobname+", Success = "+BA.ObjectToString(_job1._success),0);
if (_job1._success) { 
// Only the "Cliente" job is processed; jobs with any other name are just released.
switch (BA.switchObjectToInt(_job1._jobname,"Cliente")) {
case 0: {
_jres = "";
Common.LogImpl("118219041",_job1._getstring(),0);
_jres = _job1._getstring();
_parser = new JSONParser();
_parser.Initialize(_jres);
// The reply must be a JSON array. An empty array stores nothing and does not reload the form, and
// text that is not a JSON array goes to the catch block below.
_records = _parser.NextArray();
if (_records.getSize()>0) { 
_map = new anywheresoftware.b4a.objects.collections.Map();
_map.Initialize();
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _records.Get(0));
// Map keys are `Clienti` column names, so `insertmaps` can write the map as one row; the winner id
// comes from the practice row, not from the server.
_map.Put((Object)("PROG_VINCITORE_ID"),(Object)(_progvincitoreid));
_map.Put((Object)("CODICE_FISCALE"),_m.Get((Object)("CODICE_FISCALE")));
_codicefiscale = BA.ObjectToString(_m.Get((Object)("CODICE_FISCALE"))).toUpperCase();
_map.Put((Object)("NOME"),_m.Get((Object)("NOME")));
_map.Put((Object)("COGNOME"),_m.Get((Object)("COGNOME")));
_map.Put((Object)("COMUNE_NASCITA"),_m.Get((Object)("COMUNE_NASCITA")));
_map.Put((Object)("PROV_NASCITA"),_m.Get((Object)("PROV_NASCITA")));
_map.Put((Object)("DATA_NASCITA"),_m.Get((Object)("DATA_NASCITA")));
_map.Put((Object)("INDIRIZZO_RESIDENZA"),_m.Get((Object)("INDIRIZZO_RESIDENZA")));
_map.Put((Object)("COMUNE_RESIDENZA"),_m.Get((Object)("COMUNE_RESIDENZA")));
_map.Put((Object)("PROV_RESIDENZA"),_m.Get((Object)("PROV_RESIDENZA")));
_map.Put((Object)("CAP"),_m.Get((Object)("CAP")));
_map.Put((Object)("PAESE_NASCITA"),_m.Get((Object)("PAESE_NASCITA")));
_map.Put((Object)("IS_ANAG_CONVALIDATA"),_m.Get((Object)("IS_ANAG_CONVALIDATA")));
// An empty normalized domicile country is stored as "ITALIA"; any other value is stored as
// normalized.
_paesedomicilio = mostCurrent._funz._normalizetext(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("PAESE_DOMICILIO"))));
_map.Put((Object)("PAESE_DOMICILIO"),((((_paesedomicilio).equals("")) ? ("ITALIA")  : (_paesedomicilio))));
// The same variable is reused for the birth country, which fills `NAZIONALITA` with the same
// "ITALIA" default.
_paesedomicilio = mostCurrent._funz._normalizetext(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("PAESE_NASCITA"))));
_map.Put((Object)("NAZIONALITA"),((((_paesedomicilio).equals("")) ? ("ITALIA")  : (_paesedomicilio))));
_map.Put((Object)("FLAG_PEP"),_m.Get((Object)("FLAG_PEP")));
Common.LogImpl("118219096","Pep:"+BA.ObjectToString(_m.Get((Object)("FLAG_PEP"))),0);
// `INCARICO` is copied only when `FLAG_PEP` is not the string "2".
if ((_m.Get((Object)("FLAG_PEP"))).equals((Object)("2")) == false) { 
_map.Put((Object)("INCARICO"),_m.Get((Object)("INCARICO")));
 };
_map.Put((Object)("TELEFONO"),_m.Get((Object)("TELEFONO")));
_map.Put((Object)("CELLULARE"),_m.Get((Object)("CELLULARE")));
_map.Put((Object)("EMAIL"),_m.Get((Object)("EMAIL")));
_map.Put((Object)("INDIRIZZO_DOMICILIO"),_m.Get((Object)("INDIRIZZO_DOMICILIO")));
_map.Put((Object)("COMUNE_DOMICILIO"),_m.Get((Object)("COMUNE_DOMICILIO")));
_map.Put((Object)("PROV_DOMICILIO"),_m.Get((Object)("PROV_DOMICILIO")));
_map.Put((Object)("CAP_DOMICILIO"),_m.Get((Object)("CAP_DOMICILIO")));
_map.Put((Object)("OCCUPAZIONE"),_m.Get((Object)("OCCUPAZIONE")));
// The document fields are read into locals; only the type id is used further, replaced by its
// description from `TIPO_DOCUMENTO` when a row matches.
_tipodocumento = BA.ObjectToString(_m.Get((Object)("PROG_TIPO_DOCUMENTO_ID")));
_numerodocumento = BA.ObjectToString(_m.Get((Object)("NUMERO_DOCUMENTO")));
_datarilascio = BA.ObjectToString(_m.Get((Object)("DATA_RILASCIO")));
_enterilascio = BA.ObjectToString(_m.Get((Object)("ENTE_RILASCIO")));
_cittarilascio = BA.ObjectToString(_m.Get((Object)("LUOGO_RILASCIO")));
_scadenza = BA.ObjectToString(_m.Get((Object)("DATA_SCADENZA")));
// `insertmaps` takes a list of maps; this list holds the single customer map.
_lista.Add((Object)(_map.getObject()));
_rstipodocumenti = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rstipodocumenti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._sqldatabase.ExecQuery2("select * from TIPO_DOCUMENTO where PROG_TIPO_DOCUMENTO_ID=?",new String[]{_tipodocumento}));
if (_rstipodocumenti.getRowCount()>0) { 
_rstipodocumenti.setPosition(0);
_tipodocumento = mostCurrent._funz._decodetext(mostCurrent.activityBA,_rstipodocumenti.GetString("DESC_TIPO_DOCUMENTO"));
 };
_rstipodocumenti.Close();
// Apostrophes are doubled so they stay inside the SQL literal; for example `D'A` is written as
// `'D''A'`.
_istruzionesqlcliente = "select * from Clienti where CODICE_FISCALE='"+_codicefiscale.replace("'","''")+"'  COLLATE NOCASE";
_rcli = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rcli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._main._sqldatabase.ExecQuery(_istruzionesqlcliente));
// store the customer received from the server if not known locally
if (_rcli.getRowCount()==0) { 
// Inserts one `Clienti` row for each map in the list, here a single row.
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqldatabase,"Clienti",_lista);
 };
_rcli.Close();
// Reloads the whole form, so the customer pass can now find the row just stored.
_loadformdata();
 };
 break; }
default: {
 break; }
}
;
 }else {
// A failed job is logged and shown as a toast with the job's error message.
Common.LogImpl("118219161","Error: "+_job1._errormessage,0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Error: "+_job1._errormessage),Common.True);
_jres = "";
 };
_job1._release();
 } 
       catch (Exception e186) {
			processBA.setLastException(e186);
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_jres),Common.True);
Common.LogImpl("118219169",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
try {
_job1._release();
 } 
       catch (Exception e191) {
			processBA.setLastException(e191);
Common.LogImpl("118219174",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
return "";
}
/**
 * Tapping the caption acts like the back button.
 */
public static String  _labindietro_click() throws Exception{
_cmdback_click();
return "";
}
/**
 * Tapping the caption acts like the save button, with the same timer-deferred PDF generation.
 */
public static String  _labsalva_click() throws Exception{
_cmdsalva_click();
return "";
}
/**
 * Runs once per process and creates the timer object that `_cmdsalva_click` later initializes.
 */
public static String  _process_globals() throws Exception{
_countdowntimer = new Timer();
return "";
}
}
