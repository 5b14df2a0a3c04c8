package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Keeps the state of an activity's views under a name (texts of the EditTexts, ticks of the check
 * boxes, string tags of the images) in a file of the app's internal folder, so that the activity can
 * get it back when it is created again. Also keeps the settings file.
 */
public class statemanager {
    private static statemanager mostCurrent = new statemanager();

    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * This is null until loadStates reads the file. After that it holds every saved state of the
 * process.
 */
public static org.json.JSONObject _states = null;
public static java.util.Properties _settings = null;
public static String _statesfile = "";
public static String _settingsfile = "";
public it.meldanex.easygate_stanley.main _main = null;
public it.meldanex.easygate_stanley.database _database = null;
public it.meldanex.easygate_stanley.menuoperativo _menuoperativo = null;
public it.meldanex.easygate_stanley.dbutils _dbutils = null;
public it.meldanex.easygate_stanley.funz _funz = null;
public it.meldanex.easygate_stanley.schedaantiriciclaggio _schedaantiriciclaggio = null;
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

public static String  _process_globals() throws Exception{
_states = null;
_settings = null;
// Both names are relative to the app's internal folder.
_statesfile = "state.dat";
_settingsfile = "settings.properties";
return "";
}
//** Reads the states file once (an empty set when there is none).
private static void loadStates() throws Exception{
// The file is read only once per process, so later changes made to it by anything else are not
// seen.
if (_states != null) { 
return;};
if (File.Exists(File.getDirInternal(),_statesfile)) { 
// A file that is not valid JSON makes this throw, and then every public method here fails.
_states = new org.json.JSONObject(File.ReadString(File.getDirInternal(),_statesfile));
}else {
_states = new org.json.JSONObject();
};
}
//** The views under the group, in the order of GetAllViewsRecursive (each view, then its children).
private static void collectViews(android.view.ViewGroup _group,java.util.ArrayList<android.view.View> _views) {
// Views come depth-first, parent before children. Restore matches entries by this position alone.
for (int _i = 0; _i < _group.getChildCount(); _i++) {
android.view.View _v = _group.getChildAt(_i);
_views.add(_v);
if (_v instanceof android.view.ViewGroup) { 
collectViews((android.view.ViewGroup) _v,_views);};
}
}
//** Saves the state of the activity's views under the name, with the time of saving.
public static String  _savestate(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _name) throws Exception{
java.util.ArrayList<android.view.View> _views = new java.util.ArrayList<android.view.View>();
org.json.JSONArray _list = new org.json.JSONArray();
org.json.JSONObject _state = new org.json.JSONObject();
loadStates();
collectViews((android.view.ViewGroup) _activity.getObject(),_views);
for (android.view.View _v : _views) {
org.json.JSONObject _vs = new org.json.JSONObject();
// Check boxes, radio buttons, toggle buttons and switches are all CompoundButtons and save their
// tick.
if (_v instanceof android.widget.EditText) { 
_vs.put("kind","text");
_vs.put("text",((android.widget.EditText) _v).getText().toString());
_vs.put("selection",((android.widget.EditText) _v).getSelectionStart());
}else if (_v instanceof android.widget.CompoundButton) { 
_vs.put("kind","check");
_vs.put("checked",((android.widget.CompoundButton) _v).isChecked());
}else if (_v instanceof android.widget.ImageView && _v.getTag() instanceof String) { 
_vs.put("kind","tag");
_vs.put("tag",(String) _v.getTag());
}else {
// Every view gets an entry, even one with nothing to save, so the list length equals the view
// count that restore checks.
_vs.put("kind","");
};
_list.put(_vs);
}
// The time is in milliseconds, as DateTime ticks are.
_state.put("time",DateTime.getNow());
_state.put("views",_list);
// Names are lowercased, so "Main" and "main" share one entry.
_states.put(_name.toLowerCase(),_state);
// The whole set of states is rewritten on each save.
File.WriteString(File.getDirInternal(),_statesfile,_states.toString());
return "";
}
//** Gives the activity's views the state saved under the name. False when there is none, when it is
//** older than validMinutes (0: no limit) or when the views are not the ones it was saved from.
public static boolean  _restorestate(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,String _name,int _validminutes) throws Exception{
java.util.ArrayList<android.view.View> _views = new java.util.ArrayList<android.view.View>();
org.json.JSONObject _state = null;
org.json.JSONArray _list = null;
loadStates();
_state = _states.optJSONObject(_name.toLowerCase());
if (_state == null) { 
return Common.False;};
// With 30 minutes, a state saved at time t is refused after t + 30 * 60000 = t + 1800000 ms. A
// negative validMinutes means no limit, the same as 0.
if (_validminutes > 0 && _state.getLong("time") + _validminutes * DateTime.TicksPerMinute < DateTime.getNow()) { 
return Common.False;};
_list = _state.getJSONArray("views");
collectViews((android.view.ViewGroup) _activity.getObject(),_views);
// Only the count is compared. A different layout with as many views is restored by position, with
// each entry's kind checked below.
if (_list.length() != _views.size()) { 
return Common.False;};
for (int _i = 0; _i < _views.size(); _i++) {
android.view.View _v = _views.get(_i);
org.json.JSONObject _vs = _list.getJSONObject(_i);
String _kind = _vs.getString("kind");
// An entry is applied only when its kind matches the view's type. Otherwise that view is left as
// it is.
if ((_kind).equals("text") && _v instanceof android.widget.EditText) { 
android.widget.EditText _et = (android.widget.EditText) _v;
_et.setText(_vs.getString("text"));
// The cursor is clamped to the text length, since setSelection throws beyond it. A saved 12 on a
// 3-character text becomes 3.
_et.setSelection(Math.min(_vs.getInt("selection"),_et.getText().length()));
}else if ((_kind).equals("check") && _v instanceof android.widget.CompoundButton) { 
((android.widget.CompoundButton) _v).setChecked(_vs.getBoolean("checked"));
}else if ((_kind).equals("tag") && _v instanceof android.widget.ImageView) { 
_v.setTag(_vs.getString("tag"));
};
}
return Common.True;
}
//** Forgets the state saved under the name.
public static String  _resetstate(anywheresoftware.b4a.BA _ba,String _name) throws Exception{
loadStates();
// Removing a name that is not there changes nothing, but the file is still written.
_states.remove(_name.toLowerCase());
File.WriteString(File.getDirInternal(),_statesfile,_states.toString());
return "";
}
//** Writes the settings (read from the settings file the first time) back to that file.
public static String  _savesettings(anywheresoftware.b4a.BA _ba) throws Exception{
// The settings are read from the file only on the first save of the process. Nothing here changes
// them in between, so that save writes back what was read.
if (_settings == null) { 
_settings = new java.util.Properties();
if (File.Exists(File.getDirInternal(),_settingsfile)) { 
java.io.FileInputStream _in = new java.io.FileInputStream(new java.io.File(File.getDirInternal(),_settingsfile));
_settings.load(_in);
_in.close();
};
};
java.io.FileOutputStream _out = new java.io.FileOutputStream(new java.io.File(File.getDirInternal(),_settingsfile));
_settings.store(_out,null);
_out.close();
return "";
}
}
