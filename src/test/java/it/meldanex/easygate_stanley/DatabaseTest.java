package it.meldanex.easygate_stanley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** database.java as main calls it: the schema of a new database and the upgrade of an older one. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /** Each table and the columns that the project's code reads or writes in it. */
    static final String[] SCHEMA = {
        "DBVersion: version",
        "Impostazioni: indirizzosede IndirizzoSedeApi Standalone",
        "ImpostazioniN: Utente txtPassword CodiceSala Server DataModifica",
        "Operatori: id Utente txtPassword CodiceFiscale Anagrafica DataModifica Modificato",
        "AnagraficaSala: CodiceSede Denominazione Citta Indirizzo Email DataModifica Modificato idSede",
        "LogAccesso: Anagrafica DataOperazione Orario Modificato idSede",
        "PraticheDaRealizzare: idTicket DataEmissione Importo Ritardo idSede",
        "ServerSMTP: Nome Email Server Utente txtPassword Modificato idSede",
        "TIPO_DOCUMENTO: PROG_TIPO_DOCUMENTO_ID DESC_TIPO_DOCUMENTO",
        "ENTE_DOCUMENTO: PROG_ENTE_DOCUMENTO_ID CODE_ENTE_DOCUMENTO DESC_ENTE_DOCUMENTO",
        "Comuni: NOME_COMUNE CODICE_CATASTALE CAP_PRINCIPALE PROG_PROVINCIA_ID NOME_PROVINCIA",
        "VersioneProgramma: id Versione",
        "Clienti: PROG_VINCITORE_ID CODICE_FISCALE NOME COGNOME COMUNE_NASCITA PROV_NASCITA DATA_NASCITA"
            + " INDIRIZZO_RESIDENZA COMUNE_RESIDENZA PROV_RESIDENZA CAP PAESE_NASCITA FLAG_PEP INCARICO TELEFONO"
            + " CELLULARE EMAIL INDIRIZZO_DOMICILIO COMUNE_DOMICILIO PROV_DOMICILIO CAP_DOMICILIO NAZIONALITA"
            + " IS_ANAG_CONVALIDATA OCCUPAZIONE PAESE_DOMICILIO CATEGORIA_RISCHIO EDD_UNATANTUM EDD_PERIODICO",
        "Pratiche: PROG_PRATICA_ID STATO_PRATICA_ID DESC_STATO_PRATICA NOTE_ANOMALIA TICKET_NUMERO DATA_VINCITA"
            + " IMPORTO_PAGATO CODICE_FISCALE DESC_DETT_ANOMALIA DESC_ANOMALIA DATE_INSERT PAGAM_CASH_IMPORTO"
            + " SWIFT TICKET_IS_VALIDATO_BY_APP OCCUPAZIONE TIPO CODICE_SHOP CODICE_PIN ORIGINE_FONDI ALTRO",
        "NuovaPratica: CodiceSede CodiceFiscaleINC AnagraficaINC PresenzaCodiceFisc PROG_VINCITORE_ID"
            + " CODICE_FISCALE TICKET_NUMERO DATA_VINCITA IMPORTO_PAGATO Tipo_Documento Contanti Assegno Bonifico"
            + " IBAN Completa Inviata Anomalia SWIFT TICKET_IS_VALIDATO_BY_APP OCCUPAZIONE TIPO CODICE_SHOP"
            + " CODICE_PIN ORIGINE_FONDI ALTRO CodiceErrore",
        "Nazionalita: NAZIONALITA STATO_ID_ISTAT CONTINENTE_ID_ISTAT EDD",
        "PrimaAttivazione: SerialeDispositivo CodiceTerminale DataInserimento Attivato CodiceSblocco",
        "Amministrazione: CodiceSala Pin TokenApp DataInserimento Tentativi",
        "Occupazione: Occupazione Ordine",
        "Origine_Fondi: Origine Ordine",
        "SOGLIE: Tipologia Importo",
        "ar_soglie_contanti: dal importo data",
    };

    /** The tables and columns of SCHEMA that the app's database lacks, as PRAGMA table_info sees them. */
    static List<String> missing(Device d) {
        // Each entry of the result is written as Table.column, and an empty result prints as "[]",
        // which is what the tests compare against.
        List<String> res = new ArrayList<>();
        for (String t : SCHEMA) {
            // The table name is everything before the colon, e.g. "SOGLIE" from "SOGLIE: Tipologia
            // Importo".
            String table = t.substring(0, t.indexOf(':'));
            // The answer lists one name per line, each ended by a newline. The leading newline
            // puts every name between two newlines, so the search below matches whole names only
            // and "id" is not found inside "idSede". A table that does not exist gives an empty
            // answer, so all its listed columns are reported.
            String cols = "\n" + d.sql("SELECT name FROM pragma_table_info('" + table + "')").toLowerCase();
            // Both sides are lower-cased, so a column matches whatever its case in SQLite or in
            // SCHEMA.
            for (String c : t.substring(t.indexOf(':') + 1).trim().split(" "))
                if (!cols.contains("\n" + c.toLowerCase() + "\n"))
                    res.add(table + "." + c);
        }
        return res;
    }

    @Test
    public void firstStartCreatesEveryTableAndColumnThatTheCodeReads() throws Exception {
        Device d = Device.start("x.db");
        // After the first start no listed column may be absent, with no upgrade step left to add
        // one.
        assertEquals("[]", missing(d).toString());
        // the seed row of _createdatabase fits Impostazioni (8 values)
        assertEquals("sala|https://backoffice.example/restapi\n", d.sql("SELECT Azienda, IndirizzoSedeApi FROM Impostazioni"));
    }

    @Test
    public void nextStartBringsAnOlderDatabaseTo36() throws Exception {
        Device d = Device.start("x.db");
        // behind the licence check: the terminal's row activated, an admin row
        d.sql("UPDATE PrimaAttivazione SET Attivato=1, CodiceSblocco='TEST'");
        // The admin row starts at 0 attempts, unlike the value 6 that sends main to token in
        // MainTest.
        d.sql("INSERT INTO Amministrazione (CodiceSala, Pin, Tentativi) VALUES ('999', '1234', 0)");
        // a database of version 25: what the blocks 26..36 add is absent
        for (String s : new String[] {"DROP TABLE Occupazione", "DROP TABLE Origine_Fondi",
                "DROP TABLE SOGLIE", "DROP TABLE ar_soglie_contanti", "ALTER TABLE Nazionalita DROP COLUMN EDD",
                "ALTER TABLE NuovaPratica DROP COLUMN TIPO", "ALTER TABLE NuovaPratica DROP COLUMN CodiceErrore",
                "ALTER TABLE Pratiche DROP COLUMN OCCUPAZIONE", "ALTER TABLE Clienti DROP COLUMN PAESE_DOMICILIO",
                "ALTER TABLE Clienti DROP COLUMN EDD_PERIODICO", "UPDATE DBVersion SET version=25"})
            d.sql(s);
        // The drops remove 15 listed names: the 9 columns of the four dropped tables and 6 single
        // columns. At least 10 must show as missing before the upgrade runs.
        assertTrue(missing(d).size() >= 10);

        // Opening main reads version 25 and runs the upgrade steps from there.
        d.open(main.class, null);

        assertEquals("36\n", d.sql("SELECT version FROM DBVersion"));
        assertEquals("[]", missing(d).toString());
        // blocks up to 25 did not run again: the activation and the admin row are kept, and main stays
        assertEquals("1|TEST\n", d.sql("SELECT Attivato, CodiceSblocco FROM PrimaAttivazione"));
        assertEquals("999\n", d.sql("SELECT CodiceSala FROM Amministrazione"));
        // No activation screen was pushed over main.
        assertEquals("main", d.front().getClass().getSimpleName());
    }
}
