/*
 * Runs the practice screens end to end on a Robolectric device, over the hall that Sala sets up. A
 * rejected practice is reopened from the menu and copied locally, with its photos fetched from the
 * BackOffice server. The photo form's scaling is checked against its window. The operator's and
 * customer's signatures are validated and saved as PNGs. A PDF is built from the practice, hall
 * and customer data, and this marks the practice complete. Each test first gets the menu through
 * menu(), then open() taps through the lists and the scheda; last() reads the dialog texts that d
 * records, and files are read or written in firme(), the folder the app itself uses.
 */
package it.meldanex.easygate_stanley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = ShadowPdfDocument.class)
public class PraticaTest extends Sala {
    /**
     * ME is the tax code of the operator row that Sala inserts. ESPOSITO has no local Clienti row
     * at setup.
     */
    private static final String ME = "VRDLGU80A01H501Q", ESPOSITO = "SPSGPP62S05F839X";
    /**
     * Each test sets this from menu() before calling open(), since open taps its lists.
     */
    private menuoperativo m;

    /** Opens the first practice of a menu item (2: to complete, 4: to correct) and moves on pages of the scheda. */
    private void open(int item, int pages) {
        // Cell 1 is the cell each tap clicks. For example, open(2, 6) taps row 2 of the menu, then
        // the first practice, then cmdsalva six times.
        tap(m.menuList, item, 1);
        tap(m.elencoList, 0, 1);
        for (int i = 0; i < pages; i++)
            d.click("cmdsalva");
    }

    private String last() {
        // This is the newest recorded dialog text. With no dialog shown yet the list is empty and
        // get(-1) throws.
        return d.dialogs.get(d.dialogs.size() - 1);
    }

    private static void touch(View v, int action, int x, int y) {
        // Down and event times are both 0. The coordinates are in the pad's own pixels, because
        // the event goes straight to that view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Draws a stroke with the finger on the signature pad. */
    private void sign() {
        // The front activity must be frmfirma, or the cast fails.
        View pad = ((frmfirma) d.front()).signaturePanel.getObject();
        // The three touches run in one act, so the pad gets one stroke from (20,20) through
        // (300,120) to (60,150).
        d.act(() -> {
            touch(pad, MotionEvent.ACTION_DOWN, 20, 20);
            touch(pad, MotionEvent.ACTION_MOVE, 300, 120);
            touch(pad, MotionEvent.ACTION_UP, 60, 150);
        });
    }

    private File[] copies(long id) {
        // The order pairs with the server files 521..526: index i is files/52(i+1), so "dor" at
        // index 1 is the copy of files/522.
        String[] p = {"dof", "dor", "cff", "cfr", "ass", "tic"};
        File[] f = new File[p.length];
        for (int i = 0; i < p.length; i++)
            f[i] = new File(firme(), p[i] + "_" + id + "_big.jpg");
        return f;
    }

    @Test
    public void aRejectedPracticeShowsItsAnomaliesAndIsCopiedWithItsFiles() throws Exception {
        m = menu();
        open(4, 0);
        assertFront(d, frmproblematiche.class);
        assertEquals("GIUSEPPE ESPOSITO\n Ticket : € 3200.00", d.text("labelinfo1"));
        assertEquals(" Codice fiscale non corrispondente\n Documento non leggibile\nRifare la foto del retro del documento", d.text("labelinfo2"));
        // the back of the document comes as a small reply, which is dropped
        Files.write(data.resolve("files/522"), new byte[500]);
        d.click("cmdlavorapratica");
        d.until("the scheda", () -> d.front() instanceof schedaantiriciclaggio);
        // This holds the id of the local NuovaPratica copy that the scheda opened.
        long id = menuoperativo._praticaid;
        // The trim drops the newline that d.sql puts after each row (compare the "1003\n" checked
        // further down).
        assertEquals("1003|{1}{2}|1|1|0|CARTA D'IDENTITA|NA5566778X|" + ME, d.sql("select idSede, CodiceErrore, Anomalia, Modificato, Completa,"
                + " Tipo_Documento, Numero_Documento, CodiceFiscaleINC from NuovaPratica where id=" + id).trim());
        assertEquals("2003|GIUSEPPE|ESPOSITO", d.sql("select PROG_VINCITORE_ID, NOME, COGNOME from Clienti where CODICE_FISCALE='" + ESPOSITO + "'").trim());
        File[] f = copies(id);
        assertFalse(f[1].exists());
        // Index 1 is skipped because its 500-byte reply was dropped; every other copy must have
        // the server file's size.
        for (int i = 0; i < f.length; i++) // the files 521..526
            if (i != 1)
                assertEquals(f[i].getName(), Files.size(data.resolve("files/52" + (i + 1))), f[i].length());
        // a second time the local copy opens, with nothing downloaded
        d.front().finish();
        // The pump brings the menu back to the front, so open() taps its lists and not the closed
        // scheda's.
        d.pump();
        open(4, 0);
        d.click("cmdlavorapratica");
        assertFront(d, schedaantiriciclaggio.class);
        assertEquals(id, menuoperativo._praticaid);
        // There is still one row, so the second opening reused the copy instead of inserting
        // another.
        assertEquals(1, count("select count(*) from NuovaPratica"));
        // without the copy, and with no file on the server, each download fails and the last one opens the scheda
        d.front().finish();
        d.sql("DELETE FROM NuovaPratica");
        for (int i = 1; i <= 6; i++)
            Files.delete(data.resolve("files/52" + i));
        d.pump();
        open(4, 0);
        d.click("cmdlavorapratica");
        d.until("the scheda", () -> d.front() instanceof schedaantiriciclaggio);
        assertEquals("1003\n", d.sql("select idSede from NuovaPratica where id=" + menuoperativo._praticaid));
        // Once the scheda is up, no download is left counted as pending.
        assertEquals(0, frmproblematiche._pendingdownloads);
        for (File x : copies(menuoperativo._praticaid))
            assertTrue(x.getName(), !x.exists() || x.length() == 0);
    }

    @Test
    @Config(qualifiers = "w600dp-h1000dp")
    public void thePhotoFormIsScaledOnceToItsWindow() {
        View w = d.open(camera.class, null)._panfinestra.getObject(), flash = d.view("btnflash");
        float dp = w.getResources().getDisplayMetrics().density;
        // The design size is 288+740 = 1028 dp. A window of exactly 288x740 dp gives f = 1, and
        // one twice as large gives 1 + 0.3·(2 − 1) = 1.3, so a 60 dp button grows to 78 dp.
        double f = 1 + 0.3 * ((w.getWidth() + w.getHeight()) / (dp * (288 + 740.0)) - 1); // rate 0.3, design 288x740
        // The expected height rounds 60 dp to pixels first, then scales by f once and truncates. A
        // second scaling would multiply by f again and miss this value.
        assertEquals((int) (Math.round(60 * dp) * f), flash.getHeight());
    }

    @Test
    public void signaturesOfOperatorAndCustomerAreCheckedAndSaved() throws Exception {
        // This is practice 7 of ROSSI, who is known locally, with the flags at 0, won 5 minutes
        // ago.
        pratica(7, ME, "RSSMRA70C15H501K", 0, 0, 0, 5);
        m = menu();
        open(2, 6);
        d.click("cmdfirmaincaricato");
        assertFront(d, frmfirma.class);
        String shown = "";
        // The labels are read in this order and joined with "|", giving the expected string below.
        for (String v : new String[] {"label13", "label14", "label15", "label18", "label21", "label22", "labsezione"})
            shown += d.text(v) + "|";
        assertEquals("ROSSI|MARIO|RSSMRA70C15H501K|TK-7|2500.00|SALA GIOCHI CENTRALE|VERDI LUIGI|", shown);
        assertTrue(d.view("panutente").isShown() && !d.view("panvincitore").isShown());
        // Saving checks chkanagrafica first, then chkrisk. Each missing check is refused with its
        // own dialog.
        d.click("icosalva");
        assertTrue(last(), last().startsWith("Manca chk: Prima di confermare bisogna certificare di aver verificato"));
        d.click("chkanagrafica");
        d.click("icosalva");
        assertTrue(last(), last().contains("Customer Risk Assessment"));
        d.click("chkrisk");
        // an empty pad, and a stroke cleared again, are refused
        sign();
        View clear = d.view("cmddelete");
        d.act(() -> {
            touch(clear, MotionEvent.ACTION_DOWN, 5, 5);
            touch(clear, MotionEvent.ACTION_UP, 5, 5);
        });
        d.click("icosalva");
        assertTrue(ShadowToast.showedToast("Firma non valida.\nSe non desideri salvare la firma, premi il tasto di chiusura"));
        assertFront(d, frmfirma.class);
        // The signatures are named by role, practice id and "_big.png". The operator's file must
        // not exist after the refused save.
        File inc = new File(firme(), "inc_7_big.png"), cli = new File(firme(), "cli_7_big.png");
        assertFalse(inc.exists());
        sign();
        d.click("icosalva");
        assertFront(d, schedaantiriciclaggio.class);
        byte[] png = Files.readAllBytes(inc.toPath());
        Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
        // (160,70) lies on the stroke's first segment. From (20,20) to (300,120), y rises 100 over
        // 280, so at x = 160, y = 20 + 140·100/280 = 70.
        assertEquals(Color.BLUE, b.getPixel(160, 70));
        // the customer's page: no checks, the label saves too
        d.click("cmdsalva");
        d.click("cmdfirmacliente");
        assertTrue(d.view("panvincitore").isShown() && !d.view("chkrisk").isShown());
        sign();
        d.click("labsalva");
        assertFront(d, schedaantiriciclaggio.class);
        assertTrue(cli.length() > 0);
        // back asks, the back button closes, and five minutes without touching close the pad
        d.click("cmdfirmacliente");
        // Back answered with the negative button keeps the pad open; answered with the positive
        // button it closes it.
        d.back(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(last(), last().startsWith("Uscita: Sei sicuro di voler uscire?"));
        assertFront(d, frmfirma.class);
        d.back(DialogInterface.BUTTON_POSITIVE);
        assertFront(d, schedaantiriciclaggio.class);
        d.click("cmdfirmacliente");
        d.click("cmdback");
        assertFront(d, schedaantiriciclaggio.class);
        d.click("cmdfirmacliente");
        // Four minutes leave the pad open, and 61 s more make 5 min 1 s, just past the five-minute
        // limit.
        d.waitFor(Duration.ofMinutes(4));
        assertFront(d, frmfirma.class);
        d.waitFor(Duration.ofSeconds(61));
        assertFalse(d.front() instanceof frmfirma);
    }

    private static void png(String name) throws Exception {
        // This is a solid blue 300x230 PNG, written under the file name the app reads a signature
        // from.
        Bitmap b = Bitmap.createBitmap(300, 230, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(firme(), name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private String pdf(String name) throws Exception {
        // ISO-8859-1 maps each byte to one char, so the JPEG bytes survive and startsWith and
        // contains can search the raw PDF.
        return new String(Files.readAllBytes(new File(firme(), name).toPath()), "ISO-8859-1");
    }

    @Test
    public void thePdfIsMadeFromPracticeHallAndCustomerAndCompletesIt() throws Exception {
        pratica(8, ME, ESPOSITO, 0, 0, 0, 5); // a customer that only the server knows
        m = menu();
        // The scheda is eight pages in here, where cmdcreapdf is offered.
        open(2, 8);
        png("inc_8_big.png");
        png("cli_8_big.png");
        // Five of these copies take the prefixes used in copies(); "pag" is added here in place of
        // "cfr". All six copy files/521.
        for (String p : new String[] {"dof", "dor", "cff", "tic", "pag", "ass"})
            Files.copy(data.resolve("files/521"), new File(firme(), p + "_8_big.jpg").toPath());
        d.click("cmdcreapdf");
        // The wait ends when the customer, fetched from the server, shows up with the surname
        // ESPOSITO.
        d.until("the customer", () -> d.front() instanceof schedapdf && d.text("labcognome").equals("ESPOSITO"));
        String shown = "";
        for (String v : new String[] {"lab103", "lab113", "lab119", "lab123", "lab149", "txtcontanti", "txtbonifico", "txtassegno", "txttotale", "labpep"})
            shown += d.text(v) + "|";
        // The amounts come from pratica(): 500 + 1500 + 500 = 2500.00.
        assertEquals("SALA GIOCHI CENTRALE|VERDI LUIGI|GIUSEPPE|NAPOLI|TK-8|500.00|1500.00|500.00|2500.00|No|", shown);
        // After the fetch there is exactly one Clienti row, so the fetched customer was stored
        // once.
        assertEquals(1, count("select count(*) from Clienti where CODICE_FISCALE='" + ESPOSITO + "'"));
        assertEquals("Genera PDF", d.text("labsalva"));
        d.click("cmdsalva");
        // One second of device time lets the PDF be written before the dialog is read.
        d.act(() -> d.waitFor(Duration.ofSeconds(1)));
        assertTrue(last(), last().startsWith("Creazione effettuata: PDF generato correttamente"));
        assertFront(d, schedaantiriciclaggio.class);
        assertEquals("4|1", d.sql("select Modificato, Completa from NuovaPratica where id=8").trim());
        // ShadowPdfDocument writes "/Count n " with a trailing space, so "/Count 5 " means exactly
        // five pages.
        assertTrue(pdf("pdf_8_big.pdf").startsWith("%PDF") && pdf("pdf_8_big.pdf").contains("/Count 5 "));
        assertTrue(pdf("pdf_8_firme.pdf").contains("/Count 1 "));
        // without the tax code and cheque photos, nor the customer's signature: three pages, no signature PDF
        pratica(9, ME, "RSSMRA70C15H501K", 0, 0, 0, 5);
        // The pump after the finish brings the menu back, so open() reaches practice 9's row.
        d.front().finish();
        d.pump();
        open(2, 8);
        d.click("cmdcreapdf");
        d.click("cmdsalva");
        d.act(() -> d.waitFor(Duration.ofSeconds(1)));
        assertTrue(pdf("pdf_9_big.pdf").contains("/Count 3 "));
        assertFalse(new File(firme(), "pdf_9_firme.pdf").exists());
    }
}
