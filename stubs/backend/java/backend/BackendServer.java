package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend server: it answers the /api/v2 calls of com.soldevel.cdotapp and the
 * /api/v1 calls of the older com.soldevel.lianzhuang on 127.0.0.1 in their envelope {code, msg, data},
 * both from the data file backend/data.json, and keeps what the apps change in memory. Not the real
 * server: a small one that does the same work for the apps' jobs. Its clock is the wall clock plus
 * what advance() has added, so tests can let time pass.
 *
 * Command line: java -cp CLASSPATH backend.BackendServer PORT. In a test: BackendServer.start(0).
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Api api;
    private long offset;

    private BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        api = new Api(new Store(seed));
        new ApiV1(api);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a server on the port given, 0 meaning any free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at (its own URLs end with "/"). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Opens a session for a registered user as a login does ({userId, sessionId, accept}), for runs that start behind the login. */
    public synchronized JsonObject login(String phone) {
        return api.session(api.store.userByPhone(phone));
    }

    /** The last verification code sent to the phone, as its owner reads it from the text message; null if none. */
    public synchronized String sentCode(String phone) {
        JsonObject kept = api.store.codes.get(phone);
        return kept == null ? null : kept.get("code").getAsString();
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's time in milliseconds. */
    public synchronized long now() {
        return System.currentTimeMillis() + offset;
    }

    /** Lets the given seconds pass on the server's clock, and moves piles, orders and reviews on. */
    public synchronized void advance(long seconds) {
        offset += seconds * 1000;
        api.store.tick(now());
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
        // "//api/v2/..." (the app's base URL ends with "/") would read as a host in a URI: taken as text
        String target = exchange.getRequestURI().toString();
        int question = target.indexOf('?');
        String path = (question < 0 ? target : target.substring(0, question)).replaceAll("/+", "/");
        String query = question < 0 ? null : target.substring(question + 1);
        synchronized (this) {
            if (path.startsWith("/api/")) {
                Map<String, String> params = form(query);
                params.putAll(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                JsonObject answer = api.call(path, params, exchange.getRequestHeaders(), now());
                if (answer == null) {
                    status = 404;
                    answer = new JsonObject();
                    answer.addProperty("code", 404);
                    answer.addProperty("msg", "接口不存在");
                }
                body = GSON.toJson(answer).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            } else {
                body = file(path);
                if (body == null) {
                    String page = api.page(path);
                    body = (page == null ? "" : page.replace("{base}", base)).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                    if (page == null) status = 404;
                } else {
                    type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                            : path.endsWith(".png") ? "image/png" : "image/jpeg";
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** An uploaded file, or one shipped in backend/files/, under /files/NAME or /download/NAME. */
    private byte[] file(String path) throws IOException {
        int slash = path.lastIndexOf('/');
        String dir = path.substring(0, slash), name = path.substring(slash + 1);
        if (!dir.equals("/files") && !dir.equals("/download") || name.isEmpty()) return null;
        byte[] uploaded = api.store.files.get(name);
        if (uploaded != null) return uploaded;
        InputStream in = BackendServer.class.getResourceAsStream("/backend/files/" + name);
        if (in == null) return null;
        try {
            return read(in);
        } finally {
            in.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Fields of an application/x-www-form-urlencoded text (or a query string). */
    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) return fields;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + server.url());
    }
}
