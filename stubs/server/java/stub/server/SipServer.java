// Stand-in for the IM/VoIP server the SIP engine (com.calmevik.dorrerel.sua.Pjsua, native
// stand-in stubs/native/sua.c) logs in to: SIP over TCP on a loopback port, handed out by
// sys./sipserv.php. REGISTER checks the user's login token (Store.tokens). MESSAGE goes to the
// addressee's connection (200) or waits until they register (202); its body (Base64, as the app
// sends it) passes unchanged, and the server's own Call-ID for it is the time in seconds.
// "roomchat_<room>[_<uid>]" addresses a chat room: join_room/quit_room change its members and
// any other message goes to every other member, from "roomchat_<room>_<sender>". INVITE, its
// answers, CANCEL and BYE pass between the two users by Call-ID; an offline callee answers 480.
package stub.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SipServer {

    /** One SIP MESSAGE as a client sent it. */
    public static final class Msg {
        public final String from;
        public final String to;
        /** The Message-Type header (Text, Image, join_room ...). */
        public final String type;
        /** The body as sent (Base64). */
        public final String body;

        Msg(String from, String to, String type, String body) {
            this.from = from;
            this.to = to;
            this.type = type;
            this.body = body;
        }

        /** The body decoded (the app's JSON). */
        public String text() {
            return new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
        }
    }

    private static final List<Msg> RECEIVED = Collections.synchronizedList(new ArrayList<>());
    /** Every INVITE, as "caller>callee" with its Call-Type header: "1001>1002 video". */
    private static final List<String> INVITES = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Conn> ONLINE = new ConcurrentHashMap<>();
    private static final Map<String, List<Packet>> WAITING = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> ROOMS = new ConcurrentHashMap<>();
    /** Call-ID of an INVITE -> the two parties' connections (caller first). */
    private static final Map<String, Conn[]> CALLS = new ConcurrentHashMap<>();
    private static ServerSocket socket;

    private SipServer() {
    }

    static synchronized int start() throws IOException {
        if (socket == null) {
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread t = new Thread(() -> {
                while (true) {
                    Socket s;
                    try {
                        s = socket.accept();
                    } catch (IOException e) {
                        return;
                    }
                    Thread c = new Thread(() -> serve(new Conn(s)), "stub-sip-conn");
                    c.setDaemon(true);
                    c.start();
                }
            }, "stub-sip");
            t.setDaemon(true);
            t.start();
        }
        return socket.getLocalPort();
    }

    static synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
        for (Conn c : ONLINE.values()) {
            c.close();
        }
        ONLINE.clear();
        WAITING.clear();
        ROOMS.clear();
        CALLS.clear();
        RECEIVED.clear();
        INVITES.clear();
    }

    static int port() {
        return socket.getLocalPort();
    }

    /** Every MESSAGE clients sent, oldest first. */
    public static List<Msg> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    /** Every call clients placed, oldest first: "caller>callee call-type". */
    public static List<String> invites() {
        synchronized (INVITES) {
            return new ArrayList<>(INVITES);
        }
    }

    /** Whether userid is logged in to this server now. */
    public static boolean online(String userid) {
        return ONLINE.containsKey(userid);
    }

    /** The members of a chat room. */
    public static Set<String> members(String room) {
        Set<String> m = ROOMS.get(room);
        return m == null ? Collections.emptySet() : new java.util.HashSet<>(m);
    }

    /**
     * A MESSAGE from another user or a room address (from) to a user, with the app's JSON
     * text: the server treats it as if that user's client had sent it.
     */
    public static void send(String from, String to, String type, String text) {
        Packet p = new Packet("MESSAGE sip:" + to + "@stub SIP/2.0");
        p.headers.put("From", "<sip:" + from + "@stub>");
        p.headers.put("To", "<sip:" + to + "@stub>");
        p.headers.put("Call-ID", "t" + System.nanoTime());
        p.headers.put("CSeq", "1 MESSAGE");
        p.headers.put("Message-Type", type);
        p.body = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        deliver(p, from, to);
    }

    /** One SIP request or response. */
    static final class Packet {
        final String start;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        Packet(String start) {
            this.start = start;
        }

        String h(String name) {
            String v = headers.get(name);
            return v == null ? "" : v;
        }

        boolean isResponse() {
            return start.startsWith("SIP/2.0 ");
        }

        String method() {
            return start.substring(0, start.indexOf(' '));
        }

        int code() {
            return Integer.parseInt(start.substring(8, 11));
        }

        byte[] bytes() {
            StringBuilder sb = new StringBuilder(start).append("\r\n");
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (!e.getKey().equals("Content-Length")) {
                    sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
                }
            }
            sb.append("Content-Length: ").append(body.length).append("\r\n\r\n");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] head = sb.toString().getBytes(StandardCharsets.UTF_8);
            out.write(head, 0, head.length);
            out.write(body, 0, body.length);
            return out.toByteArray();
        }

        Packet answer(int code, String reason) {
            Packet r = new Packet("SIP/2.0 " + code + " " + reason);
            r.headers.put("Call-ID", h("Call-ID"));
            r.headers.put("CSeq", h("CSeq"));
            return r;
        }
    }

    static final class Conn {
        final Socket s;
        final InputStream in;
        final OutputStream out;
        String user;

        Conn(Socket s) {
            InputStream i = null;
            OutputStream o = null;
            try {
                i = new BufferedInputStream(s.getInputStream());
                o = s.getOutputStream();
            } catch (IOException ignored) {
            }
            this.s = s;
            this.in = i;
            this.out = o;
        }

        synchronized void write(Packet p) {
            try {
                out.write(p.bytes());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }

        String line() throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') {
                if (c != '\r') {
                    b.write(c);
                }
            }
            if (c < 0 && b.size() == 0) {
                return null;
            }
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }

        Packet read() throws IOException {
            String start;
            do {
                start = line();
                if (start == null) {
                    return null;
                }
            } while (start.isEmpty());
            Packet p = new Packet(start);
            String l;
            while ((l = line()) != null && !l.isEmpty()) {
                int colon = l.indexOf(':');
                if (colon > 0) {
                    p.headers.put(l.substring(0, colon).trim(), l.substring(colon + 1).trim());
                }
            }
            int len = p.h("Content-Length").isEmpty() ? 0 : Integer.parseInt(p.h("Content-Length"));
            p.body = new byte[len];
            for (int n = 0; n < len; ) {
                int r = in.read(p.body, n, len - n);
                if (r < 0) {
                    return null;
                }
                n += r;
            }
            return p;
        }
    }

    /** The user part of "<sip:user@host>". */
    static String user(String uri) {
        int s = uri.indexOf("sip:");
        String u = s < 0 ? uri : uri.substring(s + 4);
        int e = u.indexOf('@');
        if (e < 0) {
            e = u.indexOf('>');
        }
        return e < 0 ? u : u.substring(0, e);
    }

    static void serve(Conn c) {
        try {
            Packet p;
            while ((p = c.read()) != null) {
                if (p.isResponse()) {
                    Conn[] call = CALLS.get(p.h("Call-ID"));
                    if (call != null && call[1] == c) {
                        call[0].write(p);
                        if (p.code() >= 300) {
                            CALLS.remove(p.h("Call-ID"));
                        }
                    }
                    continue;
                }
                String method = p.method();
                if (method.equals("REGISTER")) {
                    register(c, p);
                } else if (c.user == null) {
                    c.write(p.answer(403, "Forbidden"));
                } else if (method.equals("MESSAGE")) {
                    String to = user(p.h("To"));
                    RECEIVED.add(new Msg(c.user, to, p.h("Message-Type"), new String(p.body, StandardCharsets.UTF_8)));
                    int code = deliver(p, c.user, to);
                    c.write(p.answer(code, code == 200 ? "OK" : "Accepted"));
                } else if (method.equals("INVITE")) {
                    INVITES.add(c.user + ">" + user(p.h("To")) + " " + p.h("Call-Type"));
                    Conn callee = ONLINE.get(user(p.h("To")));
                    if (callee == null) {
                        c.write(p.answer(480, "Temporarily Unavailable"));
                    } else {
                        CALLS.put(p.h("Call-ID"), new Conn[]{c, callee});
                        callee.write(p);
                    }
                } else if (method.equals("BYE") || method.equals("CANCEL")) {
                    Conn[] call = CALLS.remove(p.h("Call-ID"));
                    if (call != null) {
                        (call[0] == c ? call[1] : call[0]).write(p);
                    }
                    c.write(p.answer(200, "OK"));
                } else {
                    c.write(p.answer(405, "Method Not Allowed"));
                }
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            if (c.user != null) {
                ONLINE.remove(c.user, c);
            }
            c.close();
        }
    }

    static void register(Conn c, Packet p) {
        String uid = user(p.h("From"));
        String token = p.h("Authorization").replaceFirst("^Token ", "");
        if (token.isEmpty() || !token.equals(Store.tokens.get(uid))) {
            c.write(p.answer(401, "Unauthorized"));
            return;
        }
        c.user = uid;
        Conn old = ONLINE.put(uid, c);
        if (old != null && old != c) {
            old.close();
        }
        c.write(p.answer(200, "OK"));
        List<Packet> waiting = WAITING.remove(uid);
        if (waiting != null) {
            for (Packet w : waiting) {
                c.write(w);
            }
        }
    }

    /** Sends a MESSAGE on to a user or a room; the answer code for the sender. */
    static int deliver(Packet p, String from, String to) {
        if (to.startsWith("roomchat_")) {
            String[] parts = to.split("_");
            String room = parts.length > 1 ? parts[1] : "";
            String type = p.h("Message-Type");
            Set<String> members = ROOMS.computeIfAbsent(room, k -> ConcurrentHashMap.newKeySet());
            if (type.equals("join_room")) {
                members.add(from);
            } else if (type.equals("quit_room")) {
                members.remove(from);
            } else {
                if (type.equals("gift")) {
                    LiveApi.giftInRoom(from, new String(Base64.getDecoder().decode(p.body), StandardCharsets.UTF_8));
                }
                for (String m : members) {
                    if (!m.equals(from)) {
                        forward(p, "roomchat_" + room + "_" + from, m);
                    }
                }
            }
            return 200;
        }
        return forward(p, from, to);
    }

    static int forward(Packet p, String from, String to) {
        Packet out = new Packet("MESSAGE sip:" + to + "@stub SIP/2.0");
        out.headers.put("From", "<sip:" + from + "@stub>");
        out.headers.put("To", "<sip:" + to + "@stub>");
        out.headers.put("Call-ID", String.valueOf(System.currentTimeMillis() / 1000));
        out.headers.put("CSeq", "1 MESSAGE");
        out.headers.put("Message-Type", p.h("Message-Type"));
        out.body = p.body;
        Conn c = ONLINE.get(to);
        if (c != null) {
            c.write(out);
            return 200;
        }
        WAITING.computeIfAbsent(to, k -> Collections.synchronizedList(new ArrayList<>())).add(out);
        return 202;
    }
}
