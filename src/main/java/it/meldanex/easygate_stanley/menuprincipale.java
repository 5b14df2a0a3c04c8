/*
 * Runs the administration menu screen. It shows a sectioned list of configuration entries; picking
 * one loads the rows of one local SQL table into a side panel, or a UDP form that exchanges
 * operator records with other devices on the network. The Android lifecycle callbacks at the top
 * feed the static event subs below, which share state through static fields. _currentmenu decides
 * which table, query, icons and server entity each list, search and refresh step uses. Downloads
 * come back through _jobdone, and a one-second timer drives both queued UDP sending and a
 * five-minute inactivity countdown.
 */
package it.meldanex.easygate_stanley;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import flm.b4a.ultimatelistview.UltimateListViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Event subs are static and reach views through mostCurrent, so they depend on afterFirstLayout
 * having built activityBA and run _globals before activity_create.
 */
public class menuprincipale extends Activity implements B4AActivity {
    /**
     * Cleared on each onCreate and set by WaitForLayout once the root layout has a non-zero width,
     * so the first-layout work runs once per instance.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but keeps the process marked active and
     * leaves mostCurrent in place.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * The instance in the foreground. It is set in onCreate and onResume and cleared in onPause
     * unless dontPause is set; every static sub below dereferences it.
     */
    public static menuprincipale mostCurrent;
    /**
     * Weak reference to a paused, not finishing instance, so a later onCreate can finish it;
     * cleared by onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created by the first onCreate in the process and reused afterwards; it carries the hooks,
     * sub lookups and event dispatch used by every callback.
     */
    public static BA processBA;
    /**
     * True only until the first activity_create of the process has been raised; passed as that
     * sub's firstTime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static int _udpcounter = 0;
    /**
     * Id of the last clicked menu row, or 0 before any click. Menu ids are 1 to 6, 8, 10, 16, 17,
     * 30 and 40. _aggiungielenco, the toolbar clicks, the list fillers and the search all branch
     * on it.
     */
    public static int _currentmenu = 0;
    /**
     * Id of the table row last clicked, or 0 before a form is started for a new record; static, so
     * it is still set after another activity starts.
     */
    public static int _selectedid = 0;
    /**
     * Process-wide socket, bound to port 5000 only on the first activity_create; received packets
     * arrive in _udp_packetarrived.
     */
    public static SocketWrapper.UDPSocket _udpsocket = null;
    public static SocketWrapper.ServerSocketWrapper _serversocket = null;
    /**
     * This device's own address, used to drop packets that this device itself sent to the
     * broadcast address.
     */
    public static String _localip = "";
    /**
     * Re-initialized on every activity_create with a 1000 ms interval; each tick runs
     * _tempo1_tick.
     */
    public static Timer _tempo1 = null;
    /**
     * Text of the last accepted packet, so the same text arriving again straight after is ignored.
     */
    public static String _risposta = "";
    /**
     * Time in ms after which _tempo1_tick closes the screen; _setdeadline moves it five minutes
     * ahead of the current time.
     */
    public static long _deadline = 0L;
    public static int _headerheight = 0;
    public static int _rowheight = 0;
    /**
     * Pixel widths of the three menu columns (icon, caption, trailing cell); the middle one takes
     * what the two 60 dip cells leave of the screen width.
     */
    public static int[] _columnwidths = null;
    /**
     * Broadcast address found at creation, copied into the destination field when the sync form is
     * shown.
     */
    public static String _remoteaddress = "";
    /**
     * _sending marks a send run in progress, _sendindex is the _sendcursor row being sent and
     * _attemptcount counts ticks spent on that row.
     */
    public static boolean _sending = false;
    public static int _sendindex = 0;
    public static int _attemptcount = 0;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Results of subExists cached on the first key event, so later key presses skip the lookup;
     * null means not looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public IME _ime = null;
    public ImageViewWrapper _imgindietro = null;
    public LabelWrapper _labindietro = null;
    public LabelWrapper _labsezione = null;
    public PanelWrapper _panfinestra = null;
    public PanelWrapper _panmenu = null;
    public PanelWrapper _pannellotop = null;
    public UltimateListViewWrapper _menulist = null;
    public UltimateListViewWrapper _elencolist = null;
    /**
     * Cursor behind _elencolist. List index i is cursor row i because the content filler positions
     * the cursor by index, so it must stay open while the list is shown.
     */
    public SQL.CursorWrapper _currentcursor = null;
    public ImageViewWrapper _imganagcerca = null;
    public ButtonWrapper _imganagins = null;
    public PanelWrapper _pananagraficalista = null;
    public EditTextWrapper _txtanagcerca = null;
    public LabelWrapper _labelcerca1 = null;
    public ButtonWrapper _imganagrefresh = null;
    public ButtonWrapper _buttontick = null;
    public ButtonWrapper _buttoncanc = null;
    public ButtonWrapper _buttonred = null;
    public PanelWrapper _panblue = null;
    public EditTextWrapper _editblueutente = null;
    public EditTextWrapper _editbluepassword = null;
    public ButtonWrapper _buttonok = null;
    public ButtonWrapper _buttonsend = null;
    public EditTextWrapper _editdata = null;
    public EditTextWrapper _editdest = null;
    public LabelWrapper _labelip = null;
    /**
     * All operators, opened by _buttonsend_click and closed by _tempo1_tick when the run ends.
     */
    public SQL.CursorWrapper _sendcursor = null;
    public LabelWrapper _labtempo = null;
    public LabelWrapper _labricevuto = null;
    public ButtonWrapper _cmdaccetta = null;
    public PanelWrapper _panaccetta = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _labelinfoform = null;
    public PanelWrapper _pananagraficamenu = null;
    public PanelWrapper _pangrigio = null;
    public PanelWrapper _pansfondolista = null;
    public ImageViewWrapper _imagelogo = null;
    public ImageViewWrapper _imageview1 = null;
    public LabelWrapper _labelpagina = null;
    public LabelWrapper _labok = null;
    public PanelWrapper _pantempo = null;
    public main _main = null;
    public database _database = null;
    public menuoperativo _menuoperativo = null;
    public dbutils _dbutils = null;
    public funz _funz = null;
    public schedaantiriciclaggio _schedaantiriciclaggio = null;
    public statemanager _statemanager = null;
    public schedapdf _schedapdf = null;
    public frmfirma _frmfirma = null;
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
     * Creates processBA on the first start in the process or finishes a stale previous instance,
     * then installs an empty BALayout; all view work waits until that layout has been measured.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set first so WaitForLayout and afterFirstLayout can tell whether this instance is still
        // the current one.
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "it.meldanex.easygate_stanley",
                    "it.meldanex.easygate_stanley.menuprincipale");
            processBA.loadHtSubs(getClass());
            // Device density is stored once per process; all later dip-to-pixel conversions use
            // it.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            // A paused earlier instance other than this one is finished, so only one copy of the
            // screen stays alive.
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (menuprincipale).");
                activity.finish();
            }
        }
        // Stays marked paused until afterFirstLayout, or a later resume, clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature before content is added, so this must come before
        // setContentView or it throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the reference to an earlier activity's BA until afterFirstLayout stores the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        // When this returns true the wait starts here; WaitForLayout then reposts itself every 5
        // ms until the layout has a size.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, layout, false)) {
            BA.handler.postDelayed(layout, 5L);
        }
    }

    /**
     * Builds the activity-level BA, then raises globals, activity_create and activity_resume in
     * that order, so the create sub finds fresh wrappers. Nothing runs if a newer instance became
     * current during the layout wait.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "it.meldanex.easygate_stanley",
                    "it.meldanex.easygate_stanley.menuprincipale");
            // Stored weakly so processBA does not keep this activity reachable after it is gone.
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // View ids restart from zero for each new activity BA.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the creation is first announced to the shell; SHELL is raised only on
            // the first creation and the activity wrapper is rebound afterwards.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.easygate_stanley.menuprincipale",
                        processBA, activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (menuprincipale) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared right after the create event, so recreations report firstTime false and skip
            // the UDP bind in _activity_create.
            isFirst = false;
            // Resume is raised only if this instance is still current after the create event.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (menuprincipale) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu exists from API 11. It is called by reflection after the
                // create sub, so items added there via addMenuItem reach the menu.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Collects items in call order; onCreateOptionsMenu turns them into Android menu entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Returns false, so Android shows no menu, when no hook handles it and no items were added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists. It
            // is reached through reflection on ActionBar, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar
                            // appear in the action bar when space allows.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased with BA's locale to match sub names. For example, an
                // item with event name Save raises save_click.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    /**
     * The home button becomes the activity_actionbarhomeclick event. Other items go to the default
     * handler, since menu entries built here carry their own click listeners.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Always returns true so the menu is shown; the hook may still change it first.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // Raised only when the sub exists, so screens without it pay no dispatch cost.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Returns the class; httpjob._initialize receives it as the target for completion events,
     * which arrive in _jobdone.
     */
    public static Class<?> getObject() {
        return menuprincipale.class;
    }

    /**
     * A hook that consumes the key ends processing. Otherwise, when activity_keypress exists, Back
     * on API 18 and above is posted and reported handled at once, so the sub runs after this
     * callback returns. Other keys run the sub directly and reach the default handler only when
     * the sub declines them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                // A null result from activity_keyup counts as consumed; only an explicit false
                // lets the default handling run.
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the one that
        // created the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Only the current instance with a built wrapper does pause work: it dismisses any open
     * message box and raises activity_pause with the finishing flag. Unless dontPause is set, it
     * also marks the process paused and clears mostCurrent. A paused, not finishing instance goes
     * into previousOne so the next onCreate can finish it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (menuprincipale) Pause, UserClosed = " + activityBA.activity.isFinishing()
                        + " **");
            } else {
                BA.LogInfo("** Activity (menuprincipale) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any destroyed instance clears previousOne, whichever instance it points to.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * On the first start activityBA is still null, and resume is raised from afterFirstLayout
     * instead. On later resumes it is posted, so it runs after Android's resume and only if this
     * instance is still current.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result goes to processBA before the hook, and the hook sees only the two codes, not
        // the intent.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals sub, which replaces every per-activity view wrapper and cursor.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises activity_permissionresult once per permission. A grant result of 0 is
     * PackageManager.PERMISSION_GRANTED, so each event carries the name and a granted flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Finds the main class of the app's package by reflection and runs its
     * initializeProcessGlobals. Any failure, including a missing class or method, is rethrown
     * unchecked and aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the MenuAdmin layout, builds the three-column sectioned menu inside panmenu, starts
     * the one-second timer and binds UDP on the first creation only. It also starts the inactivity
     * countdown. An empty AnagraficaSala table triggers a download of every reference table, and
     * each creation asks the server whether the contract was accepted.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        // Clears the Standalone flag in every row of Impostazioni on each creation.
        main._sqldatabase.ExecNonQuery("Update Impostazioni set Standalone=0");
        mostCurrent._activity.LoadLayout("MenuAdmin", mostCurrent.activityBA);
        // Event prefix ULV sends cell clicks to _ulv_cellclick; the list is placed into panmenu
        // only after the layout has sized that panel.
        mostCurrent._menulist.Initialize(mostCurrent.activityBA, (byte) 0, 0, "", "ULV");
        mostCurrent._menulist.setColor(Colors.RGB(245, 245, 245));
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Parametri di configurazione"));
        mostCurrent._labsezione.setText(BA.ObjectToCharSequence(main._savedusername));
        // Any send run left by a previous instance is dropped.
        _sending = false;
        // Re-initialized on every creation; the 1000 ms interval paces both the UDP resend loop
        // and the countdown label.
        _tempo1.Initialize(processBA, "Tempo1", 1000L);
        _tempo1.setEnabled(true);
        if (firstTime) {
            _currentmenu = 0;
            _udpcounter = 0;
            try {
                // Port 5000 with an 8000-byte receive buffer. The socket is process-wide, so later
                // recreations reuse the one bound here.
                _udpsocket.Initialize(processBA, "UDP", 5000, 8000);
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.Msgbox(BA.ObjectToCharSequence("Attenzione un altro programma utilizza la porta 5000"),
                        BA.ObjectToCharSequence("Aggiornamento disattivato"), mostCurrent.activityBA);
                Common.LogImpl("120185108",
                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            }
        }
        // Read on every creation so _udp_packetarrived can recognise packets sent by this device.
        _localip = _serversocket.GetMyIP();
        mostCurrent._panmenu.AddView(mostCurrent._menulist.getObject(),
                0, 0, mostCurrent._panmenu.getWidth(), mostCurrent._panmenu.getHeight());
        // Header rows use the Header_Layout and Header_Contenuto subs at height _headerheight;
        // menu rows use the Item_ subs with the three widths from _columnwidths.
        mostCurrent._menulist.AddLayout("Menu_Sezione", "Header_Layout",
                "Header_Contenuto", _headerheight, false);
        mostCurrent._menulist.AddRowLayout("FRUIT_RECORD", "Item_RowLayoutCreator", "Item_RowContentFiller",
                _rowheight, (byte) _columnwidths.length, _columnwidths, 0, Colors.Gray, true);
        // All three sections share the same header and row layouts. _item_rowcontentfiller then
        // maps each item id to its icon and caption.
        mostCurrent._menulist.AddSection("Anagrafica", "Menu_sezione", "FRUIT_RECORD", "");
        mostCurrent._menulist.AddSection("Operativita", "Menu_sezione", "FRUIT_RECORD", "");
        mostCurrent._menulist.AddSection("Servizi", "Menu_sezione", "FRUIT_RECORD", "");
        // _header_contenuto matches these ids: 1000 gives PARAMETRI, and any id other than 1000
        // and 2000, such as 3000, gives Servizi.
        mostCurrent._menulist.SetSectionHeader(1000L, "Anagrafica");
        mostCurrent._menulist.SetSectionHeader(3000L, "Servizi");
        // single selection
        mostCurrent._menulist.setSelectionMode(1);
        // Row ids double as menu numbers: a click stores the id in _currentmenu, and
        // _aggiungielenco picks the table from it.
        mostCurrent._menulist.AddItemToSection(1L, "Anagrafica");
        mostCurrent._menulist.AddItemToSection(2L, "Anagrafica");
        mostCurrent._menulist.AddItemToSection(3L, "Anagrafica");
        mostCurrent._menulist.AddItemToSection(4L, "Anagrafica");
        mostCurrent._menulist.AddItemToSection(5L, "Anagrafica");
        mostCurrent._menulist.AddItemToSection(6L, "Anagrafica");
        mostCurrent._menulist.AddItemToSection(16L, "Anagrafica");
        mostCurrent._menulist.AddItemToSection(17L, "Anagrafica");
        mostCurrent._menulist.AddItemToSection(10L, "Anagrafica");
        mostCurrent._menulist.AddItemToSection(40L, "Servizi");
        mostCurrent._menulist.AddItemToSection(8L, "Servizi");
        mostCurrent._menulist.AddItemToSection(30L, "Servizi");
        // Computed once per creation; the sync form shows it as the default destination.
        _remoteaddress = _getbroadcastaddress();
        _setdeadline();
        SQL.CursorWrapper hallCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main._sqldatabase.ExecQuery("Select * from AnagraficaSala"));
        if (hallCursor.getRowCount() <= 0) {
            // without the venue data nothing else can work
            _requestalldata();
        }
        // Only the row count was needed, so the cursor is closed straight away.
        hallCursor.Close();
        // Contract check: _jobdone handles the reply under accettazioneContratto and brings
        // panaccetta to the top when the server reports 0.
        httpjob httpjob1 = new httpjob();
        httpjob1._initialize(processBA, "accettazioneContratto", getObject());
        // Parameters go as alternating name/value pairs: entita=accettazioneContratto, then
        // codDispositivo with the device serial held by main.
        String[] params = new String[4];
        params[0] = "entita";
        params[1] = "accettazioneContratto";
        params[2] = "codDispositivo";
        params[3] = main._cod_seriale;
        httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params));
        return "";
    }

    /**
     * Back opens a Yes/No confirmation. Returning true keeps the key consumed and the screen open;
     * returning false after Yes lets HandleKeyDelayed finish the activity. Other keys return false
     * and get default handling.
     */
    public static boolean _activity_keypress(int keyCode) throws Exception {
        boolean consumed;
        if (keyCode == KeyCodes.KEYCODE_BACK) {
            CanvasWrapper.BitmapWrapper bmp1 = new CanvasWrapper.BitmapWrapper();
            bmp1.Initialize(File.getDirAssets(), "interrogativo.png");
            int response = Common.Msgbox2(BA.ObjectToCharSequence("Sei sicuro di voler uscire?"),
                    BA.ObjectToCharSequence("Uscita"), "Si", "", "No", bmp1.getObject(), mostCurrent.activityBA);
            // Example: tapping No gives NEGATIVE, not POSITIVE, so consumed is true and the screen
            // stays open.
            consumed = response != DialogResponse.POSITIVE;
        } else {
            consumed = false;
        }
        return consumed;
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        return "";
    }

    /**
     * Rebuilds the side panel for the current menu on each resume, so returning from frmutenti or
     * frmazienda shows fresh rows, then hides the soft keyboard. DoEvents lets queued UI messages
     * run between the steps, and failures are only logged.
     */
    public static String _activity_resume() throws Exception {
        try {
            _aggiungielenco();
            Common.DoEvents();
            Phone.HideKeyboard(mostCurrent._activity);
            Common.DoEvents();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("120512778", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _setdeadline() throws Exception {
        // Example: TicksPerMinute is 60000, so the deadline lies 300000 ms after the current time.
        _deadline = DateTime.getNow() + 5L * DateTime.TicksPerMinute;
        return "";
    }

    /**
     * Rebuilds panfinestra for _currentmenu. List menus load frmanagrafiche, create a fresh
     * _elencolist with the Anagrafiche row layout, swap _currentcursor for a query on the matching
     * table and set the toolbar buttons. Each cursor row then becomes one item. Menu 10 loads the
     * FormBlue sync form instead, and any other value, such as 0 or 30, leaves the panel as it is.
     */
    public static String _aggiungielenco() throws Exception {
        int i = 0;
        switch (_currentmenu) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 16:
            case 17:
            case 40:
                {
                    // Clearing first removes the previous form's views before the layout is loaded
                    // again.
                    mostCurrent._panfinestra.RemoveAllViews();
                    mostCurrent._panfinestra.LoadLayout("frmanagrafiche", mostCurrent.activityBA);
                    // Prefix ULVelenco sends row clicks to _ulvelenco_cellclick.
                    mostCurrent._elencolist.Initialize(mostCurrent.activityBA, (byte) 0, 0, "", "ULVelenco");
                    mostCurrent._elencolist.setColor(Colors.LightGray);
                    mostCurrent._pananagraficalista.RemoveAllViews();
                    mostCurrent._pananagraficalista.AddView(mostCurrent._elencolist.getObject(),
                            0, 0, mostCurrent._pananagraficalista.getWidth(),
                            mostCurrent._pananagraficalista.getHeight());
                    // Widths follow the panel rather than the screen. For example, a 700 px panel
                    // at density 2 gives 120, 460 and 120 px.
                    int[] columnWidths = {Common.DipToCurrent(60),
                            mostCurrent._pananagraficalista.getWidth() - Common.DipToCurrent(120),
                            Common.DipToCurrent(60)};
                    mostCurrent._elencolist.AddRowLayout("Anagrafiche", "ItemAnag_RowLayoutCreator",
                            "ItemAnag_RowContentFiller", _rowheight, (byte) columnWidths.length, columnWidths, 0,
                            Colors.Gray, true);
                    // The earlier cursor is closed before it is replaced. On the first call it is
                    // still the unopened wrapper from _globals, so IsInitialized is false and
                    // Close is skipped.
                    if (mostCurrent._currentcursor.IsInitialized()) {
                        mostCurrent._currentcursor.Close();
                    }
                    // Each menu chooses its table and sort order. The refresh, insert and search
                    // controls are shown or hidden per table; anything not set here keeps the
                    // layout's default.
                    switch (_currentmenu) {
                        case 1:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select * from operatori order by CodiceFiscale asc"));
                            mostCurrent._imganagrefresh.setVisible(false);
                            break;
                        case 2:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select * from AnagraficaSala order by CodiceSede asc"));
                            mostCurrent._imganagrefresh.setVisible(true);
                            mostCurrent._imganagins.setVisible(false);
                            mostCurrent._imganagcerca.setVisible(false);
                            mostCurrent._txtanagcerca.setVisible(false);
                            mostCurrent._labelcerca1.setVisible(false);
                            mostCurrent._pangrigio.setVisible(false);
                            break;
                        case 3:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select * from TIPO_DOCUMENTO order by DESC_TIPO_DOCUMENTO asc"));
                            mostCurrent._imganagrefresh.setVisible(true);
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        case 4:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select * from ENTE_DOCUMENTO order by DESC_ENTE_DOCUMENTO asc"));
                            mostCurrent._imganagrefresh.setVisible(true);
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        case 5:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select * from Comuni order by NOME_COMUNE asc"));
                            mostCurrent._imganagrefresh.setVisible(true);
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        case 6:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select * from Nazionalita order by NAZIONALITA asc"));
                            mostCurrent._imganagrefresh.setVisible(true);
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        case 8:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select * from LogAccesso order by id desc"));
                            mostCurrent._imganagrefresh.setVisible(false);
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        case 16:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select * from Occupazione order by Ordine asc"));
                            mostCurrent._imganagrefresh.setVisible(true);
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        case 17:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select * from Origine_Fondi order by Ordine asc"));
                            mostCurrent._imganagrefresh.setVisible(true);
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        case 40:
                            mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main._sqldatabase.ExecQuery("Select Pratiche.* from Pratiche where STATO_PRATICA_ID<5 or STATO_PRATICA_ID is null order by PROG_PRATICA_ID desc"));
                            mostCurrent._imganagrefresh.setVisible(false);
                            mostCurrent._imganagins.setVisible(false);
                            break;
                        default:
                            break;
                    }
                    // Items are added in cursor order with the row key as item id, which keeps
                    // list index and cursor row aligned for _itemanag_rowcontentfiller. Menu 40
                    // uses PROG_PRATICA_ID and the others the id column; an empty result gives
                    // last = -1 and no items.
                    int last = mostCurrent._currentcursor.getRowCount() - 1;
                    for (; i <= last; i++) {
                        mostCurrent._currentcursor.setPosition(i);
                        if (_currentmenu == 40) {
                            mostCurrent._elencolist.AddItem("Anagrafiche",
                                    mostCurrent._currentcursor.GetLong("PROG_PRATICA_ID"));
                        } else {
                            mostCurrent._elencolist.AddItem("Anagrafiche",
                                    mostCurrent._currentcursor.GetLong("id"));
                        }
                    }
                    break;
                }
            // The sync form gets the broadcast address as its default destination and shows this
            // device's own address.
            case 10:
                mostCurrent._panfinestra.RemoveAllViews();
                mostCurrent._panfinestra.LoadLayout("FormBlue", mostCurrent.activityBA);
                mostCurrent._editdest.setText(BA.ObjectToCharSequence(_remoteaddress));
                mostCurrent._labelip.setText(BA.ObjectToCharSequence(_localip));
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Shows a numeric input dialog. It returns true only when the user confirms and the typed
     * number equals the value derived from today's day, month and year. A wrong number shows an
     * error and cancel returns false silently.
     */
    public static boolean _askpassword() throws Exception {
        InputDialog input = new InputDialog();
        // Each setDateFormat call changes the format used by all later DateTime.Date calls; it is
        // left at dd when this method returns.
        DateTime.setDateFormat("yyyy");
        String anno = DateTime.Date(DateTime.getNow());
        DateTime.setDateFormat("MM");
        String mese = DateTime.Date(DateTime.getNow());
        DateTime.setDateFormat("dd");
        String giorno = DateTime.Date(DateTime.getNow());
        // the password is day * month + year
        int password = (int) (Double.parseDouble(giorno) * Double.parseDouble(mese) + Double.parseDouble(anno));
        // Digits are shown in clear, and the input type allows only numbers.
        input.setPasswordMode(false);
        input.setInputType(EditTextWrapper.INPUT_TYPE_NUMBERS);
        input.setInput("");
        input.setHint("Inserire la password");
        input.setHintColor(Colors.Blue);
        // Show returns the button pressed; both sides become text before being compared with
        // POSITIVE.
        if (BA.NumberToString(input.Show("Funzione protetta da password",
                "Inserire il codice :> oggi \u00e8 il " + giorno + "/" + mese + "/" + anno, "Conferma", "Annulla", "",
                mostCurrent.activityBA, (Bitmap) Common.Null)).equals(BA.NumberToString(DialogResponse.POSITIVE))) {
            // Empty input is rejected before parsing. The text is compared as a number, so 0045
            // matches 45.
            if (!input.getInput().equals("") && password == Double.parseDouble(input.getInput())) {
                return true;
            }
            Common.Msgbox(BA.ObjectToCharSequence("Password errata"), BA.ObjectToCharSequence("Fallito"),
                    mostCurrent.activityBA);
        }
        return false;
    }

    /**
     * Starts a send run unless one is active: it opens all operators and resets the row index. The
     * packets themselves go out one per tick in _tempo1_tick.
     */
    public static String _buttonsend_click() throws Exception {
        if (!_sending) {
            _sending = true;
            mostCurrent._sendcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main._sqldatabase.ExecQuery("Select * from Operatori"));
            _sendindex = 0;
        }
        return "";
    }

    /**
     * Moves the acceptance panel to 100%y, below the visible area, and reports acceptance via
     * sincroSend.php; _jobdone only logs the reply.
     */
    public static String _cmdaccetta_click() throws Exception {
        mostCurrent._panaccetta.setTop(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        httpjob httpjob1 = new httpjob();
        httpjob1._initialize(processBA, "accettazioneContrattoOK", getObject());
        String[] params = new String[4];
        params[0] = "entita";
        params[1] = "accettazioneContratto";
        params[2] = "codDispositivo";
        params[3] = main._cod_seriale;
        httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroSend.php", params));
        return "";
    }

    // returns the broadcast address of the first non-loopback interface that has one
    public static String _getbroadcastaddress() throws Exception {
        // NetworkInterface is reached through JavaObject reflection; getNetworkInterfaces yields
        // an Enumeration walked with hasMoreElements and nextElement.
        JavaObject ni = new JavaObject();
        JavaObject interfaces = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                ni.InitializeStatic("java.net.NetworkInterface")
                .RunMethod("getNetworkInterfaces", (Object[]) Common.Null));
        while (BA.ObjectToBoolean(interfaces.RunMethod("hasMoreElements", (Object[]) Common.Null))) {
            JavaObject networkInterface = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                    interfaces.RunMethod("nextElement", (Object[]) Common.Null));
            // isLoopback returns a Boolean, compared with false by value.
            if (networkInterface.RunMethod("isLoopback", (Object[]) Common.Null).equals(false)) {
                List lst = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                        (java.util.List) networkInterface.RunMethod("getInterfaceAddresses", (Object[]) Common.Null));
                int size = lst.getSize();
                for (int i = 0; i < size; i++) {
                    // getBroadcast is null for IPv6 addresses and for links without broadcast, so
                    // those entries are skipped.
                    Object broadcast = ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), lst.Get(i)))
                            .RunMethod("getBroadcast", (Object[]) Common.Null);
                    if (broadcast != null) {
                        // InetAddress text is host name, slash, address; with no host name it
                        // starts with the slash, which substring(1) removes.
                        return BA.ObjectToString(broadcast).substring(1);
                    }
                }
            }
        }
        // Empty when no interface has a broadcast address, for example with networking off; the
        // destination field then starts empty.
        return "";
    }

    /**
     * Creates fresh, unbound wrappers for every per-activity view and cursor and computes the
     * pixel sizes the menu list uses. It runs before activity_create, so the views become usable
     * only once a layout is loaded. The new unopened cursors make the first IsInitialized checks
     * return false.
     */
    public static String _globals() throws Exception {
        mostCurrent._ime = new IME();
        mostCurrent._imgindietro = new ImageViewWrapper();
        mostCurrent._labindietro = new LabelWrapper();
        mostCurrent._labsezione = new LabelWrapper();
        mostCurrent._panfinestra = new PanelWrapper();
        mostCurrent._panmenu = new PanelWrapper();
        mostCurrent._pannellotop = new PanelWrapper();
        mostCurrent._menulist = new UltimateListViewWrapper();
        mostCurrent._elencolist = new UltimateListViewWrapper();
        // Example at density 2: headers are 64 px and rows 100 px, and a 720 px wide screen gives
        // columns of 120, 480 and 120 px.
        _headerheight = Common.DipToCurrent(32);
        _rowheight = Common.DipToCurrent(50);
        _columnwidths = new int[]{Common.DipToCurrent(60),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(120),
                Common.DipToCurrent(60)};
        mostCurrent._currentcursor = new SQL.CursorWrapper();
        mostCurrent._labsezione = new LabelWrapper();
        mostCurrent._imganagcerca = new ImageViewWrapper();
        mostCurrent._imganagins = new ButtonWrapper();
        mostCurrent._pananagraficalista = new PanelWrapper();
        mostCurrent._txtanagcerca = new EditTextWrapper();
        mostCurrent._labelcerca1 = new LabelWrapper();
        mostCurrent._imganagrefresh = new ButtonWrapper();
        mostCurrent._buttontick = new ButtonWrapper();
        mostCurrent._buttoncanc = new ButtonWrapper();
        mostCurrent._buttonred = new ButtonWrapper();
        mostCurrent._panblue = new PanelWrapper();
        mostCurrent._editblueutente = new EditTextWrapper();
        mostCurrent._editbluepassword = new EditTextWrapper();
        mostCurrent._buttonok = new ButtonWrapper();
        mostCurrent._buttonsend = new ButtonWrapper();
        mostCurrent._editdata = new EditTextWrapper();
        mostCurrent._editdest = new EditTextWrapper();
        mostCurrent._labelip = new LabelWrapper();
        // Send state resets with each new activity instance.
        _remoteaddress = "";
        _sending = false;
        mostCurrent._sendcursor = new SQL.CursorWrapper();
        _sendindex = 0;
        _attemptcount = 0;
        mostCurrent._labtempo = new LabelWrapper();
        mostCurrent._labricevuto = new LabelWrapper();
        mostCurrent._cmdaccetta = new ButtonWrapper();
        mostCurrent._panaccetta = new PanelWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._labelinfoform = new LabelWrapper();
        mostCurrent._pananagraficamenu = new PanelWrapper();
        mostCurrent._pangrigio = new PanelWrapper();
        mostCurrent._pansfondolista = new PanelWrapper();
        mostCurrent._imagelogo = new ImageViewWrapper();
        mostCurrent._imageview1 = new ImageViewWrapper();
        mostCurrent._labelpagina = new LabelWrapper();
        mostCurrent._labok = new LabelWrapper();
        mostCurrent._pantempo = new PanelWrapper();
        return "";
    }

    /**
     * Fills a section header; its label is child 0, added by _header_layout. Every branch uses the
     * same light gray, replacing the blue set when the header was built.
     */
    public static String _header_contenuto(long item, String value, PanelWrapper panel, int index) throws Exception {
        LabelWrapper label1 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) panel.GetView(0).getObject());
        if (item == 1000L) {
            label1.setText(BA.ObjectToCharSequence("PARAMETRI"));
            panel.setColor(Colors.RGB(239, 239, 244));
        } else if (item == 2000L) {
            label1.setText(BA.ObjectToCharSequence("SERVIZI"));
            panel.setColor(Colors.RGB(239, 239, 244));
        } else {
            label1.setText(BA.ObjectToCharSequence("Servizi"));
            panel.setColor(Colors.RGB(239, 239, 244));
        }
        return "";
    }

    /**
     * Builds a header once per layout: a bold gray 16 sp label inset 15 dip left and 5 dip top,
     * which _header_contenuto later finds at child index 0.
     */
    public static String _header_layout(String desc, PanelWrapper panel) throws Exception {
        LabelWrapper sectionLabel = new LabelWrapper();
        sectionLabel.Initialize(mostCurrent.activityBA, "");
        sectionLabel.setGravity(Gravity.CENTER_VERTICAL);
        sectionLabel.setTextColor(Colors.RGB(109, 109, 109));
        sectionLabel.setTextSize(16.0F);
        sectionLabel.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        panel.AddView(sectionLabel.getObject(), Common.DipToCurrent(15), Common.DipToCurrent(5),
                panel.getWidth() - Common.DipToCurrent(10), panel.getHeight() - Common.DipToCurrent(10));
        panel.setColor(Colors.Blue);
        return "";
    }

    /**
     * Empties the search box, focuses it and opens the keyboard so the user can type a filter.
     */
    public static String _imganagcerca_click() throws Exception {
        mostCurrent._txtanagcerca.setText(BA.ObjectToCharSequence(""));
        mostCurrent._txtanagcerca.RequestFocus();
        mostCurrent._ime.ShowKeyboard(mostCurrent._txtanagcerca.getObject());
        return "";
    }

    /**
     * Opens the matching form with _selectedid 0, as opposed to the row id set by
     * _ulvelenco_cellclick. Menu 10 only resets the id and starts nothing.
     */
    public static String _imganagins_click() throws Exception {
        switch (_currentmenu) {
            case 1:
                // new record
                _selectedid = 0;
                Common.StartActivity(processBA, frmutenti.getObject());
                break;
            case 2:
                _selectedid = 0;
                Common.StartActivity(processBA, frmazienda.getObject());
                break;
            case 10:
                _selectedid = 0;
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * Downloads the table behind the current menu from sincroGet.php and shows a progress dialog
     * that _jobdone hides. The job name is the key _jobdone uses to pick the target table; for
     * example, menu 5 sends entita=comune under job Comuni, which ends in table Comuni. Menus
     * without a branch, such as 1, 8 or 40, do nothing.
     */
    public static String _imganagrefresh_click() throws Exception {
        if (_currentmenu == 2) {
            httpjob httpjob1 = new httpjob();
            httpjob1._initialize(processBA, "Azienda", getObject());
            String[] params = new String[4];
            params[0] = "entita";
            params[1] = "esercizio";
            params[2] = "codDispositivo";
            params[3] = main._cod_seriale;
            httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params));
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("In contatto con il server.."));
        }
        if (_currentmenu == 3) {
            httpjob httpjob1 = new httpjob();
            httpjob1._initialize(processBA, "Documento", getObject());
            String[] params = new String[4];
            params[0] = "entita";
            params[1] = "tipoDocumento";
            params[2] = "codDispositivo";
            params[3] = main._cod_seriale;
            httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params));
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("In contatto con il server.."));
        }
        if (_currentmenu == 4) {
            httpjob httpjob1 = new httpjob();
            httpjob1._initialize(processBA, "Ente", getObject());
            String[] params = new String[4];
            params[0] = "entita";
            params[1] = "enteDocumento";
            params[2] = "codDispositivo";
            params[3] = main._cod_seriale;
            httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params));
            Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("In contatto con il server.."));
        }
        if (_currentmenu == 5) {
            httpjob httpjob1 = new httpjob();
            httpjob1._initialize(processBA, "Comuni", getObject());
            String[] params = new String[4];
            params[0] = "entita";
            params[1] = "comune";
            params[2] = "codDispositivo";
            params[3] = main._cod_seriale;
            httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params));
            Common.ProgressDialogShow(mostCurrent.activityBA,
                    BA.ObjectToCharSequence("In contatto con il server. Aggiornamento tabella comuni.."));
        }
        if (_currentmenu == 6) {
            httpjob httpjob1 = new httpjob();
            httpjob1._initialize(processBA, "paese", getObject());
            String[] params = new String[4];
            params[0] = "entita";
            params[1] = "paese";
            params[2] = "codDispositivo";
            params[3] = main._cod_seriale;
            httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params));
            Common.ProgressDialogShow(mostCurrent.activityBA,
                    BA.ObjectToCharSequence("In contatto con il server. Aggiornamento tabella nazionalit\u00e0.."));
        }
        if (_currentmenu == 16) {
            httpjob httpjob1 = new httpjob();
            httpjob1._initialize(processBA, "AGE_OCCUPAZIONE", getObject());
            String[] params = new String[4];
            params[0] = "entita";
            params[1] = "AGE_OCCUPAZIONE";
            params[2] = "codDispositivo";
            params[3] = main._cod_seriale;
            httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params));
            Common.ProgressDialogShow(mostCurrent.activityBA,
                    BA.ObjectToCharSequence("In contatto con il server. Aggiornamento tabella occupazione.."));
        }
        if (_currentmenu == 17) {
            httpjob httpjob1 = new httpjob();
            httpjob1._initialize(processBA, "AGE_ORIGINE_FONDI", getObject());
            String[] params = new String[4];
            params[0] = "entita";
            params[1] = "AGE_ORIGINE_FONDI";
            params[2] = "codDispositivo";
            params[3] = main._cod_seriale;
            httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params));
            Common.ProgressDialogShow(mostCurrent.activityBA,
                    BA.ObjectToCharSequence("In contatto con il server. Aggiornamento tabella origine fondi.."));
        }
        return "";
    }

    /**
     * Same confirmation and exit as the back label.
     */
    public static String _imgindietro_click() throws Exception {
        _labindietro_click();
        return "";
    }

    /**
     * Fills one menu cell; the selected row is light blue and others near white. Column 0 gets the
     * icon and column 1 the caption, both chosen by item id; the third column only gets the
     * background.
     */
    public static String _item_rowcontentfiller(long item, String value, PanelWrapper panel, byte columnIndex, int index) throws Exception {
        if (mostCurrent._menulist.IsSelected(index)) {
            panel.setColor(Colors.RGB(195, 228, 240));
        } else {
            panel.setColor(Colors.RGB(245, 245, 245));
        }
        switch (BA.switchObjectToInt(columnIndex, (byte) 0, (byte) 1)) {
            case 0:
                {
                    CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
                    // switchObjectToInt returns the position of item in this list, so cases are
                    // positions, not ids. For example, id 16 is position 6 and id 30 position 10;
                    // an id not listed gives -1 and the default branch.
                    switch (BA.switchObjectToInt(item, 1L, 2L, 3L, 4L, 5L, 6L, 16L, 17L, 8L, 10L, 30L, 40L)) {
                        case 0:
                            bitmap.Initialize(File.getDirAssets(), "icn_list_incaricati.png");
                            break;
                        case 1:
                            bitmap.Initialize(File.getDirAssets(), "icn_lst_sale.png");
                            break;
                        case 2:
                            bitmap.Initialize(File.getDirAssets(), "icn_lst_par_documento.png");
                            break;
                        case 3:
                            bitmap.Initialize(File.getDirAssets(), "icn_lst_par_ente.png");
                            break;
                        case 4:
                            bitmap.Initialize(File.getDirAssets(), "icn_lst_par_comuni.png");
                            break;
                        case 5:
                            bitmap.Initialize(File.getDirAssets(), "icn_lst_par_nazioni.png");
                            break;
                        case 6:
                            bitmap.Initialize(File.getDirAssets(), "icn_lst_par_nazioni.png");
                            break;
                        case 7:
                            bitmap.Initialize(File.getDirAssets(), "icn_lst_par_nazioni.png");
                            break;
                        case 8:
                            bitmap.Initialize(File.getDirAssets(), "icn_list_info.png");
                            break;
                        case 9:
                            bitmap.Initialize(File.getDirAssets(), "icn_lst_server.png");
                            break;
                        case 10:
                            bitmap.Initialize(File.getDirAssets(), "articoliBlu.png");
                            break;
                        case 11:
                            bitmap.Initialize(File.getDirAssets(), "icn_list_email.png");
                            break;
                        default:
                            break;
                    }
                    ImageViewWrapper img = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                            (ImageView) panel.GetView(0).getObject());
                    img.setBitmap(bitmap.getObject());
                    img.setGravity(Gravity.FILL);
                    break;
                }
            case 1:
                {
                    LabelWrapper label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) panel.GetView(0).getObject());
                    String nome;
                    // Same positions as the icon switch: id 40 is position 11, Rinvio email, and
                    // unlisted ids read Altro menu.
                    switch (BA.switchObjectToInt(item, 1L, 2L, 3L, 4L, 5L, 6L, 16L, 17L, 8L, 10L, 30L, 40L)) {
                        case 0:
                            nome = "Gestione identificatori";
                            break;
                        case 1:
                            nome = "Anagrafica Sala";
                            break;
                        case 2:
                            nome = "Tipo documento";
                            break;
                        case 3:
                            nome = "Ente Documento";
                            break;
                        case 4:
                            nome = "Anagrafica Comuni";
                            break;
                        case 5:
                            nome = "Nazionalit\u00e0";
                            break;
                        case 6:
                            nome = "Occupazioni";
                            break;
                        case 7:
                            nome = "Origine Fondi";
                            break;
                        case 8:
                            nome = "Log Accessi";
                            break;
                        case 9:
                            nome = "Sincronizzazione";
                            break;
                        case 10:
                            nome = "Server SMTP";
                            break;
                        case 11:
                            nome = "Rinvio email";
                            break;
                        default:
                            nome = "Altro menu";
                            break;
                    }
                    label.setText(BA.ObjectToCharSequence(nome));
                    break;
                }
            default:
                break;
        }
        return "";
    }

    /**
     * Builds the views of one menu cell. Column 0 gets a square image whose side is the row height
     * minus 10 dip, and column 1 a 16 sp black label. The fillers find each as child 0 of the cell
     * panel; column 2 gets no view.
     */
    public static String _item_rowlayoutcreator(String value, PanelWrapper panel, byte columnIndex) throws Exception {
        switch (BA.switchObjectToInt(columnIndex, (byte) 0, (byte) 1)) {
            case 0:
                {
                    ImageViewWrapper img = new ImageViewWrapper();
                    img.Initialize(mostCurrent.activityBA, "");
                    panel.AddView(img.getObject(), Common.DipToCurrent(15), Common.DipToCurrent(5),
                            panel.getHeight() - Common.DipToCurrent(10),
                            panel.getHeight() - Common.DipToCurrent(10));
                    break;
                }
            case 1:
                {
                    LabelWrapper label = new LabelWrapper();
                    label.Initialize(mostCurrent.activityBA, "");
                    label.setGravity(Gravity.CENTER_VERTICAL);
                    label.setTextColor(Colors.Black);
                    label.setTextSize(16.0F);
                    label.setTypeface(TypefaceWrapper.DEFAULT);
                    panel.AddView(label.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(5),
                            panel.getWidth() - Common.DipToCurrent(10), panel.getHeight() - Common.DipToCurrent(10));
                    break;
                }
            default:
                break;
        }
        panel.setColor(Colors.RGB(245, 245, 245));
        return "";
    }

    /**
     * Fills one cell of the table list from _currentcursor, moved to the row at the same index.
     * Selected rows are green, the rest alternate white (even index) and near white (odd). Column
     * 0 gets a per-menu icon, column 1 up to three texts and column 2 a status icon.
     */
    public static String _itemanag_rowcontentfiller(long item, String value, PanelWrapper panel, byte columnIndex, int index)
            throws Exception {
        if (mostCurrent._elencolist.IsSelected(index)) {
            panel.setColor(Colors.Green);
        } else if (index % 2 == 0) {
            panel.setColor(Colors.White);
        } else {
            panel.setColor(Colors.RGB(245, 245, 245));
        }
        // Relies on list index i matching cursor row i, as _aggiungielenco and
        // _txtanagcerca_textchanged set up.
        mostCurrent._currentcursor.setPosition(index);
        switch (BA.switchObjectToInt(columnIndex, (byte) 0, (byte) 1, (byte) 2)) {
            case 0:
                {
                    CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
                    switch (_currentmenu) {
                        case 1:
                            bitmap.Initialize(File.getDirAssets(), "userBase.png");
                            break;
                        case 2:
                            bitmap.Initialize(File.getDirAssets(), "aziendaVerde.png");
                            break;
                        case 3:
                            bitmap.Initialize(File.getDirAssets(), "aziendaVerde.png");
                            break;
                        case 4:
                            bitmap.Initialize(File.getDirAssets(), "aziendaVerde.png");
                            break;
                        case 5:
                            bitmap.Initialize(File.getDirAssets(), "magazzinoVerde.png");
                            break;
                        case 6:
                        case 16:
                        case 17:
                            bitmap.Initialize(File.getDirAssets(), "magazzinoVerde.png");
                            break;
                        case 8:
                            bitmap.Initialize(File.getDirAssets(), "ivaVerde.png");
                            break;
                        case 9:
                            bitmap.Initialize(File.getDirAssets(), "bollettariVerde.png");
                            break;
                        case 10:
                            bitmap.Initialize(File.getDirAssets(), "clienteVerde.png");
                            break;
                        case 40:
                            // STATO_PRATICA_ID 1 gives the green icon; any other value gives the
                            // yellow one.
                            if (mostCurrent._currentcursor.GetInt("STATO_PRATICA_ID") == 1) {
                                bitmap.Initialize(File.getDirAssets(), "aziendaVerde.png");
                                break;
                            }
                            bitmap.Initialize(File.getDirAssets(), "aziendagiallo.png");
                            break;
                        default:
                            bitmap.Initialize(File.getDirAssets(), "ico1.png");
                            break;
                    }
                    ImageViewWrapper img = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                            (ImageView) panel.GetView(0).getObject());
                    img.setBitmap(bitmap.getObject());
                    img.setGravity(Gravity.FILL);
                    break;
                }
            case 1:
                {
                    // Child order 0, 1, 2 is the order _itemanag_rowlayoutcreator added them: top
                    // label, bottom label, right-aligned top label.
                    LabelWrapper label1 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) panel.GetView(0).getObject());
                    LabelWrapper label2 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) panel.GetView(1).getObject());
                    LabelWrapper label3 = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) panel.GetView(2).getObject());
                    switch (_currentmenu) {
                        case 1:
                            label1.setText(BA.ObjectToCharSequence(funz._safestring(mostCurrent.activityBA,
                                    mostCurrent._currentcursor.GetString("Anagrafica"))));
                            break;
                        case 2:
                            label1.setText(BA.ObjectToCharSequence(mostCurrent._currentcursor.GetString("CodiceSede")));
                            label2.setText(BA.ObjectToCharSequence(funz._safestring(mostCurrent.activityBA,
                                    mostCurrent._currentcursor.GetString("Denominazione"))));
                            break;
                        case 3:
                            label1.setText(BA.ObjectToCharSequence(mostCurrent._currentcursor.GetString("DESC_TIPO_DOCUMENTO")));
                            label2.setText(BA.ObjectToCharSequence(funz._safestring(mostCurrent.activityBA,
                                    mostCurrent._currentcursor.GetString("PROG_TIPO_DOCUMENTO_ID"))));
                            break;
                        case 4:
                            label1.setText(BA.ObjectToCharSequence(mostCurrent._currentcursor.GetString("DESC_ENTE_DOCUMENTO")));
                            label2.setText(BA.ObjectToCharSequence(funz._safestring(mostCurrent.activityBA,
                                    mostCurrent._currentcursor.GetString("CODE_ENTE_DOCUMENTO"))));
                            break;
                        case 5:
                            label1.setText(BA.ObjectToCharSequence(mostCurrent._currentcursor.GetString("NOME_COMUNE")));
                            label2.setText(BA.ObjectToCharSequence(funz._safestring(mostCurrent.activityBA,
                                    mostCurrent._currentcursor.GetString("CODICE_CATASTALE"))));
                            break;
                        case 6:
                            label1.setText(BA.ObjectToCharSequence(mostCurrent._currentcursor.GetString("NAZIONALITA")));
                            // EDD 1 adds a note on the second line; any other value writes an
                            // empty text there.
                            if (mostCurrent._currentcursor.GetInt("EDD") == 1) {
                                label2.setText(BA.ObjectToCharSequence("->EDD obbligatoria"));
                                break;
                            }
                            label2.setText(BA.ObjectToCharSequence(""));
                            break;
                        case 8:
                            label1.setText(BA.ObjectToCharSequence(mostCurrent._currentcursor.GetString("DataOperazione")
                                    + " " + mostCurrent._currentcursor.GetString("Orario")));
                            label2.setText(BA.ObjectToCharSequence(funz._safestring(mostCurrent.activityBA,
                                    mostCurrent._currentcursor.GetString("Anagrafica"))));
                            break;
                        case 16:
                            label1.setText(BA.ObjectToCharSequence(mostCurrent._currentcursor.GetString("Occupazione")));
                            label2.setText(BA.ObjectToCharSequence(funz._safestring(mostCurrent.activityBA,
                                    mostCurrent._currentcursor.GetString("Ordine"))));
                            break;
                        case 17:
                            label1.setText(BA.ObjectToCharSequence(mostCurrent._currentcursor.GetString("Origine")));
                            label2.setText(BA.ObjectToCharSequence(funz._safestring(mostCurrent.activityBA,
                                    mostCurrent._currentcursor.GetString("Ordine"))));
                            break;
                        case 40:
                            {
                                // Example: a record with DATA_VINCITA d, COGNOME c and NOME n
                                // shows d c n on top, then the case id, Tick: with the ticket
                                // number and the status below, and the paid amount with a euro
                                // sign on the right.
                                String dataVincita = funz._safestring(mostCurrent.activityBA,
                                        mostCurrent._currentcursor.GetString("DATA_VINCITA"));
                                String cognome = funz._safestring(mostCurrent.activityBA,
                                        mostCurrent._currentcursor.GetString("COGNOME"));
                                label1.setText(BA.ObjectToCharSequence(dataVincita + " " + cognome + " "
                                        + funz._safestring(mostCurrent.activityBA,
                                        mostCurrent._currentcursor.GetString("NOME"))));
                                String praticaId = funz._safestring(mostCurrent.activityBA,
                                        mostCurrent._currentcursor.GetString("PROG_PRATICA_ID"));
                                String ticket = funz._safestring(mostCurrent.activityBA,
                                        mostCurrent._currentcursor.GetString("TICKET_NUMERO"));
                                label2.setText(BA.ObjectToCharSequence(praticaId + " Tick:" + ticket + " "
                                        + funz._safestring(mostCurrent.activityBA,
                                        mostCurrent._currentcursor.GetString("DESC_STATO_PRATICA"))));
                                label3.setText(BA.ObjectToCharSequence("\u20ac  "
                                        + funz._safestring(mostCurrent.activityBA,
                                        mostCurrent._currentcursor.GetString("IMPORTO_PAGATO"))));
                                break;
                            }
                        default:
                            break;
                    }
                    break;
                }
            case 2:
                {
                    CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
                    // Occupation and fund-origin lists get no status icon. For the others,
                    // Modificato 1 shows statoagg, 9 statocanc and any other value statook.
                    if (_currentmenu != 16 && _currentmenu != 17) {
                        switch (mostCurrent._currentcursor.GetInt("Modificato")) {
                            case 1:
                                bitmap.Initialize(File.getDirAssets(), "statoagg.png");
                                break;
                            case 9:
                                bitmap.Initialize(File.getDirAssets(), "statocanc.png");
                                break;
                            default:
                                bitmap.Initialize(File.getDirAssets(), "statook.png");
                                break;
                        }
                        ImageViewWrapper img = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(),
                                (ImageView) panel.GetView(0).getObject());
                        img.setBitmap(bitmap.getObject());
                        img.setGravity(Gravity.FILL);
                    }
                    break;
                }
            default:
                break;
        }
        return "";
    }

    /**
     * Builds the Anagrafiche row cells: square images in columns 0 and 2, and three transparent
     * labels in column 1.
     */
    public static String _itemanag_rowlayoutcreator(String value, PanelWrapper panel, byte columnIndex) throws Exception {
        switch (BA.switchObjectToInt(columnIndex, (byte) 0, (byte) 1, (byte) 2)) {
            case 0:
                {
                    ImageViewWrapper img = new ImageViewWrapper();
                    img.Initialize(mostCurrent.activityBA, "");
                    panel.AddView(img.getObject(), Common.DipToCurrent(15), Common.DipToCurrent(5),
                            panel.getHeight() - Common.DipToCurrent(10),
                            panel.getHeight() - Common.DipToCurrent(10));
                    break;
                }
            case 1:
                {
                    LabelWrapper label1 = new LabelWrapper();
                    label1.Initialize(mostCurrent.activityBA, "");
                    label1.setGravity(Gravity.CENTER_VERTICAL);
                    label1.setColor(Colors.Transparent);
                    label1.setTextColor(Colors.Black);
                    label1.setTextSize(16.0F);
                    label1.setTypeface(TypefaceWrapper.DEFAULT);
                    // Example with 50 dip rows at density 2 (100 px): label1 spans y 6 to 56 and
                    // label2 starts at 50 - 4 = 46, 50 px high, so they overlap by 10 px. label3
                    // shares label1's frame but right-aligns 12 sp text.
                    panel.AddView(label1.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(3),
                            panel.getWidth() - Common.DipToCurrent(10), (int) (panel.getHeight() / 2.0));
                    LabelWrapper label2 = new LabelWrapper();
                    label2.Initialize(mostCurrent.activityBA, "");
                    label2.setGravity(Gravity.CENTER_VERTICAL);
                    label2.setColor(Colors.Transparent);
                    label2.setTextColor(Colors.Gray);
                    label2.setTextSize(16.0F);
                    label2.setTypeface(TypefaceWrapper.DEFAULT);
                    panel.AddView(label2.getObject(), Common.DipToCurrent(5),
                            (int) (panel.getHeight() / 2.0 - Common.DipToCurrent(2)),
                            panel.getWidth() - Common.DipToCurrent(10), (int) (panel.getHeight() / 2.0));
                    LabelWrapper label3 = new LabelWrapper();
                    label3.Initialize(mostCurrent.activityBA, "");
                    // Bit.Or combines the two gravity flags into one value.
                    label3.setGravity(Bit.Or(Gravity.RIGHT, Gravity.CENTER_VERTICAL));
                    label3.setColor(Colors.Transparent);
                    label3.setTextColor(Colors.Gray);
                    label3.setTextSize(12.0F);
                    label3.setTypeface(TypefaceWrapper.DEFAULT);
                    panel.AddView(label3.getObject(), Common.DipToCurrent(5), Common.DipToCurrent(3),
                            panel.getWidth() - Common.DipToCurrent(10), (int) (panel.getHeight() / 2.0));
                    break;
                }
            case 2:
                {
                    ImageViewWrapper img = new ImageViewWrapper();
                    img.Initialize(mostCurrent.activityBA, "");
                    panel.AddView(img.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(5),
                            panel.getHeight() - Common.DipToCurrent(10),
                            panel.getHeight() - Common.DipToCurrent(10));
                    break;
                }
            default:
                break;
        }
        return "";
    }

    /**
     * Handles every HTTP job started here, choosing the branch by job name. Reference-table
     * replies are parsed as a JSON array and renamed to local columns, then the table is deleted
     * and all rows inserted before _aggiungielenco runs. Email and contract replies are only shown
     * or logged. Failures show a toast, and the job is released on both paths.
     */
    public static String _jobdone(httpjob job) throws Exception {
        String j = "";
        try {
            // Hidden first for every job, so when several jobs are in flight the dialog closes
            // when the first one ends.
            Common.ProgressDialogHide();
            // One list is shared; job names are distinct, so only one branch fills it.
            List lst = new List();
            lst.Initialize();
            Common.LogImpl("121626886",
                    "JobName = " + job._jobname + ", Success = "
                    + BA.ObjectToString(job._success), 0);
            if (job._success) {
                j = "";
                if (job._jobname.equals("Comuni")) {
                    JSONParser parser1 = new JSONParser();
                    j = job._getstring();
                    parser1.Initialize(j);
                    Common.LogImpl("121626897", j, 0);
                    List root = parser1.NextArray();
                    // The size check keeps an empty reply from clearing Comuni; Occupazione,
                    // Origine_Fondi and Nazionalita use the same guard.
                    if (root.getSize() > 0) {
                        int last = root.getSize() - 1;
                        for (int i = 0; i <= last; i++) {
                            Map maps = new Map();
                            maps.Initialize();
                            Map maps1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get(i));
                            maps.Put("NOME_COMUNE", maps1.Get("NOME_COMUNE"));
                            maps.Put("CODICE_CATASTALE", maps1.Get("CODICE_CATASTALE"));
                            maps.Put("CAP_PRINCIPALE", maps1.Get("CAP_PRINCIPALE"));
                            maps.Put("PROG_PROVINCIA_ID", maps1.Get("PROG_PROVINCIA_ID"));
                            maps.Put("NOME_PROVINCIA", maps1.Get("NOME_PROVINCIA"));
                            // The server key PROG_COMUNE_ID is stored in the idSede column.
                            maps.Put("idSede", maps1.Get("PROG_COMUNE_ID"));
                            lst.Add(maps.getObject());
                        }
                        main._sqldatabase.ExecNonQuery("delete from Comuni");
                        dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "Comuni", lst);
                    }
                    // Runs even for an empty reply, and redraws whatever menu is current then,
                    // which need not be the one that started the job.
                    _aggiungielenco();
                }
                if (job._jobname.equals("AGE_OCCUPAZIONE")) {
                    JSONParser parser1 = new JSONParser();
                    j = job._getstring();
                    parser1.Initialize(j);
                    Common.LogImpl("121626929", j, 0);
                    List root = parser1.NextArray();
                    if (root.getSize() > 0) {
                        int last = root.getSize() - 1;
                        for (int i = 0; i <= last; i++) {
                            Map maps = new Map();
                            maps.Initialize();
                            Map maps1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get(i));
                            maps.Put("Occupazione", maps1.Get("Occupazione"));
                            maps.Put("Ordine", maps1.Get("Ordine"));
                            lst.Add(maps.getObject());
                        }
                        main._sqldatabase.ExecNonQuery("delete from Occupazione");
                        dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "Occupazione", lst);
                    }
                    _aggiungielenco();
                }
                if (job._jobname.equals("AGE_ORIGINE_FONDI")) {
                    JSONParser parser1 = new JSONParser();
                    j = job._getstring();
                    parser1.Initialize(j);
                    Common.LogImpl("121626957", j, 0);
                    List root = parser1.NextArray();
                    if (root.getSize() > 0) {
                        int last = root.getSize() - 1;
                        for (int i = 0; i <= last; i++) {
                            Map maps = new Map();
                            maps.Initialize();
                            Map maps1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get(i));
                            maps.Put("Origine", maps1.Get("Origine"));
                            maps.Put("Ordine", maps1.Get("Ordine"));
                            lst.Add(maps.getObject());
                        }
                        main._sqldatabase.ExecNonQuery("delete from Origine_Fondi");
                        dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "Origine_Fondi", lst);
                    }
                    _aggiungielenco();
                }
                // Replies starting with OK count as sent; anything else is shown as the server's
                // message.
                if (job._jobname.equals("InvioEmailWS")) {
                    String result = job._getstring();
                    if (result.startsWith("OK")) {
                        Common.Msgbox(BA.ObjectToCharSequence("Email inviata con successo"),
                                BA.ObjectToCharSequence("Invio email"), mostCurrent.activityBA);
                    } else {
                        Common.Msgbox(BA.ObjectToCharSequence(result), BA.ObjectToCharSequence("Attenzione"),
                                mostCurrent.activityBA);
                    }
                }
                if (job._jobname.equals("accettazioneContratto")) {
                    JSONParser parser1 = new JSONParser();
                    j = job._getstring();
                    parser1.Initialize(j);
                    Common.LogImpl("121627001", j, 0);
                    List root = parser1.NextArray();
                    if (root.getSize() > 0) {
                        int last = root.getSize() - 1;
                        int accepted = 0;
                        // Each pass overwrites accepted, so only the last element counts. For
                        // example, values 1 then 0 give 0, which moves panaccetta to the top of
                        // the screen.
                        for (int i = 0; i <= last; i++) {
                            Map maps = new Map();
                            maps.Initialize();
                            Map maps1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get(i));
                            accepted = (int) funz._tonumber(mostCurrent.activityBA, maps1.Get("CONTRATTO_ACCETTATO"));
                        }
                        Common.LogImpl("121627013", "Contratto accettato:" + BA.NumberToString(accepted), 0);
                        if (accepted == 0) {
                            mostCurrent._panaccetta.setTop(0);
                        }
                    }
                }
                // Reply to the acceptance sent by _cmdaccetta_click; it is only logged.
                if (job._jobname.equals("accettazioneContrattoOK")) {
                    j = job._getstring();
                    Common.LogImpl("121627023", j, 0);
                }
                if (job._jobname.equals("paese")) {
                    JSONParser parser1 = new JSONParser();
                    j = job._getstring();
                    parser1.Initialize(j);
                    Common.LogImpl("121627032", j, 0);
                    List root = parser1.NextArray();
                    if (root.getSize() > 0) {
                        int last = root.getSize() - 1;
                        for (int i = 0; i <= last; i++) {
                            Map maps = new Map();
                            maps.Initialize();
                            Map maps1 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get(i));
                            // Server field NOME becomes NAZIONALITA and PROG_PAESE_ID becomes
                            // idSede.
                            maps.Put("NAZIONALITA", maps1.Get("NOME"));
                            maps.Put("STATO_ID_ISTAT", maps1.Get("STATO_ID_ISTAT"));
                            maps.Put("CONTINENTE_ID_ISTAT", maps1.Get("CONTINENTE_ID_ISTAT"));
                            maps.Put("EDD", maps1.Get("EDD"));
                            maps.Put("idSede", maps1.Get("PROG_PAESE_ID"));
                            lst.Add(maps.getObject());
                        }
                        main._sqldatabase.ExecNonQuery("delete from Nazionalita");
                        dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "Nazionalita", lst);
                    }
                    _aggiungielenco();
                }
                // Without a size guard, an empty array here still deletes all venues and inserts
                // none.
                if (job._jobname.equals("Azienda")) {
                    Common.LogImpl("121627058", job._getstring(), 0);
                    j = job._getstring();
                    JSONParser parser1 = new JSONParser();
                    parser1.Initialize(j);
                    List root = parser1.NextArray();
                    int last = root.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        Map maps = new Map();
                        maps.Initialize();
                        Map maps2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get(i));
                        // Upper-case server fields map to the local AnagraficaSala columns, with
                        // PROG_ESERCIZIO_ID kept as idSede.
                        maps.Put("CodiceSede", maps2.Get("CODICE_SEDE"));
                        maps.Put("Denominazione", maps2.Get("DENOMINAZIONE"));
                        maps.Put("Citta", maps2.Get("NOME_COMUNE"));
                        maps.Put("Indirizzo", maps2.Get("INDIRIZZO"));
                        maps.Put("idSede", maps2.Get("PROG_ESERCIZIO_ID"));
                        maps.Put("Email", maps2.Get("EMAIL"));
                        lst.Add(maps.getObject());
                    }
                    main._sqldatabase.ExecNonQuery("delete from AnagraficaSala");
                    dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "AnagraficaSala", lst);
                    _aggiungielenco();
                }
                // Document types follow the same replace-all pattern as venues, also without a
                // size guard.
                if (job._jobname.equals("Documento")) {
                    j = "";
                    Common.LogImpl("121627088", job._getstring(), 0);
                    j = job._getstring();
                    JSONParser parser1 = new JSONParser();
                    parser1.Initialize(j);
                    List root = parser1.NextArray();
                    int last = root.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        Map maps = new Map();
                        maps.Initialize();
                        Map maps2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get(i));
                        maps.Put("PROG_TIPO_DOCUMENTO_ID", maps2.Get("PROG_TIPO_DOCUMENTO_ID"));
                        maps.Put("DESC_TIPO_DOCUMENTO", maps2.Get("DESC_TIPO_DOCUMENTO"));
                        lst.Add(maps.getObject());
                    }
                    main._sqldatabase.ExecNonQuery("delete from TIPO_DOCUMENTO");
                    dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "TIPO_DOCUMENTO", lst);
                    _aggiungielenco();
                }
                // Issuing bodies follow the same replace-all pattern, keeping the server id, code
                // and description.
                if (job._jobname.equals("Ente")) {
                    j = "";
                    Common.LogImpl("121627114", job._getstring(), 0);
                    j = job._getstring();
                    JSONParser parser1 = new JSONParser();
                    parser1.Initialize(j);
                    List root = parser1.NextArray();
                    int last = root.getSize() - 1;
                    for (int i = 0; i <= last; i++) {
                        Map maps = new Map();
                        maps.Initialize();
                        Map maps2 = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get(i));
                        maps.Put("PROG_ENTE_DOCUMENTO_ID", maps2.Get("PROG_ENTE_DOCUMENTO_ID"));
                        maps.Put("CODE_ENTE_DOCUMENTO", maps2.Get("CODE_ENTE_DOCUMENTO"));
                        maps.Put("DESC_ENTE_DOCUMENTO", maps2.Get("DESC_ENTE_DOCUMENTO"));
                        lst.Add(maps.getObject());
                    }
                    main._sqldatabase.ExecNonQuery("delete from ENTE_DOCUMENTO");
                    dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "ENTE_DOCUMENTO", lst);
                    _aggiungielenco();
                }
            } else {
                // A failed job leaves the table and the list as they were.
                Common.LogImpl("121627144", "Error: " + job._errormessage, 0);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Error: " + job._errormessage), true);
            }
            job._release();
        } catch (Exception e) {
            processBA.setLastException(e);
            // The toast carries the reply text if it had been read before the failure, otherwise
            // an empty suffix.
            Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : " + j), true);
            Common.LogImpl("121627151", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            job._release();
        }
        return "";
    }

    /**
     * Asks for confirmation and finishes the activity only on Yes; any other answer leaves it
     * open.
     */
    public static String _labindietro_click() throws Exception {
        CanvasWrapper.BitmapWrapper bmp1 = new CanvasWrapper.BitmapWrapper();
        bmp1.Initialize(File.getDirAssets(), "interrogativo.png");
        int response = Common.Msgbox2(BA.ObjectToCharSequence("Sei sicuro di voler uscire?"),
                BA.ObjectToCharSequence("Uscita"), "Si", "", "No", bmp1.getObject(), mostCurrent.activityBA);
        if (response == DialogResponse.POSITIVE) {
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Resets process-wide state: counters, menu and selection ids, new unbound socket and timer
     * wrappers, and the last-packet text and deadline.
     */
    public static String _process_globals() throws Exception {
        _udpcounter = 0;
        _currentmenu = 0;
        _selectedid = 0;
        _udpsocket = new SocketWrapper.UDPSocket();
        _serversocket = new SocketWrapper.ServerSocketWrapper();
        _localip = "";
        _tempo1 = new Timer();
        _risposta = "";
        _deadline = 0L;
        return "";
    }

    /**
     * Starts seven downloads from sincroGet.php at once, one per reference table, each under the
     * job name _jobdone maps to its table. Nothing here orders the replies, and the single
     * progress dialog closes when the first one finishes.
     */
    public static String _requestalldata() throws Exception {
        httpjob httpjob1 = new httpjob();
        httpjob1._initialize(processBA, "Azienda", getObject());
        String[] params1 = new String[4];
        params1[0] = "entita";
        params1[1] = "esercizio";
        params1[2] = "codDispositivo";
        params1[3] = main._cod_seriale;
        httpjob1._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params1));
        httpjob httpjob2 = new httpjob();
        httpjob2._initialize(processBA, "Documento", getObject());
        String[] params2 = new String[4];
        params2[0] = "entita";
        params2[1] = "tipoDocumento";
        params2[2] = "codDispositivo";
        params2[3] = main._cod_seriale;
        httpjob2._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params2));
        httpjob httpjob3 = new httpjob();
        httpjob3._initialize(processBA, "Ente", getObject());
        String[] params3 = new String[4];
        params3[0] = "entita";
        params3[1] = "enteDocumento";
        params3[2] = "codDispositivo";
        params3[3] = main._cod_seriale;
        httpjob3._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params3));
        httpjob httpjob4 = new httpjob();
        httpjob4._initialize(processBA, "paese", getObject());
        String[] params4 = new String[4];
        params4[0] = "entita";
        params4[1] = "paese";
        params4[2] = "codDispositivo";
        params4[3] = main._cod_seriale;
        httpjob4._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params4));
        httpjob httpjob5 = new httpjob();
        httpjob5._initialize(processBA, "Comuni", getObject());
        String[] params5 = new String[4];
        params5[0] = "entita";
        params5[1] = "comune";
        params5[2] = "codDispositivo";
        params5[3] = main._cod_seriale;
        httpjob5._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params5));
        httpjob httpjob6 = new httpjob();
        httpjob6._initialize(processBA, "AGE_OCCUPAZIONE", getObject());
        String[] params6 = new String[4];
        params6[0] = "entita";
        params6[1] = "AGE_OCCUPAZIONE";
        params6[2] = "codDispositivo";
        params6[3] = main._cod_seriale;
        httpjob6._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params6));
        httpjob httpjob7 = new httpjob();
        httpjob7._initialize(processBA, "AGE_ORIGINE_FONDI", getObject());
        String[] params7 = new String[4];
        params7[0] = "entita";
        params7[1] = "AGE_ORIGINE_FONDI";
        params7[2] = "codDispositivo";
        params7[3] = main._cod_seriale;
        httpjob7._download(funz._buildurl(mostCurrent.activityBA, "sincroGet.php", params7));
        Common.ProgressDialogShow(mostCurrent.activityBA,
                BA.ObjectToCharSequence("Aggiornamento dati in corso attendere.."));
        return "";
    }

    /**
     * Runs each second. While a send run is active, it sends the operator at _sendindex as
     * pretty-printed JSON over UDP to the address in editdest, port 5000. The same row is repeated
     * on each tick before the index moves on, and past the last row the cursor closes and the run
     * is reported. It then updates the countdown label and finishes the activity once the deadline
     * has passed.
     */
    public static String _tempo1_tick() throws Exception {
        if (_sending) {
            // Trace for one row with the counter at 0: four ticks raise it to 1, 2, 3 and 4,
            // sending each time and labelling attempts 2 to 5. The fifth tick sees 4 > 3, resets
            // it and advances without sending, so each operator takes five seconds.
            if (_attemptcount > 3) {
                // give up on this operator and move to the next one
                _attemptcount = 0;
                _sendindex++;
            } else {
                _attemptcount++;
                // End is detected on a tick after the index has passed the last row; for example,
                // with 3 operators, when _sendindex reaches 3.
                if (mostCurrent._sendcursor.getRowCount() <= _sendindex) {
                    _sending = false;
                    mostCurrent._sendcursor.Close();
                    Common.Msgbox(BA.ObjectToCharSequence("Invio dati terminato, verificare che i dati siano stati inviati ai dispositivi client, in caso di invio parziale ritentare l'invio dopo aver verificato la connettivit\u00e0."),
                            BA.ObjectToCharSequence("Verificare i dati"), mostCurrent.activityBA);
                    mostCurrent._editdata.setText(BA.ObjectToCharSequence(""));
                } else {
                    mostCurrent._sendcursor.setPosition(_sendindex);
                    // The row's id selects exactly one operator for the JSON export, typed with
                    // the Operatori column types.
                    int operatorId = mostCurrent._sendcursor.GetInt("id");
                    JSONParser.JSONGenerator json = new JSONParser.JSONGenerator();
                    List columnTypes = dbutils._getcolumntypes(mostCurrent.activityBA, "Operatori");
                    json.Initialize(dbutils._executejson(mostCurrent.activityBA, main._sqldatabase,
                            "Select * from operatori where id=" + BA.NumberToString(operatorId), (String[]) Common.Null, 0, columnTypes));
                    SocketWrapper.UDPSocket.UDPPacket udppkt = new SocketWrapper.UDPSocket.UDPPacket();
                    String message = json.ToPrettyString(2);
                    mostCurrent._editdata.setText(BA.ObjectToCharSequence("Invio Operatore "
                            + BA.NumberToString(_sendindex + 1)
                            + "   Tentativo:"
                            + BA.NumberToString(_attemptcount + 1)));
                    // Encoded as UTF-8 and sent to whatever editdest holds at that moment, on the
                    // same port 5000 the receiver is bound to.
                    udppkt.Initialize(message.getBytes("UTF8"), mostCurrent._editdest.getText(), 5000);
                    _udpsocket.Send(udppkt);
                }
            }
        }
        // Example: 125400 ms left gives 125 s, which is 2 minutes and 5 seconds, shown as 2:05
        // because seconds below 10 get a zero pad.
        double remaining = _deadline - DateTime.getNow();
        int totalSeconds = (int) (remaining / 1000.0);
        int minuti = (int) (totalSeconds / 60.0);
        int secondi = totalSeconds % 60;
        if (secondi < 10) {
            mostCurrent._labtempo.setText(BA.ObjectToCharSequence(BA.NumberToString(minuti) + ":0" + BA.NumberToString(secondi)));
        } else {
            mostCurrent._labtempo.setText(BA.ObjectToCharSequence(BA.NumberToString(minuti) + ":" + BA.NumberToString(secondi)));
        }
        // Only activity_create and the two cell-click subs push the deadline, so five minutes
        // without such a click close the screen.
        if (_deadline <= DateTime.getNow()) {
            mostCurrent._activity.Finish();
        }
        return "";
    }

    /**
     * Refilters on every edit: it clears _elencolist and runs a LIKE query on the current menu's
     * table. The old cursor is closed if it was replaced, and the new rows are added in order.
     * Single quotes are removed first, so d'Aosta searches %dAosta%. Menus without a case (6, 16,
     * 17) keep the same cursor and get their full list back.
     */
    public static String _txtanagcerca_textchanged(String oldText, String newText) throws Exception {
        mostCurrent._elencolist.ClearContent(mostCurrent.activityBA);
        SQL.CursorWrapper previous = mostCurrent._currentcursor;
        switch (_currentmenu) {
            case 1:
                mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select * from operatori where Anagrafica like '%"
                        + mostCurrent._txtanagcerca.getText().replace("'", "")
                        + "%' order by Anagrafica asc"));
                break;
            case 2:
                mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select * from AnagraficaSala where Denominazione like '%"
                        + mostCurrent._txtanagcerca.getText().replace("'", "")
                        + "%' order by Denominazione asc"));
                break;
            case 3:
                mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select * from TIPO_DOCUMENTO where DESC_TIPO_DOCUMENTO like '%"
                        + mostCurrent._txtanagcerca.getText().replace("'", "")
                        + "%' order by DESC_TIPO_DOCUMENTO asc"));
                break;
            case 4:
                mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select * from ENTE_DOCUMENTO where DESC_ENTE_DOCUMENTO like '%"
                        + mostCurrent._txtanagcerca.getText().replace("'", "")
                        + "%' order by DESC_ENTE_DOCUMENTO asc"));
                break;
            case 5:
                mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select * from Comuni where( NOME_COMUNE like '%"
                        + mostCurrent._txtanagcerca.getText().replace("'", "")
                        + "%' or CODICE_CATASTALE like '%" + mostCurrent._txtanagcerca.getText().replace("'", "")
                        + "%') order by NOME_COMUNE asc"));
                break;
            case 8:
                mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main._sqldatabase.ExecQuery("Select * from LogAccesso where Anagrafica like '%"
                        + mostCurrent._txtanagcerca.getText().replace("'", "")
                        + "%' order by id desc"));
                break;
            case 40:
                // Open cases (status below 5 or unset) are searched across surname, first name,
                // ticket number and paid amount.
                mostCurrent._currentcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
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
            default:
                break;
        }
        // Compares references: when no query ran, previous is still the live cursor and must stay
        // open.
        if (previous != mostCurrent._currentcursor) {
            previous.Close();
        }
        int last = mostCurrent._currentcursor.getRowCount() - 1;
        for (int i = 0; i <= last; i++) {
            mostCurrent._currentcursor.setPosition(i);
            if (_currentmenu == 40) {
                mostCurrent._elencolist.AddItem("Anagrafiche",
                        mostCurrent._currentcursor.GetLong("PROG_PRATICA_ID"));
            } else {
                mostCurrent._elencolist.AddItem("Anagrafiche",
                        mostCurrent._currentcursor.GetLong("id"));
            }
        }
        return "";
    }

    /**
     * Decodes each packet as UTF-8 JSON and upserts the operator it carries into Operatori. Each
     * array element must be a map whose root list holds the operator fields at index 0. The record
     * is found by CodiceFiscale or created with only that field, then updated and flagged
     * Modificato=1. Any failure shows the raw text in a message box.
     */
    public static String _udp_packetarrived(SocketWrapper.UDPSocket.UDPPacket packet) throws Exception {
        String received = "";
        try {
            received = Common.BytesToString(packet.getData(), 0, packet.getLength(), "UTF8");
            // ignore own broadcasts and repeated packets
            if (!packet.getHostAddress().equals(_localip) && !_risposta.equals(received)) {
                // Only the immediately preceding text is remembered, so a packet that differs from
                // the last one is processed even if it came earlier.
                _risposta = received;
                Common.LogImpl("120381714", "Pacchetto ricevuto da " + packet.getHostAddress(), 0);
                JSONParser parser = new JSONParser();
                // Wrapping in brackets lets a single JSON object be read as a one-element array.
                parser.Initialize("[" + _risposta + "]");
                List rows = parser.NextArray();
                int size = rows.getSize();
                for (int x = 0; x < size; x++) {
                    Map parentmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) rows.Get(x));
                    List root = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parentmap.Get("root"));
                    Map query = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) root.Get(0));
                    String user = BA.ObjectToString(query.Get("Utente"));
                    String password = BA.ObjectToString(query.Get("txtPassword"));
                    String nomecompleto = BA.ObjectToString(query.Get("Anagrafica"));
                    Common.LogImpl("120381731", nomecompleto, 0);
                    // Names accumulate in labricevuto, one line per processed record.
                    mostCurrent._labricevuto.setText(BA.ObjectToCharSequence(mostCurrent._labricevuto.getText()
                            + "\nRicezione  :> " + nomecompleto));
                    String datamodifica = BA.ObjectToString(query.Get("DataModifica"));
                    String cf = BA.ObjectToString(query.Get("CodiceFiscale"));
                    SQL.CursorWrapper cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            main._sqldatabase.ExecQuery2("Select * from Operatori  where CodiceFiscale=?", new String[]{cf}));
                    int operatoreId;
                    if (cursor1.getRowCount() > 0) {
                        cursor1.setPosition(0);
                        operatoreId = cursor1.GetInt("id");
                        cursor1.Close();
                    } else {
                        Map maps = new Map();
                        List lst = new List();
                        lst.Initialize();
                        maps.Initialize();
                        maps.Put("CodiceFiscale", cf);
                        lst.Add(maps.getObject());
                        dbutils._insertmaps(mostCurrent.activityBA, main._sqldatabase, "Operatori", lst);
                        // The new row's id is taken as the highest id in the table, read right
                        // after the insert.
                        SQL.CursorWrapper lastRow = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main._sqldatabase.ExecQuery("Select * from Operatori order by id desc limit 1"));
                        lastRow.setPosition(0);
                        operatoreId = lastRow.GetInt("id");
                        cursor1.Close();
                        lastRow.Close();
                    }
                    List args = new List();
                    args.Initialize();
                    args.Add(user);
                    args.Add(password);
                    args.Add(nomecompleto);
                    args.Add(cf);
                    args.Add(datamodifica);
                    args.Add(BA.NumberToString(operatoreId));
                    // Arguments follow the placeholder order, with the operator id last for the
                    // WHERE clause.
                    main._sqldatabase.ExecNonQuery2("UPDATE Operatori SET Utente=?,txtPassword=?,Anagrafica=?,CodiceFiscale=?,DataModifica=?, Modificato=1 WHERE id=?", args);
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(" error from host " + received), BA.ObjectToCharSequence(""),
                    mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Handles a click on the admin menu; the row id becomes _currentmenu and the countdown
     * restarts before anything else. Positions 0 to 10 (ids 1, 8, 2, 5, 10, 3, 4, 6, 40, 16, 17)
     * rebuild the panel. Position 11 (id 30) asks for the password and opens frmsmtp, and an
     * unlisted id clears the caption and the panel.
     */
    public static String _ulv_cellclick(long itemId, byte columnIndex, int index, PanelWrapper panel) throws Exception {
        _currentmenu = (int) itemId;
        _setdeadline();
        switch (BA.switchObjectToInt(itemId, 1L, 8L, 2L, 5L, 10L, 3L, 4L, 6L, 40L, 16L, 17L, 30L, 40L)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                _aggiungielenco();
                break;
            case 11:
                // Only a correct password opens the SMTP form. _currentmenu stays 30, so the
                // resume that follows leaves the panel untouched.
                if (_askpassword()) {
                    Common.StartActivity(processBA, frmsmtp.getObject());
                }
                break;
            case 12:
                main._sqldatabase.ExecNonQuery("delete from clienti");
                Common.Msgbox(BA.ObjectToCharSequence("Azzeramento effettuato"), BA.ObjectToCharSequence("Del"),
                        mostCurrent.activityBA);
                break;
            default:
                mostCurrent._labsezione.setText(BA.ObjectToCharSequence(""));
                mostCurrent._panfinestra.RemoveAllViews();
                break;
        }
        return "";
    }

    /**
     * Handles a click on a table row: the item id becomes _selectedid and the countdown restarts.
     * Menu 1 opens the user form, menu 2 the venue form, and menu 40 asks to resend the case
     * email; other menus only record the selection.
     */
    public static String _ulvelenco_cellclick(long itemId, byte columnIndex, int index, PanelWrapper panel) throws Exception {
        _selectedid = (int) itemId;
        _setdeadline();
        switch (_currentmenu) {
            case 1:
                Common.StartActivity(processBA, frmutenti.getObject());
                break;
            case 2:
                Common.StartActivity(processBA, frmazienda.getObject());
                break;
            case 40:
                {
                    CanvasWrapper.BitmapWrapper bmp1 = new CanvasWrapper.BitmapWrapper();
                    bmp1.Initialize(File.getDirAssets(), "INTERROGATIVO.png");
                    int response = Common.Msgbox2(BA.ObjectToCharSequence("Confermi il rinvio della pratica?"),
                            BA.ObjectToCharSequence("Invio pratica"), "Si", "No", "", bmp1.getObject(),
                            mostCurrent.activityBA);
                    // Only Yes sends; No and cancel return without action. The job sends
                    // azione=sendEmail, the device serial, the case id, an empty client email and
                    // mandaASala=true to emailsV2.php; _jobdone reports it as InvioEmailWS.
                    switch (BA.switchObjectToInt(response, DialogResponse.NEGATIVE, DialogResponse.CANCEL,
                            DialogResponse.POSITIVE)) {
                        case 0:
                            return BA.ObjectToString(true);
                        case 1:
                            return BA.ObjectToString(true);
                        case 2:
                            {
                                httpjob httpjob1 = new httpjob();
                                httpjob1._initialize(processBA, "InvioEmailWS", getObject());
                                String[] params = new String[10];
                                params[0] = "azione";
                                params[1] = "sendEmail";
                                params[2] = "codDispositivo";
                                params[3] = main._cod_seriale;
                                params[4] = "idPratica";
                                params[5] = BA.NumberToString(_selectedid);
                                params[6] = "emailCliente";
                                params[7] = "";
                                params[8] = "mandaASala";
                                params[9] = "true";
                                httpjob1._download(funz._buildurl(mostCurrent.activityBA, "emailsV2.php", params));
                                return "";
                            }
                        default:
                            return "";
                    }
                }
            default:
                break;
        }
        return "";
    }

    /**
     * Posted by onResume; raises activity_resume only if the instance it was made for is still
     * current when it runs. The instance is held weakly, so a pending message does not keep a
     * closed activity reachable.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            menuprincipale mostCurrent = menuprincipale.mostCurrent;
            if (mostCurrent != null && mostCurrent == activity.get()) {
                menuprincipale.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (menuprincipale) Resume **");
                if (mostCurrent == menuprincipale.mostCurrent) {
                    menuprincipale.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Raises activity_keypress for a key code. A false result for Back finishes the activity, a
     * false result for any other key leaves it unhandled, and true or null counts as handled.
     * run() is the posted form used for Back.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) menuprincipale.processBA.raiseEvent2(menuprincipale.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    menuprincipale.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises the lower-cased event name plus _click with the item title as sender, and always
     * reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            menuprincipale.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the current instance's layout has a non-zero width, then pins its
     * layout params to the measured size and runs afterFirstLayout once. It stops without action
     * when no instance is current or the work already ran.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!menuprincipale.afterFirstLayout && menuprincipale.mostCurrent != null) {
                if (menuprincipale.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured pixel size replaces the layout params before the create sub
                    // places views into the root layout.
                    menuprincipale.mostCurrent.layout.getLayoutParams().height = menuprincipale.mostCurrent.layout.getHeight();
                    menuprincipale.mostCurrent.layout.getLayoutParams().width = menuprincipale.mostCurrent.layout.getWidth();
                    menuprincipale.afterFirstLayout = true;
                    menuprincipale.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
