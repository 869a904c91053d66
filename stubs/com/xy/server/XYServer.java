package com.xy.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the XY platform server (a game's server, not rebuilt), on this machine's loopback:
 * init switches, login verification, orders, role reports and the customer-service page.
 * Start: java -cp target/classes com.xy.server.XYServer [port] [--login=0] [--pay=0]
 */
public class XYServer {
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private final String isLogin, isPay;
    private final HttpServer http;

    public XYServer(int port, String isLogin, String isPay) throws IOException {
        this.isLogin = isLogin;
        this.isPay = isPay;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String path = ex.getRequestURI().getPath(), type = "application/json", answer;
        if (path.equals("/init")) {
            answer = json("code", "1", "is_login", isLogin, "is_pay", isPay);
        } else if (path.equals("/login")) {
            answer = login(p);
        } else if (path.equals("/order")) {
            answer = order(p);
        } else if (path.equals("/report")) {
            reports.add(p);
            System.out.println("XY server report: " + p);
            answer = json("code", "1");
        } else if (path.equals("/service")) {
            type = "text/html; charset=utf-8";
            answer = "<html><body><h1>Customer service</h1><p>User " + html(p.get("userId")) + ", role "
                    + html(p.get("roleName")) + " (" + html(p.get("roleId")) + ") on server "
                    + html(p.get("serverId")) + "</p></body></html>";
        } else {
            answer = json("code", "0", "msg", "unknown " + path);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One XY user for each channel uid; every verification issues a fresh token. */
    private String login(Map<String, String> p) {
        String uid = p.getOrDefault("ly_uid", ""), channel = p.get("channel");
        if (uid.isEmpty() || p.getOrDefault("ly_token", "").isEmpty()) {
            return json("code", "0", "msg", "uid and token are required");
        }
        String xyuid = users.computeIfAbsent(channel + ":" + uid, k -> String.valueOf(100000 + ids.incrementAndGet()));
        long overtime = System.currentTimeMillis() / 1000 + 7 * 24 * 3600;
        return json("code", "1", "xyuid", xyuid, "fauid", "fa" + xyuid, "fausername", channel + "_" + uid,
                "plat_id", p.get("pgid"), "plat_gid", p.get("gameId"), "token", UUID.randomUUID().toString(),
                "overtime", String.valueOf(overtime));
    }

    private String order(Map<String, String> p) {
        if (p.getOrDefault("money", "").isEmpty() || p.getOrDefault("productId", "").isEmpty()) {
            return json("code", "0", "msg", "money and productId are required");
        }
        String orderId = "XY" + System.currentTimeMillis() + ids.incrementAndGet();
        orders.put(orderId, p);
        System.out.println("XY server order " + orderId + ": " + p);
        return json("code", "1", "orderId", orderId, "notifyUrl", "http://localhost:" + port() + "/notify");
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String json(String... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            String value = pairs[i + 1] == null ? "" : pairs[i + 1];
            sb.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":\"")
                    .append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append('}').toString();
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
    }

    public static void main(String[] args) throws IOException {
        List<String> a = Arrays.asList(args);
        int port = a.isEmpty() || a.get(0).startsWith("--") ? 8080 : Integer.parseInt(a.get(0));
        XYServer server = new XYServer(port, a.contains("--login=0") ? "0" : "1", a.contains("--pay=0") ? "0" : "1");
        System.out.println("XY server stand-in on http://localhost:" + server.port() + "/");
    }
}
