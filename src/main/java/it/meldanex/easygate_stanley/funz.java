package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Shared helpers of the screens: text and number conversions, server addresses, practices,
 * thresholds, tax codes, the device id folder, the user manual and the licence check.
 */
public class funz {
    private static funz mostCurrent = new funz();

    public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
public static int[] _valoridispari = null;
public static String _codicimesi = "";
public static String _cifreomocodia = "";
public it.meldanex.easygate_stanley.main _main = null;
public it.meldanex.easygate_stanley.database _database = null;
public it.meldanex.easygate_stanley.menuoperativo _menuoperativo = null;
public it.meldanex.easygate_stanley.dbutils _dbutils = null;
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
_valoridispari = null;
_codicimesi = "";
_cifreomocodia = "";
return "";
}
//** The text of a database field or a value: null becomes "". The other text helpers call this one.
public static String  _safestring(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
if (_text == null) {
return "";};
return _text;
}
public static String  _fieldtext(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _safestring(_ba,_text);
}
public static String  _formatvalue(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _safestring(_ba,_text);
}
public static String  _cleantext(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _safestring(_ba,_text);
}
public static String  _decodetext(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _safestring(_ba,_text);
}
public static String  _decodevalue(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _safestring(_ba,_text);
}
public static String  _controltext(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _safestring(_ba,_text);
}
//** The name of a country given by its server id (PROG_PAESE_ID, kept in Nazionalita.idSede), as
//** stored in Nazionalita; "" when the id is missing or unknown (the callers then store ITALIA).
public static String  _countryname(anywheresoftware.b4a.BA _ba,String _country) throws Exception{
SQL.CursorWrapper _cur = null;
String _result = "";
// The id is trimmed, so " 5 " finds the row of "5"; a null id looks up "".
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sqldatabase.ExecQuery2("SELECT NAZIONALITA FROM Nazionalita WHERE idSede = ?",new String[]{_safestring(_ba,_country).trim()}));
if (_cur.getRowCount() > 0) { 
_cur.setPosition(0);
_result = _safestring(_ba,_cur.GetString("NAZIONALITA"));
};
_cur.Close();
return _result;
}
//** The same country lookup, as schedapdf calls it.
public static String  _normalizetext(anywheresoftware.b4a.BA _ba,String _country) throws Exception{
return _countryname(_ba,_country);
}
//** A number from a value: numbers as they are; text with or without a euro sign, in the form
//** 1234.5 or in the Italian form 1.234,50. Empty, missing or unreadable values give 0.
//** The other number parsers call this one.
public static double  _tonumber(anywheresoftware.b4a.BA _ba,Object _value) throws Exception{
String _s = "";
if (_value instanceof Number) { 
return ((Number) _value).doubleValue();};
_s = _safestring(_ba,BA.ObjectToString(_value)).trim();
// The text "null" counts as empty.
if ((_s).equals("null")) { 
return 0;};
// The euro sign and spaces go before the separator check, so "€ 1.234,50" gives 1234.5.
_s = _s.replace("\u20ac","").replace(" ","");
// Dots are taken as thousands separators only when a comma is present: "1.234,50" becomes
// "1234.50", while "1234.5" is parsed as it is.
if (_s.contains(",")) { 
_s = _s.replace(".","").replace(",",".");};
if ((_s).equals("")) { 
return 0;};
// Any other text that is not a number gives 0 rather than an error, e.g. "abc", or "1,2,3" (which
// becomes "1.2.3").
try {
return Double.parseDouble(_s);
} catch (NumberFormatException e) {
return 0;
}
}
public static double  _parsevalue(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _tonumber(_ba,_text);
}
public static double  _parseamount(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _tonumber(_ba,_text);
}
public static double  _parsenumber(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _tonumber(_ba,_text);
}
public static double  _controlnumber(anywheresoftware.b4a.BA _ba,String _text) throws Exception{
return _tonumber(_ba,_text);
}
//** An amount of a server reply as text with two decimals and no grouping, e.g. "1234.50".
public static Object  _formatimporto(anywheresoftware.b4a.BA _ba,Object _value) throws Exception{
// The arguments mean at least one integer digit, exactly two decimals and no grouping. For
// example, 0.5 gives "0.50" and the text "1.234,5" gives "1234.50".
return Common.NumberFormat2(_tonumber(_ba,_value),1,2,2,Common.False);
}
//** The address of a page of the server: main._serverurl (Impostazioni.indirizzosede) plus the page,
//** then the key/value pairs, URL-encoded, as ?k1=v1&k2=v2...
public static String  _buildurl(anywheresoftware.b4a.BA _ba,String _page,String[] _keyvalues) throws Exception{
StringBuilder _sb = new StringBuilder();
int _i = 0;
_sb.append(main._serverurl).append(_page);
// Pairs are read two at a time, and a last key without a value is dropped. An empty array gives
// the address with no "?", and a null key or value makes URLEncoder throw. For example, page
// "a.php" with {"id","5","n","x y"} gives <server>a.php?id=5&n=x+y.
for (_i = 0; _i + 1 < _keyvalues.length; _i = _i + 2) {
_sb.append(_i == 0 ? "?" : "&");
_sb.append(java.net.URLEncoder.encode(_keyvalues[_i],"UTF8")).append("=").append(java.net.URLEncoder.encode(_keyvalues[_i + 1],"UTF8"));
}
return _sb.toString();
}
//** Deletes the practice: its NuovaPratica row and its files in Antiriciclaggio/Firme, the ones named
//** <kind>_<id>_... (signatures inc_/cli_, photos dof_, dor_, cff_, cfr_, tic_, pag_, ass_, PDFs pdf_).
public static String  _deletepratica(anywheresoftware.b4a.BA _ba,long _id) throws Exception{
List _args = new List();
java.io.File[] _files = null;
String _pattern = "";
_args.Initialize();
_args.Add(_id);
// The row goes first; when the folder is missing (listFiles returns null), only the row is
// deleted.
main._sqldatabase.ExecNonQuery2("DELETE FROM NuovaPratica WHERE id = ?",_args);
// The "_" after the id keeps other practices out: for id 12, "cli_12_a.png" matches but
// "cli_123_a.png" does not.
_pattern = "[A-Za-z]+_" + BA.NumberToString(_id) + "_.*";
_files = new java.io.File(File.getDirDefaultExternal() + "/Antiriciclaggio/Firme").listFiles();
if (_files == null) { 
return "";};
for (java.io.File _f : _files) {
if (_f.isFile() && _f.getName().matches(_pattern)) { 
// A file that cannot be deleted stays in place without notice.
_f.delete();};
}
return "";
}
//** The cash threshold in force at the given time: the amount of the ar_soglie_contanti row with the
//** latest start ("data", ticks) not after it; 0 when none applies.
public static double  _currentthreshold(anywheresoftware.b4a.BA _ba,long _now) throws Exception{
SQL.CursorWrapper _cur = null;
double _result = 0;
// The ticks are passed as text. For example, rows starting at 100 and 200 with now at 150 pick the
// row of 100; a now earlier than every row gives 0.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sqldatabase.ExecQuery2("SELECT importo FROM ar_soglie_contanti WHERE data <= ? ORDER BY data DESC LIMIT 1",new String[]{BA.NumberToString(_now)}));
if (_cur.getRowCount() > 0) { 
_cur.setPosition(0);
_result = _cur.GetDouble("importo");
};
_cur.Close();
return _result;
}
//** Fills the tables of the tax-code check: the values of the characters in odd places, the month
//** letters and the letters that stand for digits (omocodia). The argument is not used.
public static String  _inizializza_codfiscale(anywheresoftware.b4a.BA _ba,int _modo) throws Exception{
_valoridispari = new int[]{1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23};
_codicimesi = "ABCDEHLMPRST";
_cifreomocodia = "LMNPQRSTUV";
return "";
}
//** 1 when the text is an Italian tax code (form and check character), 0 otherwise.
public static int  _hasfiscalcode(anywheresoftware.b4a.BA _ba,String _cf) throws Exception{
int _i = 0;
int _sum = 0;
char _c = ' ';
int _v = 0;
if (_valoridispari == null) { 
// The tables are filled on first use, so the check works even when _inizializza_codfiscale was
// never called.
_inizializza_codfiscale(_ba,1);};
// The code is upper-cased first, so lower-case codes pass. Spaces are not trimmed, so a padded
// code fails the length test.
_cf = _safestring(_ba,_cf).toUpperCase();
if (_cf.length() != 16) { 
return 0;};
for (_i = 0; _i < 16; _i++) {
_c = _cf.charAt(_i);
// Places 1-6, 9, 12 and 16 (index 0-5, 8, 11, 15) must be letters; the other seven take digits or
// the omocodia letters.
if (_i < 6 || _i == 8 || _i == 11 || _i == 15) { 
if (_c < 'A' || _c > 'Z') { 
return 0;};
}else {
if (!(_c >= '0' && _c <= '9') && _cifreomocodia.indexOf(_c) < 0) { 
return 0;};
};
}
// Index 8 is the month and must be one of the twelve letters of _codicimesi.
if (_codicimesi.indexOf(_cf.charAt(8)) < 0) { 
return 0;};
for (_i = 0; _i < 15; _i++) {
_c = _cf.charAt(_i);
// digits count as the letters in the same place of the alphabet (0 = A ... 9 = J)
_v = (_c >= '0' && _c <= '9') ? _c - '0' : _c - 'A';
// places 1, 3, 5... (index 0, 2, 4...) use the table of odd places
if (_i % 2 == 0) { 
// _v is 0..25 here, which matches the 26 entries of _valoridispari.
_sum = _sum + _valoridispari[_v];
}else {
_sum = _sum + _v;
};
}
// The check character is the letter of the sum mod 26; for example, a sum of 53 gives 53 % 26 = 1,
// so 'B'.
if (_cf.charAt(15) != (char) ('A' + _sum % 26)) { 
return 0;};
return 1;
}
//** True when the text is a valid tax code; otherwise tells the user and returns false.
public static boolean  _checkfiscalcode(anywheresoftware.b4a.BA _ba,String _cf) throws Exception{
if (_hasfiscalcode(_ba,_cf) == 1) { 
return Common.True;};
Common.ToastMessageShow(BA.ObjectToCharSequence("Codice fiscale non valido"),Common.False);
return Common.False;
}
//** A serial number as read from the system, trimmed and upper-cased ("" when missing).
public static String  _normalizeserial(anywheresoftware.b4a.BA _ba,String _serial) throws Exception{
return _safestring(_ba,_serial).trim().toUpperCase();
}
//** The second folder where the device id is kept: the app's internal folder.
public static String  _alternativeidpath(anywheresoftware.b4a.BA _ba) throws Exception{
return File.getDirInternal();
}
//** Opens the user manual (the asset manuale.pdf) in a PDF viewer, through the file provider's
//** shared folder.
public static String  _openmanual(anywheresoftware.b4a.BA _ba) throws Exception{
IntentWrapper _intent = null;
if (Common.Not(File.Exists(File.getDirAssets(),"manuale.pdf"))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Manuale non disponibile"),Common.False);
return "";
};
File.Copy(File.getDirAssets(),"manuale.pdf",starter._provider._sharedfolder,"manuale.pdf");
_intent = new IntentWrapper();
_intent.setObject(new android.content.Intent(android.content.Intent.ACTION_VIEW));
starter._provider._setfileuriasintentdata(_intent,"manuale.pdf");
// The type is set after the data because Intent.setData alone clears the type. The read flag added
// before is kept.
_intent.getObject().setDataAndType(_intent.getObject().getData(),"application/pdf");
Common.StartActivity(_ba,_intent.getObject());
return "";
}
//** The licence check: true only when the PrimaAttivazione row of this terminal (main._cod_seriale)
//** is marked activated and holds the unlock code that the activation server issued for it.
public static boolean  _isactivated(anywheresoftware.b4a.BA _ba) throws Exception{
SQL.CursorWrapper _cur = null;
boolean _result = false;
int _i = 0;
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sqldatabase.ExecQuery2("SELECT CodiceSblocco FROM PrimaAttivazione WHERE CodiceTerminale = ? AND Attivato = 1",new String[]{main._cod_seriale}));
for (_i = 0; _i < _cur.getRowCount(); _i++) {
_cur.setPosition(_i);
if (!(_safestring(_ba,_cur.GetString("CodiceSblocco")).trim()).equals("")) { 
_result = Common.True;};
}
_cur.Close();
return _result;
}
}
