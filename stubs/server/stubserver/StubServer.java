/*
 * Stand-in for the app's HTTP API, written for this project: a small working replacement of the
 * server the app talks to, serving /api/v3/ on 127.0.0.1 with the JDK's HttpServer. It holds its
 * data in memory: what an administrator would enter on the web comes from stubs/data.json, the
 * rest is created by the app's own calls. Tests and the start command run it in their own JVM.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes POST /api/v3/&lt;path&gt; to the handlers that the *Routes classes register, and wraps
 * every answer in the {code, message, data} envelope: code "0" on success, "1" with the message
 * the app shows on failure.
 */
public class StubServer {
    private static final String PREFIX = "/api/v3/";
    private static final String FILES = "/files/";
    private static final Pattern TOKEN = Pattern.compile("token=\"?([^\",\\s]+)");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger calls = new AtomicInteger();
    private volatile Store store;

    public StubServer(Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext(PREFIX, this::serve);
        http.createContext(FILES, this::serveFile);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AuthRoutes.register(this);
        UserRoutes.register(this);
        MainRoutes.register(this);
        TrackingRoutes.register(this);
        Timeline.register(this);
        DocumentRoutes.register(this);
        ActivityRoutes.register(this);
        ProfileRoutes.register(this);
        TaskRoutes.register(this);
        ReportRoutes.register(this);
        LegacyRoutes.register(this);
        PushRoutes.register(this);
        FormRoutes.register(this);
        ProductRoutes.register(this);
        CustomerRoutes.register(this);
    }

    /**
     * Starts a server on a free port of this machine with the data of stubs/data.json.
     */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(Store.load());
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The data the server holds now.
     */
    public Store store() {
        return store;
    }

    /**
     * Forgets all that the app created and reads stubs/data.json again, for a test that wants to
     * begin afresh.
     */
    public void reset() throws IOException {
        store = Store.load();
    }

    /**
     * The address the app takes as IApplication.BASE_URL.
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * A call that needs no signed-in member.
     */
    void open(String path, Handler handler) {
        routes.add(new Route(path, false, handler));
    }

    /**
     * A call that acts as the member whose token comes in the Authorization header.
     */
    void member(String path, Handler handler) {
        routes.add(new Route(path, true, handler));
    }

    /**
     * Whether no call is being answered now.
     */
    public boolean idle() {
        return calls.get() == 0;
    }

    private void serve(HttpExchange exchange) throws IOException {
        calls.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            calls.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").substring(PREFIX.length());
            Request request = Request.read(exchange);
            reply = dispatch(path, request);
        } catch (Fail fail) {
            reply = Reply.fail(fail.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.fail("服务器错误：" + e);
        }
        byte[] body = GSON.toJson(reply.envelope()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * GET /files/&lt;attachment id&gt;/&lt;name&gt;: the bytes of an uploaded file, without a token, as
     * the app's image loader and downloads fetch them.
     */
    private void serveFile(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().substring(FILES.length()).split("/");
        Timeline.Attachment attachment = store.timeline().attachment(parts[0]);
        byte[] body = attachment == null ? new byte[0] : attachment.bytes;
        exchange.getResponseHeaders().set("Content-Type", attachment == null ? "text/plain" : attachment.content_type);
        exchange.sendResponseHeaders(attachment == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(String path, Request request) {
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (matcher.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    request.path.put(route.names.get(i), matcher.group(i + 1));
                }
                Store current = store;
                Store.Member member = route.signedIn ? current.memberOf(token(request.authorization)) : null;
                return route.handler.handle(current, request, member);
            }
        }
        throw new Fail("未知的接口：" + path);
    }

    /**
     * Takes the token out of "Token token=&lt;t&gt;, user_id=&lt;id&gt;", or the whole header value.
     */
    static String token(String authorization) {
        if (authorization == null) {
            return null;
        }
        Matcher matcher = TOKEN.matcher(authorization);
        return matcher.find() ? matcher.group(1) : authorization.replaceFirst("^Bearer\\s+", "").trim();
    }

    interface Handler {
        Reply handle(Store store, Request request, Store.Member member);
    }

    private static final class Route {
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean signedIn;
        final Handler handler;

        Route(String path, boolean signedIn, Handler handler) {
            Matcher params = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (params.find()) {
                names.add(params.group(1));
                params.appendReplacement(regex, "([^/]+)");
            }
            params.appendTail(regex);
            this.pattern = Pattern.compile(regex.toString().replace(".", "\\."));
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    /**
     * A failure the app shows to the user.
     */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static final class Reply {
        final String code;
        final String message;
        final Object data;
        /**
         * Fields answered beside code and message as well, for the older layer's flat replies.
         */
        private final Map<String, Object> beside = new LinkedHashMap<>();

        private Reply(String code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        static Reply ok(Object data) {
            return new Reply("0", "操作成功", data);
        }

        static Reply ok(String message, Object data) {
            return new Reply("0", message, data);
        }

        /**
         * A reply that both generations of the app read: the newer one takes the fields from data,
         * the older one (COMRequest) beside code and message.
         */
        static Reply flat(String message, Map<String, Object> fields) {
            Reply reply = new Reply("0", message, fields);
            reply.beside.putAll(fields);
            return reply;
        }

        static Reply fail(String message) {
            return new Reply("1", message, null);
        }

        /**
         * A report the member may not see: code "-2", whose message the report screens show in
         * their empty view.
         */
        static Reply refuse(String message) {
            return new Reply("-2", message, null);
        }

        /**
         * Adds a field beside code and message, where the older screens read a reply's payload.
         */
        Reply beside(String name, Object value) {
            beside.put(name, value);
            return this;
        }

        Map<String, Object> envelope() {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", code);
            envelope.put("message", message);
            envelope.put("data", data);
            envelope.putAll(beside);
            return envelope;
        }
    }

    /**
     * The parameters of one call: form fields, JSON body fields, multipart parts, query and path
     * parameters.
     */
    static final class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, String> path = new HashMap<>();
        JsonObject json;
        String authorization;

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request();
            request.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                request.parseForm(query);
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || body.length == 0) {
                return request;
            }
            // The older client (COMRequest) sends its url-encoded form under a JSON content type.
            boolean jsonTyped = type.startsWith("application/json");
            if (type.startsWith("application/x-www-form-urlencoded") || (jsonTyped && body[0] != '{')) {
                request.parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (jsonTyped) {
                JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonObject()) {
                    request.json = element.getAsJsonObject();
                }
            } else if (type.startsWith("multipart/")) {
                Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (boundary.find()) {
                    request.parseMultipart(body, boundary.group(1));
                }
            }
            return request;
        }

        String get(String name) {
            return params.get(name);
        }

        /**
         * A parameter the call cannot do without.
         */
        String need(String name) {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail("缺少参数：" + name);
            }
            return value.trim();
        }

        int page() {
            String page = params.get("page");
            return page == null ? 1 : Math.max(1, Integer.parseInt(page.trim()));
        }

        private void parseForm(String form) throws IOException {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            for (String part : text.split(Pattern.quote(delimiter))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (fileName.find()) {
                    files.put(name.group(1), bytes);
                    fileNames.put(name.group(1), fileName.group(1));
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
