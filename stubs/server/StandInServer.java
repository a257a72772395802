// Stand-in for the app's backend (the app server at ServerEnv.currServDomainName(), which can't be had
// here): a small HTTP server on the JDK's com.sun.net.httpserver that keeps its state in memory and
// listens on loopback. It answers the endpoints that the app's jobs call, in the shapes the app parses
// ({"code":0,"msg":"...","data":...}), and computes every answer from the request and its state.
// Start it on its own with:  java -cp target/classes:<fastjson jar> server.StandInServer [port]
// The app is pointed at it through the "curr_server_ip" setting ("127.0.0.1:<port>").
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** One endpoint: gets the call, returns the data of a successful answer or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer with a non-zero code, e.g. a wrong password or an invalid token. */
    public static class ApiError extends Exception {
        final int code;
        /** What the answer carries as data along with the code (null for most errors). */
        final Object data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** Answers that are no JSON envelope (images, uploaded files). */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A list answer with the paging block the app reads next to data: "page": {"count", "pageSize"}. */
    public static class Paged {
        final Object data;
        final int count;
        final int pageSize;

        public Paged(Object data, int count, int pageSize) {
            this.data = data;
            this.count = count;
            this.pageSize = pageSize;
        }
    }

    /** The token codes that make the app log in again. */
    public static final int CODE_INVALID_TOKEN = 110001;

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private static StandInServer shared;

    public final State state = new State();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StandInServer() {
        AccountApi.register(this);
        ConfigApi.register(this);
        FilesApi.register(this);
        HomeApi.register(this);
        WalletApi.register(this);
        ShopApi.register(this);
        ImApi.register(this);
        CouponApi.register(this);
        OrderApi.register(this);
        TelecomApi.register(this);
        InsuranceApi.register(this);
        PayApi.register(this);
        WebMallApi.register(this);
        SuperMarketApi.register(this);
        SocialApi.register(this);
        HaitaoApi.register(this);
    }

    /** The server that tests and the start command share; started once, on a free loopback port. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer().start(0);
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend listening on " + server.hostAndPort());
    }

    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** What the app's "curr_server_ip" setting takes. */
    public String hostAndPort() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + hostAndPort();
    }

    /** path is a regular expression over the whole path; its groups reach the handler. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object data;
        int code = 0;
        String msg = "成功";
        try {
            data = dispatch(new Call(exchange));
        } catch (ApiError e) {
            data = e.data;
            code = e.code;
            msg = e.getMessage();
        } catch (Exception e) {
            data = null;
            code = 500;
            msg = "服务器错误: " + e;
        }
        byte[] bytes;
        String type;
        if (data instanceof Raw) {
            bytes = ((Raw) data).bytes;
            type = ((Raw) data).contentType;
        } else {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", code);
            answer.put("msg", msg);
            if (data instanceof Paged) {
                Paged paged = (Paged) data;
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("count", paged.count);
                page.put("pageSize", paged.pageSize);
                answer.put("data", paged.data);
                answer.put("page", page);
            } else {
                answer.put("data", data);
            }
            bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(Call call) throws Exception {
        for (Route route : routes) {
            Matcher m = route.path.matcher(call.path);
            if (route.method.equals(call.method) && m.matches()) {
                call.matcher = m;
                return route.handler.handle(call);
            }
        }
        throw new ApiError(404, "没有这个接口: " + call.method + " " + call.path);
    }

    /** One request: its path, headers and parameters (query, form or JSON body alike). */
    public final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;
        final HttpExchange exchange;
        Matcher matcher;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            body = readAll(exchange.getRequestBody());
            addForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && body.length > 0) {
                JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                for (Map.Entry<String, Object> e : json.entrySet()) {
                    params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            } else if (type == null || type.contains("x-www-form-urlencoded")) {
                addForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void addForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** A path group of the route's pattern. */
        public String group(int i) {
            return matcher.group(i);
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A parameter that must be there and not empty. */
        public String required(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(1, "缺少参数: " + name);
            }
            return value.trim();
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The account of the request's token; an unknown token makes the app log in again. */
        public State.Account account() throws ApiError {
            State.Account account = state.byToken(header("token"));
            if (account == null) {
                throw new ApiError(CODE_INVALID_TOKEN, "登录已失效，请重新登录");
            }
            return account;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
