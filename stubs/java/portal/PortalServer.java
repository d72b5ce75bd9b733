/*
 * Stand-in for the news portal's servers, for runs and tests on this machine only. It serves the
 * portal addresses the app calls from data files in stubs/data/portal, computing each answer from
 * the request and its own state (search, paging, follow, login). Not the portal's code.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PortalServer {

    /** Answers one address; the returned object is sent as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request: its path and its parameters from the query, a form or a JSON body. */
    public static class Request {
        public final String path;
        private final String tail;
        private final Map<String, String> params;

        Request(String path, String tail, Map<String, String> params) {
            this.path = path;
            this.tail = tail;
            this.params = params;
        }

        /** the named parameter (any case), or null */
        public String param(String name) {
            return params.get(name.toLowerCase(Locale.ROOT));
        }

        public int intParam(String name, int def) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** the rest of the path after a prefix route, e.g. the id of /api/.../AddFollow/12 */
        public String tail() {
            return tail;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final HttpServer http;

    private PortalServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1 with all the portal's addresses; port 0 takes any free port. */
    public static PortalServer start(int port) throws IOException {
        PortalServer server = new PortalServer(port);
        CoreRoutes.register(server);
        SearchRoutes.register(server);
        SubjectRoutes.register(server);
        ColumnRoutes.register(server);
        InteractionRoutes.register(server);
        AccountsRoutes.register(server);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves a path; a path ending in "/" serves every path below it. */
    public void route(String path, Handler handler) {
        String key = normalize(path);
        if (key.endsWith("/")) {
            prefixes.put(key, handler);
        } else {
            exact.put(key, handler);
        }
    }

    /** A data file of stubs/data/portal. */
    public JsonElement data(String file) {
        InputStream in = PortalServer.class.getResourceAsStream("/portal/" + file);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + file);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** The user of a session token (users.json), or null. */
    public JsonObject userBySession(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : data("users.json").getAsJsonObject().entrySet()) {
            JsonObject user = e.getValue().getAsJsonObject().getAsJsonObject("User");
            if (token.equals(user.get("SessionId").getAsString())) {
                return user;
            }
        }
        return null;
    }

    private static String normalize(String path) {
        return path.replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
    }

    /** The path as sent: one that starts with "//" (a base URL ending in "/" + "/api/...") names no host here. */
    private static String requestPath(HttpExchange exchange) {
        return exchange.getRequestURI().getRawSchemeSpecificPart().split("\\?", 2)[0];
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = normalize(requestPath(exchange));
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey().toLowerCase(Locale.ROOT), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            parseForm(body, params);
        }
        Handler handler = exact.get(path);
        String tail = "";
        if (handler == null) {
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    handler = e.getValue();
                    tail = requestPath(exchange).replaceAll("/{2,}", "/").substring(e.getKey().length());
                    break;
                }
            }
        }
        int status = 200;
        String answer;
        if (handler == null) {
            status = 404;
            answer = "{\"Message\":\"no such address\"}";
        } else {
            try {
                Object result = handler.handle(new Request(path, tail, params));
                answer = result instanceof JsonElement ? result.toString() : gson.toJson(result);
            } catch (Exception e) {
                status = 500;
                answer = gson.toJson(message(1, String.valueOf(e)));
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {"Code": code, "Message": text}, the portal's plain answer */
    public static JsonObject message(int code, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", text);
        return o;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8").toLowerCase(Locale.ROOT), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in by hand: java portal.PortalServer [port] */
    public static void main(String[] args) throws IOException {
        PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
