/*
 * Tests the rc4 module against the JDK's own ARCFOUR cipher, and the zalneMex reader that finds
 * the words in a bitmap. zalneMex reports through the B4A event mechanism: the BA built below
 * names ocrmodule as its module, so results land in that class's static fields. The main looper
 * has to be idled before those fields can be read.
 */
package it.meldanex.easygate_stanley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import zalnemex.zalneMex;

/** The library parts that no screen calls: rc4 and zalneMex (MobileVisionBitmap). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibrariesTest {
    /** A code module of the test's own that receives zalneMex's events, as a B4A module's subs would. */
    public static class ocrmodule {
        /**
         * Left by the last event and not cleared by the module, so the test resets them by hand
         * before a decode whose outcome must be fresh.
         */
        static String words, error;

        public static void _ocr_words_result(String w) {
            words = w;
        }

        public static void _ocr_error_result(String e) {
            error = e;
        }
    }

    /**
     * The last argument names the class that events are sent to, so ocrmodule receives them.
     */
    private final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "it.meldanex.easygate_stanley",
            ocrmodule.class.getName());

    @Test
    public void rc4EncryptsAsRc4AndDecryptsBack() throws Exception {
        // Sets up the module's globals before any of its routines is called.
        rc4._process_globals();
        // the known vector, computed by the JDK's own RC4
        Cipher arcfour = Cipher.getInstance("ARCFOUR");
        // ISO-8859-1 turns each character into one byte, so key and text are the same bytes rc4
        // works on.
        arcfour.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("Key".getBytes("ISO-8859-1"), "ARCFOUR"));
        StringBuilder hex = new StringBuilder();
        for (byte b : arcfour.doFinal("Plaintext".getBytes("ISO-8859-1")))
            hex.append(String.format("%02x", b & 0xff));
        assertEquals("bbf316e8d940af0ad3", hex.toString());
        assertEquals(hex.toString(), rc4._encrypttohex(ba, "Plaintext", "Key"));

        String text = "Sala 999, pratica n\u00b0 42: 1.500,00 perch\u00e8";
        String enc = rc4._encrypttohex(ba, text, "chiave-segreta");
        // Two hex digits per character: every character here, the two non-ASCII ones included,
        // became a single byte.
        assertEquals(2 * text.length(), enc.length());
        assertEquals(text, rc4._decrypthex(ba, enc, "chiave-segreta"));
        // Upper-case hex decodes to the same text as lower-case.
        assertEquals(text, rc4._decryptkeyed(ba, enc.toUpperCase(), "chiave-segreta"));
        // The hex value comes back as a decimal string: ff is 255.
        assertEquals("255", rc4._hextonumber(ba, "ff"));
    }

    @Test
    public void zalneMexReadsTheWordsOfABitmap() {
        // Registers ocrmodule's subs so the events raised under the name OCR can reach them.
        ba.loadHtSubs(ocrmodule.class);
        Bitmap bmp = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        p.setTextSize(120);
        c.drawText("EASY GATE", 80, 400, p);
        c.drawText("SALA 999", 80, 600, p);
        // Copied before decoding, and the false flag makes the copy immutable.
        Bitmap still = bmp.copy(Bitmap.Config.ARGB_8888, false); // immutable, of the target size

        zalneMex ocr = new zalneMex();
        ocr.Initialize(ba, "OCR");
        ocr.decodeBitmap(bmp);
        // Results are delivered on the main looper, and idling it runs them before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ocrmodule.error);
        // The -1 limit keeps the trailing empty string, which shows that the word list also ends
        // with a separator.
        assertEquals(Arrays.asList("EASY", "GATE", "SALA", "999", ""), Arrays.asList(ocrmodule.words.split(", ", -1)));

        // a blank page: nothing found
        Bitmap blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ocr.decodeBitmap(blank);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nothing Found!", ocrmodule.error);

        // an immutable bitmap of the target size is read too
        ocrmodule.error = ocrmodule.words = null;
        ocr.decodeBitmap(still);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ocrmodule.error);
        assertEquals("EASY, GATE, SALA, 999, ", ocrmodule.words);
    }
}
