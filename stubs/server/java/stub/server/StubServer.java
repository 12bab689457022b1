// Stand-in for the app's HTTP API servers: every "http://<sub>.<suffix>/<name>.php" that
// com.obdario.html.ServerApi, HttpHelper and the xUtils/okhttp callers build. One JDK HttpServer
// on 127.0.0.1 answers all sub-domains; it dispatches on the Host sub-domain and the path and
// keeps its state in memory (Store). Replies are JSON with "errno", "content" and the data fields
// the callers read, plus "time" (HttpHelper.checkSignature drops a body without it).
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Domain suffix the app is pointed at (preference baseUrl = SUFFIX + ":" + port). */
    public static final String SUFFIX = "app.stub";

    interface Api {
        Object call(Req r) throws Exception;
    }

    /** Thrown to answer with a bare HTTP status (489 = log in again). */
    static final class Status extends Exception {
        final int code;

        Status(int code) {
            this.code = code;
        }
    }

    /** Thrown to answer errno/content in JSON (the callers show content). */
    static final class Fail extends Exception {
        final int errno;

        Fail(int errno, String content) {
            super(content);
            this.errno = errno;
        }
    }

    static final Map<String, Api> APIS = new HashMap<>();
    /** Paths that answer without a logged-in user. */
    static final java.util.Set<String> OPEN = new java.util.HashSet<>();

    static {
        CoreApi.register();
        SocialApi.register();
        LiveApi.register();
    }

    private static HttpServer server;

    private StubServer() {
    }

    static void api(String key, Api api) {
        APIS.put(key, api);
    }

    static void open(String key, Api api) {
        APIS.put(key, api);
        OPEN.add(key);
    }

    /** Starts the server on a free loopback port (once) and returns the port. */
    public static synchronized int start() throws IOException {
        return start(0);
    }

    public static synchronized int start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            OldServer.start();
            SipServer.start();
            NatServer.start();
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        OldServer.stop();
        SipServer.stop();
        NatServer.stop();
        Store.reset();
    }

    /** The value for the app's preference "baseUrl" (with "<baseUrl>_canUse" = true). */
    public static String baseUrl() {
        return SUFFIX + ":" + server.getAddress().getPort();
    }

    /** The verification code last sent to a mobile number (the stand-in sends no SMS). */
    public static String smsCode(String areacode, String mobile) {
        return Store.codes.get(areacode + mobile);
    }

    /** Adds a user with a profile (gender "1" male, "2" female) who logs in by mobile; returns the userid. */
    public static String addUser(String mobile, String nickname, String gender) {
        Store.User u = Store.newUser("86", mobile);
        u.put("nickname", nickname).put("gender", gender).put("sex", gender).put("isblank", "0");
        return u.id;
    }

    /** A profile field ("nickname", "isblank" ...) of a user as the stand-in stores it; "" when unset. */
    public static String userField(String userid, String key) {
        Store.User u = Store.users.get(userid);
        return u == null ? "" : u.get(key);
    }

    /** Sets a profile field of a user, as the operators do by hand ("live_patrol" = "1": a live-room patrol manager). */
    public static void setUserField(String userid, String key, String value) {
        Store.users.get(userid).put(key, value);
    }

    /** A setting./setconfig.php field of a user as the stand-in stores it; "" when unset. */
    public static String configField(String userid, String key) {
        Store.User u = Store.users.get(userid);
        return u == null ? "" : u.config.optString(key);
    }

    /** Adds an ad that webad./ad.php serves by its id (fields as the app's AdInfo reads them), as the operators do. */
    public static void addAd(String adid, org.json.JSONObject fields) {
        Store.table("ad").put(adid, fields);
    }

    /** Makes the older part's server configuration offer a hot patch (a jar) with this build number. */
    public static void offerPatch(int build, byte[] jar) {
        String id = Store.newId();
        Store.media.put(id, jar);
        OldServer.patch = new String[]{String.valueOf(build), id};
    }

    /** Sets the coins of an older-part account, as the operators do by hand. */
    public static void setOldGold(String user, int gold) {
        OldServer.Account a = OldServer.account(user);
        synchronized (a) {
            a.gold = gold;
        }
    }

    /** The coins an older-part account holds. */
    public static int oldGold(String user) {
        OldServer.Account a = OldServer.account(user);
        synchronized (a) {
            return a.gold;
        }
    }

    /** Makes setting./upgrade.php offer this app version ("" = none). */
    public static void offerVersion(String version) {
        CoreApi.latestVersion = version;
    }

    /** The records the stand-in keeps in a table ("feedback", "report" ...), oldest first. */
    public static java.util.List<org.json.JSONObject> records(String table) {
        java.util.Map<String, org.json.JSONObject> t = Store.table(table);
        synchronized (t) {
            return new java.util.ArrayList<>(t.values());
        }
    }

    /**
     * Marks an order of payment./order_commit.php paid and credits its coins. Orders stay unpaid
     * otherwise: only a test's own call pays.
     */
    public static boolean payOrder(String orderid) {
        org.json.JSONObject o = Store.table("order").get(orderid);
        Store.User u = o == null ? null : Store.users.get(o.optString("userid"));
        if (u == null || "1".equals(o.optString("status"))) {
            return false;
        }
        synchronized (Store.class) {
            u.goldcoin += o.optInt("goldcoin");
        }
        try {
            o.put("status", "1");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Runs the stand-ins by hand: java stub.server.StubServer [port]. */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on 127.0.0.1:" + port + ", baseUrl=" + baseUrl());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = Req.of(ex);
            String key = r.sub + r.path;
            boolean old = r.path.startsWith("/ailiao/");
            Api api = old ? OldServer::http : APIS.get(key);
            if (api == null) {
                code = 404;
                out = ("no such endpoint " + key).getBytes(StandardCharsets.UTF_8);
            } else {
                if (!old && !OPEN.contains(key) && r.uid == null) {
                    throw new Status(489);
                }
                Object res = api.call(r);
                if (res instanceof JSONObject) {
                    JSONObject j = (JSONObject) res;
                    if (!j.has("errno")) {
                        j.put("errno", 0);
                    }
                    if (!j.has("content")) {
                        j.put("content", j.getInt("errno") == 0 ? "ok" : "error");
                    }
                    j.put("time", System.currentTimeMillis() / 1000);
                    out = j.toString().getBytes(StandardCharsets.UTF_8);
                } else if (res instanceof byte[]) {
                    out = (byte[]) res;
                    type = "application/octet-stream";
                } else {
                    out = String.valueOf(res).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                }
            }
        } catch (Fail f) {
            out = ("{\"errno\":" + f.errno + ",\"content\":" + JSONObject.quote(f.getMessage())
                    + ",\"time\":" + System.currentTimeMillis() / 1000 + "}").getBytes(StandardCharsets.UTF_8);
        } catch (Status s) {
            code = s.code;
            out = new byte[0];
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** One request: sub-domain, path, query/form/multipart fields, files and the logged-in user. */
    static final class Req {
        String sub;
        /** The suffix with port as the app sent it, for URLs that point back here. */
        String base;
        String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String uid;
        /** X-API-USERID as sent, also when its token is no longer valid. */
        String headerUid;

        static Req of(HttpExchange ex) throws IOException {
            Req r = new Req();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host;
            String name = host.replaceAll(":\\d+$", "");
            r.sub = name.endsWith("." + SUFFIX) ? name.substring(0, name.length() - SUFFIX.length() - 1) : name;
            r.base = host.substring(Math.min(host.length(), r.sub.length() + 1));
            r.path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), r.p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = read(ex.getRequestBody());
            if (ct != null && ct.startsWith("multipart/")) {
                Multipart.parse(body, ct, r.p, r.files);
            } else if (body.length > 0) {
                parse(new String(body, StandardCharsets.UTF_8), r.p);
            }
            String uid = ex.getRequestHeaders().getFirst("X-API-USERID");
            String token = ex.getRequestHeaders().getFirst("X-API-TOKEN");
            r.headerUid = uid;
            if (uid != null && token != null && !token.isEmpty() && token.equals(Store.tokens.get(uid))) {
                r.uid = uid;
            }
            return r;
        }

        /** The values of a repeated field "k[]" (kept joined by newlines). */
        java.util.List<String> all(String k) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (String v : s(k).split("\n")) {
                if (!v.isEmpty()) {
                    out.add(v);
                }
            }
            return out;
        }

        static void add(Map<String, String> into, String k, String v) {
            String old = into.get(k);
            into.put(k, old != null && k.endsWith("[]") ? old + "\n" + v : v);
        }

        static void parse(String q, Map<String, String> into) {
            if (q == null || q.isEmpty()) {
                return;
            }
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                try {
                    add(into, URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (Exception e) {
                    add(into, k, v);
                }
            }
        }

        static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) {
                bo.write(b, 0, n);
            }
            return bo.toByteArray();
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        Store.User me() {
            return Store.users.get(uid);
        }

        /** The user named by parameter k, or the caller when it is absent. */
        Store.User user(String k) throws Fail {
            Store.User u = Store.users.get(s(k));
            if (u == null && s(k).isEmpty()) {
                u = me();
            }
            if (u == null) {
                throw new Fail(404, "用户不存在");
            }
            return u;
        }
    }
}
