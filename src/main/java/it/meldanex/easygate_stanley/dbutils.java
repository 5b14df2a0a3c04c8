package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Database helpers: the schema version kept in DBVersion, rows inserted from maps, and rows read
 * into maps for JSON.
 */
public class dbutils {
    private static dbutils mostCurrent = new dbutils();

    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
public static String _db_text = "";
public static String _db_integer = "";
public static String _db_real = "";
public it.meldanex.easygate_stanley.main _main = null;
public it.meldanex.easygate_stanley.database _database = null;
public it.meldanex.easygate_stanley.menuoperativo _menuoperativo = null;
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

public static String  _process_globals() throws Exception{
// _getcolumntypes and _executejson compare against these names, so process globals must run before
// either of them is called.
_db_text = "TEXT";
_db_integer = "INTEGER";
_db_real = "REAL";
return "";
}
//** The version of the database: the value of table DBVersion. A database without that table gets
//** it, with version 1.
public static int  _getdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
String _count = "";
String _version = "";
// The count comes back as a string, and "0" means the table does not exist yet.
_count = _sql.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='DBVersion'");
if ((_count).equals("0")) { 
_sql.ExecNonQuery("CREATE TABLE [DBVersion] ([version] INTEGER  Null)");
_sql.ExecNonQuery("INSERT INTO DBVersion VALUES(1)");
return 1;
};
_version = _sql.ExecQuerySingleResult("SELECT version FROM DBVersion");
// If the table exists but holds no row, the result is 0.
if (_version == null) { 
return 0;};
// The value is parsed as a double and then truncated, so "2.0" gives 2.
return (int)(Double.parseDouble(_version));
}
//** Writes the version into table DBVersion.
public static String  _setdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,int _version) throws Exception{
List _args = new List();
_args.Initialize();
_args.Add(_version);
// There is no WHERE clause, so every row is updated. If the table has no row, nothing is written.
_sql.ExecNonQuery2("UPDATE DBVersion SET version = ?",_args);
return "";
}
//** Inserts each map of the list as a row of the table (keys are the columns, the values go as
//** parameters), all in one transaction. On an error nothing is inserted and the error is logged.
public static String  _insertmaps(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
StringBuilder _sb = null;
StringBuilder _columns = null;
StringBuilder _values = null;
List _args = null;
Map _m = null;
int _i = 0;
int _c = 0;
// EndTransaction is outside the try, so it always runs. An exception skips TransactionSuccessful,
// and the rows already inserted for this list are not kept.
_sql.BeginTransaction();
try {
for (_i = 0; _i < _listofmaps.getSize(); _i++) {
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(_listofmaps.Get(_i)));
_columns = new StringBuilder();
_values = new StringBuilder();
_args = new List();
_args.Initialize();
for (_c = 0; _c < _m.getSize(); _c++) {
// Separators go only between entries. For {name: "A", age: 3} the statement is INSERT INTO [t]
// ([name], [age]) VALUES (?, ?) with the arguments "A" and 3.
if (_c > 0) { 
_columns.append(", ");
_values.append(", ");
};
_columns.append("[").append(BA.ObjectToString(_m.GetKeyAt(_c))).append("]");
_values.append("?");
_args.Add(_m.GetValueAt(_c));
}
_sb = new StringBuilder();
// A map with no keys gives empty column and value lists. The resulting error ends the whole list.
_sb.append("INSERT INTO [").append(_tablename).append("] (").append(_columns).append(") VALUES (").append(_values).append(")");
_sql.ExecNonQuery2(_sb.toString(),_args);
}
_sql.TransactionSuccessful();
} catch (Exception e) {
_ba.setLastException(e);
Common.LogImpl("","InsertMaps " + _tablename + ": " + BA.ObjectToString(Common.LastException(_ba)),0);
}
_sql.EndTransaction();
return "";
}
//** The types of the columns of a table of the app's database (main._sqldatabase), in the columns'
//** order: "INTEGER", "REAL" or "TEXT", from the declared types.
public static anywheresoftware.b4a.objects.collections.List  _getcolumntypes(anywheresoftware.b4a.BA _ba,String _tablename) throws Exception{
List _types = new List();
SQL.CursorWrapper _cur = null;
String _t = "";
int _i = 0;
_types.Initialize();
// This reads main._sqldatabase, not an SQL object passed in by the caller.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sqldatabase.ExecQuery("PRAGMA table_info([" + _tablename + "])"));
for (_i = 0; _i < _cur.getRowCount(); _i++) {
_cur.setPosition(_i);
// INT is tested first, so "BIGINT" maps to INTEGER and "DOUBLE" to REAL. Any other declared type,
// including an empty one, maps to TEXT.
_t = funz._safestring(_ba,_cur.GetString("type")).toUpperCase();
if (_t.contains("INT")) { 
_types.Add(_db_integer);
}else if (_t.contains("REAL") || _t.contains("FLOA") || _t.contains("DOUB")) { 
_types.Add(_db_real);
}else {
_types.Add(_db_text);
};
}
_cur.Close();
return _types;
}
//** Runs the query and returns its rows as {"root": [row maps]} (column name to value, each read as
//** the type of the same place in dbtypes). limit 0 returns every row.
public static anywheresoftware.b4a.objects.collections.Map  _executejson(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _stringargs,int _limit,anywheresoftware.b4a.objects.collections.List _dbtypes) throws Exception{
android.database.Cursor _cur = null;
List _table = new List();
Map _m = null;
Map _root = new Map();
int _row = 0;
int _i = 0;
String _type = "";
_table.Initialize();
_cur = _sql.ExecQuery2(_query,_stringargs);
for (_row = 0; _row < _cur.getCount(); _row++) {
// Any limit of 0 or less means no limit. A limit of 3 stops after rows 0 to 2.
if (_limit > 0 && _row >= _limit) { 
break;};
_cur.moveToPosition(_row);
_m = new Map();
_m.Initialize();
for (_i = 0; _i < _cur.getColumnCount(); _i++) {
// dbtypes is read by column position, so it needs at least one entry for each column of the query.
_type = BA.ObjectToString(_dbtypes.Get(_i));
if ((_type).equals(_db_integer)) { 
_m.Put(_cur.getColumnName(_i),_cur.getLong(_i));
}else if ((_type).equals(_db_real)) { 
_m.Put(_cur.getColumnName(_i),_cur.getDouble(_i));
}else {
_m.Put(_cur.getColumnName(_i),_cur.getString(_i));
};
}
// The raw map object is stored so the result can be written as JSON.
_table.Add(_m.getObject());
}
_cur.close();
_root.Initialize();
_root.Put("root",_table.getObject());
return _root;
}
}
