package com.elridor.LFISFaceMatching.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elridor.struct.DemographicFilterSymbol;
import com.elridor.struct.DemographicFilterType;
import com.elridor.struct.PersonDemographicFilter;
import com.elridor.struct.SearchTopoTask;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Talks to stubs/LfisServer.java, the stand-in for the LFIS server, started here. */
class ServerManagerTest {
    private static Process server;
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        server = new ProcessBuilder(java, "stubs/LfisServer.java", String.valueOf(port), "admin", "secret")
                .redirectErrorStream(true).redirectOutput(new File("target/lfis-server.log")).start();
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
        HttpURLConnection json = manager.PostRequest(url, entity);
        assertEquals("application/json", json.getContentType());
        assertEquals(entity, new ObjectMapper().readValue(json.getInputStream(), Map.class));

        SearchTopoTask task = new SearchTopoTask().setTransactionId("t1").setDemographicFilters(Collections.singletonList(
                new PersonDemographicFilter().setName("gender").setType(DemographicFilterType.STR)
                        .setSymbol(DemographicFilterSymbol.EQUAL).setValues(Collections.singletonList("F"))));
        HttpURLConnection stream = manager.PostStreamRequest(url, task);
        try (ObjectInputStream in = new ObjectInputStream(stream.getInputStream())) {
            SearchTopoTask read = (SearchTopoTask) in.readObject();
            assertEquals("t1", read.getTransactionId());
            PersonDemographicFilter filter = read.getDemographicFilters().get(0);
            assertEquals("gender", filter.getName());
            assertEquals(DemographicFilterSymbol.EQUAL, filter.getSymbol());
            assertEquals(Collections.singletonList("F"), filter.getValues());
        }

        manager.PutRequest(url, entity).disconnect();
        manager.GetRequest(url, null).disconnect();
        manager.DeleteRequest(url).disconnect();

        manager.DeleteToken();
        assertThrows(RuntimeException.class, () -> manager.GetRequest(url, null));
    }

    @Test
    void wrongPasswordIsRefused() {
        RuntimeException refused = assertThrows(RuntimeException.class,
                () -> ServerManager.GetInstance(false, "localhost", port, "admin", "wrong", "refused"));
        assertEquals("Request Failed with Error code : 401", refused.getMessage());
    }
}
