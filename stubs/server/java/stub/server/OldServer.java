// Stand-in for the older part's servers: the HTTP/XML API that com.cysabex.net.HttpInterfaceUri
// names (http://<setIp>:<setIpPort>/ailiao/<name>, reached through GetServerIp's settings), the IM
// server com.milenex speaks to (text packets "Key: Value\r\n ... \r\n\r\n", XOR 0x56 on TCP and
// 0x87/0x57 on UDP) and the VoIP signalling server (TCP, XOR 0x56) with its UDP ping port
// (signalling port + 1) and an RTP port that echoes the caller's audio.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.StubServer.Req;

final class OldServer {

    /** An IM account: the MD5("A" + password + "FFFF") the client sends, friends, queued messages. */
    static final class Account {
        final String name;
        final long id;
        String password;
        String session;
        Conn conn;
        final Set<String> friends = new LinkedHashSet<>();
        final List<String> queued = new ArrayList<>();
        final Map<String, String> profile = new ConcurrentHashMap<>();
        /** Album pictures: id -> {thumb/large url, desc, praise}. */
        final Map<String, Map<String, String>> album = new java.util.LinkedHashMap<>();
        /** Coins the account holds (none until an operator or a test credits them, StubServer.setOldGold). */
        int gold;

        Account(String name) {
            this.name = name;
            this.id = Long.parseLong(Store.newId());
        }
    }

    /** Where a logged-in client listens: its TCP stream or its UDP address. */
    static final class Conn {
        final OutputStream tcp;
        final SocketAddress udp;

        Conn(OutputStream tcp, SocketAddress udp) {
            this.tcp = tcp;
            this.udp = udp;
        }
    }

    static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Group chats ("clusters"): id -> name, creator, lock and members (in "members", comma list). */
    static final Map<String, Map<String, String>> groups = new ConcurrentHashMap<>();
    /** The patch the server configuration offers: its build number and file id in Store.media (none: null). */
    static volatile String[] patch;
    private static DatagramSocket imUdp;
    private static DatagramSocket ping;
    private static DatagramSocket rtp;
    private static ServerSocket imTcp;
    private static ServerSocket voip;

    private OldServer() {
    }

    static synchronized void start() throws IOException {
        if (imUdp != null) {
            return;
        }
        InetAddress lo = InetAddress.getLoopbackAddress();
        imUdp = new DatagramSocket(new InetSocketAddress(lo, 0));
        imTcp = new ServerSocket(0, 50, lo);
        for (ping = null; ping == null; ) { // the ping port is the VoIP port + 1: take another pair when it is in use
            voip = new ServerSocket(0, 50, lo);
            try {
                ping = new DatagramSocket(new InetSocketAddress(lo, voip.getLocalPort() + 1));
            } catch (BindException e) {
                voip.close();
            }
        }
        rtp = new DatagramSocket(new InetSocketAddress(lo, 0));
        loop("stub-im-udp", () -> {
            DatagramPacket p = new DatagramPacket(new byte[65536], 65536);
            imUdp.receive(p);
            byte[] b = new byte[p.getLength()];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) (p.getData()[i] ^ (i % 2 == 0 ? 0x87 : 0x57));
            }
            im(new String(b, StandardCharsets.UTF_8), new Conn(null, p.getSocketAddress()));
        });
        loop("stub-im-tcp", () -> {
            Socket s = imTcp.accept();
            Conn c = new Conn(s.getOutputStream(), null);
            thread("stub-im-conn", () -> readPackets(s.getInputStream(), msg -> im(msg, c)));
        });
        loop("stub-voip", () -> {
            Socket s = voip.accept();
            thread("stub-voip-conn", () -> readPackets(s.getInputStream(), msg -> voip(msg, s.getOutputStream())));
        });
        // ping and RTP: the packet goes back to its sender (delay measure; audio echo)
        for (DatagramSocket d : new DatagramSocket[]{ping, rtp}) {
            loop("stub-echo", () -> {
                DatagramPacket p = new DatagramPacket(new byte[4096], 4096);
                d.receive(p);
                d.send(new DatagramPacket(p.getData(), p.getLength(), p.getSocketAddress()));
            });
        }
    }

    static synchronized void stop() {
        for (java.io.Closeable c : new java.io.Closeable[]{imUdp, ping, rtp, imTcp, voip}) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException e) {
                // closing anyway
            }
        }
        imUdp = null;
        accounts.clear();
        groups.clear();
        patch = null;
    }

    interface Step {
        void run() throws Exception;
    }

    interface Sink {
        void take(String msg) throws Exception;
    }

    static void thread(String name, Step body) {
        Thread t = new Thread(() -> {
            try {
                body.run();
            } catch (Exception e) {
                // the peer or the server closed
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    static void loop(String name, Step body) {
        thread(name, () -> {
            while (imUdp != null) {
                body.run();
            }
        });
    }

    /** Reads XOR-0x56 TCP text packets, each ended by an empty line. */
    static void readPackets(InputStream in, Sink sink) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            buf.write(b ^ 0x56);
            String s = buf.toString("UTF-8");
            if (s.endsWith("\r\n\r\n")) {
                buf.reset();
                sink.take(s);
            }
        }
    }

    static String value(String msg, String key) {
        for (String line : msg.split("\r\n")) {
            if (line.startsWith(key + ": ")) {
                return line.substring(key.length() + 2).trim();
            }
        }
        return "";
    }

    static void send(Conn c, String msg) {
        byte[] b = msg.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] ^= c.tcp != null ? 0x56 : (i % 2 == 0 ? 0x87 : 0x57);
        }
        try {
            if (c.tcp != null) {
                synchronized (c.tcp) {
                    c.tcp.write(b);
                    c.tcp.flush();
                }
            } else {
                imUdp.send(new DatagramPacket(b, b.length, c.udp));
            }
        } catch (IOException e) {
            // the client is gone; it logs in again
        }
    }

    static Account account(String name) {
        return accounts.computeIfAbsent(name, Account::new);
    }

    /** One IM packet from a client. */
    static void im(String msg, Conn c) {
        String type = value(msg, "Type");
        String seq = value(msg, "Sequence");
        if ("Login".equals(type)) {
            Account a = account(value(msg, "UserName"));
            synchronized (a) {
                if (a.password == null) {
                    a.password = value(msg, "Password");
                }
                if (!a.password.equals(value(msg, "Password"))) {
                    send(c, "Sequence: " + seq + "\r\nType: Login\r\nRetValue: Failed\r\nErrorCode: 1\r\nErrorMsg: "
                            + Base64.getEncoder().encodeToString("密码错误".getBytes(StandardCharsets.UTF_8)) + "\r\n\r\n");
                    return;
                }
                a.session = UUID.randomUUID().toString().replace("-", "");
                a.conn = c;
                send(c, "Sequence: " + seq + "\r\nType: Login\r\nRetValue: Success\r\nSessionKey: " + a.session
                        + "\r\nUserID: " + a.id + "\r\nOfflineMsg: \r\nWaiter: \r\n\r\n");
                for (String q : a.queued) {
                    send(c, q);
                }
                a.queued.clear();
            }
            presence(a, "1");
            return;
        }
        Account from = null;
        for (Account a : accounts.values()) {
            if (a.session != null && a.session.equals(value(msg, "SessionKey"))) {
                from = a;
            }
        }
        if (from == null) {
            send(c, "Sequence: " + seq + "\r\nType: KickOff\r\nRetValue: Failed\r\n\r\n");
            return;
        }
        from.conn = c;
        String to = value(msg, "To");
        Map<String, String> group = groups.get(value(msg, "ClusterID"));
        if ("ClientMsg".equals(type) && group != null) {
            // a group message goes to every other member
            send(c, "Sequence: " + seq + "\r\nType: ClientMsg\r\nMsgType: ServerAck\r\nClusterID: " + value(msg, "ClusterID")
                    + "\r\nTo: " + from.name + "\r\nRetValue: " + (members(group).contains(from.name) ? "Success" : "ClusterNotExist") + "\r\n\r\n");
            for (String m : members(group).contains(from.name) ? members(group) : new LinkedHashSet<String>()) {
                Account target = account(m);
                synchronized (target) {
                    if (m.equals(from.name)) {
                        continue;
                    }
                    String out = msg.replaceAll("SessionKey: [^\r]*\r\n", "").replaceAll("To: [^\r]*\r\n", "To: " + m + "\r\n");
                    if (target.session != null && target.conn != null) {
                        send(target.conn, out);
                    } else {
                        target.queued.add(out);
                    }
                }
            }
        } else if ("LogOut".equals(type)) {
            from.session = null;
            presence(from, "0");
        } else if ("Roster".equals(type)) {
            send(c, "Sequence: " + seq + "\r\nType: Roster\r\nRetValue: Success\r\nPageIndex: " + value(msg, "PageIndex")
                    + "\r\nFriends: " + String.join(",", from.friends) + "\r\n\r\n");
        } else if (!to.isEmpty()) {
            // messages, transfers and P2P/NAT signalling go to the other client
            Account target = account(to);
            String out = natRequest(msg.replaceAll("SessionKey: [^\r]*\r\n", ""));
            if ("ClientMsg".equals(type) && !"ReceiveAck".equals(value(msg, "MsgType"))) {
                send(c, "Sequence: " + seq + "\r\nType: ClientMsg\r\nMsgType: ServerAck\r\nFrom: " + to + "\r\nTo: "
                        + from.name + "\r\nRetValue: Success\r\n\r\n");
            }
            synchronized (target) {
                if (target.session != null && target.conn != null) {
                    send(target.conn, out);
                } else if ("ClientMsg".equals(type)) {
                    target.queued.add(out.replace("MsgType: Talk", "MsgType: Offline"));
                }
            }
        } else {
            // KeepAlive, Sleep, WakeUp, LoginDate: acknowledged by their sequence
            send(c, "Sequence: " + seq + "\r\nType: " + type + "\r\nRetValue: Success\r\nUserName: " + from.name + "\r\n\r\n");
        }
    }

    /**
     * A P2P call Request gets the NAT server both peers meet at (NatServer) and the call's key, one
     * per Channel so a resent Request keeps it (positive: ConnectToNat compares it with the packets'
     * unsigned key); the callee echoes them in its Answer.
     */
    static String natRequest(String msg) {
        if (!"NAT".equals(value(msg, "Type")) || !"Request".equals(value(msg, "Command"))) {
            return msg;
        }
        return msg.substring(0, msg.length() - 2) + "NatIP: " + NatServer.host() + "\r\nNatPort: " + NatServer.port()
                + "\r\nKeyValue: " + (value(msg, "Channel").hashCode() & Integer.MAX_VALUE) + "\r\n\r\n";
    }

    /** Tells a's logged-in friends that a went on (1) or off (0) line (ServerMsg 501 OnlineStatus). */
    static void presence(Account a, String status) {
        for (String f : a.friends) {
            Account friend = accounts.get(f);
            if (friend != null && friend.session != null && friend.conn != null) {
                send(friend.conn, "Type: ServerMsg\r\nSubType: OnlineStatus\r\nID: " + a.id + "\r\nBuddyName: " + a.name
                        + "\r\nStatus: " + status + "\r\nPlatform: Android\r\n\r\n");
            }
        }
    }

    /**
     * One VoIP signalling packet (MakeCall, Ping, DTMF). A TrueHeartCall names no number: it is the
     * caller's truth call that RequestStartTruth stored and sendTruthMatch told the caller of.
     */
    static void voip(String msg, OutputStream out) throws Exception {
        String type = value(msg, "Type");
        String reply;
        if ("Ping".equals(type)) {
            reply = "Type: Pong\r\n\r\n";
        } else if ("MakeCall".equals(type) || "TrueHeartCall".equals(type)) {
            Account a = accounts.get(value(msg, "UserName"));
            org.json.JSONObject truth = a == null ? null : Store.table("truth").get(a.name);
            if (a == null || a.password == null || !a.password.equals(value(msg, "Password"))) {
                reply = "Type: MakeCall\r\nResult: Refused\r\nErrorCode: 401\r\nErrorMsg: "
                        + Base64.getEncoder().encodeToString("请先登录".getBytes(StandardCharsets.UTF_8)) + "\r\n\r\n";
            } else if ("TrueHeartCall".equals(type) ? truth == null : !value(msg, "CalledNumber").matches("\\d{3,20}")) {
                reply = "Type: MakeCall\r\nResult: Refused\r\nErrorCode: 404\r\nErrorMsg: "
                        + Base64.getEncoder().encodeToString("号码错误".getBytes(StandardCharsets.UTF_8)) + "\r\n\r\n";
            } else {
                if ("TrueHeartCall".equals(type)) {
                    truth.put("connected", Store.now());
                }
                // the line is an echo test: it is answered at once and returns the caller's audio
                reply = "Type: MakeCall\r\nResult: Accepted\r\nPort: " + rtp.getLocalPort() + "\r\n\r\n"
                        + "Type: CallStatus\r\nStatus: Ringing,Established\r\n\r\n";
            }
        } else {
            return;
        }
        byte[] b = reply.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] ^= 0x56;
        }
        out.write(b);
        out.flush();
    }

    // ----- HTTP/XML API (/ailiao/<name>) -----

    /** The address GetServerIp decodes (first +1, middle two swapped, last +2), Base64. */
    static String encodedHost() {
        return "128.0.0.3";
    }

    static String xml(int ret, String msg, String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><retVal>" + ret + "</retVal><msg>" + msg + "</msg>"
                + body + "</root>";
    }

    static Object http(Req r) throws Exception {
        String name = r.path.substring("/ailiao/".length());
        String host = "127.0.0.1:" + r.base.replaceAll(".*:", "");
        if ("getServerIP".equals(name)) {
            String b64 = Base64.getEncoder().encodeToString(encodedHost().getBytes(StandardCharsets.UTF_8));
            return xml(0, "", "<server type=\"VOIP\"><ip>" + b64 + "</ip><port>" + voip.getLocalPort() + "</port></server>"
                    + "<server type=\"ISSUE\"><url>http://" + host + "/ailiao/imserver?user=</url></server>"
                    + "<server type=\"config\"><update>0</update><desc></desc><downurl></downurl><msm></msm>"
                    + "<ischinaip>1</ischinaip><recharge></recharge><show_exchange>1</show_exchange><game_center>0</game_center></server>"
                    + (patch == null ? "" : "<server type=\"patch\"><build>" + patch[0] + "</build><url>" + fileUrl(host, patch[1])
                    + "</url></server>"));
        }
        if ("imserver".equals(name)) {
            String ip = Base64.getEncoder().encodeToString((encodedHost() + ":0").getBytes(StandardCharsets.UTF_8));
            return xml(0, "", "<server ip=\"" + ip + "\"><tcp port=\"" + imTcp.getLocalPort() + "\"/><udp port=\""
                    + imUdp.getLocalPort() + "\"/></server>");
        }
        if ("file".equals(name)) {
            byte[] b = Store.media.get(r.s("id"));
            if (b == null) {
                throw new StubServer.Status(404);
            }
            return b;
        }
        if ("getRankingListTypes".equals(name)) {
            return xml(0, "", "<ranklist><rank name=\"friends\" sceneid=\"1\" showfliter=\"1\" showrandchat=\"1\" showtop10=\"1\""
                    + " title=\"人气榜\"/><rank name=\"new\" sceneid=\"2\" showfliter=\"1\" showrandchat=\"0\" showtop10=\"0\""
                    + " title=\"新人榜\"/></ranklist>");
        }
        if (name.startsWith("Reg")) {
            // registration by phone: a code "sent" by SMS (a test reads it with StubServer.smsCode("",
            // phone)), its check, then the account with its password (the IM login's MD5 form)
            String phone = r.s("phone");
            Account a = accounts.get(phone);
            if (a != null && a.password != null) {
                return xml(2, "该号码已注册", "");
            }
            if ("RegSendCode".equals(name)) {
                Store.sendCode(phone);
                return xml(0, "验证码已发送", "");
            }
            if (r.s("code").isEmpty() || !r.s("code").equals(Store.codes.get(phone))) {
                return xml(2, "验证码错误", "");
            }
            if ("RegSetPassword".equals(name)) {
                if (r.s("password").length() < 6) {
                    return xml(2, "密码太短", "");
                }
                account(phone).password = md5("A" + r.s("password") + "FFFF");
                Store.codes.remove(phone);
            }
            return xml(0, "", "");
        }
        if ("GetUserPassword".equals(name)) {
            // a forgotten password: the number's account gets a new one, "sent" to the phone by SMS
            // (a test reads it with StubServer.smsCode("", phone))
            Account a = accounts.get(r.s("phone"));
            if (a == null || a.password == null) {
                return xml(2, "用户不存在", "");
            }
            a.password = md5("A" + Store.sendCode(a.name) + "FFFF");
            return xml(0, "新密码已通过短信发到 " + a.name, "");
        }
        if ("getGiftList".equals(name)) { // ApplicationBase.onCreate loads it before anyone logs in
            return giftList(r.s("last_time"), host);
        }
        Account me = accounts.get(r.s("username"));
        if (me == null || me.password == null) {
            return xml(1, "请先登录", "");
        }
        switch (name) {
            case "LoginReady":
                // UserLogin.parseLoginResponse keeps <upmarke> as the contact upload permission ("1" allows)
                return xml(0, "", "<userid>" + me.id + "</userid><upmarke>" + me.profile.getOrDefault("upmarke", "0") + "</upmarke>");
            case "RequestAddFriend":
            case "ReceiverAddFriend": {
                String other = r.s("friendName").isEmpty() ? r.s("userId") : r.s("friendName");
                if (!accounts.containsKey(other)) {
                    return xml(2, "用户不存在", "");
                }
                if (!"RequestAddFriend".equals(name) && !"1".equals(r.s("accept"))) {
                    return xml(0, "已拒绝", "");
                }
                me.friends.add(other);
                account(other).friends.add(me.name);
                return xml(0, "已添加", "");
            }
            case "getFriendListBaseInfo": {
                StringBuilder sb = new StringBuilder("<profile>").append(profile(me)).append("</profile><buddies total=\"")
                        .append(me.friends.size()).append("\" offset=\"0\" count=\"").append(me.friends.size()).append("\">");
                for (String f : me.friends) {
                    sb.append(buddy(account(f)));
                }
                return xml(0, "", sb.append("</buddies><timestamp>").append(Store.now()).append("</timestamp>").toString());
            }
            case "getSceneList":
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><retVal>0</retVal><scenes>"
                        + "<scene id=\"8\" name=\"同城\"/><scene id=\"9\" name=\"同乡\"/></scenes></result>";
            case "setSceneOnlineState":
                // the scene menu's online/invisible switch: an invisible user is left out of the others' rankings
                me.profile.put("scene_hidden", "false".equals(r.s("online")) ? "1" : "0");
                return xml(0, "", "");
            case "getRankList":
            case "getSearchUserList": {
                if (!r.s("sceneid").isEmpty()) { // the scene and online state the user searched with
                    Store.table("scene").put(me.name, new org.json.JSONObject(Store.map("user", me.name,
                            "sceneid", r.s("sceneid"), "status", r.s("status"))));
                }
                // scene 1 ranks by friend count, scene 2 by newest; search matches the name
                List<Account> l = new ArrayList<>();
                for (Account a : accounts.values()) {
                    if (a != me && a.password != null && !"1".equals(a.profile.get("scene_hidden")) && (r.s("sex").isEmpty() || r.s("sex").equals(a.profile.getOrDefault("sex", "")))
                            && ("getRankList".equals(name) || a.profile.getOrDefault("name", a.name).contains(r.s("name"))
                            || a.name.equals(r.s("name")))) {
                        l.add(a);
                    }
                }
                l.sort("2".equals(r.s("sceneid")) ? java.util.Comparator.comparingLong((Account a) -> -a.id)
                        : java.util.Comparator.comparingInt((Account a) -> -a.friends.size()));
                int offset = Math.max(0, r.i("offset", 0)), limit = r.i("limit", 20);
                StringBuilder sb = new StringBuilder();
                int n = 0;
                for (int i = offset; i < l.size() && n < limit; i++, n++) {
                    sb.append(buddy(l.get(i)).replace("/>", " rankvalue=\"" + l.get(i).friends.size() + "\"/>"));
                }
                return xml(0, "", "<buddies total=\"" + l.size() + "\" offset=\"" + offset + "\" count=\"" + n + "\">" + sb + "</buddies>");
            }
            case "getUserAlbumList": {
                Account a = accounts.get(r.s("userName"));
                StringBuilder sb = new StringBuilder();
                synchronized (a == null ? me : a) {
                    for (Map.Entry<String, Map<String, String>> e : (a == null ? me : a).album.entrySet()) {
                        Map<String, String> p = e.getValue();
                        sb.append("<pic id=\"").append(e.getKey()).append("\" thumb=\"").append(p.get("url")).append("\" large=\"")
                                .append(p.get("url")).append("\" desc=\"").append(esc(p.get("desc"))).append("\" praise=\"")
                                .append(p.get("praise")).append("\" egg=\"0\"/>");
                    }
                }
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><retVal>0</retVal><msg></msg><album>" + sb + "</album></result>";
            }
            case "UserAlbumImage_Upload": {
                if (r.files.isEmpty()) {
                    return xml(1, "没有收到文件", "");
                }
                String id = Store.saveMedia(r.files.values().iterator().next());
                String url = fileUrl(host, id);
                Map<String, String> p = new ConcurrentHashMap<>();
                p.put("url", url);
                p.put("desc", r.s("desc"));
                p.put("praise", "0");
                synchronized (me) {
                    me.album.put(id, p);
                }
                return xml(0, "", "<id>" + id + "</id><thumb>" + url + "</thumb><large>" + url + "</large>");
            }
            case "UserAlbumImage_Delete":
                synchronized (me) {
                    for (String id : r.s("albumIds").split(",")) {
                        me.album.remove(id.trim());
                    }
                }
                return xml(0, "", "");
            case "UserAlbumImage_Edit_Desc": {
                Map<String, String> p = me.album.get(r.s("albumId"));
                if (p == null) {
                    return xml(2, "照片不存在", "");
                }
                p.put("desc", r.s("desc"));
                return xml(0, "", "");
            }
            case "UserAlbumImage_Edit_Popularity": {
                Account a = accounts.get(r.s("userName"));
                if (a == null) {
                    return xml(2, "用户不存在", "");
                }
                a.profile.merge("praise", "1", (x, y) -> String.valueOf(Integer.parseInt(x) + 1));
                return xml(0, "", "<praise>" + a.profile.get("praise") + "</praise>");
            }
            case "chatingBuddyGift":
                return sendGift(me, r);
            case "getFriendReceverGift":
                return receivedGifts(r.s("friendName"), host);
            case "updateShieldStateByFriend":
            case "updateShieldStateByStrange":
                // the block state per (me, other): friends' names (comma list) or one user's name; operate true/false
                for (String other : r.s("updateShieldStateByFriend".equals(name) ? "friends" : "userName").split(",")) {
                    if (!other.trim().isEmpty()) {
                        me.profile.put("shield_" + other.trim(), "true".equals(r.s("operate")) ? "1" : "0");
                    }
                }
                return xml(0, "", "");
            case "GroupCreate": {
                String id = Store.newId();
                Map<String, String> g = new ConcurrentHashMap<>();
                Set<String> m = new LinkedHashSet<>();
                m.add(me.name);
                m.addAll(java.util.Arrays.asList(r.s("members").split(",")));
                m.remove("");
                g.put("members", String.join(",", m));
                g.put("name", "群聊" + id);
                g.put("creator", me.name);
                g.put("lock", "0");
                g.put("last_modified", String.valueOf(Store.now()));
                groups.put(id, g);
                return xml(0, "", "<clusterId>" + id + "</clusterId>");
            }
            case "GroupGetInfo":
            case "GroupUserList":
            case "GroupAddUserList":
            case "GroupKiOffUser":
            case "GoupSetNickName":
            case "GroupSetState": {
                Map<String, String> g = groups.get(r.s("groupId"));
                if (g == null || !members(g).contains(me.name)) {
                    return xml(2, "群不存在", "");
                }
                synchronized (g) {
                    Set<String> m = members(g);
                    if ("GroupAddUserList".equals(name)) {
                        m.addAll(java.util.Arrays.asList(r.s("members").split(",")));
                        m.remove("");
                    } else if ("GroupKiOffUser".equals(name)) {
                        if (!me.name.equals(r.s("userName")) && !me.name.equals(g.get("creator"))) {
                            return xml(3, "只有群主可以移除成员", "");
                        }
                        m.remove(r.s("userName"));
                    } else if ("GoupSetNickName".equals(name)) {
                        g.put("name", r.s("groupName"));
                    } else if ("GroupSetState".equals(name)) {
                        g.put("lock", r.s("lock"));
                    }
                    g.put("members", String.join(",", m));
                    g.put("last_modified", String.valueOf(Store.now()));
                }
                if ("GroupUserList".equals(name)) {
                    StringBuilder sb = new StringBuilder();
                    for (String u : members(g)) {
                        sb.append(buddy(account(u)));
                    }
                    return xml(0, "", "<buddies total=\"" + members(g).size() + "\" offset=\"0\" count=\"" + members(g).size()
                            + "\">" + sb + "</buddies>");
                }
                return xml(0, "", "<name>" + esc(g.get("name")) + "</name><level>1</level><last_modified>" + g.get("last_modified")
                        + "</last_modified><creator>" + esc(g.get("creator")) + "</creator><logo></logo><member_status>"
                        + g.get("lock") + "</member_status>");
            }
            case "getOneFriendBaseBackInfo":
            case "getFriendInfoBackInfo":
            case "searchAccount": {
                String who = r.p.getOrDefault("friendName", r.p.getOrDefault("userName", r.s("account")));
                Account a = accounts.get(who);
                if (a != null && "getOneFriendBaseBackInfo".equals(name)) {
                    // FriendServerHelper.getFriendBaseInfo reads the buddy as the first child of the first element
                    return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><buddies>" + buddy(a)
                            + "</buddies><retVal>0</retVal><msg></msg></result>";
                }
                return a == null ? xml(2, "用户不存在", "") : xml(0, "", "<profile>" + profile(a) + "</profile>" + shieldState(me, a.name));
            }
            case "IMUpload": {
                // IMFileTransManager$UploadThread posts a chat's picture or voice note as "attachment", its kind in "media";
                // the peer's client fetches it by the url that goes out in the IM message
                byte[] file = r.files.get("attachment");
                if (file == null) {
                    return xml(1, "没有收到文件", "");
                }
                String id = Store.saveMedia(file);
                return xml(0, "", "<url>" + fileUrl(host, id) + "</url><media>" + esc(r.s("media"))
                        + "</media><remark>" + file.length + "</remark>");
            }
            case "CheckPhoneIsAiliao": {
                // account names are phone numbers: CheckUserIsFriend asks for one (single=1) and reads msg 200 when it is a
                // user's; UploadContactToServer asks for a contact's numbers and reads the users among them as name#id
                List<String> users = new ArrayList<>();
                for (String phone : r.s("phones").split(",")) {
                    Account a = accounts.get(phone.trim());
                    if (a != null && a.password != null) {
                        users.add(a.name + "#" + a.id);
                    }
                }
                if ("1".equals(r.s("single"))) {
                    return xml(0, users.isEmpty() ? "404" : "200", "");
                }
                return xml(0, users.isEmpty() ? "0" : String.join(",", users), "");
            }
            case "getSceneInfo":
                return sceneInfo(r.s("sceneId"), host);
            case "updateUserInfo": {
                // FriendServerHelper.upLoadUserInfo posts data[truename], data[sexes], ...
                String[][] fields = {{"truename", "name"}, {"sexes", "sex"}, {"birthday", "birthday"}, {"sign", "sign"},
                        {"address", "address"}};
                for (String[] f : fields) {
                    if (r.p.containsKey("data[" + f[0] + "]")) {
                        me.profile.put(f[1], r.s("data[" + f[0] + "]"));
                    }
                }
                return xml(0, "", "");
            }
            case "updateUserInfoItem":
                me.profile.put(r.s("item"), r.s("value"));
                return xml(0, "", "");
            case "UpLoadImage": {
                // UserHeaderSign.UpdateUserHeader: the new avatar in part "file"; the client names its copy after <small>
                byte[] picture = r.files.get("file");
                if (picture == null) {
                    return xml(1, "没有收到文件", "");
                }
                String url = fileUrl(host, Store.saveMedia(picture));
                synchronized (me) {
                    me.profile.put("small", url);
                    me.profile.put("large", url);
                }
                return xml(0, "", "<small>" + esc(url) + "</small><large>" + esc(url) + "</large><username>" + esc(me.name)
                        + "</username>");
            }
            case "updateLocation":
                me.profile.put("longitude", r.s("longitude"));
                me.profile.put("latitude", r.s("latitude"));
                return xml(0, "", "");
            case "RequestSetFriendRemarkName":
                me.profile.put("remark_" + r.s("friendName"), r.s("remarkName"));
                return xml(0, "", "");
            case "Touchuan_Verify_State": {
                // "sends" a verification code to the user's phone; a test reads it with StubServer.smsCode("", user)
                Store.sendCode(me.name);
                return xml(0, "", "");
            }
            case "updateTruthNumberCode":
                if (!r.s("code").equals(Store.codes.get(me.name))) {
                    return xml(2, "验证码错误", "");
                }
                me.profile.put("verified", "1");
                return xml(0, "", "");
            case "getStateTruthNumber":
                // the real-number state setStateTruthNumber stored (1 shown, 0 not) and the balance in the
                // unit PublicFunction.getMoneyToTimer turns into coins (one to ten)
                synchronized (me) {
                    return xml(0, "", "<touchuan_status>" + me.profile.getOrDefault("touchuan_status", "0")
                            + "</touchuan_status><gold>" + java.math.BigDecimal.valueOf(me.gold, 1).toPlainString() + "</gold>");
                }
            case "setStateTruthNumber":
                // PublicServerHelper.stateTruthNumber sends the switch as success=true/false
                me.profile.put("touchuan_status", "true".equals(r.s("success")) ? "1" : "0");
                return xml(0, "", "");
            case "getShareMessage":
                // the invitation texts and links a share or invite uses
                return xml(0, "", "<short_link>http://" + host + "/i/" + me.id + "</short_link><get_link>http://" + host + "/i/"
                        + me.id + "</get_link><share_msg>来聊天吧</share_msg><weixin_sns>来聊天吧</weixin_sns><sms_msg>来聊天吧</sms_msg>"
                        + "<imgurl></imgurl><wbbody>来聊天吧</wbbody>");
            case "getRandomchat": {
                // the ranking's random-chat header: how many others are online, the call's price, my coins
                int online = truthCandidates(me, "").size();
                return xml(0, "", "<randomchat number=\"" + online + "\" desc=\"有{num}人在线，你有" + me.gold
                        + "聊豆\" title=\"随机真心话（" + TRUTH_PRICE + "聊豆/次）\"/>");
            }
            case "RequestStartTruth": {
                // CallAutoSwitch sends the wanted city (targetName), net type (requirement), times (sr);
                // the stand-in picks another logged-in account there and charges the call's price
                List<Account> l = truthCandidates(me, r.s("targetName"));
                int gold;
                synchronized (me) {
                    if (me.gold < TRUTH_PRICE) {
                        return xml(203, "聊豆不足，需" + TRUTH_PRICE + "聊豆，你有" + me.gold + "聊豆", "");
                    }
                    if (l.isEmpty()) {
                        return xml(2, "暂时没有可以真心话的在线用户", "");
                    }
                    gold = me.gold -= TRUTH_PRICE;
                }
                Account peer = l.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(l.size()));
                org.json.JSONObject call = new org.json.JSONObject(Store.map("user", me.name, "peer", peer.name,
                        "peerid", String.valueOf(peer.id), "price", TRUTH_PRICE, "city", r.s("targetName"), "net",
                        r.s("requirement"), "times", r.s("sr"), "video", 0, "start", Store.now()));
                Store.table("truth").put(me.name, call);
                sendTruthMatch(me, call);
                return xml(0, "", "<liaodouVal>" + TRUTH_PRICE + "</liaodouVal><userLiaodouVal>" + gold
                        + "</userLiaodouVal><vedioLiaodouVal>" + TRUTH_VIDEO_PRICE + "</vedioLiaodouVal>");
            }
            case "RequestTruthVideoFee": {
                // video in the truth call set up by RequestStartTruth, paid from the caller's coins
                org.json.JSONObject call = Store.table("truth").get(me.name);
                if (call == null) {
                    return xml(2, "没有进行中的真心话", "");
                }
                synchronized (me) {
                    if (me.gold < TRUTH_VIDEO_PRICE) {
                        return xml(203, "聊豆不足，需" + TRUTH_VIDEO_PRICE + "聊豆，你有" + me.gold + "聊豆", "");
                    }
                    me.gold -= TRUTH_VIDEO_PRICE;
                    call.put("video", call.optInt("video") + 1);
                    call.put("videowith", r.s("userName"));
                }
                return xml(0, "", "");
            }
            case "CallDaquan_getBusinesses":
            case "CallDaquan_getSelectBusinesses":
            case "CallDaquan_getBusinessInfo":
                // the yellow pages: one business in every city and category
                return xml(0, "", "<business><id>1</id><name>出租车</name><city_name>" + esc(r.s("cityName"))
                        + "</city_name><rate>5</rate><addr></addr><desc></desc><cate>出租车</cate><type>0</type>"
                        + "<phone number=\"075596106\" mdn=\"075596106\" type=\"1\"/></business>");
            case "CallDaquan_getCityName":
                return xml(0, "", "<city>深圳</city><city>北京</city>");
            case "MakeSoftware_list":
            case "getGameSoftWare_List":
                // the software wall and the game center list the same one-app catalogue, with the state the user's reports left
                return xml(0, "", "<softwares total=\"1\" offset=\"0\" count=\"1\"><software softwareid=\"" + APP[0] + "\" name=\""
                        + esc(APP[1]) + "\" packname=\"" + APP[2] + "\" description=\"" + esc(appDescription()) + "\" status=\""
                        + appState(me).optString("status", "0") + "\" logo=\"" + placeholderUrl(host, "applogo") + "\" gain_balance=\"" + APP[3]
                        + "\" size=\"" + appFile().length + "\" links=\"" + fileUrl(host, "app") + "\" type=\"" + esc(APP[4])
                        + "\"/></softwares>");
            case "AboutAiliao":
                // the About page (View_ReadView shows it in a WebView), with the version the app sent
                return "<html><head><meta charset=\"utf-8\"></head><body><h3>关于</h3><p>网络电话、通讯录和聊天，一个应用里都有。</p>"
                        + "<p>版本 " + esc(r.s("ver")) + "</p></body></html>";
            case "Setting_UploadContact":
                // View_Setting_UploadContact sends upload=true or false; LoginReady gives it back
                me.profile.put("upmarke", Boolean.parseBoolean(r.s("upload")) ? "1" : "0");
                return xml(0, "", "");
            case "uploadContact":
                return uploadContact(me, r);
            case "MakeMoreLiaodou":
                // the "earn more" menu: one module per earning screen the stand-in serves, its tag in links
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><retVal>0</retVal><msg></msg><modules>"
                        + earnModule("下载应用", "View_Make_Quality_Goods_Software", me, host)
                        + earnModule("游戏中心", "View_Game_DownLoadList", me, host) + "</modules></result>";
            case "MakeSoftware_info":
                // the detail page (software wall and game center) of an app in the catalogue
                if (!APP[0].equals(r.s("softwareId"))) {
                    return xml(2, "应用不存在", "");
                }
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><retVal>0</retVal><msg></msg><software><softwareid>" + APP[0]
                        + "</softwareid><name>" + esc(APP[1]) + "</name><logo>" + placeholderUrl(host, "applogo") + "</logo><type>" + esc(APP[4])
                        + "</type><pay>免费</pay><status>" + appState(me).optString("status", "0") + "</status><links>" + fileUrl(host, "app")
                        + "</links><size>" + appFile().length + "</size><description>" + esc(appDescription())
                        + "</description><packname>" + APP[2] + "</packname></software></result>";
            case "MakeSoftware_SetHotType":
                // a download started from the software wall
                return appReport(me, r.s("softwareId"), "hot", "1");
            case "MakeSoftware_SetType":
                // a download's state from the wall or the detail page (1: the download is done)
                return appReport(me, r.s("softwareId"), "status", r.s("type"));
            case "SetGameDownLoad_StateToServer":
                // the same from the game center
                return appReport(me, r.s("gameId"), "status", r.s("state"));
            case "PayLiaoDou":
                // the coin packages on sale (a catalogue, no payment): paid by Alipay (1) or WeChat (2)
                return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><retVal>0</retVal><msg></msg><productlist>"
                        + "<product proid=\"1\" title=\"100聊豆\" price=\"10\" paymodes=\"1,2\" describe=\"\" ico=\"\"/>"
                        + "</productlist></result>";
            default:
                if (name.startsWith("Pay") || name.startsWith("weixinPay")) {
                    return xml(3, "支付未完成", "");
                }
                return xml(4, "not available on the stand-in: " + name, "");
        }
    }

    /**
     * UploadContactToServer posts the phone book as data[encrypted number] = name. The stand-in keeps
     * what a user uploaded in Store.table("contacts") (record: user, contacts {key: name}); a later
     * upload adds to it.
     */
    static String uploadContact(Account me, Req r) throws org.json.JSONException {
        Map<String, org.json.JSONObject> table = Store.table("contacts");
        synchronized (table) {
            org.json.JSONObject book = table.containsKey(me.name) ? table.get(me.name).optJSONObject("contacts")
                    : new org.json.JSONObject();
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (e.getKey().startsWith("data[") && e.getKey().endsWith("]")) {
                    book.put(e.getKey().substring(5, e.getKey().length() - 1), e.getValue());
                }
            }
            table.put(me.name, new org.json.JSONObject(Store.map("user", me.name, "contacts", book)));
        }
        return xml(0, "", "");
    }

    /** The stand-in's gift catalogue: id, name, class (the picker's tab), price in coins. */
    static final String[][] GIFTS = {{"1", "玫瑰", "热门", "10"}, {"2", "蛋糕", "热门", "50"}, {"3", "钻戒", "豪华", "500"}};
    /** The catalogue's version, sent as last_time; a client that sends it back already holds the catalogue. */
    static final String GIFTS_VERSION = "1";

    static String[] gift(String id) {
        for (String[] g : GIFTS) {
            if (g[0].equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** One gift as the catalogue and the received list show it; its picture is a placeholder in Store.media. */
    static String giftXml(String[] g, String host, String more) {
        return "<gift id=\"" + g[0] + "\" name=\"" + esc(g[1]) + "\" class=\"" + esc(g[2]) + "\" money=\"" + g[3] + "\" image=\""
                + placeholderUrl(host, "gift") + "\"" + more + "/>";
    }

    /**
     * GiftLoadCallback: the catalogue as GiftUtil.parseGiftXml reads it (/result/gifts/gift, /result/last_time);
     * a client that sends the current last_time gets no gifts and keeps the ones it holds.
     */
    static String giftList(String lastTime, String host) {
        StringBuilder sb = new StringBuilder();
        for (String[] g : GIFTS_VERSION.equals(lastTime) ? new String[0][] : GIFTS) {
            sb.append(giftXml(g, host, ""));
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><retVal>0</retVal><msg></msg><gifts>" + sb
                + "</gifts><last_time>" + GIFTS_VERSION + "</last_time></result>";
    }

    /**
     * chatingBuddyGift: the gift's price times the count comes off the sender's coins, and the gift is
     * recorded on the receiver (Store.table("oldgifts"): from, to, gift, num, msg); 208 when the coins are short.
     */
    static String sendGift(Account me, Req r) {
        String[] g = gift(r.s("giftId"));
        Account to = accounts.get(r.s("friendName"));
        if (g == null) {
            return xml(2, "礼物不存在", "");
        }
        if (to == null || to.password == null) {
            return xml(2, "用户不存在", "");
        }
        int num = r.i("giftCount", 1);
        int cost = Integer.parseInt(g[3]) * num;
        synchronized (me) {
            if (me.gold < cost) {
                return xml(208, "聊豆不足: " + g[1] + " x" + num + " 要 " + cost + " 聊豆, 你有 " + me.gold + " 聊豆", "");
            }
            me.gold -= cost;
        }
        Store.table("oldgifts").put(Store.newId(), new org.json.JSONObject(Store.map("from", me.name, "to", to.name,
                "gift", g[0], "num", num, "msg", r.s("msg"))));
        return xml(0, "", "");
    }

    /** getFriendReceverGift: the gifts a user received (chatingBuddyGift's records), one <gift> per kind with its count. */
    static String receivedGifts(String user, String host) {
        Map<String, Integer> counts = new java.util.TreeMap<>();
        for (org.json.JSONObject rec : Store.table("oldgifts").values()) {
            if (user.equals(rec.optString("to"))) {
                counts.merge(rec.optString("gift"), rec.optInt("num"), Integer::sum);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (gift(e.getKey()) != null) {
                sb.append(giftXml(gift(e.getKey()), host, " num=\"" + e.getValue() + "\""));
            }
        }
        return xml(0, "", "<gifts>" + sb + "</gifts>");
    }

    /** Whether me blocked other, as the card (searchAccount: <banned> 1) and the call log (<status> 2) read it. */
    static String shieldState(Account me, String other) {
        boolean on = "1".equals(me.profile.get("shield_" + other));
        return "<banned>" + (on ? 1 : 0) + "</banned><status>" + (on ? 2 : 0) + "</status>";
    }

    /** The MD5 hex (lower case) the client sends for its login password. */
    static String md5(String s) throws java.security.NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static Set<String> members(Map<String, String> group) {
        return new LinkedHashSet<>(java.util.Arrays.asList(group.get("members").split(",")));
    }

    /**
     * A ranking or search scene's chat background and tips (IMFileTransManager.loadSceneInfo): the
     * background is a placeholder picture kept in Store.media once per scene (Store.table("sceneinfo"));
     * the tips name the scene and count its users and those online.
     */
    static String sceneInfo(String sceneId, String host) throws org.json.JSONException {
        String title = sceneNames().get(sceneId);
        if (title == null) {
            return xml(2, "场景不存在", "");
        }
        Map<String, org.json.JSONObject> table = Store.table("sceneinfo");
        String background;
        synchronized (table) {
            if (!table.containsKey(sceneId)) {
                table.put(sceneId, new org.json.JSONObject(Store.map("sceneid", sceneId,
                        "background", Store.saveMedia(Store.placeholderPicture()))));
            }
            background = table.get(sceneId).getString("background");
        }
        int users = 0, online = 0;
        for (Account a : accounts.values()) {
            users += a.password != null ? 1 : 0;
            online += a.password != null && a.session != null ? 1 : 0;
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><retVal>0</retVal><msg></msg><background>" + fileUrl(host, background)
                + "</background><tips><tip>" + esc("你们在「" + title + "」相遇, 打个招呼吧")
                + "</tip><tip>" + esc("「" + title + "」有 " + users + " 位用户, " + online + " 位在线") + "</tip></tips></result>";
    }

    /** The scenes getRankingListTypes and getSceneList name, by id. */
    static Map<String, String> sceneNames() {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        m.put("1", "人气榜");
        m.put("2", "新人榜");
        m.put("8", "同城");
        m.put("9", "同乡");
        return m;
    }

    static String buddy(Account a) {
        return "<buddy username=\"" + esc(a.name) + "\" name=\"" + esc(a.profile.getOrDefault("name", a.name)) + "\" userid=\""
                + a.id + "\" sex=\"" + esc(a.profile.getOrDefault("sex", "")) + "\" sign=\"" + esc(a.profile.getOrDefault("sign", ""))
                + "\" small=\"" + esc(a.profile.getOrDefault("small", "")) + "\" status=\"" + (a.session != null ? 1 : 0) + "\"/>";
    }

    /** The address a client fetches a file of Store.media by (/ailiao/file). */
    static String fileUrl(String host, String id) {
        return "http://" + host + "/ailiao/file?id=" + id;
    }

    /** A placeholder picture kept in Store.media under a fixed id (made once), and its address. */
    static String placeholderUrl(String host, String id) {
        Store.media.computeIfAbsent(id, k -> Store.placeholderPicture());
        return fileUrl(host, id);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String profile(Account a) {
        StringBuilder sb = new StringBuilder("<name>").append(esc(a.profile.getOrDefault("name", a.name))).append("</name>");
        for (String k : new String[]{"sex", "birthday", "sign", "address", "small", "large"}) {
            sb.append('<').append(k).append('>').append(esc(a.profile.getOrDefault(k, ""))).append("</").append(k).append('>');
        }
        // FriendServerHelper.getFriendInfo reads the sex as <sexes>
        sb.append("<sexes>").append(esc(a.profile.getOrDefault("sex", ""))).append("</sexes>");
        return sb.append("<lastlogin>").append(Store.now()).append("</lastlogin>").toString();
    }

    /** The coins a random truth call costs, and video in it. */
    static final int TRUTH_PRICE = 10, TRUTH_VIDEO_PRICE = 30;

    /** The other accounts logged in now that a random truth call can reach (in the city given, if any). */
    static List<Account> truthCandidates(Account me, String city) {
        List<Account> l = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a != me && a.password != null && a.session != null && a.profile.getOrDefault("address", "").contains(city)) {
                l.add(a);
            }
        }
        return l;
    }

    /**
     * Tells the caller of a truth call whom it was matched with, as an IM message from the peer whose
     * CMD is "Sencere:<peer>:<peer id>:1" (1: the call goes through the VoIP server, TrueHeartCall).
     * The client takes it only while it waits, which it starts on the HTTP answer; so it goes a second
     * after that answer and again each second until the caller's TrueHeartCall takes the call up,
     * another call replaces it, the caller logs out or the client's wait (TRUTH_WAIT seconds) is over.
     */
    static void sendTruthMatch(Account me, org.json.JSONObject call) {
        String msgId = Store.newId();
        String cmd = "Sencere:" + call.optString("peer") + ":" + call.optString("peerid") + ":1";
        String msg = "Type: ClientMsg\r\nMsgType: Talk\r\nFrom: " + call.optString("peer") + "\r\nFromID: "
                + call.optString("peerid") + "\r\nTo: " + me.name + "\r\nMsgID: " + msgId + "\r\nMode: 0\r\nCMD: "
                + Base64.getEncoder().encodeToString(cmd.getBytes(StandardCharsets.UTF_8)) + "\r\nMessage: \r\n\r\n";
        thread("stub-truth", () -> {
            for (int s = 0; s < TRUTH_WAIT; s++) {
                Thread.sleep(1000);
                synchronized (me) {
                    if (Store.table("truth").get(me.name) != call || call.has("connected") || me.session == null || me.conn == null) {
                        return;
                    }
                    send(me.conn, msg);
                }
            }
        });
    }

    /** The seconds a caller waits for a truth call's match (the client's own count). */
    static final int TRUTH_WAIT = 120;

    /** The stand-in's one-app catalogue: id, name, package, coins its download earns, category. */
    static final String[] APP = {"7", "示例应用", "com.example.app", "10", "工具"};

    /** The app's package file (Store.media "app"), made once: 1 KB that names the app. */
    static byte[] appFile() {
        return Store.media.computeIfAbsent("app", k -> java.util.Arrays.copyOf((APP[1] + " " + APP[2])
                .getBytes(StandardCharsets.UTF_8), 1024));
    }

    static String appDescription() {
        return "下载完成得 " + APP[3] + " 聊豆";
    }

    /** What a user's reports left for the app (Store.table("apps"), key user): status, hot, rewarded. */
    static org.json.JSONObject appState(Account me) {
        Map<String, org.json.JSONObject> table = Store.table("apps");
        synchronized (table) {
            return table.computeIfAbsent(me.name, k -> new org.json.JSONObject(Store.map("user", me.name,
                    "software", APP[0])));
        }
    }

    /**
     * MakeSoftware_SetHotType / MakeSoftware_SetType / SetGameDownLoad_StateToServer: keeps the reported
     * value; the first report that the download is done (1) credits the app's coins to the user.
     */
    static String appReport(Account me, String id, String key, String value) throws org.json.JSONException {
        if (!APP[0].equals(id)) {
            return xml(2, "应用不存在", "");
        }
        org.json.JSONObject state = appState(me);
        synchronized (me) {
            state.put(key, value);
            if ("status".equals(key) && "1".equals(value) && !state.optBoolean("rewarded")) {
                state.put("rewarded", true);
                me.gold += Integer.parseInt(APP[3]);
            }
        }
        return xml(0, "", "");
    }

    /** A module of the "earn more" menu: its name, what is left to earn there, a placeholder logo, the screen's tag. */
    static String earnModule(String name, String tag, Account me, String host) {
        boolean done = appState(me).optBoolean("rewarded");
        return "<module name=\"" + esc(name) + "\" description=\"" + esc(done ? "已领取全部聊豆" : "还有 1 个应用, " + appDescription())
                + "\" logo=\"" + placeholderUrl(host, "earnlogo") + "\" links=\"" + tag + "\"/>";
    }
}
