package it.meldanex.easygate_stanley;

import backoffice.BackOffice;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class MenuOperativoTest {
    BackOffice server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void probe() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        server = BackOffice.start(port, Files.createTempDirectory("bo"));
        Device d = Device.start("t4.db");
        System.out.println("PROBE1 " + d.screen());
        System.out.println("PROBEVER " + d.sql("select * from DBVersion") + d.sql("select * from Amministrazione"));
        System.out.println("PROBESER [" + main._cod_seriale + "] " + d.sql("select * from PrimaAttivazione"));
        d.sql("DELETE FROM PrimaAttivazione");
        d.sql("INSERT INTO PrimaAttivazione (CodiceTerminale, Attivato, CodiceSblocco) VALUES ('T4TERM',1,'TEST')");
        d.sql("INSERT INTO Amministrazione (CodiceSala, Tentativi) VALUES ('S001',0)");
        d.sql("UPDATE Impostazioni SET indirizzosede='http://127.0.0.1:" + port + "/', IndirizzoSedeApi='http://127.0.0.1:" + port + "/restapi'");
        d.sql("INSERT INTO Operatori (Utente, txtPassword, CodiceFiscale, Anagrafica) VALUES ('op','1234','VRDLGU80A01H501Q','VERDI LUIGI')");
        d.sql("INSERT INTO AnagraficaSala (CodiceSede, Denominazione) VALUES ('S001','SALA GIOCHI CENTRALE')");
        try { d.open(main.class, null); } catch (ClassCastException e) { System.out.println("PROBECC"); }
        System.out.println("PROBE2 " + d.sql("select * from DBVersion") + d.sql("select * from Amministrazione") + d.sql("select * from PrimaAttivazione")+ d.stack + " [" + main._cod_seriale + "] " + main._serverurl + d.screen());
        main._operatorid = 1;
        main._firstrunpending = true;
        main._tempcounter = 0;
        d.open(menuoperativo.class, null);
        for (int i = 0; i < 100; i++) { Thread.sleep(100); d.pump(); }
        System.out.println("PROBE3 " + d.screen() + d.dialogs);
        d.png("/tmp/t4/probe.png");
        System.out.println("PROBE4 " + d.sql("select count(*) from Nazionalita") + d.sql("select * from SOGLIE") + d.sql("select count(*) from Pratiche"));
    }
}
