/*
 * Starts a fresh world before each test: a free port and a temporary folder for the BackOffice
 * server, a Device on the t4.db database, and app settings pointed at that server. It then adds
 * the operator, the hall S001 and the customer ROSSI, unlocks the terminal and opens main. The
 * steps run in a fixed order: the addresses and rows must be in place before main opens, and the
 * statics are set only after main is up. Subclasses then use pratica() to add practices and menu()
 * to reach the synced menu. The list helpers walk UltimateListView's view tree to read and click
 * row cells.
 */
package it.meldanex.easygate_stanley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.keywords.DateTime;
import backoffice.BackOffice;
import flm.b4a.ultimatelistview.UltimateListViewWrapper;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Before;

/**
 * A hall (S001) behind the licence check, served by the back-office stand-in, with the operator
 * VERDI LUIGI signed in as the PIN login leaves it; helpers to wait for replies and tap list cells.
 */
public abstract class Sala {
    protected BackOffice server;
    protected Path data;
    protected Device d;

    @Before
    public void serve() throws Exception {
        int port;
        // The port comes from a socket closed right away, so that BackOffice can bind it next.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // This folder holds the server's files; tests write and delete entries under data/files.
        data = Files.createTempDirectory("bo");
        server = BackOffice.start(port, data);
        d = Device.start("t4.db");
        // Both addresses point at the local server and are set before main opens, so its first
        // requests go there.
        d.sql("UPDATE Impostazioni SET indirizzosede='http://127.0.0.1:" + port + "/', IndirizzoSedeApi='http://127.0.0.1:" + port + "/restapi'");
        d.sql("INSERT INTO Operatori (id, Utente, txtPassword, CodiceFiscale, Anagrafica) VALUES (1,'op','1234','VRDLGU80A01H501Q','VERDI LUIGI')");
        d.sql("INSERT INTO AnagraficaSala (CodiceSede, Denominazione, Citta, Indirizzo, NumeroCivico) VALUES ('S001','SALA GIOCHI CENTRALE','ROMA','VIA DEL CORSO','100')");
        d.sql("INSERT INTO Clienti (PROG_VINCITORE_ID, CODICE_FISCALE, NOME, COGNOME, COMUNE_NASCITA, DATA_NASCITA) VALUES (2001,'RSSMRA70C15H501K','MARIO','ROSSI','ROMA','15/03/1970')");
        // Unlocking before main opens lets it pass the licence check with the serial T4TERM, which
        // the next line asserts.
        d.unlock("T4TERM", "");
        d.open(main.class, null);
        assertTrue(d.screen(), d.front() instanceof main && main._cod_seriale.equals("T4TERM"));
        d.sql("INSERT INTO Nazionalita (NAZIONALITA) VALUES ('ITALIA')");
        // what the PIN login sets before it opens the menu
        main._operatorid = 1;
        main._firstrunpending = true;
        main._bloccoform = 0;
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A practice of NuovaPratica, of the customer ROSSI unless cf says otherwise, won minutesAgo. */
    protected void pratica(int id, String cfInc, String cf, int completa, int inviata, int modificato, long minutesAgo) {
        // PROG_VINCITORE_ID is 2001, ROSSI's id, only for a tax code starting "RSS", and 0 for any
        // other. ORA_VINCITA is now in ms minus minutesAgo·60000; for example, 5 minutes is 300000
        // ms earlier. The values are pasted in, so cfInc and cf must hold no quote.
        d.sql("INSERT INTO NuovaPratica (id, CodiceSede, CodiceFiscaleINC, AnagraficaINC, CODICE_FISCALE, PROG_VINCITORE_ID, TICKET_NUMERO,"
                + " DATA_VINCITA, ORA_VINCITA, DATA_PAGAMENTO, IMPORTO_PAGATO, Contanti, Bonifico, Assegno, Completa, Inviata, Modificato, idSede, TIPO)"
                + " VALUES (" + id + ",'S001','" + cfInc + "','VERDI LUIGI','" + cf + "'," + (cf.startsWith("RSS") ? 2001 : 0) + ",'TK-" + id
                + "','01/06/2024'," + (DateTime.getNow() - minutesAgo * 60000) + ",'01/06/2024','2500.00',500,1500,500," + completa + ","
                + inviata + "," + modificato + ",0,'VLT')");
    }

    protected static File firme() {
        File f = new File(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(), "Antiriciclaggio/Firme");
        // mkdirs runs on each call, so callers can write into the folder at once.
        f.mkdirs();
        return f;
    }

    protected static File file(String name) throws Exception {
        File f = new File(firme(), name);
        // The three bytes make a non-empty file.
        Files.write(f.toPath(), new byte[] {1, 2, 3});
        return f;
    }

    protected int count(String sql) {
        // d.sql's text ends in a newline, which is trimmed before parsing.
        return Integer.parseInt(d.sql(sql).trim());
    }

    private static ViewGroup row(UltimateListViewWrapper l, int row) {
        // The list's view is a ScrollView whose first child holds one ViewGroup per row, so row is
        // the child's index.
        return (ViewGroup) ((ViewGroup) ((ScrollView) l.getObject()).getChildAt(0)).getChildAt(row);
    }

    protected static int rows(UltimateListViewWrapper l) {
        return ((ViewGroup) ((ScrollView) l.getObject()).getChildAt(0)).getChildCount();
    }

    /** The texts of a list row's cells. */
    protected static String text(UltimateListViewWrapper l, int row) {
        StringBuilder sb = new StringBuilder();
        texts(row(l, row), sb);
        return sb.toString().trim();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView)
            sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), sb);
    }

    protected void tap(UltimateListViewWrapper l, int row, int cell, int... answers) {
        // The click runs through d.act, together with the answers given.
        d.act(() -> ((ViewGroup) row(l, row)).getChildAt(cell).performClick(), answers);
    }

    protected menuoperativo menu() {
        menuoperativo[] m = new menuoperativo[1];
        // The one-element array lets the lambda hand back the opened activity.
        d.act(() -> m[0] = d.open(menuoperativo.class, null));
        // The menu counts as synced when Pratiche holds 3 rows, _bloccoform is 1 and the menu is
        // still in front.
        d.until("the menu's first syncs", () -> count("select count(*) from Pratiche") == 3 && main._bloccoform == 1 && d.front() == m[0]);
        return m[0];
    }

    protected static void assertFront(Device d, Class<?> cls) {
        // The screen dump is the failure message, so a wrong front activity shows what was on
        // screen.
        assertEquals(d.screen(), cls, d.front().getClass());
    }
}
