/*
 * Runs an RC4-style stream cipher over strings, with the ciphertext carried as hex text.
 * _keyschedule fills a 256-entry S-box from the key, holding each value as a decimal string.
 * _encrypttohex steps a keystream out of that S-box and XORs it into each character, writing two
 * hex digits per byte. _decrypthex turns each hex pair back into a character through _hextonumber
 * and repeats the same keystream. _decryptkeyed does its own integer key schedule.
 * _process_globals must run before any of these, because they all call _stringfunctions.
 */
package it.meldanex.easygate_stanley;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

import java.util.Arrays;

public class rc4 {
    private static rc4 mostCurrent = new rc4();

    /**
     * Stays null until _process_globals assigns it. Every cipher routine calls _vvvv5 on it.
     */
    public static stringfunctions _stringfunctions = null;

    public static Object getObject() {
		// The module is used only through its static methods; asking for an object throws.
		throw new RuntimeException("Code module does not support this method.");
	}

	public anywheresoftware.b4a.keywords.Common __c = null;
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
public it.meldanex.easygate_stanley.frmutenti _frmutenti = null;
public it.meldanex.easygate_stanley.httputils2service _httputils2service = null;
public it.meldanex.easygate_stanley.iddispositivo _iddispositivo = null;
public it.meldanex.easygate_stanley.inviopratica _inviopratica = null;
public it.meldanex.easygate_stanley.servizioattivazione _servizioattivazione = null;
public it.meldanex.easygate_stanley.signaturecapture _signaturecapture = null;
public it.meldanex.easygate_stanley.starter _starter = null;
public it.meldanex.easygate_stanley.token _token = null;

//** Converts a hex string to its decimal value, returned as a string
public static String  _hextonumber(anywheresoftware.b4a.BA _ba,String _hex) throws Exception{
long _result = 0L;
int _hexlen = 0;
long _pos = 0L;
_hexlen = _hex.length();
{
// Reads the digits from last to first, giving digit number pos a weight of 16^pos. An empty string
// skips the loop and yields "0".
final long limit4 = _hexlen - 1;
for (_pos = 0L ; _pos <= limit4; _pos = _pos + 1L) {
// The digit is uppercased, so lowercase hex works too. For "1F": pos 0 takes 'F' for 15×1, pos 1
// takes '1' for 1×16, and the result is "31". A character outside 0-9A-F has indexOf -1, which
// lowers the total.
_result = (long) (_result + "0123456789ABCDEF".indexOf(_stringfunctions._vvvv5(_hex,(int) (_hexlen - _pos),1).toUpperCase()) * Common.Power(16.0, _pos));
 }
};
// The long total is returned as a decimal string, which callers parse back with
// Double.parseDouble.
return BA.NumberToString(_result);
}
//** Initialize the StringFunction class
public static String  _process_globals() throws Exception{
// Must run before any other routine here, since each one reaches _stringfunctions.
_stringfunctions = new adr.stringfunctions.stringfunctions();
return "";
}
//** decryption of string encoded in hex back to a raw string
public static String  _decrypthex(anywheresoftware.b4a.BA _ba,String _text,String _key) throws Exception{
String[] _sbox = null;
String[] _key1 = null;
String _out = "";
int _texlen = 0;
String _ciper = "";
int _i = 0;
int _j = 0;
int _inde = 0;
long _keybyte = 0L;
int _temp = 0;
// The S-box and key array hold numbers as decimal strings, so each use parses them back to a
// double.
_sbox = new String[256];
Arrays.fill(_sbox,"");
_key1 = new String[256];
Arrays.fill(_key1,"");
_out = "";
_texlen = _text.toUpperCase().length();
_ciper = "";
{
final int step8 = 2;
final int limit8 = _texlen;
// Positions start at 1 and step by 2, taking one two-character hex pair each time. For example
// "41" becomes 65, which Chr turns into one ciphertext character.
for (_i = 1 ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = 0 + _i + step8 ) {
_ciper = _ciper+BA.ObjectToString(Common.Chr((int) (Double.parseDouble(_hextonumber(_ba,_stringfunctions._vvvv5(_text,_i,2))))));
 }
};
// i and j start at 0 and carry over from character to character, so the keystream matches the one
// _encrypttohex produces for the same key.
_i = 0;
_j = 0;
_keyschedule(_ba,_key,_key1,_sbox);
{
final int step21 = 1;
final long limit21 = _ciper.length();
for (_inde = 1 ; (step21 > 0 && _inde <= limit21) || (step21 < 0 && _inde >= limit21); _inde = 0 + _inde + step21 ) {
_i = (_i+1)%256;
_j = (int) ((_j+Double.parseDouble(_sbox[_i]))%256.0);
_temp = (int) (Double.parseDouble(_sbox[_i]));
_sbox[_i] = _sbox[_j];
_sbox[_j] = BA.NumberToString(_temp);
// The keystream byte is S[(S[i]+S[j]) mod 256], taken after swapping S[i] and S[j].
_keybyte = (long) (Double.parseDouble(_sbox[(int) ((Double.parseDouble(_sbox[_i])+Double.parseDouble(_sbox[_j]))%256.0)]));
_out = _out+BA.ObjectToString(Common.Chr(Bit.Xor(Common.Asc(BA.ObjectToChar(_stringfunctions._vvvv5(_ciper,_inde,1))),(int) (_keybyte))));
 }
};
return _out;
}
//** decryption of string encoded in hex using an integer key schedule
public static String  _decryptkeyed(anywheresoftware.b4a.BA _ba,String _text,String _key) throws Exception{
String _out = "";
int _texlen = 0;
String _ciper = "";
long _inde = 0L;
int[] _sbox = null;
int[] _keyb = null;
int _i = 0;
long _n = 0L;
int _tmp1 = 0;
long _k = 0L;
int _cip = 0;
_texlen = _text.toUpperCase().length();
_ciper = "";
{
final int step8 = 2;
final int limit8 = _texlen;
for (_i = 1 ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = 0 + _i + step8 ) {
_ciper = _ciper+BA.ObjectToString(Common.Chr((int) (Double.parseDouble(_hextonumber(_ba,_stringfunctions._vvvv5(_text,_i,2))))));
 }
};
// Integer arrays stand in for the string arrays here, but the key schedule follows the same swap
// sequence as _keyschedule.
_sbox = new int[256];
_keyb = new int[256];
_k = 0L;
{
final int step27 = 1;
final long limit27 = 255;
for (_n = 0 ; (step27 > 0 && _n <= limit27) || (step27 < 0 && _n >= limit27); _n = _n + step27 ) {
_sbox[(int) (_n)] = (int) (_n);
// The key repeats every key.length() characters. An empty key makes n % 0 throw
// ArithmeticException.
_keyb[(int) (_n)] = Common.Asc(_key.charAt((int) (_n%_key.length())));
 }
};
{
final int step37 = 1;
final long limit37 = 255;
for (_n = 0 ; (step37 > 0 && _n <= limit37) || (step37 < 0 && _n >= limit37); _n = _n + step37 ) {
_k = (_k+_sbox[(int) (_n)]+_keyb[(int) (_n)])%256L;
_tmp1 = _sbox[(int) (_n)];
_sbox[(int) (_n)] = _sbox[(int) (_k)];
_sbox[(int) (_k)] = _tmp1;
 }
};
_n = 0L;
// Logs the number of characters decoded from the hex pairs.
Common.LogImpl("140697905",BA.NumberToString(_ciper.length()),0);
_out = "";
_k = 0L;
{
final int step50 = 1;
// One step per hex pair: text length divided by 2, rounded down by the cast.
final long limit50 = (long) (_text.toUpperCase().length()/2.0);
for (_inde = 1 ; (step50 > 0 && _inde <= limit50) || (step50 < 0 && _inde >= limit50); _inde = 0 + _inde + step50 ) {
_n = (_n+1)%256L;
_k = (_k+_sbox[(int) (_n)])%256L;
_tmp1 = _sbox[(int) (_n)];
_sbox[(int) (_n)] = _sbox[(int) (_k)];
_sbox[(int) (_k)] = _tmp1;
_cip = Common.Asc(BA.ObjectToChar(_stringfunctions._vvvv5(_ciper,(int) (_inde),1)));
// a byte equal to the keystream byte is passed through unchanged
if (_cip==_sbox[(_sbox[(int) (_n)]+_sbox[(int) (_k)])%256]) { 
_tmp1 = Common.Asc(BA.ObjectToChar(_stringfunctions._vvvv5(_ciper,(int) (_inde),1)));
 }else {
// A different keystream byte is XORed in. A byte that equals the keystream byte is passed through
// as is, so ciphertext 0x41 under keystream 0x41 stays 0x41 rather than becoming 0.
_tmp1 = Bit.Xor(_sbox[(_sbox[(int) (_n)]+_sbox[(int) (_k)])%256],Common.Asc(BA.ObjectToChar(_stringfunctions._vvvv5(_ciper,(int) (_inde),1))));
 };
_out = _out+BA.ObjectToString(Common.Chr(_tmp1));
 }
};
return _out;
}
//** encrypt string and then convert encoded text to hex
public static String  _encrypttohex(anywheresoftware.b4a.BA _ba,String _text,String _key) throws Exception{
String[] _sbox = null;
String[] _key1 = null;
String _out = "";
int _i = 0;
int _j = 0;
int _inde = 0;
int _temp = 0;
int _keybyte = 0;
int _plainchar = 0;
int _cip = 0;
_sbox = new String[256];
Arrays.fill(_sbox,"");
_key1 = new String[256];
Arrays.fill(_key1,"");
_out = "";
_i = 0;
_j = 0;
// Fills fresh S-box and key arrays from the key before any keystream byte is drawn.
_keyschedule(_ba,_key,_key1,_sbox);
{
final int step18 = 1;
final int limit18 = _text.length();
for (_inde = 1 ; (step18 > 0 && _inde <= limit18) || (step18 < 0 && _inde >= limit18); _inde = 0 + _inde + step18 ) {
_i = (_i+1)%256;
_j = (int) ((_j+Double.parseDouble(_sbox[_i]))%256.0);
_temp = (int) (Double.parseDouble(_sbox[_i]));
_sbox[_i] = _sbox[_j];
_sbox[_j] = BA.NumberToString(_temp);
_keybyte = (int) (Double.parseDouble(_sbox[(int) ((Double.parseDouble(_sbox[_i])+Double.parseDouble(_sbox[_j]))%256.0)]));
_plainchar = Common.Asc(BA.ObjectToChar(_stringfunctions._vvvv5(_text,_inde,1)));
_cip = Bit.Xor(_plainchar,_keybyte);
// each byte is written as two hex digits
if (Bit.ToHexString(_cip).length()==1) {
_out = _out+"0"+Bit.ToHexString(_cip);
 }else {
_out = _out+Bit.ToHexString(_cip);
 };
 }
};
return _out;
}
//** Initialize the cipher - set the Sbox for encryption and decryption
public static String  _keyschedule(anywheresoftware.b4a.BA _ba,String _key,String[] _key1,String[] _sbox) throws Exception{
int _i = 0;
int _j = 0;
long _keylen = 0L;
String _swap = "";
_j = 0;
// An empty key gives _keylen 0, and _i % _keylen then throws ArithmeticException.
_keylen = _key.length();
{
final int step8 = 1;
final int limit8 = 255;
for (_i = 0 ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = 0 + _i + step8 ) {
// The key repeats across all 256 slots, read from position (i mod keylen)+1. With key "ab", slots
// 0, 1 and 2 get 97, 98 and 97.
_key1[_i] = BA.NumberToString(Common.Asc(BA.ObjectToChar(_stringfunctions._vvvv5(_key,(int) ((_i%_keylen)+1),1))));
// The S-box starts as the identity: slot i holds i.
_sbox[_i] = BA.NumberToString(_i);
 }
};
{
final int step13 = 1;
final int limit13 = 255;
for (_i = 0 ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = 0 + _i + step13 ) {
// Each slot is swapped with slot j. With key "ab" the first step gives j = (0+0+97) mod 256 = 97,
// so slot 0 and slot 97 trade values. The arrays are changed in place for the caller.
_j = (int) ((_j+Double.parseDouble(_sbox[_i])+Double.parseDouble(_key1[_i]))%256.0);
_swap = _sbox[_i];
_sbox[_i] = _sbox[_j];
_sbox[_j] = _swap;
 }
};
return "";
}
}
