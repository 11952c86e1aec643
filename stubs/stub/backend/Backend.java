// Stand-in for the app's REST backend, which can't be had here: a small HTTP server on 127.0.0.1
// (JDK HttpServer + Gson) that serves the endpoints the app's Retrofit services declare, from the
// state it keeps in memory (State) and computes from the requests it got. This file holds the
// server, the route table, the request helpers and the record of requests; Api holds the handlers.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An answer other than 200, with the message the app may show. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One uploaded part of a multipart/form-data body. */
    static final class Part {
        String name, fileName, contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method, path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        JsonObject json = new JsonObject();
        final List<Part> parts = new ArrayList<>();
        State.User user;

        String param(String k) {
            return params.get(k);
        }

        String q(String k) {
            String v = query.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        String header(String k) {
            return headers.get(k.toLowerCase());
        }

        /** A body field as text (JSON body or multipart text part), or null. */
        String str(String k) {
            JsonElement e = json.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            for (Part p : parts) if (k.equals(p.name) && p.fileName == null) return p.text();
            return null;
        }

        Integer integer(String k) {
            return toInt(str(k));
        }

        List<Part> files() {
            List<Part> out = new ArrayList<>();
            for (Part p : parts) if (p.fileName != null) out.add(p);
            return out;
        }
    }

    /** Answers one request: a JsonElement, or a Raw for a file or page; null answers {}. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method, template;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            this.template = template;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder re = new StringBuilder();
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(re.toString());
        }
    }

    final State state;
    private final List<Route> routes = new ArrayList<>();
    private final List<JsonObject> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService executor;

    Backend(JsonObject seed) {
        state = new State(seed);
        new Api(this).register();
    }

    /** Adds a route that needs "Authorization: <token_type> <access_token>" of a known user. */
    void route(String method, String template, Handler h) {
        routes.add(new Route(method, template, false, h));
    }

    /** Adds a route that answers without a token (a known token still identifies the viewer). */
    void open(String method, String template, Handler h) {
        routes.add(new Route(method, template, true, h));
    }

    /** The route table, one "METHOD path" a line. */
    public List<String> endpoints() {
        List<String> out = new ArrayList<>();
        for (Route r : routes) out.add(r.method + " " + r.template + (r.open ? "" : "  [auth]"));
        return out;
    }

    void start(int port, int mqttPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        synchronized (state) {
            state.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            state.mqttPort = mqttPort;
            if (state.seed.has("broadcaster") && state.broadcasterAccount == null) {
                // the account that greets new users in chat (RegisterAndSMSValidationNetworkModel.broadcasting)
                JsonObject b = state.seed.getAsJsonObject("broadcaster");
                State.User u = state.newUser(null);
                u.anonymous = false;
                State.Account a = state.accounts.get(u.accounts.get(0));
                a.nickname = b.get("nickname").getAsString();
                a.slug = b.get("slug").getAsString();
                a.status = b.has("status") ? b.get("status").getAsString() : "";
                state.broadcasterAccount = a.id;
            }
            if (state.seed.has("community") && state.posts.isEmpty()) CommunitySeed.load(state, state.seed.getAsJsonObject("community"));
        }
    }

    void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public String baseUrl() {
        synchronized (state) {
            return state.baseUrl;
        }
    }

    /** Every request received so far: method, path, query, user_id, body (JSON, or multipart fields and file names). */
    public List<JsonObject> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests received for one path (as sent, without the leading '/'). */
    public List<JsonObject> requests(String path) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : requests()) if (o.get("path").getAsString().equals(path)) out.add(o);
        return out;
    }

    /** The data the backend serves from (seed.json as loaded): a test may change what the server's operators set, e.g. remote settings. */
    public JsonObject seed() {
        return state.seed;
    }

    /** The PIN last sent by "SMS" to this phone number (as the app sent it), or null. */
    public String otpFor(String phone) {
        synchronized (state) {
            for (State.Otp o : state.otps.values()) if (o.phone.equals(phone)) return o.code;
            return null;
        }
    }

    /** True when the broker should let this MQTT user name (the app's uuid) in with this password. */
    boolean mqttLogin(String uuid, byte[] password) {
        if (uuid == null || password == null) return false;
        synchronized (state) {
            State.User u = state.userByUuid(uuid);
            return u != null && u.mqttPass != null && u.mqttPass.equals(new String(password, StandardCharsets.UTF_8));
        }
    }

    // --- HTTP plumbing ---

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        byte[] raw = null;
        String rawType = null;
        try {
            Req r = read(ex);
            Route route = null;
            boolean pathKnown = false;
            for (Route candidate : routes) {
                Matcher m = candidate.pattern.matcher(r.path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!candidate.method.equals(r.method)) continue;
                route = candidate;
                for (int i = 0; i < candidate.names.size(); i++) r.params.put(candidate.names.get(i), m.group(i + 1));
                break;
            }
            if (route == null) throw new HttpError(pathKnown ? 405 : 404, pathKnown ? "Method not allowed." : "Not found.");
            synchronized (state) {
                r.user = state.userByToken(token(r.header("Authorization")));
                log(r);
                if (!route.open && r.user == null) throw new HttpError(401, "Unauthenticated.");
                Object res = route.handler.handle(r);
                if (res instanceof Raw) {
                    raw = ((Raw) res).data;
                    rawType = ((Raw) res).type;
                    out = null;
                } else {
                    out = res == null ? new JsonObject() : (JsonElement) res;
                }
            }
        } catch (HttpError e) {
            status = e.status;
            JsonObject o = new JsonObject();
            o.addProperty("message", e.getMessage());
            out = o;
        } catch (Exception e) {
            status = 500;
            JsonObject o = new JsonObject();
            o.addProperty("message", "Server error: " + e);
            out = o;
            e.printStackTrace();
        }
        byte[] bytes = raw != null ? raw : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", rawType != null ? rawType : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A non-JSON answer (an uploaded file, a web page). */
    static final class Raw {
        final byte[] data;
        final String type;

        Raw(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    static String token(String authorization) {
        if (authorization == null) return null;
        String a = authorization.trim();
        int sp = a.lastIndexOf(' ');
        return sp >= 0 ? a.substring(sp + 1) : a;
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getPath();
        r.path = p.startsWith("/") ? p.substring(1) : p;
        String rq = ex.getRequestURI().getRawQuery();
        if (rq != null) {
            for (String kv : rq.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                String k = decode(eq < 0 ? kv : kv.substring(0, eq));
                r.query.put(k, eq < 0 ? "" : decode(kv.substring(eq + 1)));
            }
        }
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) r.parts.addAll(multipart(r.body, m.group(1)));
        } else if (r.body.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.json = e.getAsJsonObject();
            } catch (Exception ignored) {
                // not JSON: handlers read what they need from the query
            }
        }
        return r;
    }

    private void log(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("method", r.method);
        o.addProperty("path", r.path);
        JsonObject q = new JsonObject();
        r.query.forEach(q::addProperty);
        o.add("query", q);
        o.addProperty("user_id", r.user == null ? null : r.user.id);
        if (r.parts.isEmpty()) {
            o.add("body", r.json.deepCopy());
        } else {
            JsonObject b = new JsonObject();
            for (Part p : r.parts) {
                if (p.fileName == null) b.addProperty(p.name, p.text());
                else {
                    if (!b.has(p.name)) b.add(p.name, new JsonArray());
                    if (b.get(p.name).isJsonArray()) b.getAsJsonArray(p.name).add(p.fileName);
                }
            }
            o.add("body", b);
        }
        requests.add(o);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Integer toInt(String s) {
        if (s == null) return null;
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(line);
                    if (n.find()) part.name = n.group(1);
                    Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (f.find()) part.fileName = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            part.data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Reads seed.json: the file stubs/stub/backend/seed.json under the working directory, else the class-path resource. */
    static JsonObject loadSeed() throws IOException {
        Path file = Path.of("stubs", "stub", "backend", "seed.json");
        if (Files.isRegularFile(file)) {
            return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = Backend.class.getResourceAsStream("/stub/backend/seed.json")) {
            if (in == null) return new JsonObject();
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
