package it.meldanex.easygate_stanley;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backoffice.BackOffice;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The admin menu's jobs, behind the licence check, with the back-office stand-in serving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MenuPrincipaleTest {
    BackOffice server;
    Path serverDir;
    Device d;

    /**
     * Starts the app behind the licence check with the server's address, re-opens main (which
     * reads them), then opens the admin menu as the admin login would, and waits for its first
     * downloads.
     */
    static MenuPrincipaleTest begin(MenuPrincipaleTest t) throws Exception {
        // Port 0 makes the system pick a free port. The socket is closed here so the back office
        // can bind that port next.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The back office keeps its state in data.json in this directory, and serverData() reads
        // that file back.
        t.serverDir = Files.createTempDirectory("t3bo");
        t.server = BackOffice.start(port, t.serverDir);
        Device d = t.d = Device.start("t3.db");
        d.unlock("T3TERM", "");
        // Both server addresses point to the same local port. The API one adds the /restapi path.
        d.sql("UPDATE Impostazioni SET indirizzosede='http://127.0.0.1:" + port + "/', IndirizzoSedeApi='http://127.0.0.1:" + port + "/restapi'");
        // There are two operators, one an administrator. The sync test counts these two rows
        // before any come in by UDP.
        d.sql("INSERT INTO Operatori (Utente, txtPassword, CodiceFiscale, Anagrafica, Amministratore) VALUES ('mrossi','111111','RSSMRA70C15H501K','ROSSI MARIO',1)");
        d.sql("INSERT INTO Operatori (Utente, txtPassword, CodiceFiscale, Anagrafica, Amministratore) VALUES ('lbianchi','222222','BNCLRA85L62F205V','BIANCHI LAURA',0)");
        // main is opened first because it reads the settings just written. Only after that does
        // the menu see the local server.
        d.open(main.class, null);
        d.act(() -> d.open(menuprincipale.class, null));
        // These counts are the rows the back office serves for each table. Until they all arrive,
        // the first downloads are still running.
        d.until("reference data", () -> t.count("Origine_Fondi") == 4 && t.count("Comuni") == 4 && t.count("AnagraficaSala") == 2
                && t.count("TIPO_DOCUMENTO") == 4 && t.count("ENTE_DOCUMENTO") == 4 && t.count("Nazionalita") == 5 && t.count("Occupazione") == 5);
        // Tests index d.dialogs from 0, so anything shown while opening is dropped here.
        d.dialogs.clear();
        return t;
    }

    @After
    public void stop() {
        if (server != null)
            server.stop();
        // The UDP socket is a static field, so it outlives the activity. Closing it here keeps its
        // port from staying bound into the next test.
        if (menuprincipale._udpsocket != null && menuprincipale._udpsocket.getObjectOrNull() != null)
            menuprincipale._udpsocket.getObject().close();
    }

    // ---------------------------------------------------------------- helpers

    int count(String table) {
        // d.sql returns text with a trailing newline, hence the trim before parsing.
        return Integer.parseInt(d.sql("select count(*) from " + table).trim());
    }

    /**
     * The file is read on every call, so each poll sees the server's current state. The checked
     * exception is wrapped so this can run inside the lambdas passed to d.until.
     */
    JSONObject serverData() {
        try {
            return new JSONObject(Files.readString(serverDir.resolve("data.json")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wrapped so it can be called from the lambdas passed to d.act, which cannot throw checked
     * exceptions.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Depth-first, each text followed by one space. A TextView is never a ViewGroup, so the walk
     * stops there.
     */
    static String texts(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText() + " ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The rows of a list (the UltimateListView named so), each as the texts it shows. */
    List<String> rows(String list) {
        // The UltimateListView holds its rows in its first child. This lists every row, shown or
        // not.
        ViewGroup box = (ViewGroup) ((ViewGroup) d.view(list)).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++)
            out.add(texts(box.getChildAt(i)).trim().replaceAll(" +", " "));
        return out;
    }

    /** Taps the first cell of the list's row that shows text. */
    void tap(String list, String text, int... answers) {
        ViewGroup box = (ViewGroup) ((ViewGroup) d.view(list)).getChildAt(0);
        for (int i = 0; i < box.getChildCount(); i++) {
            View row = box.getChildAt(i);
            // Rows that are hidden or have zero height are skipped, so only a row on screen is
            // clicked.
            if (row.isShown() && row.getHeight() > 0 && texts(row).contains(text)) {
                View cell = ((ViewGroup) row).getChildAt(0);
                // answers are given, in order, to the dialogs the click raises.
                d.act(cell::performClick, answers);
                return;
            }
        }
        fail("no row " + text + " in " + rows(list));
    }

    // ---------------------------------------------------------------- tests

    @Test
    public void openingBuildsMenuDownloadsOnFirstUseAndAcceptsContract() throws Exception {
        begin(this);
        assertEquals(List.of("PARAMETRI", "Gestione identificatori", "Anagrafica Sala", "Tipo documento", "Ente Documento",
                "Anagrafica Comuni", "Nazionalità", "Occupazioni", "Origine Fondi", "Sincronizzazione", "Servizi",
                "Rinvio email", "Log Accessi", "Server SMTP"), rows("menulist"));
        assertEquals("4 4 5 5", count("TIPO_DOCUMENTO") + " " + count("ENTE_DOCUMENTO") + " " + count("Nazionalita") + " " + count("Occupazione"));
        assertEquals("S001|centrale@sala.example\nS002|navigli@sala.example\n", d.sql("select CodiceSede, Email from AnagraficaSala order by id"));
        // the server has no acceptance for this terminal: the contract panel comes up
        d.until("contract panel", () -> d.view("panaccetta").getTop() == 0);
        d.click("cmdaccetta");
        assertTrue(d.view("panaccetta").getTop() > 0);
        // Acceptances are kept under "contratti", keyed by the terminal code passed to unlock.
        d.until("acceptance stored", () -> serverData().optJSONObject("contratti").has("T3TERM"));
        assertEquals("1", serverData().getJSONObject("contratti").getJSONObject("T3TERM").getString("CONTRATTO_ACCETTATO"));

        // opening again: the PIN failures are reset, the hall is known so nothing is downloaded,
        // and the accepted contract keeps the panel away
        d.sql("UPDATE Impostazioni SET Standalone=4");
        // With the table emptied, a second download would show up as rows coming back.
        d.sql("DELETE FROM TIPO_DOCUMENTO");
        d.back(BUTTON_POSITIVE);
        d.act(() -> d.open(menuprincipale.class, null));
        assertEquals("0", d.sql("select Standalone from Impostazioni").trim());
        // This gives 20 × 50 ms = 1 s for a download to land before asserting that none did.
        for (int i = 0; i < 20; i++)
            d.act(() -> sleep(50));
        assertEquals(0, count("TIPO_DOCUMENTO"));
        assertTrue(d.view("panaccetta").getTop() > 0);
    }

    @Test
    public void eachListShowsItsRowsAndTheSearchFilters() throws Exception {
        begin(this);
        d.sql("INSERT INTO LogAccesso (Anagrafica, DataOperazione, Orario) VALUES ('ROSSI MARIO','01/03/2024','09:00')");
        d.sql("INSERT INTO LogAccesso (Anagrafica, DataOperazione, Orario) VALUES ('BIANCHI LAURA','02/03/2024','10:30')");
        d.sql("INSERT INTO Pratiche (PROG_PRATICA_ID, STATO_PRATICA_ID, COGNOME, NOME, TICKET_NUMERO, IMPORTO_PAGATO, DATA_VINCITA, DESC_STATO_PRATICA) VALUES (1001,1,'ROSSI','MARIO','TK-0007001','2500.00','01/03/2024','Inserita')");
        d.sql("INSERT INTO Pratiche (PROG_PRATICA_ID, STATO_PRATICA_ID, COGNOME, NOME, TICKET_NUMERO, IMPORTO_PAGATO, DATA_VINCITA, DESC_STATO_PRATICA) VALUES (1002,2,'BIANCHI','LAURA','TK-0007002','1800.00','02/03/2024','Da inviare')");
        // This practice has state 5 and no date. The resend list shows two rows, so it is not one
        // of them.
        d.sql("INSERT INTO Pratiche (PROG_PRATICA_ID, STATO_PRATICA_ID, COGNOME, NOME, TICKET_NUMERO, IMPORTO_PAGATO) VALUES (1003,5,'ESPOSITO','GIUSEPPE','TK-0007003','3200.00')");
        String[][] lists = {
                // menu row, rows shown, first row, search text, rows found, first row found
                {"Gestione identificatori", "2", "BIANCHI LAURA", "ross", "1", "ROSSI MARIO"},
                {"Anagrafica Sala", "2", "S001 SALA GIOCHI CENTRALE", null},
                {"Tipo documento", "4", "CARTA D'IDENTITA 1", "pass", "1", "PASSAPORTO 2"},
                {"Ente Documento", "4", "COMUNE COM", "quest", "1", "QUESTURA QUE"},
                {"Anagrafica Comuni", "4", "MILANO F205", "H501", "1", "ROMA H501"},
                {"Nazionalità", "5", "FRANCIA", null},
                {"Occupazioni", "5", "LAVORATORE DIPENDENTE 1", null},
                {"Origine Fondi", "4", "STIPENDIO 1", null},
                {"Log Accessi", "2", "02/03/2024 10:30 BIANCHI LAURA", "ross", "1", "01/03/2024 09:00 ROSSI MARIO"},
                {"Rinvio email", "2", "02/03/2024 BIANCHI LAURA 1002 Tick:TK-0007002 Da inviare € 1800.00", "7001", "1", "01/03/2024 ROSSI MARIO 1001 Tick:TK-0007001 Inserita € 2500.00"},
        };
        for (String[] l : lists) {
            tap("menulist", l[0]);
            List<String> shown = rows("elencolist");
            assertEquals(l[0] + " " + shown, Integer.parseInt(l[1]), shown.size());
            assertEquals(l[2], shown.get(0));
            // A null search text means the list has no search check.
            if (l[3] != null) {
                d.type("txtanagcerca", l[3]);
                shown = rows("elencolist");
                assertEquals(l[0] + " " + shown, List.of(l[5]), shown);
            }
        }
        // The last search is still applied after the loop, so one row shows and the search box
        // stays visible.
        assertTrue(rows("elencolist").size() == 1 && d.view("txtanagcerca").isShown());
        tap("menulist", "Nazionalità");
        assertEquals("IRAN ->EDD obbligatoria", rows("elencolist").get(2));
    }

    @Test
    public void refreshReplacesTheTableWithTheServersRows() throws Exception {
        begin(this);
        for (String[] m : new String[][] {{"Tipo documento", "TIPO_DOCUMENTO", "DESC_TIPO_DOCUMENTO"}, {"Anagrafica Comuni", "Comuni", "NOME_COMUNE"},
                {"Anagrafica Sala", "AnagraficaSala", "Denominazione"}, {"Origine Fondi", "Origine_Fondi", "Origine"}}) {
            // The table is left with one local row, so the list shows exactly one row until the
            // refresh.
            d.sql("DELETE FROM " + m[1]);
            d.sql("INSERT INTO " + m[1] + " (" + m[2] + ") VALUES ('LOCALE')");
            tap("menulist", m[0]);
            assertEquals(1, rows("elencolist").size());
            d.click("imganagrefresh");
            d.until(m[0] + " refreshed", () -> rows("elencolist").size() > 1);
            // Empty output means the local row is gone: the refresh replaces the table rather than
            // merging into it.
            assertEquals("", d.sql("select id from " + m[1] + " where " + m[2] + "='LOCALE'"));
        }
        // The last table refreshed is Origine_Fondi, which the server fills with 4 rows.
        assertEquals(4, rows("elencolist").size());
        // the server down: an error toast, the table stays
        server.stop();
        // Cleared so the @After method does not stop the server a second time.
        server = null;
        d.click("imganagrefresh");
        d.until("error toast", () -> String.valueOf(d.toast()).startsWith("Error: "));
        assertEquals(4, count("Origine_Fondi"));
    }

    @Test
    public void aTappedPracticeIsSentAgainByEmail() throws Exception {
        begin(this);
        // The server knows practice 1002. It does not know practice 1999, which gets the error
        // reply below.
        d.sql("INSERT INTO Pratiche (PROG_PRATICA_ID, STATO_PRATICA_ID, COGNOME, NOME, TICKET_NUMERO) VALUES (1002,2,'BIANCHI','LAURA','TK-0007002')");
        d.sql("INSERT INTO Pratiche (PROG_PRATICA_ID, STATO_PRATICA_ID, COGNOME, NOME, TICKET_NUMERO) VALUES (1999,1,'NERI','ANNA','TK-0009999')");
        tap("menulist", "Rinvio email");
        // Declining the confirmation must send nothing.
        tap("elencolist", "BIANCHI", BUTTON_NEGATIVE);
        assertTrue(d.dialogs.get(0), d.dialogs.get(0).startsWith("Invio pratica: Confermi il rinvio della pratica?"));
        for (int i = 0; i < 10; i++)
            d.act(() -> sleep(50));
        assertEquals(0, serverData().getJSONArray("emailInviate").length());

        tap("elencolist", "BIANCHI", BUTTON_POSITIVE);
        // Index 0 is the declined confirmation, 1 the accepted one and 2 the reply. The next send
        // adds 3 and 4.
        d.until("reply", () -> d.dialogs.size() > 2);
        assertEquals("Invio email: Email inviata con successo [OK]", d.dialogs.get(2));
        JSONObject sent = serverData().getJSONArray("emailInviate").getJSONObject(0);
        assertEquals("1002", sent.getString("idPratica"));
        // The recipient is the first hall's email from the reference data.
        assertEquals("centrale@sala.example", sent.getJSONArray("destinatari").getString(0));
        // a practice that the server does not know: its answer is shown
        tap("elencolist", "NERI", BUTTON_POSITIVE);
        d.until("reply", () -> d.dialogs.size() > 4);
        assertEquals("Attenzione: ERRORE pratica 1999 non trovata [OK]", d.dialogs.get(4));
    }

    @Test
    public void formBlueSendsOperatorsByUdpAndStoresThoseReceived() throws Exception {
        begin(this);
        tap("menulist", "Sincronizzazione");
        assertEquals(new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper().GetMyIP(), d.text("labelip"));
        // The destination defaults to the broadcast address.
        assertEquals(menuprincipale._getbroadcastaddress(), d.text("editdest"));
        // this machine refuses any address but its own loopback: send to it (the app hears itself)
        d.type("editdest", "127.0.0.1");
        d.click("buttonsend");
        // After one second the first operator is on its second attempt.
        d.waitFor(Duration.ofSeconds(1));
        assertEquals("Invio Operatore 1   Tentativo:2", d.text("editdata"));
        d.until("first operator heard", () -> d.text("labricevuto").contains("Ricezione  :> ROSSI MARIO"));
        // That is 5 × 1 s, long enough for the sender to move to the next operator.
        for (int i = 0; i < 5; i++)
            d.act(() -> d.waitFor(Duration.ofSeconds(1)));
        assertEquals("Invio Operatore 2   Tentativo:2", d.text("editdata"));
        d.until("second operator heard", () -> d.text("labricevuto").contains("Ricezione  :> BIANCHI LAURA"));
        for (int i = 0; i < 5; i++)
            d.act(() -> d.waitFor(Duration.ofSeconds(1)));
        assertTrue(d.dialogs.toString(), d.dialogs.get(d.dialogs.size() - 1).startsWith("Verificare i dati: Invio dati terminato"));
        assertEquals("", d.text("editdata"));
        // After sending, every operator row has Modificato=1. DISTINCT collapses the result to a
        // single line.
        assertEquals("1|1\n", d.sql("select distinct Modificato, count(*) > 1 from Operatori"));

        // another device's operators: a new one is inserted, a known one updated
        try (DatagramSocket s = new DatagramSocket()) {
            for (String json : new String[] {
                    "{\"root\":[{\"Utente\":\"aneri\",\"txtPassword\":\"333333\",\"Anagrafica\":\"NERI ANNA\",\"CodiceFiscale\":\"NRENNA80A41H501X\",\"DataModifica\":\"05/03/2024\"}]}",
                    "{\"root\":[{\"Utente\":\"mrossi2\",\"txtPassword\":\"444444\",\"Anagrafica\":\"ROSSI MARIO\",\"CodiceFiscale\":\"RSSMRA70C15H501K\",\"DataModifica\":\"06/03/2024\"}]}",
                    "non json"}) {
                byte[] b = json.getBytes(StandardCharsets.UTF_8);
                s.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), 5000));
                // The packets are spaced out so each one is handled before the next arrives.
                sleep(300);
            }
            d.until("the bad packet's error", () -> d.dialogs.get(d.dialogs.size() - 1).contains("error from host non json"));
        }
        assertEquals("aneri|333333|NERI ANNA|05/03/2024|1\n", d.sql("select Utente, txtPassword, Anagrafica, DataModifica, Modificato from Operatori where CodiceFiscale='NRENNA80A41H501X'"));
        // The row is matched by tax code, so a known tax code updates that row's user and password
        // instead of adding one.
        assertEquals("mrossi2|444444|06/03/2024\n", d.sql("select Utente, txtPassword, DataModifica from Operatori where CodiceFiscale='RSSMRA70C15H501K'"));
        // Two operators were seeded and one new one arrived, giving 3.
        assertEquals(3, count("Operatori"));
    }

    @Test
    public void backAsksAndFiveIdleMinutesClose() throws Exception {
        begin(this);
        d.back(BUTTON_NEGATIVE);
        assertEquals("Uscita: Sei sicuro di voler uscire? [Si] [No]", d.dialogs.get(0));
        assertTrue(d.front() instanceof menuprincipale);
        d.click("imgindietro", BUTTON_POSITIVE);
        assertFalse(d.front() instanceof menuprincipale);

        d.act(() -> d.open(menuprincipale.class, null));
        d.waitFor(Duration.ofMinutes(4));
        // Four of the five minutes have gone and the countdown shows the time left after the tick.
        assertEquals("0:59", d.text("labtempo"));
        tap("menulist", "Log Accessi"); // a tap starts the five minutes again
        d.waitFor(Duration.ofMinutes(4));
        assertTrue(d.front() instanceof menuprincipale);
        // 4 minutes + 61 s passes the five minutes counted from the tap.
        d.waitFor(Duration.ofSeconds(61));
        assertFalse(d.front() instanceof menuprincipale);
    }
}
