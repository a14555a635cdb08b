// Stand-in for the outside translation service (not reachable here): a small HTTP server on
// 127.0.0.1 that answers GET /get?q=TEXT&langpair=en|XX with
// {"responseData":{"translatedText":"[XX] TEXT"}}: the text marked with the target language.
// Start it with start(port) (0 picks a free port) and point TranslationTask at it with the system
// property translation.url = url(); a query without q or langpair gets status 400.
package translation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TranslationServer {
    private final HttpServer server;

    private TranslationServer(HttpServer server) {
        this.server = server;
    }

    public static TranslationServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/get", TranslationServer::answer);
        server.start();
        return new TranslationServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/get";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String text = query.get("q");
        String langpair = query.get("langpair");
        int status = 200;
        String body;
        if (text == null || langpair == null || !langpair.contains("|")) {
            status = 400;
            body = "{\"responseStatus\":400}";
        } else {
            String target = langpair.substring(langpair.indexOf('|') + 1);
            body = "{\"responseData\":{\"translatedText\":" + JSONObject.quote("[" + target + "] " + text) + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
