// A stand-in for the LFIS face-matching server, for local runs and tests; not the server itself.
// It hands out session tokens for one user and answers every other call by sending the request's
// body back. Run it with: java stubs/LfisServer.java PORT USER PASSWORD
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps issued tokens in one shared concurrent set: a GET on the token path with the matching
 * Basic credentials adds a random UUID, a DELETE there with a known token removes it, and any call
 * without a known token gets status 200 with FAILED and INVALID_TOKEN headers rather than an HTTP
 * error.
 */
public class LfisServer {
    private static final String TOKEN_PATH = "/authenticationsrv/user/token";
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String basic = "Basic " + Base64.getEncoder()
                .encodeToString((args[1] + ":" + args[2]).getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                answer(exchange, basic);
            }
        });
        server.start();
        System.out.println("LFIS stand-in listening on 127.0.0.1:" + port);
    }

    private static void answer(HttpExchange exchange, String basic) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String token = exchange.getRequestHeaders().getFirst("UserToken");
        if (TOKEN_PATH.equals(path) && "GET".equals(method)) {
            if (!basic.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            String issued = UUID.randomUUID().toString();
            tokens.add(issued);
            exchange.getResponseHeaders().set("UserToken", issued);
            succeed(exchange, new byte[0]);
        } else if (token == null || !tokens.contains(token)) {
            exchange.getResponseHeaders().set("ReturnCode", "FAILED");
            exchange.getResponseHeaders().set("DetailedErrorCode", "INVALID_TOKEN");
            exchange.getResponseHeaders().set("ErrorMessage", "The user token is unknown or revoked.");
            exchange.sendResponseHeaders(200, -1);
        } else if (TOKEN_PATH.equals(path) && "DELETE".equals(method)) {
            tokens.remove(token);
            succeed(exchange, new byte[0]);
        } else {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null) {
                exchange.getResponseHeaders().set("Content-Type", contentType);
            }
            try (InputStream body = exchange.getRequestBody()) {
                succeed(exchange, body.readAllBytes());
            }
        }
    }

    private static void succeed(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("ReturnCode", "SUCCESS");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
