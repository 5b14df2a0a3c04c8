/*
 * Builds and migrates the app's SQLite schema through the connection held in main._sqldatabase, as
 * a static code module whose getObject always throws. _createdatabase opens or creates the file,
 * drops and recreates each base table, then resets main._currentdbversion to 0 and calls
 * _upgradedatabase so every versioned step also runs on a new database, and finally writes the
 * seed rows. _upgradedatabase runs its version blocks top to bottom; column additions are wrapped
 * so a column that already exists only produces a log line, while table drops and creates are not
 * wrapped, so a failure there leaves the method with an exception and skips every later block.
 * _execnonquerylogged does the same catch-and-log for one statement. The state these methods share
 * lives in main: the connection, the storage folder and file name, and the two version numbers.
 */
package it.meldanex.easygate_stanley;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class database {
	/**
	 * Made once when the class loads; every method below is static and works through main instead
	 * of through this instance.
	 */
	private static database mostCurrent = new database();
	/**
	 * These per-instance references all start null, and nothing in this class assigns them.
	 */
	public Common __c = null;
	public main mainModule = null;
	public menuoperativo menuOperativo = null;
	public dbutils dbUtils = null;
	public funz funzioni = null;
	public schedaantiriciclaggio schedaAntiriciclaggio = null;
	public statemanager stateManager = null;
	public schedapdf schedaPdf = null;
	public frmfirma frmFirma = null;
	public menuprincipale menuPrincipale = null;
	public frmproblematiche frmProblematiche = null;
	public abilitazione abilitazione = null;
	public camera camera = null;
	public configurazione configurazione = null;
	public configurazione2 configurazione2 = null;
	public frmazienda _frmazienda = null;
	public frmsmtp _frmsmtp = null;
	public frmutenti _frmutenti = null;
	public httputils2service httpUtils2Service = null;
	public iddispositivo idDispositivo = null;
	public inviopratica invioPratica = null;
	public rc4 rc4 = null;
	public servizioattivazione servizioAttivazione = null;
	public signaturecapture signatureCapture = null;
	public starter starter = null;
	public token token = null;

	public static Object getObject() {
		// Always throws, so no instance of this module can be obtained this way.
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Declares no process-wide variables and always returns an empty string.
	 */
	public static String  _process_globals() throws Exception {
		return "";
	}

	/**
	 * Applies every schema step whose version test passes against main._currentdbversion (the
	 * version the database holds, which main reads just before this call), in ascending order.
	 * This method reads that version but never writes it. Each block must stay rerunnable,
	 * because a device that reports an older version replays every later block.
	 */
	public static String  _upgradedatabase(BA _ba) throws Exception {
		// Passing false selects the short toast duration; the toast appears even when no block
		// below applies, for example when the stored version is already 36 or more.
		Common.ToastMessageShow(BA.ObjectToCharSequence("Aggiornamento database in corso"), false);
		if (main._currentdbversion<13) {
		};
		//Añadió campo NAZIONALITA a la tabla Clientes
		//Creó la tabla nazionalita
		if (main._currentdbversion<14){
			// Wrapped because a database made by _createdatabase already has Clienti.NAZIONALITA,
			// so on that path this ALTER throws and is only logged; without the catch the whole
			// upgrade would stop here.
			try{
				main._sqldatabase.ExecNonQuery("alter table [Clienti] add column [NAZIONALITA] VARCHAR(50) ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818074",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
			// Dropping first lets the block run again without a "table exists" error, but it
			// discards every Nazionalita row; a replay also removes the EDD column, which the
			// version-32 block adds back later in the same pass.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS Nazionalita ");
 // Each block declares its own _vc inside its own braces, so the same name can be reused without
 // clashing.
 String _vc= "";
			// The CREATE is built in pieces; every fragment but the last ends in a comma, and a
			// missing comma or parenthesis makes the statement fail, which, not being caught, ends
			// the method before any later block.
			_vc = "CREATE TABLE [Nazionalita] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vc = _vc+"[NAZIONALITA] VARCHAR(50)  Null,";
			// SQLite applies INTEGER affinity to the quoted default, so rows that omit this column
			// store the integer 0, not the text '0'.
			_vc = _vc+"[STATO_ID_ISTAT] INTEGER DEFAULT '0' NULL,";
			_vc = _vc+"[CONTINENTE_ID_ISTAT] INTEGER DEFAULT '0' NULL,";
			_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
			_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);
		};			
		// Uses <= unlike the other tests: a database at version 17 runs this block, one at 18
		// skips it.
		if (main._currentdbversion<=17){
			try{
				// SWIFT already exists in the Pratiche and NuovaPratica definitions of
				// _createdatabase, so on a new database these two ALTERs throw and are logged.
				main._sqldatabase.ExecNonQuery("alter table [Pratiche] add column [SWIFT] VARCHAR(20) ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818092",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
			try{
				main._sqldatabase.ExecNonQuery("alter table [NuovaPratica] add column [SWIFT] VARCHAR(20) ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818098",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
			try{
				// Added without a default, so on an upgraded device existing Clienti rows read
				// NULL here; on a new database the column already exists with DEFAULT '0', this
				// ALTER throws, and that definition stays.
				main._sqldatabase.ExecNonQuery("alter table [Clienti] add column [IS_ANAG_CONVALIDATA] INTEGER ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818104",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
			try{
				// TICKET_IS_VALIDATO_BY_APP is likewise already present on both tables in a new
				// database, so these two statements only log there.
				main._sqldatabase.ExecNonQuery("alter table [NuovaPratica] add column [TICKET_IS_VALIDATO_BY_APP] INTEGER ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818110",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
			try{
				main._sqldatabase.ExecNonQuery("alter table [Pratiche] add column [TICKET_IS_VALIDATO_BY_APP] INTEGER ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818116",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
			// Recreated empty with the same shape _createdatabase gives it, so replaying this
			// block clears any stored program version.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS VersioneProgramma ");
 String _vc= "";
			_vc = ""; 
			_vc = _vc+"CREATE TABLE [VersioneProgramma] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vc = _vc+"[Versione] VARCHAR(50)  Null";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);
		};			
		if (main._currentdbversion<21){
			// Any PraticheDaRealizzare rows are lost whenever a device at a version below 21 runs
			// this block.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS PraticheDaRealizzare ");
 String _vc= "";
			_vc = ""; 
			_vc = _vc+"CREATE TABLE [PraticheDaRealizzare] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			// Spelled idTicket here and idticket in _createdatabase; SQLite column names are
			// case-insensitive, so both spellings address the same column.
			_vc = _vc+"[idTicket] VARCHAR(50)  Null,";
			_vc = _vc+"[DataEmissione] DATE  Null,";
			_vc = _vc+"[Importo] real DEFAULT '0' NULL,";
			_vc = _vc+"[Ritardo] INTEGER DEFAULT '0' NULL,";
			_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);

			// Same definition as in _createdatabase, so on a new database this only empties the
			// table, which holds no rows yet at that point.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS ImpostazioniN");
			_vc= "";
			_vc = ""; 
			_vc = _vc+"CREATE TABLE [ImpostazioniN] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vc = _vc+"[Utente] VARCHAR(40)  Null,";
			_vc = _vc+"[txtPassword]  VARCHAR(50)  Null,";
			_vc = _vc+"[CodiceSala]  VARCHAR(40)  Null,";
			_vc = _vc+"[Server]  VARCHAR(100)  Null,";
			_vc = _vc+"[DataModifica] VARCHAR(50)   Null,";
			_vc = _vc+"[AutoLogin] INTEGER DEFAULT '0' NULL";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);

			try{
				// Impostazioni from _createdatabase already has knox with DEFAULT '0', so on a new
				// database this ALTER throws and is logged; on older files it adds the column with
				// no default.
				main._sqldatabase.ExecNonQuery("alter table [Impostazioni] add column [knox] INTEGER ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818153",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
		};
		if (main._currentdbversion<22){
			// DataInserimento is declared real with a default of 0, so it holds a number, not date
			// text.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS PrimaAttivazione ");
 String _vc= "";
			_vc = ""; 
			_vc = _vc+"CREATE TABLE [PrimaAttivazione] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vc = _vc+"[SerialeDispositivo] VARCHAR(50)  Null,";
			_vc = _vc+"[CodiceTerminale] VARCHAR(50)  Null,";
			_vc = _vc+"[DataInserimento] real DEFAULT '0' NULL,";

			_vc = _vc+"[idServer] INTEGER DEFAULT '0' NULL,";
			_vc = _vc+"[RichiestaAttivazione] INTEGER DEFAULT '0' NULL,";
			_vc = _vc+"[Attivato] INTEGER DEFAULT '0' NULL,";

			_vc = _vc+"[CodiceSblocco] VARCHAR(50)  Null";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);

		};
		  
		if (main._currentdbversion<23){
		  
			try{
				// This column is absent from _createdatabase's Impostazioni, so the ALTER succeeds
				// on a new database; the catch only matters when a file already has it.
				main._sqldatabase.ExecNonQuery("alter table [Impostazioni] add column [IndirizzoSedeApi] VARCHAR(50) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
			  
				Common.LogImpl("12818178",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
		};
		// No blocks exist for thresholds 24, 27 and 28: databases at versions 23 and 24 both
		// resume at this block, and those at 26, 27 and 28 both resume at the version-29 block.
		if (main._currentdbversion<25){
			// Tentativi defaults to 0, so a fresh row starts with that count until code elsewhere
			// writes it.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS Amministrazione ");
 String _vc= "";
			_vc = ""; 
			_vc = _vc+"CREATE TABLE [Amministrazione] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vc = _vc+"[CodiceSala] VARCHAR(50)  Null,";
			_vc = _vc+"[Pin] VARCHAR(50)  Null,";
			_vc = _vc+"[TokenApp] VARCHAR(50)  Null,";
			_vc = _vc+"[DataInserimento] real DEFAULT '0' NULL,";
			_vc = _vc+"[Tentativi] INTEGER DEFAULT '0' NULL";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);
		};

		if (main._currentdbversion<26){
			// Two tables are rebuilt in this block; if the Origine_Fondi CREATE fails, Occupazione
			// has already been recreated and the exception stops the rest of the upgrade.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS Occupazione ");
 String _vc= "";
			_vc = ""; 
			_vc = _vc+"CREATE TABLE [Occupazione] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vc = _vc+"[Occupazione] VARCHAR(50)  Null,";
			_vc = _vc+"[Ordine] INTEGER DEFAULT '0' NULL";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);

			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS Origine_Fondi ");
			_vc= "";
			_vc = ""; 
			_vc = _vc+"CREATE TABLE [Origine_Fondi] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vc = _vc+"[Origine] VARCHAR(50)  Null,";
			_vc = _vc+"[Ordine] INTEGER DEFAULT '0' NULL";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);

		};

		if (main._currentdbversion<29){

			try{
				// OCCUPAZIONE is in none of _createdatabase's definitions, so all three ALTERs
				// succeed on a new database as well as on older files.
				main._sqldatabase.ExecNonQuery("alter table [Clienti] add column [OCCUPAZIONE] VARCHAR(50) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818213",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
			try{
				main._sqldatabase.ExecNonQuery("alter table [NuovaPratica] add column [OCCUPAZIONE] VARCHAR(50) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818219",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
			try{
				main._sqldatabase.ExecNonQuery("alter table [Pratiche] add column [OCCUPAZIONE] VARCHAR(50) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818225",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
		};
		if (main._currentdbversion<30){

			try{
				// Each of these ten ALTERs has its own catch, so one failure does not skip the
				// others: if Pratiche already has TIPO but not CODICE_SHOP, TIPO only logs and
				// CODICE_SHOP is still added.
				main._sqldatabase.ExecNonQuery("alter table [Pratiche] add column [TIPO] VARCHAR(5) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818236",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
			try{
				main._sqldatabase.ExecNonQuery("alter table [Pratiche] add column [CODICE_SHOP] VARCHAR(10) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818242",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
			try{
				main._sqldatabase.ExecNonQuery("alter table [Pratiche] add column [CODICE_PIN] VARCHAR(10) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818248",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
			try{
				main._sqldatabase.ExecNonQuery("alter table [Pratiche] add column [ORIGINE_FONDI] VARCHAR(45) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818254",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
			try{
				main._sqldatabase.ExecNonQuery("alter table [Pratiche] add column [ALTRO] VARCHAR(145) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818260",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
			try{
				main._sqldatabase.ExecNonQuery("alter table [NuovaPratica] add column [TIPO] VARCHAR(5) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818267",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
			try{
				main._sqldatabase.ExecNonQuery("alter table [NuovaPratica] add column [CODICE_SHOP] VARCHAR(10) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818273",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
			try{
				main._sqldatabase.ExecNonQuery("alter table [NuovaPratica] add column [CODICE_PIN] VARCHAR(10) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818279",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
			try{
				main._sqldatabase.ExecNonQuery("alter table [NuovaPratica] add column [ORIGINE_FONDI] VARCHAR(45) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818285",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
			try{
				main._sqldatabase.ExecNonQuery("alter table [NuovaPratica] add column [ALTRO] VARCHAR(145) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818291",BA.ObjectToString(Common.LastException(_ba)), 0);}
			;
		};

		if (main._currentdbversion<31){
			try{
				// CodiceErrore is added only to NuovaPratica, not to Pratiche.
				main._sqldatabase.ExecNonQuery("alter table [NuovaPratica] add column [CodiceErrore] VARCHAR(30) Null ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818302",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
		};
		if (main._currentdbversion<32){
			try{
				// Nazionalita exists by now because, on a new database, the version-14 block
				// created it earlier in this same pass; if the table were missing, the catch would
				// log and the upgrade would continue.
				main._sqldatabase.ExecNonQuery("alter table [Nazionalita] add column [EDD] INTEGER DEFAULT '0' NULL ");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818311",BA.ObjectToString(Common.LastException(_ba)), 0);
			};

		};
		if (main._currentdbversion<33){
			try{
				// PAESE_DOMICILIO is not in _createdatabase's Clienti, so this is where every
				// database gets it.
				main._sqldatabase.ExecNonQuery("alter table [Clienti] add column [PAESE_DOMICILIO] VARCHAR(40) Null");
			} catch (Exception e1) {
				(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e1);
				Common.LogImpl("12818320",BA.ObjectToString(Common.LastException(_ba)), 0);
			};
		};
		/*
		 * Si añadió una tabla para guardar los IBAN
		 */
		if (main._currentdbversion<34){
			// Recreating IBAN discards any stored rows when a device below version 34 upgrades.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS IBAN ");
 String _vc= "";
			_vc = ""; 
			_vc = _vc+"CREATE TABLE [IBAN] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vc = _vc+"[CODF] VARCHAR(16)  Null,";
			_vc = _vc+"[Banca] VARCHAR(50)  Null,";
			_vc = _vc+"[SWIFT] VARCHAR(20)  Null,";
			_vc = _vc+"[IBAN] VARCHAR(50)  Null";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);
		};

		if (main._currentdbversion<35){
			// SOGLIE is rebuilt empty; any rows it needs must be written by other code after the
			// upgrade.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS SOGLIE ");
 String _vc= "";
			_vc = ""; 
			_vc = _vc+"CREATE TABLE [SOGLIE] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vc = _vc+"[Tipologia] VARCHAR(16)  Null,";
			_vc = _vc+"[Importo] real DEFAULT '0' NULL";
			_vc = _vc+")";
			main._sqldatabase.ExecNonQuery(_vc);
		};
		
		if (main._currentdbversion<36){
			// The dal column is text while importo and data are real, so these rows are compared
			// as numbers only on the last two columns.
			main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS ar_soglie_contanti ");
			// Same build pattern as _vc, under a different name scoped to this block.
			String _vmaSql= "";
			_vmaSql=""; 
			_vmaSql=_vmaSql+"CREATE TABLE [ar_soglie_contanti] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
			_vmaSql=_vmaSql+"[dal] VARCHAR(16)  Null,";
			_vmaSql=_vmaSql+"[importo] real DEFAULT '0' NULL,";
			_vmaSql=_vmaSql+"[data] real DEFAULT '0' NULL";
			_vmaSql=_vmaSql+")";
			main._sqldatabase.ExecNonQuery(_vmaSql);

			// These three use _execnonquerylogged, which behaves like the inline try/catch blocks
			// above; all three log under the same tag, so only the exception text tells which one
			// failed.
			_execnonquerylogged(_ba, "alter table [Clienti] add column [CATEGORIA_RISCHIO] INTEGER DEFAULT 0");
			_execnonquerylogged(_ba, "alter table [Clienti] add column [EDD_UNATANTUM] INTEGER DEFAULT 0");
			_execnonquerylogged(_ba, "alter table [Clienti] add column [EDD_PERIODICO] INTEGER DEFAULT 0");

		}

		// The toast reports main._dbversion, the target version that main stamps after this call.
		Common.ToastMessageShow(BA.ObjectToCharSequence("Aggiornamento database completato VerDb:"+BA.NumberToString(main._dbversion)), false);
		// Always returns an empty string; callers learn of a failed CREATE or DROP only through
		// the thrown exception.
		return "";
	}

	/**
	 * Drops and recreates the base tables in the open file, runs every upgrade block on top of
	 * them, then inserts one DBVersion row and one Impostazioni row; calling it on an existing
	 * file erases all its data.
	 */
	public static String  _createdatabase(BA _ba) throws Exception {
		// With true as the third argument, the B4A SQL object creates the file when it is absent;
		// the connection opened here is the one _upgradedatabase uses later in this method.
		main._sqldatabase.Initialize(main._storagedir,main._dbfilename,true);
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS DBVersion");
		// One nullable column; its only row is written after the upgrade, at the end of this
		// method.
		main._sqldatabase.ExecNonQuery("CREATE TABLE [DBVersion] ([version] INTEGER  Null)");
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS Impostazioni");
		// Column order matters: the positional INSERT at the end fills these seven columns in this
		// order, so IdInterno and VersioneDB, the third and fourth, both receive 1.
		main._sqldatabase.ExecNonQuery("CREATE TABLE [Impostazioni] ([DataAggiornamento] DATE  Null,[Azienda] VARCHAR(50)  Null,[IdInterno] INTEGER  PRIMARY KEY AUTOINCREMENT Not Null,[VersioneDB] INTEGER DEFAULT '0' NULL,[indirizzosede] VARCHAR(50)  Null,[Standalone] INTEGER DEFAULT '0' NULL,[knox] INTEGER DEFAULT '0' NULL)");
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS ImpostazioniN");
 String _vc= "";
		_vc = ""; 
		_vc = _vc+"CREATE TABLE [ImpostazioniN] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[Utente] VARCHAR(40)  Null,";
		_vc = _vc+"[txtPassword]  VARCHAR(50)  Null,";
		_vc = _vc+"[CodiceSala]  VARCHAR(40)  Null,";
		_vc = _vc+"[Server]  VARCHAR(100)  Null,";
		_vc = _vc+"[DataModifica] VARCHAR(50)   Null,";
		_vc = _vc+"[AutoLogin] INTEGER DEFAULT '0' NULL";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);
		
		// Operatori is created only here; no upgrade block touches it.
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS Operatori");
		_vc= "";
		_vc = ""; 
		_vc = _vc+"CREATE TABLE [Operatori] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[Utente] VARCHAR(20)  Null,";
		_vc = _vc+"[txtPassword]  VARCHAR(50)  Null,";
		_vc = _vc+"[CodiceFiscale]  VARCHAR(20)  Null,";
		_vc = _vc+"[Anagrafica]  VARCHAR(100)  Null,";
		_vc = _vc+"[Amministratore] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[DataScadenza] DATE  Null,";
		_vc = _vc+"[DataModifica] DATE  Null,";
		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[AutoLogin] INTEGER DEFAULT '0' NULL";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);
		
		// Every table is dropped before it is created, which is what lets this method run on a
		// file that already holds the schema.
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS AnagraficaSala ");
		// _vc is reset before each table; without that, the previous CREATE text would be prefixed
		// and the statement would fail.
		_vc= "";
		_vc = _vc+"CREATE TABLE [AnagraficaSala] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[CodiceSede] VARCHAR(20)  Null,";
		_vc = _vc+"[Denominazione] VARCHAR(100)  Null,";
		_vc = _vc+"[Citta] VARCHAR(100)  Null,";
		_vc = _vc+"[Indirizzo] VARCHAR(150)  Null,";
		_vc = _vc+"[NumeroCivico] VARCHAR(20)  Null,";
		_vc = _vc+"[Email] VARCHAR(20)  Null,";
		_vc = _vc+"[DataModifica] DATE  Null,";
		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);
		
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS LogAccesso ");
		_vc= "";
		_vc = _vc+"CREATE TABLE [LogAccesso] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[Anagrafica] VARCHAR(100)  Null,";
		_vc = _vc+"[DataOperazione] DATE  Null,";
		_vc = _vc+"[Orario] VARCHAR(20)  Null,";
		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);
		
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS PraticheDaRealizzare ");
		_vc= "";
		_vc = _vc+"CREATE TABLE [PraticheDaRealizzare] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[idticket] VARCHAR(50)  Null,";
		_vc = _vc+"[DataEmissione] DATE  Null,";
		_vc = _vc+"[Importo] real DEFAULT '0' NULL,";

		// This PraticheDaRealizzare definition has Modificato but no Ritardo; the version-21
		// upgrade block, which runs below, replaces it with one that has Ritardo and no
		// Modificato (the code reads Ritardo).
		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);	
		
		
		// ServerSMTP is created only here, with integer flags defaulting to 0.
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS ServerSMTP ");
		_vc= "";
		_vc = _vc+"CREATE TABLE [ServerSMTP] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[Nome] VARCHAR(100)  Null,";
		_vc = _vc+"[Sender] VARCHAR(100)  Null,";
		_vc = _vc+"[Email] VARCHAR(100)  Null,";
		_vc = _vc+"[Server] VARCHAR(1000)  Null,";
		_vc = _vc+"[Utente] VARCHAR(100)  Null,";
		_vc = _vc+"[txtPassword] VARCHAR(100)  Null,";
		_vc = _vc+"[AUTH_METHOD] VARCHAR(100)  Null,";
		_vc = _vc+"[Porta] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[TLSMode] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[UsaSSL] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);
		
		
		//-----------------Tipo documento------------
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS TIPO_DOCUMENTO ");
		_vc= "";
		_vc = _vc+"CREATE TABLE [TIPO_DOCUMENTO] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[PROG_TIPO_DOCUMENTO_ID] VARCHAR(4)  Null,";
		_vc = _vc+"[DESC_TIPO_DOCUMENTO] VARCHAR(50)  Null,";                                                              
		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);
		//-----------------Ente documento------------
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS ENTE_DOCUMENTO ");
		_vc= "";                                                                                  
		_vc = ""; 
		_vc = _vc+"CREATE TABLE [ENTE_DOCUMENTO] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[PROG_ENTE_DOCUMENTO_ID] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[CODE_ENTE_DOCUMENTO] VARCHAR(50)  Null,";
		_vc = _vc+"[DESC_ENTE_DOCUMENTO] VARCHAR(50)  Null,";
		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);

		// This Clienti already has NAZIONALITA and IS_ANAG_CONVALIDATA, so those upgrade ALTERs
		// only log; OCCUPAZIONE, PAESE_DOMICILIO and the three risk columns come from the upgrade
		// run below.
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS Clienti ");
		_vc= "";
		_vc = "";
		_vc = _vc+"CREATE TABLE [Clienti] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[PROG_VINCITORE_ID] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[CODICE_FISCALE] VARCHAR(20)  Null,";
		_vc = _vc+"[NOME] VARCHAR(50)  Null,";
		_vc = _vc+"[COGNOME] VARCHAR(50)  Null,";
		_vc = _vc+"[COMUNE_NASCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[PROV_NASCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[DATA_NASCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[INDIRIZZO_RESIDENZA] VARCHAR(200)  Null,";
		_vc = _vc+"[COMUNE_RESIDENZA] VARCHAR(100)  Null,";
		_vc = _vc+"[PROV_RESIDENZA] VARCHAR(50)  Null,";
		_vc = _vc+"[CAP] VARCHAR(50)  Null,";
		_vc = _vc+"[PAESE_NASCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[FLAG_PEP] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[INCARICO] VARCHAR(50)  Null,";
		_vc = _vc+"[TELEFONO] VARCHAR(50)  Null,";
		_vc = _vc+"[CELLULARE] VARCHAR(50)  Null,";
		_vc = _vc+"[EMAIL] VARCHAR(100)  Null,";
		_vc = _vc+"[COD_SALA] VARCHAR(20)  Null,";
		_vc = _vc+"[INDIRIZZO_DOMICILIO] VARCHAR(200)  Null,";
		_vc = _vc+"[COMUNE_DOMICILIO] VARCHAR(100)  Null,";
		_vc = _vc+"[PROV_DOMICILIO] VARCHAR(50)  Null,";
		_vc = _vc+"[CAP_DOMICILIO] VARCHAR(50)  Null,";

		_vc = _vc+"[NAZIONALITA] VARCHAR(50) Null,";

		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[IS_ANAG_CONVALIDATA] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);

		// This Pratiche includes SWIFT and TICKET_IS_VALIDATO_BY_APP; OCCUPAZIONE, TIPO,
		// CODICE_SHOP, CODICE_PIN, ORIGINE_FONDI and ALTRO are added by the upgrade.
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS Pratiche ");
		_vc= "";
		_vc = ""; 

		_vc = _vc+"CREATE TABLE [Pratiche] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[PROG_PRATICA_ID] INTEGER DEFAULT '0' NULL ,";
		_vc = _vc+"[FLAG_VALIDO_PIAT] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[DATA_INIZIO_VAL] DATE  Null,";
		_vc = _vc+"[DATA_FINE_VAL] DATE  Null,";
		_vc = _vc+"[STATO_PRATICA_ID] INTEGER DEFAULT '0' NULL ,";
		_vc = _vc+"[DESC_STATO_PRATICA] VARCHAR(50)  Null,";
		_vc = _vc+"[NOTE_ANOMALIA] VARCHAR(500)  Null,";
		_vc = _vc+"[PROG_TICKET_ID] INTEGER DEFAULT '0' NULL ,";
		_vc = _vc+"[TICKET_NUMERO] VARCHAR(50)  Null,";
		_vc = _vc+"[DATA_VINCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[ORA_VINCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[DATA_PAGAMENTO] VARCHAR(50)  Null,";
		_vc = _vc+"[IMPORTO_PAGATO] VARCHAR(50)  Null,";
		_vc = _vc+"[NOTE] VARCHAR(50)  Null,";
		_vc = _vc+"[CODICE_FISCALE] VARCHAR(50)  Null,";
		_vc = _vc+"[NOME] VARCHAR(50)  Null,";
		_vc = _vc+"[COGNOME] VARCHAR(50)  Null,";
		_vc = _vc+"[COMUNE_NASCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[PROV_NASCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[DATA_NASCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[INDIRIZZO_RESIDENZA] VARCHAR(50)  Null,";
		_vc = _vc+"[COMUNE_RESIDENZA] VARCHAR(50)  Null,";
		_vc = _vc+"[PROV_RESIDENZA] VARCHAR(50)  Null,";
		_vc = _vc+"[CAP] VARCHAR(50)  Null,";
		_vc = _vc+"[DESC_DETT_ANOMALIA] VARCHAR(50)  Null,";
		_vc = _vc+"[DESC_ANOMALIA] VARCHAR(50)  Null,";
		_vc = _vc+"[DATE_INSERT] DATE  Null,";
		_vc = _vc+"[PAGAM_ASSEGNO_IMPORTO] REAL DEFAULT '0' NULL,";
		_vc = _vc+"[PAGAM_ASSEGNO_NUM] VARCHAR(50)  Null,";
		_vc = _vc+"[PAGAM_BONIFICO_IMPORTO] REAL DEFAULT '0' NULL,";
		_vc = _vc+"[PAGAM_BONIFICO_IBAN] VARCHAR(50)  Null,";
		_vc = _vc+"[PAGAM_CASH_IMPORTO] REAL DEFAULT '0' NULL,";
		_vc = _vc+"[PAGAM_CARTA_IMPORTO] REAL DEFAULT '0' NULL,";
		_vc = _vc+"[PAGAM_CARTA_NUMERO] VARCHAR(50)  Null,";
		_vc = _vc+"[PAGAM_CARTA_ISTITUTO] VARCHAR(50)  Null,";
		_vc = _vc+"[PROG_VINCITORE_ID] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[SWIFT] VARCHAR(20)  Null,";

		_vc = _vc+"[TICKET_IS_VALIDATO_BY_APP] INTEGER DEFAULT '0' NULL,";

		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);

		// NuovaPratica gets the same later columns as Pratiche from the upgrade, plus CodiceErrore
		// from the version-31 block.
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS NuovaPratica ");
		_vc= "";
		_vc = ""; 

		_vc = _vc+"CREATE TABLE [NuovaPratica] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[CodiceSede] VARCHAR(20)  Null,";
		_vc = _vc+"[CodiceFiscaleINC]  VARCHAR(20)  Null,";
		_vc = _vc+"[AnagraficaINC]  VARCHAR(100)  Null,";
		_vc = _vc+"[PresenzaCodiceFisc] INTEGER DEFAULT '0' NULL,";

		_vc = _vc+"[PROG_VINCITORE_ID] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[CODICE_FISCALE] VARCHAR(20)  Null,";

		_vc = _vc+"[TICKET_NUMERO] VARCHAR(50)  Null,";
		_vc = _vc+"[DATA_VINCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[ORA_VINCITA] VARCHAR(50)  Null,";
		_vc = _vc+"[DATA_PAGAMENTO] VARCHAR(50)  Null,";
		_vc = _vc+"[IMPORTO_PAGATO] VARCHAR(50)  Null,";
		_vc = _vc+"[Tipo_Documento] VARCHAR(50)  Null,";
		_vc = _vc+"[Numero_Documento] VARCHAR(50)  Null,";
		_vc = _vc+"[RilasciatoDa_Documento] VARCHAR(50)  Null,";
		_vc = _vc+"[Luogo_Documento] VARCHAR(50)  Null,";
		_vc = _vc+"[DataRilascio_Documento] VARCHAR(50)  Null,";
		_vc = _vc+"[DataScadenza_Documento] VARCHAR(50)  Null,";
		_vc = _vc+"[Contanti] REAL DEFAULT '0' NULL,";
		_vc = _vc+"[Moneta_elettronica] REAL DEFAULT '0' NULL,";
		_vc = _vc+"[Num_Moneta_elettronica] VARCHAR(50)  Null,";
		_vc = _vc+"[Assegno] REAL DEFAULT '0' NULL,";
		_vc = _vc+"[Bonifico] REAL DEFAULT '0' NULL,";
		_vc = _vc+"[IBAN] VARCHAR(50)  Null,";

		_vc = _vc+"[Num_assegno] VARCHAR(50)  Null,";
		_vc = _vc+"[Istituto] VARCHAR(50)  Null,";
		_vc = _vc+"[Completa] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[Inviata] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[Anomalia] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[SWIFT] VARCHAR(20)  Null,";
		_vc = _vc+"[TICKET_IS_VALIDATO_BY_APP] INTEGER DEFAULT '0' NULL,";

		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);



		//-----------------Comuni
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS Comuni ");
		_vc= "";
		_vc = "";
		_vc = _vc+"CREATE TABLE [Comuni] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[PROG_COMUNE_ID] INTEGER DEFAULT '0' NULL ,";
		_vc = _vc+"[NOME_COMUNE] VARCHAR(50)  Null,";
		_vc = _vc+"[CODICE_CATASTALE] VARCHAR(10)  Null,";
		_vc = _vc+"[CAP_PRINCIPALE] VARCHAR(50)  Null,";

		_vc = _vc+"[PROG_PROVINCIA_ID] VARCHAR(10)  Null,";
		_vc = _vc+"[NOME_PROVINCIA] VARCHAR(50)  Null,";
		_vc = _vc+"[Modificato] INTEGER DEFAULT '0' NULL,";
		_vc = _vc+"[idSede] INTEGER DEFAULT '0' NULL ";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);
		// Created here and then rebuilt identically by the upgrade's version-17 block during the
		// same call.
		main._sqldatabase.ExecNonQuery("DROP TABLE IF EXISTS VersioneProgramma ");
		_vc= "";
		_vc = ""; 
		_vc = _vc+"CREATE TABLE [VersioneProgramma] ([id] INTEGER  Not Null PRIMARY KEY AUTOINCREMENT,";
		_vc = _vc+"[Versione] VARCHAR(50)  Null";
		_vc = _vc+")";
		main._sqldatabase.ExecNonQuery(_vc);

		// Order matters here. The upgrade runs once every table above exists, from version 0 (a new
		// database), so every block runs: its ALTERs add the later columns of Clienti, Pratiche
		// and NuovaPratica, and its version-23 block adds Impostazioni.IndirizzoSedeApi, the
		// eighth value of the seed row below. PraticheDaRealizzare ends with the version-21 block's
		// definition (with Ritardo).
		main._currentdbversion = 0;
		_upgradedatabase(_ba);		
		//--------------------Versione db
		main._sqldatabase.ExecNonQuery("INSERT INTO DBVersion VALUES(1);");
		// No column list is given, so the value count must match Impostazioni's current column
		// count; a column added by a future upgrade block would make this insert fail unless a
		// value is appended here too, and that failure would propagate to the caller.
		main._sqldatabase.ExecNonQuery("INSERT INTO Impostazioni VALUES('2021-06-06','sala',1,1,'https://app.example:1443/Backend2/api/',0,0,'https://backoffice.example/restapi');");	
		return "";
	}
	/**
	 * Runs one statement and, if it throws, records and logs the exception and returns normally;
	 * it always returns an empty string, so the caller cannot tell success from failure.
	 */
	public static String  _execnonquerylogged(BA _ba, String _query) throws Exception {
		try {
			main._sqldatabase.ExecNonQuery(_query);
		}
		catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			// The logged text comes from the exception stored just above, read back through _ba.
			Common.LogImpl("12883590", BA.ObjectToString(Common.LastException(_ba)), 0);
		}
		return "";
	}
}
