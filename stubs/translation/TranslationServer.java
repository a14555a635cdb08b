// Stand-in for the outside translation service (not reachable here): a small HTTP server on
// 127.0.0.1 that answers GET /get?q=TEXT&langpair=en|XX with
// {"responseData":{"translatedText":"[XX] TEXT"}}: the text marked with the target language.
// Start it with start(port) (0 picks a free port) and point TranslationTask at it with the system
// property translation.url = url(); a query without q or langpair gets status 400.
// It reads the request line itself, so the raw '|' that the app sends in langpair is accepted as
// the real service accepts it (the JDK's HttpServer rejects it with 400 before any handler runs).
package translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TranslationServer {
    private final ServerSocket server;

    private TranslationServer(ServerSocket server) {
        this.server = server;
    }

    public static TranslationServer start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    answer(socket);
                } catch (IOException e) {
                    // stop() closed the server, or the client went away: go on with the next one
                }
            }
        }, "TranslationServer");
        thread.setDaemon(true);
        thread.start();
        return new TranslationServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/get";
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static void answer(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String[] requestLine = String.valueOf(in.readLine()).split(" ");
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            // headers are not needed
        }
        String target = requestLine.length > 1 ? requestLine[1] : "";
        int mark = target.indexOf('?');
        String path = mark < 0 ? target : target.substring(0, mark);
        String raw = mark < 0 ? null : target.substring(mark + 1);
        Map<String, String> query = new HashMap<>();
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
        if (!requestLine[0].equals("GET") || !path.equals("/get")) {
            status = 404;
            body = "{\"responseStatus\":404}";
        } else if (text == null || langpair == null || !langpair.contains("|")) {
            status = 400;
            body = "{\"responseStatus\":400}";
        } else {
            String lang = langpair.substring(langpair.indexOf('|') + 1);
            body = "{\"responseData\":{\"translatedText\":" + JSONObject.quote("[" + lang + "] " + text) + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
