package it.meldanex.easygate_stanley;

import static org.junit.Assert.*;

import backoffice.BackOffice;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MenuPrincipaleTest {
    BackOffice server;
    Device d;

    /** Starts the app behind the licence check, pointed at a back-office stand-in of its own. */
    Device begin() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Path dir = Files.createTempDirectory("t3bo");
        server = BackOffice.start(port, dir);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        d = Device.start("t3.db");
        System.out.println("AFTER START cur=" + main._currentdbversion + " dbv=" + d.sql("select * from DBVersion").trim() + " url=" + main._serverurl + " cod=" + main._cod_seriale + "\n" + d.screen());
        d.sql("UPDATE DBVersion SET version=36");
        d.sql("DELETE FROM PrimaAttivazione");
        d.sql("INSERT INTO PrimaAttivazione (CodiceTerminale, Attivato, CodiceSblocco) VALUES ('T3TERM',1,'TEST')");
        d.sql("INSERT INTO Amministrazione (CodiceSala, Pin, Tentativi) VALUES ('S001','',0)");
        d.sql("UPDATE Impostazioni SET indirizzosede='http://127.0.0.1:" + port + "/', IndirizzoSedeApi='http://127.0.0.1:" + port + "/restapi'");
        d.open(main.class, null);
        System.out.println("AFTER REOPEN url=" + main._serverurl + " cod=" + main._cod_seriale + "\n" + d.screen());
        return d;
    }

    @After
    public void stop() {
        if (server != null)
            server.stop();
    }

    @Test
    public void probe() throws Exception {
        begin();
        d.open(menuprincipale.class, null);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            d.pump();
        }
        System.out.println("SCREEN\n" + d.screen());
        System.out.println("DIALOGS " + d.dialogs);
        System.out.println(d.sql("select * from AnagraficaSala"));
    }
}
