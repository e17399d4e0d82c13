/*
 * Stand-in for the services the SDK talks to over HTTP, which can't be had here: the channel's
 * sign-in and billing service (/user/*, /pay/order), the platform server (/sdk/*) and the data
 * service (/data/event). Accounts, sessions and paid orders live in memory; every request is
 * kept and printed. Tests and the demo launcher start it in-process with start(port).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class StandInServer {

    /** Each request's form parameters and its "path", in the order they came. */
    public static final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** account -> password, account -> uid, uid -> session id */
    private static final Map<String, String> passwords = new LinkedHashMap<String, String>();
    private static final Map<String, String> uids = new LinkedHashMap<String, String>();
    private static final Map<String, String> sessions = new LinkedHashMap<String, String>();
    private static final Set<String> paidOrders = new HashSet<String>();
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
    }

    /** Marks an order paid; only a test calls this, no request can. */
    public static synchronized void markPaid(String order) {
        paidOrders.add(order);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(body);
        String path = exchange.getRequestURI().getPath();
        params.put("path", path);
        requests.add(params);
        System.out.println("stand-in server: " + params);
        byte[] reply = answer(path, params).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static synchronized String answer(String path, Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        String password = p.getOrDefault("password", "");
        String uid = p.get("uid");
        switch (path) {
            case "/user/login":
                if (!password.isEmpty() && password.equals(passwords.get(account))) {
                    return user(account);
                }
                return fail("账号或密码错误");
            case "/user/register":
                if (account.isEmpty() || password.isEmpty() || passwords.containsKey(account)) {
                    return fail("账号为空或已被注册");
                }
                return create(account, password);
            case "/user/guest":
                return create("guest" + (uids.size() + 1), UUID.randomUUID().toString().substring(0, 8));
            case "/sdk/login":
                if (uid != null && uid.equals(uids.get(p.get("username")))) {
                    return result(true);
                }
                return json("result", "1", "msg", "平台验证失败");
            case "/sdk/createorder":
                return result(ownSession(uid, p.get("token")));
            case "/pay/order":
                if (ownSession(uid, p.get("sessionid")) && paidOrders.contains(p.get("order"))) {
                    return json("code", 0, "msg", "支付成功");
                }
                return fail("未支付");
            default:
                return result(true);
        }
    }

    private static boolean ownSession(String uid, String session) {
        return session != null && session.equals(sessions.get(uid));
    }

    private static String create(String account, String password) {
        passwords.put(account, password);
        String uid = String.valueOf(10000 + uids.size());
        uids.put(account, uid);
        return user(account);
    }

    /** Opens a new session for the account. */
    private static String user(String account) {
        String uid = uids.get(account);
        String session = UUID.randomUUID().toString();
        sessions.put(uid, session);
        return json("code", 0, "msg", "成功", "uid", uid, "account", account,
                "password", passwords.get(account), "sessionid", session);
    }

    private static String fail(String msg) {
        return json("code", 1, "msg", msg);
    }

    private static String result(boolean ok) {
        return json("result", ok ? "0" : "1");
    }

    private static String json(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new JSONObject(map).toString();
    }
}
