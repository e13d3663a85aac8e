package com.belronex.allinone;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/** Starts the stand-in server of stubs/server for the tests, unless one already answers on 127.0.0.1:443. */
public final class StubServer {
    public static synchronized void ensureRunning() throws Exception {
        if (serves()) return;
        // The trust store's directory also holds the server keystore and receives the log.
        File stub = new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
        File source = new File(System.getProperty("basedir", "."), "stubs/server/StubServer.java");
        Process started = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", source.getPath(),
                new File(stub, "server.p12").getPath(), "changeit")
                .redirectErrorStream(true).redirectOutput(new File(stub, "server.log")).start();
        // Ends the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        for (int i = 0; i < 600 && !serves(); i++) {
            // A process that died will never answer, so it fails at once instead of waiting out
            // the 60 s.
            if (!started.isAlive()) throw new IllegalStateException("stub server exited, see " + stub + "/server.log");
            Thread.sleep(100);
        }
        if (!serves()) throw new IllegalStateException("stub server did not answer within 60 s");
    }

    private static boolean accepts() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A plain TCP connect comes first and fails within 500 ms on a closed port; only then is an
     * HTTPS request made, which must return status 200.
     */
    private static boolean serves() {
        if (!accepts()) return false;
        try {
            HttpsURLConnection c = (HttpsURLConnection)
                    new URL("https://appcatalog.example/developer/api/getappversion").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
