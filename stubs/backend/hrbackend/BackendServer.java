/*
 * Stands in for the app's backend: the server behind @string/url_base, the Volley URLs of
 * Utils.Api and the Retrofit ApiService. It is a small HTTP server on this machine (127.0.0.1)
 * that loads its data from one plain file (stubs/backend/data.json), keeps everything the app
 * changes in memory while it runs, and computes every answer from that state.
 *
 * Start it in-process with BackendServer.start(port) (stop(), reset()), or on its own with
 * main(): port from the first argument or the system property backend.port (default 8089).
 * System properties: backend.data (data file, default stubs/backend/data.json relative to the
 * working directory), backend.files (image files, default: "files" beside the data file),
 * backend.tokenTtlSeconds (token lifetime, default 3600).
 */
package hrbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static BackendServer instance;

    private final Store store = new Store();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private int port;

    private BackendServer() {
        SessionRoutes.register(this);
        AttendanceRoutes.register(this);
        RequestRoutes.register(this);
        OfficeRoutes.register(this);
    }

    // ---- lifecycle -----------------------------------------------------------------------

    /** Starts the server on 127.0.0.1:port (or returns it when it already runs there). */
    public static synchronized BackendServer start(int port) throws IOException {
        if (instance == null) instance = new BackendServer();
        if (instance.http != null && instance.port == port) return instance;
        instance.stop();
        instance.reset();
        instance.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        instance.http.createContext("/", instance::exchange);
        instance.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        instance.http.setExecutor(instance.executor);
        instance.http.start();
        instance.port = instance.http.getAddress().getPort();
        return instance;
    }

    /** The running (or last started) server; null before the first start. */
    public static synchronized BackendServer instance() {
        return instance;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return port;
    }

    /** Reloads the data file and drops every session and every change made since the start. */
    public void reset() {
        synchronized (store) {
            store.load();
            sessions.clear();
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8089);
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + instance.port + "/ (data: " + Store.dataPath() + ")");
        Thread.currentThread().join(); // serve until the process is stopped
    }

    // ---- hooks for test code only ------------------------------------------------------

    /** Test-only: sets a user's subscription ("paid"/"free"). Nothing in stubs/ calls it. */
    public void setSubscription(String email, String subscription) {
        synchronized (store) {
            store.userByEmail(email).subscription = subscription;
        }
    }

    /** Test-only: a fresh token for a user of the data file, as a sign-in would issue it. */
    public String tokenFor(String email) {
        synchronized (store) {
            return issueToken(store.userByEmail(email).id);
        }
    }

    /** Test-only: makes a token expire now (it can still be refreshed). */
    public void expireToken(String token) {
        synchronized (store) {
            Session s = sessions.get(token);
            if (s != null) s.expiresAt = 0;
        }
    }

    /** Test-only: makes every issued token expire now. */
    public void expireAllTokens() {
        synchronized (store) {
            sessions.values().forEach(s -> s.expiresAt = 0);
        }
    }

    /** The kept state (the routes work on it; a test may read it while holding its lock). */
    public Store store() {
        return store;
    }

    // ---- sessions ------------------------------------------------------------------------

    static final class Session {
        final int userId;
        long expiresAt;
        boolean ended;

        Session(int userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    String issueToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(userId, System.currentTimeMillis() + tokenTtlSeconds() * 1000));
        return token;
    }

    /** Token lifetime, read at each sign-in so a test may change it between sign-ins. */
    long tokenTtlSeconds() {
        return Long.getLong("backend.tokenTtlSeconds", 3600);
    }

    /** A token this server issued and that has not been logged out, expired or not. */
    Session knownSession(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null || s.ended ? null : s;
    }

    /** Refresh: the old token stops working for requests, a new one is issued. */
    String refresh(String oldToken) {
        Session s = knownSession(oldToken);
        if (s == null) throw new ApiError(401, "Unauthenticated. The token is invalid.");
        s.expiresAt = Math.min(s.expiresAt, System.currentTimeMillis());
        return issueToken(s.userId);
    }

    void endSession(String token) {
        Session s = sessions.get(token);
        if (s != null) s.ended = true;
    }

    // ---- routing -------------------------------------------------------------------------

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** What a handler may return instead of a JsonObject: any status, or raw bytes. */
    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int status, JsonObject body) {
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    /** An error answer: JSON {"message": ...} with the given status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        ApiError(int status, String message) {
            this(status, message, obj("message", message));
        }

        ApiError(int status, String message, JsonObject body) {
            super(message);
            this.status = status;
            this.body = body;
        }
    }

    private static final class Route {
        final List<String> methods;
        final String[] segments;
        final boolean auth;
        final Handler handler;

        Route(String methods, String pattern, boolean auth, Handler handler) {
            this.methods = List.of(methods.split(","));
            this.segments = pattern.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != segments.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{")) {
                    if (path[i].isEmpty()) return null;
                    vars.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** Registers a route; methods "GET" or "GET,DELETE"; pattern like "api/profile/{id}". */
    void route(String methods, String pattern, boolean auth, Handler handler) {
        routes.add(new Route(methods, pattern, auth, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (ApiError e) {
            reply = Reply.json(e.status, e.body);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, obj("message", "Server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String rawPath = ex.getRequestURI().getRawPath();
        String path = URLDecoder.decode(rawPath.replaceAll("^/+", ""), StandardCharsets.UTF_8);
        String method = ex.getRequestMethod().toUpperCase();
        if (path.startsWith("storage/") && (method.equals("GET") || method.equals("HEAD"))) {
            return serveFile(path.substring("storage/".length()));
        }
        String[] parts = path.split("/", -1);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> vars = route.match(parts);
            if (vars == null) continue;
            pathKnown = true;
            if (!route.methods.contains(method)) continue;
            Req req = new Req(ex, method, path, vars);
            synchronized (store) {
                if (route.auth) authenticate(req);
                Object result = route.handler.handle(req);
                return result instanceof Reply ? (Reply) result : Reply.json(200, (JsonObject) result);
            }
        }
        if (pathKnown) throw new ApiError(405, "The " + method + " method is not supported for this route.");
        throw new ApiError(404, "Not found: /" + path);
    }

    private void authenticate(Req req) {
        String header = req.exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            throw new ApiError(401, "Unauthenticated.");
        }
        req.token = header.substring(7).trim();
        Session s = knownSession(req.token);
        if (s == null) throw new ApiError(401, "Unauthenticated. The token is invalid.");
        if (s.expiresAt <= System.currentTimeMillis()) throw new ApiError(401, "Token has expired");
        req.user = store.user(s.userId);
    }

    /** Bearer token of a request on a route without auth (refresh, logout). */
    static String bearer(Req req) {
        String header = req.exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : null;
    }

    private Reply serveFile(String name) throws IOException {
        Store.Upload up = store.uploads.get(name);
        if (up != null) return new Reply(200, up.data, up.contentType);
        Path file = Store.filesDir().resolve(name).normalize();
        if (!name.isEmpty() && file.startsWith(Store.filesDir()) && Files.isRegularFile(file)) {
            String type = Files.probeContentType(file);
            return new Reply(200, Files.readAllBytes(file), type != null ? type : guessType(name));
        }
        throw new ApiError(404, "File not found: " + name);
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".txt")) return "text/plain";
        return "application/octet-stream";
    }

    // ---- requests ------------------------------------------------------------------------

    /** One uploaded file part of a multipart body. */
    static final class Part {
        final String field, fileName, contentType;
        final byte[] data;

        Part(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A parsed request: query, form, multipart text parts and top-level JSON fields in params. */
    static final class Req {
        final HttpExchange exchange;
        final String method, path;
        final Map<String, String> vars;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        JsonObject json;
        Store.User user;
        String token;

        Req(HttpExchange ex, String method, String path, Map<String, String> vars) throws IOException {
            this.exchange = ex;
            this.method = method;
            this.path = path;
            this.vars = vars;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            String lower = type.toLowerCase();
            if (lower.startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (lower.contains("json") && body.length > 0) {
                JsonElement el = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (el.isJsonObject()) {
                    json = el.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            // The app URL-encodes some fields itself and names them in url_encode_key.
            String encoded = params.get("url_encode_key");
            if (encoded != null) {
                for (String key : encoded.split(",")) {
                    String k = key.trim();
                    if (params.containsKey(k)) {
                        try {
                            params.put(k, URLDecoder.decode(params.get(k), StandardCharsets.UTF_8));
                        } catch (IllegalArgumentException ignored) {
                            // not encoded after all: keep it as sent
                        }
                    }
                }
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(k, v);
            }
        }

        private void parseMultipart(byte[] body, String type) {
            String boundary = null;
            for (String p : type.split(";")) {
                p = p.trim();
                if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
            }
            if (boundary == null) throw new ApiError(422, "Multipart body without boundary");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the next delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                String name = headerValue(headers, "name");
                String fileName = headerValue(headers, "filename");
                String partType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
                }
                if (name != null) {
                    if (fileName != null) files.add(new Part(name, fileName, partType, data));
                    else params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String headerValue(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("[;\\s]" + key + "=\"([^\"]*)\"", java.util.regex.Pattern.CASE_INSENSITIVE)
                    .matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }

        /** The parameter, trimmed; null when absent or blank. */
        String str(String key) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        /** The parameter, or a 422 naming the missing field. */
        String need(String key) {
            String v = str(key);
            if (v == null) throw new ApiError(422, "The " + key.replace('_', ' ') + " field is required.");
            return v;
        }

        LocalDate date(String key) {
            String v = need(key);
            try {
                return LocalDate.parse(v);
            } catch (DateTimeParseException e) {
                throw new ApiError(422, "The " + key.replace('_', ' ') + " is not a valid date (yyyy-MM-dd).");
            }
        }

        Double number(String key) {
            String v = str(key);
            if (v == null) return null;
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(422, "The " + key.replace('_', ' ') + " must be a number.");
            }
        }

        /** An integer parameter (null when absent), or a 422. */
        Integer integer(String key) {
            Double v = number(key);
            if (v != null && v != Math.rint(v)) throw new ApiError(422, "The " + key.replace('_', ' ') + " must be an integer.");
            return v == null ? null : v.intValue();
        }

        int intVar(String name) {
            try {
                return Integer.parseInt(vars.get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(404, "Not found: " + vars.get(name));
            }
        }

        /** http://host:port of this request, to build the URLs of served files. */
        String baseUrl() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
            return "http://" + host + "/";
        }

        String fileUrl(String name) {
            return baseUrl() + "storage/" + name;
        }
    }

    // ---- JSON helpers --------------------------------------------------------------------

    /** obj("a", 1, "b", null, ...) — values: null, String, Number, Boolean, JsonElement, Collection. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !((Double) v).isInfinite()) {
            return new JsonPrimitive(((Double) v).longValue());
        }
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) a.add(json(item));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** A number as the app's parsers like it: "2" for whole numbers, "1.5" otherwise. */
    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }
}
