package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's config server, which can't be had here: a small HTTP server on this
 * machine (loopback only) that answers the calls of app.network.api.ApiService from its data folder.
 * - POST /api/config: the file config/&lt;configKey&gt;.json, a JSON object {"configValue": "...", "status": N}
 * - GET /api/protocols: the file protocols.json, a JSON array of {"protocolType": N, "protocolUrl": "..."}
 * - POST /api/feedback, POST /api/update-status: the posted JSON is appended to feedback.jsonl /
 *   update_status.jsonl in the data folder
 * - GET /speedtest/download?bytes=N: N bytes to time a download with
 * Start: java -cp target/classes server.StubServer [port] [data folder]   (defaults: 8866 stubs/server/data)
 */
public final class StubServer {

    private static final Pattern CONFIG_KEY = Pattern.compile("\"configKey\"\\s*:\\s*\"([A-Za-z0-9_]+)\"");
    private static final Pattern CONTENT = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)+)\"");
    private static final Pattern BYTES = Pattern.compile("bytes=(\\d+)");

    private final HttpServer server;
    private final Path data;

    public StubServer(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/config", ex -> {
            Matcher key = CONFIG_KEY.matcher(body(ex));
            Path file = key.find() ? data.resolve("config").resolve(key.group(1) + ".json") : null;
            if (file == null || !Files.exists(file)) {
                reply(ex, 404, "no such config", "null");
            } else {
                reply(ex, 200, "ok", Files.readString(file).trim());
            }
        });
        server.createContext("/api/protocols", ex -> reply(ex, 200, "ok", Files.readString(data.resolve("protocols.json")).trim()));
        server.createContext("/api/feedback", ex -> {
            String body = body(ex);
            if (!CONTENT.matcher(body).find()) {
                reply(ex, 400, "feedback content is empty", "null");
            } else {
                store("feedback.jsonl", body);
                reply(ex, 200, "ok", "\"ok\"");
            }
        });
        server.createContext("/api/update-status", ex -> {
            String body = body(ex);
            store("update_status.jsonl", body);
            reply(ex, 200, "ok", body);
        });
        server.createContext("/speedtest/download", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            Matcher m = BYTES.matcher(query == null ? "" : query);
            byte[] bytes = new byte[m.find() ? Integer.parseInt(m.group(1)) : 1 << 20];
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Path dataDir() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void store(String name, String line) throws IOException {
        Files.writeString(data.resolve(name), line.replace('\n', ' ') + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int code, String message, String data) throws IOException {
        byte[] bytes = ("{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":" + data + "}")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = new StubServer(port, data).start();
        System.out.println("stub server on http://127.0.0.1:" + server.port() + "/ serving " + data.toAbsolutePath());
    }
}
