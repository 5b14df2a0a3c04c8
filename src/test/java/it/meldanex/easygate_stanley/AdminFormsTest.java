/*
 * Robolectric tests that drive the admin forms opened from menuprincipale: the operators form
 * (frmutenti), the hall form (frmazienda) and the SMTP form (frmsmtp). Each test calls begin(),
 * which takes its Device from MenuPrincipaleTest.begin, and stop() shuts that helper down after
 * each test. The tests type into views and click them, then check the dialogs (rendered as "title:
 * message [buttons]"), toasts, database rows read through d.sql, and what the fake server holds
 * through t.serverData(). fields and incaricati flatten form and server state into joined strings,
 * so each check is a single string comparison.
 */
package it.meldanex.easygate_stanley;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static it.meldanex.easygate_stanley.Sala.assertFront;
import static org.junit.Assert.*;

import android.widget.TextView;
import anywheresoftware.b4a.keywords.DateTime;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The admin forms that menuprincipale opens: the operators, the hall, the SMTP server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class AdminFormsTest {
    /**
     * The MenuPrincipaleTest instance supplies tap, rows, count and serverData. d is set only by
     * begin(), so every helper below needs begin() to have run first.
     */
    final MenuPrincipaleTest t = new MenuPrincipaleTest();
    Device d;

    @After
    public void stop() {
        t.stop();
    }

    void begin() throws Exception {
        d = MenuPrincipaleTest.begin(t).d;
    }

    /** The texts of the named views, and the tags of the named images. */
    String fields(String... names) {
        List<String> out = new ArrayList<>();
        // Text views give their text and images give their tag, for example the
        // "NOtAmministratore" tag that marks a non-admin; a missing tag shows as "null".
        for (String n : names)
            out.add(d.view(n) instanceof TextView ? d.text(n) : String.valueOf(d.view(n).getTag()));
        return String.join("|", out);
    }

    String last() {
        // The newest dialog; this fails when no dialog has been shown.
        return d.dialogs.get(d.dialogs.size() - 1);
    }

    /** The names of the hall's operators as the server keeps them. */
    String incaricati() {
        // Reads the operator list of hall S001 in server order, which keeps insertion order,
        // unlike the alphabetical elencolist.
        JSONArray a = t.serverData().optJSONObject("incaricati").optJSONArray("S001");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++)
            out.add(a.optJSONObject(i).optString("nominativo"));
        return String.join(", ", out);
    }

    /**
     * The order here matches the expected strings joined with "|" below.
     */
    static final String[] OPERATOR = {"labid", "txtutente", "txtanagrafica", "txtcodicefiscale", "txttxtpassword", "imgamministratore"};

    @Test
    public void operatorsAreAddedEditedAndDeletedAndSentToTheServer() throws Exception {
        begin();
        t.tap("menulist", "Gestione identificatori");
        d.click("imganagins");
        assertFront(d, frmutenti.class);
        // A new operator form shows id 0, empty fields, the non-admin tag and a hidden delete
        // button.
        assertEquals("0|||||NOtAmministratore|false", fields(OPERATOR) + "|" + d.view("cmddelete").isShown());
        d.type("txtutente", "gneri");
        d.type("txtanagrafica", "NERI GIULIA");
        d.type("txtcodicefiscale", "nregli90b45f205x");
        d.type("txttxtpassword", "333333");
        d.click("cmdsalva");
        // A codice fiscale that fails validation only raises a toast and saves nothing.
        assertEquals("Codice fiscale non valido", d.toast());
        d.type("txtcodicefiscale", "nregli90b45f205v");
        d.type("txttxtpassword", "111111"); // ROSSI's PIN
        // A PIN that belongs to another operator is cleared from the field as soon as it is typed.
        assertEquals("", d.text("txttxtpassword"));
        d.type("txttxtpassword", "3333");
        d.click("cmdsalva");
        assertEquals(List.of("Pin non usabile: Pin già utilizzato per altro nominativo [OK]",
                "Attenzione: Inserimento non valido. Il pin deve essere di 6 numeri, reinserire un pin valido per poter salvare la scheda [OK]"), d.dialogs);
        assertEquals(2, t.count("Operatori"));
        d.type("txttxtpassword", "333333");
        d.click("imgamministratore");
        d.click("cmdsalva");
        d.until("saved", () -> d.front() instanceof menuprincipale);
        assertEquals("OK: Utente Salvato [OK]", last());
        // The new row gets id 3, the codice fiscale is stored uppercase, and both the admin flag
        // and Modificato are 1.
        assertEquals("3|gneri|333333|NERI GIULIA|1|1\n", d.sql("select id, Utente, txtPassword, Anagrafica, Amministratore, Modificato from Operatori where CodiceFiscale='NREGLI90B45F205V'"));
        assertEquals(List.of("BIANCHI LAURA", "NERI GIULIA", "ROSSI MARIO"), t.rows("elencolist"));
        assertEquals("ROSSI MARIO, BIANCHI LAURA, NERI GIULIA", incaricati());

        // an operator of the list: its own PIN is kept, another's refused; back asks; a pause keeps the edits
        d.dialogs.clear();
        t.tap("elencolist", "BIANCHI");
        // An existing operator loads with its own PIN and shows the delete button.
        assertEquals("2|lbianchi|BIANCHI LAURA|BNCLRA85L62F205V|222222|NOtAmministratore|true", fields(OPERATOR) + "|" + d.view("cmddelete").isShown());
        d.type("txttxtpassword", "333333");
        // Typing another operator's PIN is refused, but typing the operator's own PIN back is
        // accepted.
        d.type("txttxtpassword", "222222");
        d.type("txtanagrafica", "BIANCHI LAURA MARIA");
        d.click("imgamministratore");
        // BUTTON_NEGATIVE answers Annulla, so the form stays open with the edits.
        d.back(BUTTON_NEGATIVE);
        assertEquals(List.of("Pin non usabile: Pin già utilizzato per altro nominativo [OK]", "Chiudi: Abbandono le modifiche? [Esci] [Annulla]"), d.dialogs);
        // Recreating the top activity must bring back the edited name and the admin tag set before
        // it.
        d.act(() -> d.stack.get(d.stack.size() - 1).recreate().visible());
        assertEquals("2|lbianchi|BIANCHI LAURA MARIA|BNCLRA85L62F205V|222222|SItAmministratore", fields(OPERATOR));
        d.click("cmdsalva");
        d.until("saved", () -> d.front() instanceof menuprincipale);
        assertEquals("lbianchi|222222|BIANCHI LAURA MARIA|1|1\n", d.sql("select Utente, txtPassword, Anagrafica, Amministratore, Modificato from Operatori where id=2"));
        assertEquals("ROSSI MARIO, BIANCHI LAURA MARIA, NERI GIULIA", incaricati());

        // delete asks: No keeps the operator, Si deletes it
        t.tap("elencolist", "ROSSI");
        // BUTTON_NEUTRAL answers No to the delete question.
        d.click("cmddelete", BUTTON_NEUTRAL);
        assertEquals("Cancellazione: Confermi la cancellazione dell'utente? [Si] [No]", last());
        assertFront(d, frmutenti.class);
        d.click("cmddelete", BUTTON_POSITIVE);
        d.until("deleted", () -> d.front() instanceof menuprincipale);
        assertEquals("", d.sql("select id from Operatori where id=1"));
        assertEquals(List.of("BIANCHI LAURA MARIA", "NERI GIULIA"), t.rows("elencolist"));
        // The server update after a delete arrives asynchronously, so the test waits for it
        // instead of reading it once.
        d.until("sent", () -> incaricati().equals("BIANCHI LAURA MARIA, NERI GIULIA"));
    }

    @Test
    public void theHallIsSavedAndItsEmailSent() throws Exception {
        begin();
        t.tap("menulist", "Anagrafica Sala");
        t.tap("elencolist", "S001");
        assertFront(d, frmazienda.class);
        String[] hall = {"labid", "txtcodicesede", "txtdenominazione", "txtcitta", "txtindirizzo", "txtnumerocivico", "txtemail"};
        // The civic number is empty in the seeded data.
        assertEquals("1|S001|SALA GIOCHI CENTRALE|ROMA|VIA DEL CORSO 100||centrale@sala.example", fields(hall));
        d.type("txtemail", "nuova@sala");
        d.click("cmdsalva");
        d.type("txtemail", "nuova@sala.example");
        d.type("txtcodicesede", "");
        d.click("cmdsalva");
        d.back(BUTTON_NEGATIVE);
        assertEquals(List.of("Attenzione: Bisogna inserire una mail valida [OK]", "Attenzione: Bisogna inserire un codice sala valido [OK]",
                "Chiudi: Abbandono le modifiche? [Esci] [Annulla]"), d.dialogs);
        assertEquals("centrale@sala.example", d.sql("select Email from AnagraficaSala where id=1").trim());
        d.type("txtcodicesede", "S001");
        d.type("txtdenominazione", "SALA CENTRALE");
        d.click("cmdsalva");
        assertEquals("OK: Anagrafica sala salvata [OK]", last());
        assertFront(d, menuprincipale.class);
        // Only the edited row has Modificato set to 1; the other hall stays at 0.
        assertEquals("S001|SALA CENTRALE|nuova@sala.example|1\nS002|SALA GIOCHI NAVIGLI|navigli@sala.example|0\n",
                d.sql("select CodiceSede, Denominazione, Email, Modificato from AnagraficaSala order by id"));
        d.until("e-mail stored", () -> t.serverData().optJSONArray("esercizio").optJSONObject(0).optString("EMAIL").equals("nuova@sala.example"));

        // unchanged, back closes; changed, Indietro asks and Esci drops the changes
        d.dialogs.clear();
        t.tap("elencolist", "S002");
        // With nothing changed, back closes the form without asking.
        d.back();
        assertFront(d, menuprincipale.class);
        t.tap("elencolist", "S002");
        d.type("txtcitta", "TORINO");
        // Indietro with BUTTON_POSITIVE answers Esci, dropping the typed city.
        d.click("cmdback", BUTTON_POSITIVE);
        assertEquals(List.of("Chiudi: Abbandono le modifiche? [Esci] [Annulla]"), d.dialogs);
        assertFront(d, menuprincipale.class);
        assertEquals("MILANO", d.sql("select Citta from AnagraficaSala where id=2").trim());
    }

    /** Taps the menu's "Server SMTP" and types input into the password dialog. */
    void smtp(String input) {
        // The input is set only for the dialog this tap opens and cleared afterwards, so later
        // dialogs receive no typed text.
        d.typed = input;
        t.tap("menulist", "Server SMTP");
        d.typed = null;
    }

    @Test
    public void theSmtpServerIsBehindTheDayPasswordAndIsSavedAndDeleted() throws Exception {
        begin();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DateTime.getNow());
        // The day password is day × (month + 1) + year, with +1 because Calendar months start at
        // 0; for example, day 5 of month index 2 gives 15 plus the year.
        String password = String.valueOf(c.get(Calendar.DAY_OF_MONTH) * (c.get(Calendar.MONTH) + 1) + c.get(Calendar.YEAR));
        smtp("1");
        assertEquals(List.of("Inserire il codice :> oggi è il " + new SimpleDateFormat("dd/MM/yyyy").format(c.getTime())
                + ": Funzione protetta da password [Conferma] [Annulla]", "Fallito: Password errata [OK]"), d.dialogs);
        assertFront(d, menuprincipale.class);
        // Both a wrong code and an empty input are refused and leave the main menu in front.
        smtp("");
        assertEquals("Fallito: Password errata [OK]", last());
        assertFront(d, menuprincipale.class);
        smtp(password);
        assertFront(d, frmsmtp.class);
        // With no SMTP row, the form opens empty with id 0 and no delete button.
        assertEquals("0|false", d.text("labid") + "|" + d.view("cmddelete").isShown());
        d.dialogs.clear();
        d.click("cmdsalva");
        assertEquals(List.of("Attenzione: Bisogna inserire un server SMTP Valido [OK]"), d.dialogs);
        assertEquals(0, t.count("ServerSMTP"));
        String[][] typed = {{"txtnome", "SALA"}, {"txtsender", "Sala Centrale"}, {"txtemail", "sala@sala.example"},
                {"txtserver", "smtp.sala.example"}, {"txtporta", "587"}, {"txtutente", "sala"}, {"txttxtpassword", "se'greta"}};
        for (String[] f : typed)
            d.type(f[0], f[1]);
        // Clicking toggles TLS on, so TLSMode is saved as 1 while UsaSSL stays 0.
        d.click("txttlsmode");
        d.click("cmdsalva");
        assertEquals("OK: Configurazione salvata [OK]", last());
        assertFront(d, menuprincipale.class);
        assertEquals("1|SALA|Sala Centrale|sala@sala.example|smtp.sala.example|587|sala|se'greta|1|0|1\n",
                d.sql("select id, Nome, Sender, Email, Server, Porta, Utente, txtPassword, TLSMode, UsaSSL, Modificato from ServerSMTP"));

        // two rows: the first is shown; delete asks, No keeps it, Si deletes only it
        d.sql("INSERT INTO ServerSMTP (Nome, Server, Porta) VALUES ('ALTRO','smtp.altro.example',25)");
        smtp(password);
        assertEquals("1|SALA|smtp.sala.example|587|SItTLSMode|NOtUsaSSL|true",
                fields("labid", "txtnome", "txtserver", "txtporta", "txttlsmode", "txtusassl") + "|" + d.view("cmddelete").isShown());
        d.click("cmddelete", BUTTON_NEUTRAL);
        assertFront(d, frmsmtp.class);
        // Only the shown row is deleted; the inserted row remains.
        d.click("cmddelete", BUTTON_POSITIVE);
        assertEquals("Cancellazione: Confermi la cancellazione ? [Si] [No]", last());
        assertFront(d, menuprincipale.class);
        assertEquals("2|ALTRO\n", d.sql("select id, Nome from ServerSMTP"));
    }
}
