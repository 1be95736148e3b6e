/*
 * Starts a separate JVM running stubs/LfisServer.java on a free port, with the user admin and the
 * password secret. It waits until that server accepts connections and kills it after all tests.
 * The session test relies on that server echoing each body back: JSON as a map, and a
 * Java-serialized object as the same object. It then checks that requests fail once the token is
 * deleted. Other tests check that managers are cached per port, that HTTPS certificate and
 * host-name checks hold through HTTPTools against an in-process HttpsServer, and that a wrong
 * password fails with 401.
 */
package com.elridor.LFISFaceMatching.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elridor.struct.DemographicFilterSymbol;
import com.elridor.struct.DemographicFilterType;
import com.elridor.struct.PersonDemographicFilter;
import com.elridor.struct.SearchTopoTask;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Talks to stubs/LfisServer.java, the stand-in for the LFIS server, started here. */
class ServerManagerTest {
    private static Process server;
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        // Binding port 0 lets the system pick a free port. The socket is closed again so the child
        // process can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Uses the launcher of the JDK running the tests, which can run a single .java source file
        // directly.
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // Output goes to target/lfis-server.log. The target directory must exist, or start fails
        // when it opens the file.
        server = new ProcessBuilder(java, "stubs/LfisServer.java", String.valueOf(port), "admin", "secret")
                .redirectErrorStream(true).redirectOutput(new File("target/lfis-server.log")).start();
        // Polls up to 300 times with 100 ms pauses, about 30 seconds. The first connection that
        // succeeds shows the server is listening.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", port)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the LFIS stand-in did not start");
    }

    @AfterAll
    static void stopServer() {
        server.destroy();
    }

    @Test
    void sessionSendsItsTokenAndBodies() throws Exception {
        ServerManager manager = ServerManager.GetInstance(false, "localhost", port, "admin", "secret", "session");
        String url = "http://localhost:" + port + "/facesrv/items";

        Map<String, Object> entity = new HashMap<>();
        entity.put("name", "door");
        entity.put("count", 2);
        // The server echoes the JSON body. Jackson reads the small number 2 back as an Integer, so
        // the map equals the one sent.
        HttpURLConnection json = manager.PostRequest(url, entity);
        assertEquals("application/json", json.getContentType());
        assertEquals(entity, new ObjectMapper().readValue(json.getInputStream(), Map.class));

        // The setters return this, so the task and its filter are built in one expression.
        SearchTopoTask task = new SearchTopoTask().setTransactionId("t1").setDemographicFilters(Collections.singletonList(
                new PersonDemographicFilter().setName("gender").setType(DemographicFilterType.STR)
                        .setSymbol(DemographicFilterSymbol.EQUAL).setValues(Collections.singletonList("F"))));
        // The echo is read with ObjectInputStream, so the task and its filter must be Serializable
        // for this round trip.
        HttpURLConnection stream = manager.PostStreamRequest(url, task);
        try (ObjectInputStream in = new ObjectInputStream(stream.getInputStream())) {
            SearchTopoTask read = (SearchTopoTask) in.readObject();
            assertEquals("t1", read.getTransactionId());
            PersonDemographicFilter filter = read.getDemographicFilters().get(0);
            assertEquals("gender", filter.getName());
            assertEquals(DemographicFilterSymbol.EQUAL, filter.getSymbol());
            assertEquals(Collections.singletonList("F"), filter.getValues());
        }

        // These three only have to complete without throwing. disconnect releases each connection
        // without reading a body.
        manager.PutRequest(url, entity).disconnect();
        manager.GetRequest(url, null).disconnect();
        manager.DeleteRequest(url).disconnect();

        manager.DeleteToken();
        // Once the token is deleted, the same manager throws on any further request.
        assertThrows(RuntimeException.class, () -> manager.GetRequest(url, null));
    }

    @Test
    void eachPortHasItsOwnManager() throws Exception {
        ServerManager manager = ServerManager.GetInstance(false, "localhost", port, "admin", "secret", "ports");
        // Identical arguments return the same cached instance, without a second login.
        assertSame(manager, ServerManager.GetInstance(false, "localhost", port, "admin", "secret", "ports"));
        int otherPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            otherPort = socket.getLocalPort();
        }
        // Nothing listens on the other port, so a manager for it can't log in.
        assertThrows(RuntimeException.class,
                () -> ServerManager.GetInstance(false, "localhost", otherPort, "admin", "secret", "ports"));
    }

    @Test
    void httpsChecksTheCertificateAndHostName(@TempDir Path dir) throws Exception {
        File store = dir.resolve("https.p12").toFile();
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        // Makes a self-signed RSA key pair whose common name and DNS alternative name are
        // localhost, valid for 2 days. An exit code other than 0 fails the test before the store
        // is loaded.
        assertEquals(0, new ProcessBuilder(keytool, "-genkeypair", "-alias", "lfis", "-keyalg", "RSA",
                "-dname", "CN=localhost", "-ext", "san=dns:localhost", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", "changeit").redirectErrorStream(true)
                .redirectOutput(dir.resolve("keytool.log").toFile()).start().waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as key store and trust store, so this context trusts the server's
        // own certificate and nothing else.
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        // Replies 200 with no body (-1) and a ReturnCode header of SUCCESS, which checkResponse
        // below accepts.
        https.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("ReturnCode", "SUCCESS");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        https.start();
        try {
            String url = "https://localhost:" + https.getAddress().getPort() + "/";
            // The JVM's trust store does not hold the server's certificate.
            assertThrows(IOException.class, () -> HTTPTools.createConnection(url, "GET", null).getResponseCode());
            HttpsURLConnection trusted = (HttpsURLConnection) HTTPTools.createConnection(url, "GET", null);
            // The factory must be set before the first request, and checkResponse makes that
            // request.
            trusted.setSSLSocketFactory(context.getSocketFactory());
            HTTPTools.checkResponse(trusted);
            // A trusted certificate for localhost does not serve the address 127.0.0.1.
            HttpsURLConnection otherHost = (HttpsURLConnection) HTTPTools.createConnection(
                    "https://127.0.0.1:" + https.getAddress().getPort() + "/", "GET", null);
            otherHost.setSSLSocketFactory(context.getSocketFactory());
            // The certificate names only dns:localhost, so the host-name check fails even though
            // the certificate itself is trusted.
            assertThrows(IOException.class, otherHost::getResponseCode);
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            https.stop(0);
        }
    }

    @Test
    void wrongPasswordIsRefused() {
        RuntimeException refused = assertThrows(RuntimeException.class,
                () -> ServerManager.GetInstance(false, "localhost", port, "admin", "wrong", "refused"));
        // The message carries the HTTP status the server returned for the refused login.
        assertEquals("Request Failed with Error code : 401", refused.getMessage());
    }
}
