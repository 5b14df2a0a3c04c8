package it.meldanex.easygate_stanley;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class MainTest {
    static void stack(Device d){ for (Object c : d.stack) System.out.println("STACK " + ((org.robolectric.android.controller.ActivityController<?>) c).get()); }
    @Test
    public void plain() throws Exception {
        long t = System.currentTimeMillis();
        Device d = Device.start(null);
        System.out.println("PLAIN " + (System.currentTimeMillis()-t) + " " + d.screen() + " dialogs=" + d.dialogs + " ex=" + main.processBA.lastException + " init=" + main._sqldatabase.IsInitialized());
        stack(d);
        d.waitFor(java.time.Duration.ofSeconds(5));
        System.out.println("PLAIN2 " + d.screen());
    }
    @Test
    public void behind() throws Exception {
        long t = System.currentTimeMillis();
        Device d = Device.start("t2.db");
        System.out.println("T1 " + (System.currentTimeMillis()-t) + " ver=" + d.sql("select * from DBVersion"));
        d.sql("UPDATE PrimaAttivazione SET CodiceTerminale='T2TERM', Attivato=1, CodiceSblocco='TEST'");
        d.sql("INSERT INTO Amministrazione (CodiceSala, Pin, Tentativi) VALUES ('S001','pw',0)");
        d.sql("UPDATE DBVersion SET version=36");
        d.sql("INSERT INTO Operatori (Utente, txtPassword, CodiceFiscale, Anagrafica) VALUES ('op','1234','VRDLGU80A01H501Q','VERDI LUIGI')");
        t = System.currentTimeMillis();
        try { d.open(main.class, null); } catch (ClassCastException e) { System.out.println("CCE"); } stack(d);
        System.out.println("T2 " + (System.currentTimeMillis()-t));
        System.out.println("PROBE2 " + d.screen() + " cod=[" + main._cod_seriale + "] mode=" + main._loginmode + " srv=" + main._serverurl + " api=" + main._apiurl+ " missing=" + main._serialmissing + " ex=" + main.processBA.lastException);
        d.png("/tmp/t2/probe2.png");
        d.click("cmd1"); d.click("cmd2"); d.click("cmd3");
        System.out.println("PIN " + d.text("txtpassword"));
        d.click("cmdloginpin");
        System.out.println("LOGIN " + d.screen() + d.dialogs + " ex=" + main.processBA.lastException + " log=" + d.sql("select * from LogAccesso") + d.sql("select Standalone from Impostazioni"));
        d.click("cmdcancel");
        d.click("cmdloginpin");
        System.out.println("EMPTY " + d.screen() + d.dialogs);
        d.click("cmd1"); d.click("cmd2"); d.click("cmd3"); d.click("cmd4");
        d.click("cmdloginpin");
        System.out.println("RIGHT " + d.screen() + d.dialogs + " ex=" + main.processBA.lastException + " log=" + d.sql("select * from LogAccesso"));
        stack(d);
    }
}
