/*
 * Tests menuoperativo, the operator's menu. It checks what opening the menu does to the local
 * practices and settings, and the counters and lists of each menu item. It also covers search and
 * refresh, the screens a practice opens, deletion, the PDF of an archived practice, leaving by
 * back or by idle time, and the app-version checks. Practices are built with helpers inherited
 * from Sala, menu() opens the screen, and lists are driven through tap, text and rows on its
 * menuList and elencoList.
 */
package it.meldanex.easygate_stanley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MenuOperativoTest extends Sala {
    /**
     * The signed-in operator's fiscal code: practices built with it count as this operator's,
     * unlike the one built with "ALTRO".
     */
    private static final String ME = "VRDLGU80A01H501Q";

    @Test
    public void openingShowsOperatorPurgesStalePracticesAndSyncs() throws Exception {
        pratica(1, ME, "RSSMRA70C15H501K", 0, 0, 0, 5);      // to complete
        // Differs from practice 1 only in its last argument, 31 instead of 5, and is the one
        // purged as stale.
        pratica(2, ME, "RSSMRA70C15H501K", 0, 0, 0, 31);     // incomplete for over 30 minutes
        pratica(3, "ALTRO", "RSSMRA70C15H501K", 0, 0, 0, 5); // another operator's
        pratica(4, ME, "RSSMRA70C15H501K", 1, 1, 4, 5);      // already sent
        pratica(5, ME, "RSSMRA70C15H501K", 1, 0, 4, 5);      // to send
        pratica(6, ME, "RSSMRA70C15H501K", 2, 0, 1, 5);      // payment to attach
        // A file named after practice 2, expected to go with it.
        File stale = file("inc_2_big.png");
        // Below the 3.6 that the menu reports as available, so a toast announces the newer
        // version.
        main._appversion = "3.5";
        menuoperativo m = menu();
        assertEquals("VERDI LUIGI", d.text("labsezione"));
        // Only 1, 5 and 6 stay: the stale 2, the other operator's 3 and the already sent 4 are no
        // longer in NuovaPratica.
        assertEquals("1\n5\n6\n", d.sql("select id from NuovaPratica order by id"));
        assertFalse(stale.exists());
        assertEquals("0", d.sql("select Standalone from Impostazioni").trim());
        // Thresholds, cash limits and nationalities are filled while the menu opens.
        assertEquals("ANNO|10000\nMESE|5000\nTOT|2000\n", d.sql("select Tipologia, Importo from SOGLIE"));
        assertEquals(3, count("select count(*) from ar_soglie_contanti"));
        assertEquals(5, count("select count(*) from Nazionalita"));
        assertTrue(ShadowToast.showedToast("Disponibile nuova versione dell'app:3.6"));
        assertTrue(d.dialogs.toString(), d.dialogs.toString().contains("Pratiche da correggere :>1"));
        // the menu and its counters, in the order of the items
        String[] menu = {"Nuova pratica | >", "Pratiche da completare | 1", "Pagamento da allegare | 1",
                "Pratiche da correggere | 1", "Pratiche da Inviare | 1", "Archivio pratiche | 2"};
        // Row 0 is skipped because the items start at row 1, and each row text ends in " |".
        for (int i = 0; i < menu.length; i++)
            assertEquals(menu[i] + " |", text(m.menuList, i + 1));
    }

    @Test
    public void listsSearchAndRefresh() throws Exception {
        pratica(1, ME, "RSSMRA70C15H501K", 0, 0, 0, 5);
        pratica(5, ME, "RSSMRA70C15H501K", 1, 0, 4, 5);
        pratica(6, ME, "RSSMRA70C15H501K", 2, 0, 1, 5);
        menuoperativo m = menu();
        // Row 2 is Pratiche da completare, and its list holds practice 1 alone.
        tap(m.menuList, 2, 1);
        assertEquals("Selezionare la pratica da completare", d.text("labelinfoform"));
        assertEquals(1, rows(m.elencoList));
        assertTrue(text(m.elencoList, 0), text(m.elencoList, 0).startsWith("ROSSI MARIO | 01/06/2024 Inc.:>VERDI LUIGI | €  2500.00"));
        tap(m.menuList, 3, 1);
        assertEquals("Pratiche con foto bonifico da inserire", d.text("labelinfoform"));
        assertTrue(text(m.elencoList, 0).startsWith("ROSSI MARIO | Incaricato:>VERDI LUIGI"));
        tap(m.menuList, 4, 1);
        // Row 4 lists practices to correct, and its one entry is a rejected practice, not one of
        // the three built above.
        assertEquals(1, rows(m.elencoList));
        assertTrue(text(m.elencoList, 0), text(m.elencoList, 0).contains("ESPOSITO GIUSEPPE | SCARTATA Tick:TK-0007003"));
        tap(m.menuList, 5, 1);
        assertEquals(1, rows(m.elencoList));
        d.type("txtanagcerca", "MARIO"); // only this menu's practice, not the others of ROSSI MARIO
        assertEquals(1, rows(m.elencoList));
        tap(m.menuList, 6, 1);
        // The archive, row 6, holds two practices.
        assertEquals(2, rows(m.elencoList));
        assertTrue(text(m.elencoList, 0), text(m.elencoList, 0).contains("BIANCHI LAURA | 1002 Pin:"));
        // After the search icon, typing filters the archive by name and also by ticket number.
        d.click("imganagcerca");
        d.type("txtanagcerca", "ROSSI");
        assertEquals(1, rows(m.elencoList));
        assertTrue(text(m.elencoList, 0).contains("ROSSI MARIO"));
        d.type("txtanagcerca", "TK-0007002");
        assertTrue(text(m.elencoList, 0).contains("BIANCHI LAURA"));
        // refresh downloads the practice archive again
        d.sql("DELETE FROM Pratiche");
        d.click("imganagrefresh");
        d.until("the archive", () -> rows(m.elencoList) == 2);
        assertEquals(3, count("select count(*) from Pratiche"));
    }

    @Test
    public void practicesOpenTheirScreens() throws Exception {
        pratica(1, ME, "RSSMRA70C15H501K", 0, 0, 0, 5);
        pratica(5, ME, "RSSMRA70C15H501K", 1, 0, 4, 5);
        File oldSignature = file("cli_1_big.png");
        // A client row with id 0, which must be gone once a new practice opens.
        d.sql("INSERT INTO Clienti (PROG_VINCITORE_ID, CODICE_FISCALE) VALUES (0,'NUOVO')");
        menuoperativo m = menu();
        tap(m.menuList, 1, 1);
        assertFront(d, schedaantiriciclaggio.class);
        assertEquals(0, menuoperativo._praticaid);
        assertEquals(0, count("select count(*) from Clienti where PROG_VINCITORE_ID=0"));
        // Each pair is a menu row and the practice id expected after tapping its first entry.
        // screens holds the screen each should open, e.g. row 4 opens frmproblematiche for
        // practice 1003.
        int[][] cases = {{2, 1}, {4, 1003}, {5, 5}};
        Class<?>[] screens = {schedaantiriciclaggio.class, frmproblematiche.class, inviopratica.class};
        for (int i = 0; i < cases.length; i++) {
            // Closing the front screen and pumping brings the menu back before the next tap.
            d.front().finish();
            d.pump();
            assertFront(d, menuoperativo.class);
            tap(m.menuList, cases[i][0], 1);
            tap(m.elencoList, 0, 1);
            assertFront(d, screens[i]);
            assertEquals(cases[i][1], menuoperativo._praticaid);
        }
        // The old signature file is gone once the screens have been opened.
        assertFalse(oldSignature.exists());
    }

    @Test
    public void deletingAPracticeAsksAndRemovesItWithItsFiles() throws Exception {
        pratica(1, ME, "RSSMRA70C15H501K", 0, 0, 0, 5);
        // The files of practice 1 go with it, while dof_11, named for id 11, stays: the match is
        // on the whole id.
        File photo = file("dof_1_big.jpg"), pdf = file("pdf_1_big.pdf"), other = file("dof_11_big.jpg");
        menuoperativo m = menu();
        tap(m.menuList, 2, 1);
        // The negative answer to the confirmation keeps the practice, and the positive one below
        // deletes it.
        tap(m.elencoList, 0, 2, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(d.dialogs.toString(), d.dialogs.get(d.dialogs.size() - 1).contains("Confermi la cancellazione della pratica?"));
        assertEquals(1, count("select count(*) from NuovaPratica"));
        tap(m.elencoList, 0, 2, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("select count(*) from NuovaPratica"));
        assertEquals(0, rows(m.elencoList));
        assertFalse(photo.exists() || pdf.exists());
        assertTrue(other.exists());
    }

    @Test
    public void aPracticePdfDownloadsAndOpensInAChooser() throws Exception {
        // No local practices are built: the archive comes from the download, and its second row is
        // practice 1001.
        menuoperativo m = menu();
        tap(m.menuList, 6, 1);
        tap(m.elencoList, 1, 1); // 1001
        // Waits until an intent lands in d.others; the first one is the chooser.
        d.until("the chooser", () -> !d.others.isEmpty());
        Intent chooser = d.others.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("application/pdf", view.getType());
        // The PDF is saved in the signatures folder and copied, at the same length, to the
        // provider's shared folder.
        File pdf = new File(firme(), "pratica.pdf");
        String text = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF") && text.contains("Pratica antiriciclaggio n. 1001"));
        assertTrue(new File(starter._provider._sharedfolder, "pratica.pdf").length() == pdf.length());
    }

    @Test
    public void backAsksIdleCloses() throws Exception {
        menu();
        // Back asks first: the negative answer stays on the menu, the positive one leaves for
        // main.
        d.back(DialogInterface.BUTTON_NEGATIVE);
        assertFront(d, menuoperativo.class);
        d.back(DialogInterface.BUTTON_POSITIVE);
        assertTrue(d.dialogs.toString(), d.dialogs.get(d.dialogs.size() - 1).startsWith("Uscita: Sei sicuro di voler uscire?"));
        assertFront(d, main.class);
        menu();
        // After 4 idle minutes the menu is still open. 61 seconds more, 5 minutes and 1 second in
        // all, close it.
        d.waitFor(Duration.ofMinutes(4));
        assertFront(d, menuoperativo.class);
        d.waitFor(Duration.ofSeconds(61));
        assertFront(d, main.class);
    }

    @Test
    public void aVersionBelowTheMinimumOpensTheStoreAndCloses() throws Exception {
        // Below the minimum version the menu shows the mandatory-update dialog, sends an intent
        // whose data ends with the app's id, and returns to main.
        main._appversion = "2.9";
        d.act(() -> d.open(menuoperativo.class, null));
        d.until("main again", () -> d.front() instanceof main);
        assertTrue(d.dialogs.toString(), d.dialogs.toString().contains("Aggiornamento obbligatorio online"));
        assertTrue(d.others.get(0).getData().toString().endsWith("id=it.meldanex.easygate"));
    }

    @Test
    public void versionsCompareNumberByNumber() throws Exception {
        // Compared number by number: 3 equals 3 and 5 is below 6, so 3.5.1 is older than 3.6.
        main._appversion = "3.5.1"; // below the current 3.6
        menu();
        assertTrue(ShadowToast.showedToast("Disponibile nuova versione dell'app:3.6"));
    }
}
