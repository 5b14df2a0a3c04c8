/*
 * Drives main, the login screen, through a Robolectric Device. It covers the first start and
 * database upgrade, the routing of the activation check, the PIN keypad and its failed-attempt
 * lock, the admin login, the switch between the two layouts, the PDF manual and the long-click
 * gestures. Most tests begin with behind(), which starts the app, unlocks it and reopens main, all
 * through the shared field d. fromMain() reads the activity stack, and shows() tells whether a
 * view is visible, counting a missing view as hidden.
 */
package it.meldanex.easygate_stanley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/** The jobs of the login screen (main): the start, the PIN and admin logins, the manual, the hidden gestures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MainTest {
    /**
     * The device of the current test. Every helper below reads it, so a test must set it first
     * through behind or Device.start.
     */
    Device d;

    /**
     * Starts the app on a database file of its own, puts it behind the licence check (its
     * CodiceTerminale becomes the terminal code) and opens main again.
     */
    Device behind(String terminal, boolean operator) throws Exception {
        d = Device.start("t2.db");
        // Puts the app behind the licence check with the given terminal code. The second argument
        // is the same string the admin-login test later types as the password.
        d.unlock(terminal, "segreta");
        // With an operator row main opens the PIN layout (login mode 1); without one it opens the
        // admin layout (mode 2), as the admin-login test checks.
        if (operator)
            d.sql("INSERT INTO Operatori (Utente, txtPassword, CodiceFiscale, Anagrafica) VALUES ('op','1234','VRDLGU80A01H501Q','VERDI LUIGI')");
        // Main is opened again so it reads the rows just written.
        reopen();
        return d;
    }

    /** Opens main again, as the launcher does, and lets it start what it starts. */
    void reopen() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        d.act(() -> d.app.startActivity(new Intent(d.app, main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    /** The activities from the newest main up, by class name. */
    List<String> fromMain() {
        List<String> names = new ArrayList<>();
        // The stack runs from oldest to newest. Each main met clears the list, so only the newest
        // main and what lies above it remain, e.g. main, abilitazione, main, token gives [main,
        // token].
        for (ActivityController<? extends Activity> c : d.stack) {
            if (c.get() instanceof main)
                names.clear();
            names.add(c.get().getClass().getSimpleName());
        }
        return names;
    }

    boolean shows(String name) {
        try {
            // view fails with an AssertionError when no view has that name, which counts here as
            // not shown.
            return d.view(name).isShown();
        } catch (AssertionError e) {
            return false;
        }
    }

    @Test
    public void plainStartStopsAtOpeningTheDatabase() throws Exception {
        d = Device.start(null);
        // the blanked file name leaves the folder as the database's path: it cannot be opened
        assertFalse(main._sqldatabase.IsInitialized());
        // The failure to open ends in a single dialog starting with "Errore: ", with main alone on
        // the stack and no login layout.
        assertEquals(1, d.dialogs.size());
        assertTrue(d.dialogs.get(0), d.dialogs.get(0).startsWith("Errore: "));
        assertEquals(List.of("main"), fromMain());
        assertFalse(shows("txtpassword"));
    }

    @Test
    public void startCreatesUpgradesAndOpensTheDatabaseThenTheLoginScreen() throws Exception {
        d = Device.start("t2.db");
        assertTrue(new File(main._storagedir, "t2.db").isFile());
        assertEquals("File database creato", d.toast());
        // A new database starts at version 1, and the upgrade to 36 waits until main gets past the
        // terminal check.
        assertEquals("1\n", d.sql("SELECT version FROM DBVersion"));
        assertTrue(new File(main._storagedir, "Antiriciclaggio/Firme").isDirectory());
        // the terminal code stops the rest (blanked id file name): no login layout; the activation
        // check inserts the terminal's row and starts abilitazione, and with no Amministrazione row token
        assertFalse(shows("txtpassword"));
        // Nulls are turned into empty text, so the row reads: no terminal code, Attivato 0, no
        // unlock code.
        assertEquals("|0|\n", d.sql("SELECT CodiceTerminale, Attivato, CodiceSblocco FROM PrimaAttivazione").replace("null", ""));
        assertTrue(fromMain().toString(), fromMain().containsAll(List.of("abilitazione", "token")));

        // unlocked, the row gives the terminal code and main goes on: the upgrade from version 1
        // (which empties PrimaAttivazione and Amministrazione again), version 36, Login (no operators)
        d.sql("UPDATE PrimaAttivazione SET CodiceTerminale='T2TERM', Attivato=1, CodiceSblocco='TEST'");
        reopen();
        assertEquals("T2TERM", main._cod_seriale);
        assertEquals("36\n", d.sql("SELECT version FROM DBVersion"));
        assertEquals(2, main._loginmode);
        // The upgrade empties PrimaAttivazione, so the TEST row is gone and the check sends main
        // to abilitazione and token once more.
        assertEquals("0\n", d.sql("SELECT count(*) FROM PrimaAttivazione WHERE CodiceSblocco='TEST'"));
        assertTrue(fromMain().toString(), fromMain().containsAll(List.of("main", "abilitazione", "token")));

        // behind the licence, with an operator: PinLogin, the server addresses of Impostazioni
        d.sql("UPDATE PrimaAttivazione SET Attivato=1, CodiceSblocco='TEST'");
        d.sql("INSERT INTO Amministrazione (CodiceSala, Pin, Tentativi) VALUES ('S001','segreta',0)");
        d.sql("INSERT INTO Operatori (Utente, txtPassword) VALUES ('op','1234')");
        d.sql("UPDATE Impostazioni SET indirizzosede='http://127.0.0.1:1/', IndirizzoSedeApi='http://127.0.0.1:1/restapi'");
        reopen();
        // With a valid activation and an admin row under the attempt limit, main stays alone and
        // shows the keypad.
        assertEquals(List.of("main"), fromMain());
        assertEquals(1, main._loginmode);
        assertTrue(shows("cmdloginpin") && shows("cmd0"));
        assertEquals("http://127.0.0.1:1/", main._serverurl);
        assertEquals("http://127.0.0.1:1/restapi", main._apiurl);
        // the version text and the version written to VersioneProgramma are blanked strings
        assertEquals(main._appversiontext, d.text("labversione"));
        assertEquals("\n", d.sql("SELECT Versione FROM VersioneProgramma"));
    }

    @Test
    public void activationCheckRoutesToAbilitazioneOrToken() throws Exception {
        behind("T2TERM", true);
        assertEquals(List.of("main"), fromMain());
        // Six attempts on the admin row send main to token. Then an inactive terminal sends it to
        // abilitazione, and a missing admin row sends it to token again. Each reopen adds a main,
        // and the last name is the screen on top.
        d.sql("UPDATE Amministrazione SET Tentativi=6");
        reopen();
        assertEquals("token", fromMain().get(fromMain().size() - 1));
        d.sql("UPDATE Amministrazione SET Tentativi=0");
        d.sql("UPDATE PrimaAttivazione SET Attivato=0");
        reopen();
        assertEquals("abilitazione", fromMain().get(fromMain().size() - 1));
        d.sql("UPDATE PrimaAttivazione SET Attivato=1");
        d.sql("DELETE FROM Amministrazione");
        reopen();
        assertEquals("token", fromMain().get(fromMain().size() - 1));
    }

    @Test
    public void keypadAddsUpToSixDigitsAndCancelClears() throws Exception {
        behind("T2TERM", true);
        // Seven presses, but the field stops at six digits, so the 7 is dropped.
        for (String b : new String[] {"cmd1", "cmd2", "cmd3", "cmd4", "cmd5", "cmd6", "cmd7"})
            d.click(b);
        assertEquals("123456", d.text("txtpassword"));
        d.click("cmdcancel");
        assertEquals("", d.text("txtpassword"));
        // After cancel the keypad starts again from an empty field.
        for (String b : new String[] {"cmd7", "cmd8", "cmd9", "cmd0"})
            d.click(b);
        assertEquals("7890", d.text("txtpassword"));
    }

    @Test
    public void wrongPinsCountAndLockAfterFiveEmptyPinSaysSo() throws Exception {
        behind("T2TERM", true);
        d.click("cmdloginpin");
        // An empty PIN gives its own dialog and is not counted: the failure count kept in
        // Standalone stays 0.
        assertEquals("Pin non inserito: Inserire un pin valido prima di effettuare il Sign In [OK]", d.dialogs.get(0));
        assertEquals("0\n", d.sql("SELECT Standalone FROM Impostazioni"));
        // Each wrong PIN adds dialog i, clears the field and shows the tries left, e.g. after the
        // second try "Tentativi rimasti 3". The fifth shows the lock message instead.
        for (int i = 1; i <= 5; i++) {
            d.click("cmd9");
            d.click("cmdloginpin");
            assertEquals("Credenziali errate: Il Pin inserito non è corretto. [OK]", d.dialogs.get(i));
            assertEquals("", d.text("txtpassword"));
            if (i < 5)
                assertEquals("Tentativi rimasti " + (5 - i), d.text("risposta"));
        }
        assertEquals("Contattare l'amministratore di sala per sloccare il dispositivo", d.text("risposta"));
        // Once locked, the login button is hidden and the lock image is shown.
        assertFalse(shows("cmdloginpin"));
        assertTrue(shows("imglook"));
        // locked: a further try is not counted, and the lock holds when main opens again
        d.click("cmd9");
        d.click("cmdloginpin");
        // Six dialogs in all: the empty PIN and the five wrong ones. The try made while locked
        // adds none.
        assertEquals(6, d.dialogs.size());
        // The count is kept in Impostazioni, which is why the lock survives reopening main.
        assertEquals("5\n", d.sql("SELECT Standalone FROM Impostazioni"));
        reopen();
        assertFalse(shows("cmdloginpin"));
    }

    @Test
    public void rightPinStopsAtTheBlankedColumn() throws Exception {
        behind("T2TERM", true);
        // 1234 is the password of the operator row inserted by behind.
        for (String b : new String[] {"cmd1", "cmd2", "cmd3", "cmd4"})
            d.click(b);
        Exception e = assertThrows(RuntimeException.class, () -> d.click("cmdloginpin"));
        // The login query fails on a column with an empty name, before anything is logged or the
        // failure count changes.
        assertTrue(String.valueOf(e), String.valueOf(e).contains("column '' does not exist"));
        assertEquals("0\n", d.sql("SELECT count(*) FROM LogAccesso"));
        assertEquals("0\n", d.sql("SELECT Standalone FROM Impostazioni"));
        assertEquals(List.of("main"), fromMain());
    }

    @Test
    public void adminLoginChecksEmptyFieldsThenStopsAtTheBlankedDigest() throws Exception {
        behind("T2TERM", false);
        assertEquals(2, main._loginmode);
        // With both fields empty the room code is reported first. After it is typed, the missing
        // password is reported.
        d.click("cmdlogin");
        d.type("txtutente", "S001");
        d.click("cmdlogin");
        assertEquals(List.of("Credenziali errate: Codice Sala non corretto [OK]",
                "Credenziali errate: Password inserita errata [OK]"), d.dialogs);
        d.type("txtpassword", "segreta");
        // With both fields filled, the login stops with a NoSuchAlgorithmException from the digest
        // step, before the attempt count in Amministrazione changes.
        Exception e = assertThrows(RuntimeException.class, () -> d.click("cmdlogin"));
        assertTrue(String.valueOf(e), String.valueOf(e).contains("NoSuchAlgorithmException"));
        assertEquals("0\n", d.sql("SELECT Tentativi FROM Amministrazione"));
        assertEquals(List.of("main"), fromMain());
    }

    @Test
    public void logpinButtonsSwitchBetweenThePinAndTheAdminLayouts() throws Exception {
        behind("T2TERM", true);
        // logpin2 switches to the admin layout: room code field and login button, no keypad.
        d.click("logpin2");
        assertEquals(2, main._loginmode);
        assertTrue(shows("txtutente") && shows("cmdlogin"));
        assertFalse(shows("cmd0"));
        // Bit 128 is TYPE_TEXT_VARIATION_PASSWORD, so the admin password field hides what is
        // typed.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, main.mostCurrent._txtpassword.getInputType() & 128);
        d.click("logpin");
        assertEquals(1, main._loginmode);
        assertTrue(shows("cmd0") && shows("cmdloginpin"));
        assertFalse(shows("cmdlogin"));
    }

    @Test
    public void manualOpensTheAssetPdfThroughTheFileProvider() throws Exception {
        behind("T2TERM", true);
        // The button and the image open the manual the same way.
        for (String b : new String[] {"cmdmanuale", "imgmanuale"}) {
            d.view(b).performClick();
            Intent i = shadowOf(d.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("content://it.meldanex.easygate_stanley.provider/shared/manuale.pdf", String.valueOf(i.getData()));
            assertEquals("application/pdf", i.getType());
            // The read grant lets the viewer open the file provider's content URI.
            assertTrue((i.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // left open: closing a ParcelFileDescriptor needs java.io opened to Robolectric on this JVM
            InputStream in = d.app.getContentResolver().openInputStream(i.getData());
            String pdf = new String(in.readAllBytes(), "ISO-8859-1");
            // The stream must be a PDF whose page draws the word Manuale.
            assertTrue(pdf.startsWith("%PDF-") && pdf.contains("(Manuale) Tj"));
        }
    }

    @Test
    public void imageview1LongClickOpensConfigurazioneFor999InAdminModeElseIdDispositivo() throws Exception {
        behind("T2TERM", true);
        // PinLogin has no txtutente: reading it fails and the code only logs that
        d.longClick("imageview1");
        assertEquals(List.of("main"), fromMain());
        d.click("logpin2");
        // In the admin layout an empty room code opens iddispositivo, while the code 999 opens
        // configurazione.
        d.longClick("imageview1");
        assertEquals(List.of("main", "iddispositivo"), fromMain());
        // back closes iddispositivo, so the next long click starts from main again.
        d.back();
        d.type("txtutente", "999");
        d.longClick("imageview1");
        assertEquals("configurazione", fromMain().get(fromMain().size() - 1));
    }

    @Test
    public void imageview4AndTheMenuItemOpenConfigurazione2OnlyWithoutASerial() throws Exception {
        behind("T2TERM", true);
        // With a terminal code set, the long click does nothing and no menu items exist.
        d.longClick("imageview4");
        assertEquals(List.of("main"), fromMain());
        assertNull(((main) d.front()).menuItems);

        // an empty terminal code: the menu item Impostazioni, and both ways lead to Configurazione2
        d.sql("UPDATE PrimaAttivazione SET CodiceTerminale=''");
        reopen();
        assertTrue(main._serialmissing);
        d.longClick("imageview4");
        assertEquals(List.of("main", "configurazione2"), fromMain());
        d.back();
        RoboMenu menu = new RoboMenu(d.app);
        // The options menu is built by hand on a RoboMenu, and clicking its Impostazioni item
        // inside act opens the same screen.
        d.front().onCreateOptionsMenu(menu);
        RoboMenuItem item = (RoboMenuItem) menu.findMenuItem("Impostazioni");
        d.act(item::click);
        assertEquals(List.of("main", "configurazione2"), fromMain());
    }

    @Test
    public void logogamenetLongClickStartsTheEnrolmentForAResult() throws Exception {
        behind("T2TERM", true);
        // a first PinLogin has no txtutente: reading it fails, and the catch starts the intent, not for a result
        d.view("logogamenet").performLongClick();
        ShadowActivity.IntentForResult r = shadowOf(d.front()).getNextStartedActivityForResult();
        assertEquals("smdm://umc.html?program=BULK_ENROLL", String.valueOf(r.intent.getData()));
        // A request code of -1 is how a plain start, not one for a result, is recorded.
        assertEquals(-1, r.requestCode);
        d.click("logpin2");
        d.view("logogamenet").performLongClick();
        r = shadowOf(d.front()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, r.intent.getAction());
        assertEquals("smdm://umc.html?program=BULK_ENROLL", String.valueOf(r.intent.getData()));
        // In the admin layout the intent is started for a result, with a positive request code.
        assertTrue(r.requestCode > 0);
        // pump delivers the result, whose handler shows the toast.
        d.pump();
        assertEquals("Chiamata al server Knox fatta", d.toast());
    }
}
