/*
 * Stand-in for the servers the app talks to (its own backends, the TikTok/Instagram hosts it reads,
 * and the images they link): one small HTTP server on 127.0.0.1 built on the JDK's
 * com.sun.net.httpserver. Each replaced server registers its routes from its own class; every
 * answer is computed from the request and the in-memory Store.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

    /** Answers one request. */
    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public String query;
        public Map<String, String> headers = new HashMap<>();
        public Map<String, String> form = new HashMap<>();
        public String body;

        /** The "send_data" form field the app's backends take, as JSON. */
        public JSONObject sendData() throws JSONException {
            String data = form.get("send_data");
            return new JSONObject(data == null ? "{}" : data);
        }
    }

    public static class Response {
        public int status;
        public String contentType;
        public byte[] body;
        public Map<String, String> headers = new HashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(JSONObject json) {
            return new Response(200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String contentType, String text) {
            return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public final Store store;
    public CcApi cc;
    public DdApi dd;
    public GgApi gg;
    public final HttpServer http;
    public final String base;
    public KkApi kk;
    /** Longest prefix wins; a key ending in "/" matches everything below it. */
    public final TreeMap<String, Route> routes = new TreeMap<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(this);
        Images.register(this);
        LauncherApi.register(this);
        TtApi.register(this);
        cc = CcApi.register(this);
        DdApi.register(this);
        GgApi.register(this);
        kk = KkApi.register(this);
        http.createContext("/", this::serve);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public Route find(String path) {
        Route exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Route> e : routes.descendingMap().entrySet()) {
            if (e.getKey().endsWith("/") && path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            request.query = exchange.getRequestURI().getRawQuery();
            for (String name : exchange.getRequestHeaders().keySet()) {
                request.headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
            }
            request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            parseForm(request.query, request.form);
            String type = request.headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(request.body, request.form);
            }
            Route route = find(request.path);
            response = route == null
                    ? Response.text(404, "text/plain", "Not found: " + request.path)
                    : route.handle(request);
        } catch (Exception e) {
            response = Response.text(500, "text/plain", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static void parseForm(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server until the process ends: java stubserver.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Stand-in server on " + server.base);
    }

}
