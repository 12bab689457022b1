// Stand-in for the app servers' live, gift, payment and message-media endpoints: live. (rooms,
// viewers, praise, red packets, mic, PK, cars, real-name), gift. (catalogue, sending, medals),
// payment. (products, orders that stay unpaid, credit), setting. prices, im. and message. media.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stub.server.Store.User;
import stub.server.StubServer.Req;

import static stub.server.CoreApi.fail;
import static stub.server.CoreApi.ok;
import static stub.server.CoreApi.upload;
import static stub.server.SocialApi.list;
import static stub.server.SocialApi.users;
import static stub.server.StubServer.api;
import static stub.server.StubServer.open;

final class LiveApi {

    /** Gift catalogue: id, name, price (coins), anim_type. */
    static final String[][] GIFTS = {{"1", "玫瑰", "1", "0"}, {"2", "棒棒糖", "10", "0"}, {"3", "跑车", "100", "1"},
            {"4", "火箭", "500", "2"}, {"5", "城堡", "1000", "3"}};
    /** Coin products: productid, price (yuan), goldcoin. */
    static final String[][] PRODUCTS = {{"1", "6", "60"}, {"2", "30", "300"}, {"3", "98", "980"}};
    static final String[][] CARS = {{"1", "自行车", "100"}, {"2", "跑车", "1000"}};
    /** VIP tiers sold for cash: product id, name, yuan a month. */
    static final String[][] VIPS = {{"vip1", "VIP", "30"}, {"vip2", "SVIP", "98"}};
    /** What a barrage (paid room message) costs, in coins. */
    static final String MSG_PRICE = "10";

    private static final Random RANDOM = new Random();

    private LiveApi() {
    }

    /** Moves coins from payer to payee (may be null); refuses when the payer has too few. */
    static void pay(User payer, User payee, int coins) throws Exception {
        synchronized (Store.class) {
            if (payer.goldcoin < coins) {
                fail(201, "金币不足，请充值");
            }
            payer.goldcoin -= coins;
            payer.put("tuhao_value", String.valueOf(payer.info.optInt("tuhao_value") + coins));
            if (payee != null) {
                payee.jifen += coins;
                payee.put("charm", String.valueOf(payee.info.optInt("charm") + coins));
            }
        }
    }

    /**
     * A "gift" message a viewer sent to a room's chat channel (SipServer): the IM server charges
     * the sender the catalogue price times giftNum and credits the first "Forward" user. A sender
     * with too few coins is charged nothing.
     */
    static void giftInRoom(String senderId, String text) {
        try {
            JSONObject body = new JSONObject(new JSONObject(text).getString("Message"));
            JSONObject g = gift(body.getJSONObject("gift").getString("id"));
            User payer = Store.users.get(senderId);
            if (g != null && payer != null) {
                pay(payer, Store.users.get(body.getJSONArray("Forward").optString(0)),
                        g.getInt("price") * Math.max(1, body.optInt("giftNum", 1)));
            }
        } catch (Exception e) {
            // not a gift the server knows, or too few coins: nothing is charged
        }
    }

    static JSONObject gift(String id) {
        for (String[] g : GIFTS) {
            if (g[0].equals(id)) {
                return new JSONObject(Store.map("id", g[0], "name", g[1], "price", g[2], "anim_type", g[3], "image", "",
                        "desc", g[1], "type", "0", "tag", "", "friendly", g[2], "num", "1", "multi", "1", "version", "1"));
            }
        }
        return null;
    }

    static JSONObject room(String id) throws Exception {
        JSONObject o = Store.table("room").get(id);
        if (o == null) {
            fail(404, "直播间不存在");
        }
        return o;
    }

    static JSONObject roomView(JSONObject room, User viewer) throws Exception {
        User anchor = Store.users.get(room.getString("userid"));
        JSONObject o = anchor.view(viewer);
        for (java.util.Iterator<String> it = room.keys(); it.hasNext(); ) {
            String k = it.next();
            o.put(k, room.get(k));
        }
        if (!room.optString("medal").isEmpty()) {
            // the room's medal shows in the right-hand activity slot; tapping it opens the medal's link
            o.put("activity_list", new JSONObject().put("right_5", new JSONObject().put("act_type", "0")
                    .put("act_img", "http://127.0.0.1/medal" + room.getString("medal") + ".png")
                    .put("act_url", "obdario://viewmedal?id=" + room.getString("medal"))));
        }
        return o.put("isfollow", o.getString("isfollowed")).put("sex", anchor.get("gender"))
                .put("viewers", String.valueOf(room.getJSONArray("viewers").length()));
    }

    /** One side of a PK: the anchor and, as pkvalue, the coins of the gifts the anchor got since the PK started. */
    static JSONObject pkSide(User u, JSONObject pk) throws Exception {
        int coins = 0;
        for (JSONObject g : Store.table("giftlog").values()) {
            if (u.id.equals(g.optString("to")) && g.optLong("time") >= pk.getLong("start")) {
                coins += g.optInt("coins");
            }
        }
        return new JSONObject(Store.map("userid", u.id, "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                "pkvalue", String.valueOf(coins), "xingguang_value", u.get("charm").isEmpty() ? "0" : u.get("charm")));
    }

    static List<String> strings(JSONArray a) {
        List<String> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) {
            l.add(a.optString(i));
        }
        return l;
    }

    static JSONObject myRoom(Req r) throws Exception {
        String id = r.me().get("roomid");
        if (id.isEmpty() || !Store.table("room").containsKey(id)) {
            fail(404, "你不在直播间");
        }
        return Store.table("room").get(id);
    }

    static void register() {
        // the share config (CoreApi) with the platforms the share sheets list: type, appid (WeChat's is the share key)
        StubServer.Api shareConfig = StubServer.APIS.get("share/shareapi.php");
        open("share/shareapi.php", r -> {
            JSONArray data = new JSONArray()
                    .put(new JSONObject().put("type", "weixin").put("appid", "wx0000000000000000"))
                    .put(new JSONObject().put("type", "weixin_moments")).put(new JSONObject().put("type", "qq"))
                    .put(new JSONObject().put("type", "qzone")).put(new JSONObject().put("type", "sina_weibo"));
            // what the share-reward page (ShareUsActivity) shares on each platform and the reward it names
            for (int i = 0; i < data.length(); i++) {
                data.getJSONObject(i).put("title", "一起来聊天").put("body", "快来和我聊天").put("prize", "+5金币")
                        .put("url", "http://share." + r.base + "/share.php").put("imgurl", "http://share." + r.base + "/logo.png");
            }
            return ((JSONObject) shareConfig.call(r)).put("data", data);
        });
        api("live/init.php", r -> ok("").put("data", new JSONObject().put("canlive", "1")
                .put("truenameverify", r.me().get("truenameverify")).put("isverifyed", r.me().get("truenameverify"))
                .put("live_share_main", new JSONObject().put("title", "{anchor_name}正在直播").put("body", "快来看直播")
                        .put("imgurl", "").put("url", "http://m." + r.base + "/live.php?uid={anchor_userid}&from={from_userid}&roomid={roomid}"))
                .put("menu", new JSONArray()).put("msgprice", MSG_PRICE)));
        api("live/createroom.php", r -> {
            User me = r.me();
            // an anchor who is live (moving to or back from the PK screen) goes on in the same room
            JSONObject live = Store.table("room").get(me.get("roomid"));
            if ("1".equals(me.get("isliveing")) && live != null && "1".equals(live.optString("status"))) {
                return ok("开播成功").put("data", roomView(live, me).put("pushaddr", live.getString("pushurl")));
            }
            String id = Store.newId();
            JSONObject room = new JSONObject(Store.map("roomid", id, "msgroomid", id, "userid", me.id,
                    "roomname", r.s("roomname").isEmpty() ? me.get("nickname") + "的直播间" : r.s("roomname"),
                    "touid", r.s("touid"), "live_type", r.s("live_type"), "status", "1", "praise", "0", "income", "0",
                    "playurl", "rtmp://live." + r.base + "/live/" + id, "pushurl", "rtmp://live." + r.base + "/live/" + id,
                    "time", String.valueOf(Store.now()), "notice", ""));
            // the anchor's side menu: start a PK, flip the camera, pick the room's medal
            room.put("viewers", new JSONArray()).put("mics", new JSONArray()).put("liver_menu", new JSONArray()
                    .put(new JSONObject().put("key", "createpk").put("value", "PK"))
                    .put(new JSONObject().put("key", "changelens").put("value", "翻转"))
                    .put(new JSONObject().put("key", "setmedal").put("value", "勋章")));
            Store.table("room").put(id, room);
            me.put("isliveing", "1").put("roomid", id);
            return ok("开播成功").put("data", roomView(room, me).put("pushaddr", room.getString("pushurl")));
        });
        api("live/getstreamlist.php", r -> {
            String type = r.s("livetype");
            JSONArray all = Store.page("room", 0, 0, o -> "1".equals(o.optString("status"))
                    && (!"family".equals(type) || !Store.users.get(o.optString("userid")).get("familyid").isEmpty()));
            List<JSONObject> l = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                l.add(roomView(all.getJSONObject(i), r.me()));
            }
            if ("hot".equals(type)) {
                l.sort(Comparator.comparingInt((JSONObject o) -> -o.optInt("viewers")));
            }
            JSONArray data = new JSONArray();
            for (int i = 0; i < l.size() && i < r.i("limit", 20); i++) {
                data.put(l.get(i));
            }
            return list(data).put("plms", new JSONObject().put("beautifymode", "1").put("beautify", "0.5")
                    .put("whiten", "0.5").put("redden", "0.5").put("fps", "15").put("bitrate", "800").put("rtc_fps", "15")
                    .put("rtc_video", 1).put("micwindow_height", 160).put("micwindow_width", 120).put("pk_position", 0));
        });
        api("live/joinliveroom.php", r -> {
            User anchor = r.user("userid");
            JSONObject room = room(anchor.get("roomid"));
            if ("1".equals(room.optString("disabled"))) {
                return fail(311, "直播间已被封禁");
            }
            if (!strings(room.getJSONArray("viewers")).contains(r.uid) && !anchor.id.equals(r.uid)) {
                room.getJSONArray("viewers").put(r.uid);
            }
            r.me().put("roomid", room.getString("roomid"));
            // the viewer's role in the room: "10" its anchor, "1" a patrol manager, "0" a viewer
            String role = anchor.id.equals(r.uid) ? "10" : "1".equals(r.me().get("live_patrol")) ? "1" : "0";
            // the room's stream as the app reads it: "connected" while live, "disconnected" once ended
            return ok("").put("data", roomView(room, r.me()).put("role", role)
                    .put("status", "1".equals(room.optString("status")) ? "connected" : "disconnected"));
        });
        api("live/getuserinfo.php", r -> {
            User u = r.user("userid");
            JSONObject o = u.view(r.me()).put("isfollow", r.me().follows.contains(u.id) ? "1" : "0")
                    .put("charm_value", u.get("charm")).put("viplevel", u.get("vip_level"))
                    .put("friend_num", String.valueOf(u.fans()));
            return ok("").put("data", o);
        });
        api("live/getliveusers.php", r -> {
            JSONObject room = myRoom(r);
            List<String> ids = strings(room.getJSONArray("viewers"));
            if ("1".equals(r.s("type"))) {
                // type 1: the room's managers
                ids.removeIf(id -> !"1".equals(room.optString("control_" + id)));
            }
            JSONObject answer = list(users(SocialApi.ids(ids), r.me(), r));
            JSONObject pk = room.optJSONObject("pk");
            if (pk != null) {
                // the room's PK as the room reads it: both sides with the coins given to each since its
                // start, the seconds left of its minutes, then the punishment (minutes, answered in seconds)
                long left = Math.max(0, pk.optLong("timelong") * 60 - (Store.now() - pk.getLong("start")));
                answer.put("pkdata", new JSONObject().put("liveuser", pkSide(Store.users.get(room.getString("userid")), pk))
                        .put("micinguser", pkSide(Store.users.get(pk.getString("userid")), pk))
                        .put("pktimelong", String.valueOf(left)).put("pktype", "normal").put("title", pk.getString("title"))
                        .put("punish", pk.getString("punish")).put("punishtime", String.valueOf(pk.optLong("punishtime") * 60)));
            }
            return answer;
        });
        api("live/playend.php", r -> {
            JSONObject room = room(r.s("roomid"));
            List<String> v = strings(room.getJSONArray("viewers"));
            v.remove(r.uid);
            room.put("viewers", new JSONArray(v));
            r.me().put("roomid", "");
            return ok("");
        });
        api("live/streamend.php", r -> {
            JSONObject room = room(r.s("roomid"));
            if (!r.uid.equals(room.getString("userid"))) {
                return fail(1, "不是你的直播间");
            }
            room.put("status", "0").put("endtime", String.valueOf(Store.now()));
            r.me().put("isliveing", "0").put("roomid", "");
            long duration = Store.now() - room.getLong("time");
            return ok("直播已结束").put("data", new JSONObject().put("viewers", room.getJSONArray("viewers").length())
                    .put("income", room.optString("income")).put("praise", room.optString("praise"))
                    .put("duration", duration).put("usernum", String.valueOf(room.getJSONArray("viewers").length()))
                    .put("jifen", room.optString("income")).put("xingguangnum", room.optString("praise"))
                    .put("timelong", String.format("%02d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60)));
        });
        api("live/updatepraise.php", r -> {
            JSONObject room = myRoom(r);
            room.put("praise", String.valueOf(room.optInt("praise") + Math.max(1, r.i("praise", 1))));
            return ok("").put("praise", room.getString("praise"));
        });
        api("live/live_kick_out.php", r -> {
            JSONObject room = room(r.s("roomid"));
            if (!r.uid.equals(room.getString("userid"))) {
                return fail(1, "没有权限");
            }
            List<String> v = strings(room.getJSONArray("viewers"));
            v.remove(r.s("to_userid"));
            room.put("viewers", new JSONArray(v));
            return ok("已踢出");
        });
        api("live/streamdisabled.php", r -> {
            room(r.s("roomid")).put("disabled", "1").put("status", "0").put("remark", r.s("remark"));
            return ok("已封禁");
        });
        api("live/pushwarning.php", r -> {
            for (String id : r.s("userids").split(",")) {
                SocialApi.message(r.uid, id, "warning", r.s("content"), "");
            }
            return ok("已发送");
        });
        api("live/screen_success.php", r -> ok(""));
        api("live/contributionlist.php", r -> {
            String to = r.user("userid").id;
            Map<String, Integer> sum = new java.util.HashMap<>();
            for (JSONObject g : Store.table("giftlog").values()) {
                if (to.equals(g.optString("to"))) {
                    sum.merge(g.optString("from"), g.optInt("coins"), Integer::sum);
                }
            }
            List<String> ids = new ArrayList<>(sum.keySet());
            ids.sort(Comparator.comparingInt(id -> -sum.get(id)));
            JSONArray data = users(SocialApi.ids(ids), r.me(), r);
            for (int i = 0; i < data.length(); i++) {
                data.getJSONObject(i).put("giftgold", String.valueOf(sum.get(data.getJSONObject(i).getString("userid"))));
            }
            return list(data);
        });
        // real-name check: "init" opens a verification (its verify_url page completes it), "select" asks the result
        api("live/userverify_zmrz.php", r -> {
            if ("select".equals(r.s("action"))) {
                JSONObject v = Store.table("verify").get(r.s("biz_no"));
                if (v == null || !"1".equals(v.optString("passed")) || !r.uid.equals(v.optString("userid"))) {
                    return fail(1, "认证未完成");
                }
                r.me().put("truenameverify", "1").put("truename", v.getString("truename"));
                return ok("认证成功");
            }
            if (!r.s("idnumber").matches("\\d{17}[\\dXx]") || r.s("truename").trim().isEmpty()) {
                return fail(1, "身份信息不正确");
            }
            String biz = Store.newId();
            Store.table("verify").put(biz, new JSONObject(Store.map("userid", r.uid, "truename", r.s("truename"),
                    "idnumber", r.s("idnumber"), "phone", r.s("phone"), "passed", "0")));
            return ok("").put("data", new JSONObject().put("appid", "stub").put("biz_no", biz)
                    .put("verify_url", "http://live." + r.base + "/zmrz_verify.php?biz_no=" + biz));
        });
        open("live/zmrz_verify.php", r -> {
            JSONObject v = Store.table("verify").get(r.s("biz_no"));
            if (v == null) {
                throw new StubServer.Status(404);
            }
            v.put("passed", "1");
            return "<html><body>认证完成</body></html>";
        });
        api("live/upload.php", r -> ok("").put("url", upload(r, "attachment")));
        api("live/giftinfo.php", r -> {
            JSONObject g = gift(r.s("type"));
            return g == null ? fail(404, "礼物不存在") : ok("").put("info", g.put("title", g.getString("name"))
                    .put("content", g.getString("desc")));
        });

        // red packets
        api("live/putpackets.php", r -> {
            int gold = r.i("goldnum", 0), num = r.i("num", 0);
            if (gold <= 0 || num <= 0 || num > gold) {
                return fail(1, "红包金额或个数不正确");
            }
            room(r.s("roomid"));
            pay(r.me(), null, gold);
            String id = Store.newId();
            JSONObject p = new JSONObject(Store.map("packetsid", id, "id", id, "roomid", r.s("roomid"), "userid", r.uid,
                    "goldnum", String.valueOf(gold), "num", String.valueOf(num), "left_gold", String.valueOf(gold),
                    "left_num", String.valueOf(num), "remark", r.s("remark"), "time", String.valueOf(Store.now())));
            p.put("received", new JSONArray());
            Store.table("packets").put(id, p);
            // the room hears of it on its chat channel
            JSONObject push = new JSONObject().put("cmd", "putpackets").put("Message", new JSONObject()
                    .put("roomid", r.s("roomid")).put("data", new JSONObject(p.toString()).put("content", r.s("remark"))
                            .put("nickname", r.me().get("nickname")).put("avatar", r.me().get("avatar"))));
            for (String m : SipServer.members(r.s("roomid"))) {
                SipServer.send("roomchat_" + r.s("roomid") + "_" + r.uid, m, "Text", push.toString());
            }
            return ok("红包已发出").put("data", p).put("goldcoin", String.valueOf(r.me().goldcoin));
        });
        api("live/packets_list.php", r -> list(Store.page("packets", 0, 0, o -> r.s("roomid").equals(o.optString("roomid"))
                && o.optInt("left_num") > 0)));
        api("live/openpackets.php", r -> {
            JSONObject p = Store.table("packets").get(r.s("packetsid"));
            if (p == null) {
                return fail(404, "红包不存在");
            }
            synchronized (p) {
                JSONArray got = p.getJSONArray("received");
                for (int i = 0; i < got.length(); i++) {
                    if (r.uid.equals(got.getJSONObject(i).optString("userid"))) {
                        return fail(2, "你已经抢过这个红包");
                    }
                }
                int left = p.getInt("left_gold"), n = p.getInt("left_num");
                if (n <= 0) {
                    return fail(3, "红包已被抢完");
                }
                int gold = n == 1 ? left : 1 + RANDOM.nextInt(Math.max(1, 2 * left / n - 1));
                p.put("left_gold", String.valueOf(left - gold)).put("left_num", String.valueOf(n - 1));
                got.put(r.me().view(null).put("gold", String.valueOf(gold)).put("time", String.valueOf(Store.now())));
                r.me().goldcoin += gold;
                return ok("抢到" + gold + "金币").put("data", new JSONObject().put("gold", String.valueOf(gold))
                        .put("goldnum", String.valueOf(gold))
                        .put("goldcoin", String.valueOf(r.me().goldcoin)));
            }
        });
        api("live/packets_detail.php", r -> {
            JSONObject p = Store.table("packets").get(r.s("packetsid"));
            if (p == null) {
                return fail(404, "红包不存在");
            }
            return list(p.getJSONArray("received")).put("packets", p);
        });
        api("live/receivepackets.php", r -> list(Store.page("packets", 0, 0, o -> o.toString().contains("\"userid\":\"" + r.uid + "\""))));

        // mic link
        api("live/applymic.php", r -> {
            JSONObject room = myRoom(r);
            List<String> m = strings(room.getJSONArray("mics"));
            if (!m.contains(r.uid)) {
                room.getJSONArray("mics").put(r.uid);
            }
            return ok("已申请连麦");
        });
        api("live/cancelapplymic.php", r -> {
            JSONObject room = myRoom(r);
            List<String> m = strings(room.getJSONArray("mics"));
            m.remove(r.uid);
            room.put("mics", new JSONArray(m));
            return ok("");
        });
        api("live/applymic_list.php", r -> list(users(SocialApi.ids(strings(myRoom(r).getJSONArray("mics"))), r.me(), r)));
        api("live/agreemic.php", r -> {
            JSONObject room = myRoom(r);
            if (!strings(room.getJSONArray("mics")).contains(r.s("userid"))) {
                return fail(1, "对方没有申请连麦");
            }
            room.put("micing", r.s("userid"));
            // the conference token for both sides; the viewer hears of it as an "agreemic" push
            String token = "mic" + room.getString("roomid");
            SipServer.send(Store.SYSTEM_ID, r.s("userid"), "Text", new JSONObject().put("cmd", "new_tips").put("errno", 0)
                    .put("data", new JSONArray().put(new JSONObject().put("type", "agreemic").put("roomtoken", token)
                            .put("roomid", room.getString("roomid")))).toString());
            return ok("").put("roomtoken", token)
                    .put("data", r.user("userid").view(r.me()).put("playurl", room.getString("playurl") + "_" + r.s("userid")));
        });
        api("live/endmic.php", r -> {
            // ends the mic link and a PK of the room alike
            room(r.s("roomid")).put("micing", "").remove("pk");
            return ok("");
        });
        api("live/setcontrol.php", r -> {
            JSONObject room = myRoom(r);
            room.put("control_" + r.s("userid"), "1");
            return ok("已设为场控");
        });

        // PK
        api("live/pk_init.php", r -> ok("").put("data", new JSONObject().put("pktimes", new JSONArray().put("5").put("10"))
                .put("punishs", new JSONArray().put("唱首歌").put("跳支舞")).put("punishtimes", new JSONArray().put("1").put("3"))
                .put("titles", new JSONArray().put("才艺PK").put("人气PK"))));
        api("live/createpk.php", r -> {
            JSONObject room = myRoom(r);
            User other = r.user("userid");
            room.put("pk", new JSONObject(Store.map("userid", other.id, "title", r.s("title"), "timelong", r.s("timelong"),
                    "punish", r.s("punish"), "punishtime", r.s("punishtime"), "start", String.valueOf(Store.now()))));
            return ok("PK已发起").put("data", room.getJSONObject("pk")).put("roomtoken", "pk" + room.getString("roomid"));
        });
        api("live/officialpk_created.php", r -> ok("").put("data", new JSONObject().put("userid", r.s("userid"))));
        api("live/officialpk_end.php", r -> ok("").put("data", new JSONObject().put("endtype", r.s("endtype"))));
        api("live/pk_giftlist.php", r -> list(new JSONArray()));
        api("live/recommended_hot.php", r -> ok(""));
        // the users who named me as "inviter" when they signed up, each with the packet the invite earns
        api("live/invite_list.php", r -> {
            JSONArray a = new JSONArray();
            for (User u : new ArrayList<>(Store.users.values())) {
                if (r.uid.equals(u.get("inviter"))) {
                    a.put(u.view(r.me()).put("packetsid", "invite" + u.id).put("packetstime", "0").put("status", "0"));
                }
            }
            return list(a).put("usernum", String.valueOf(a.length())).put("moneynum", "0");
        });

        // cars
        api("live/car_shoping_list.php", r -> {
            JSONArray a = new JSONArray();
            for (String[] c : CARS) {
                a.put(car(c));
            }
            // sections: "type" names the field of "data" that holds each section's cars
            return ok("").put("data", new JSONObject().put("type", new JSONArray()
                    .put(new JSONObject().put("key", "classic").put("name", "经典座驾"))).put("classic", a));
        });
        api("live/car_shoping_detail.php", r -> {
            for (String[] c : CARS) {
                if (c[0].equals(r.s("id"))) {
                    // one price option: 30 days for the car's price in coins, sold as product "car<id>"
                    return ok("").put("data", car(c).put("smalltitle", c[1]).put("remark", c[1]).put("price", new JSONArray()
                            .put(car(c).put("timelong", "30").put("endtime", "30").put("pric", c[2]).put("title", c[1])
                                    .put("product_id", "car" + c[0]).put("pay_modes", "alipay,wxpay"))));
                }
            }
            return fail(404, "座驾不存在");
        });
        api("live/mycar_list.php", r -> {
            JSONArray all = new JSONArray(), shown = new JSONArray();
            User u = r.user("userid");
            for (String[] c : CARS) {
                if (ownsCar(u.id, c[0])) {
                    boolean show = c[0].equals(u.get("car_show"));
                    all.put(car(c).put("isshow", show ? "1" : "0").put("endtime", "30天"));
                    if (show) {
                        shown.put(car(c));
                    }
                }
            }
            return ok("").put("data", new JSONObject().put("myshowcar", shown).put("mycarlist", all));
        });
        api("live/car_set_show.php", r -> {
            if (!ownsCar(r.uid, r.s("id"))) {
                return fail(1, "你还没有这个座驾");
            }
            r.me().put("car_show", r.s("id"));
            return ok("已设置");
        });

        // gifts
        // gift_list?type=<key> answers that type's gifts; without type the types and the gifts by type
        StubServer.Api giftList = r -> {
            JSONArray a = new JSONArray();
            for (String[] g : GIFTS) {
                a.put(gift(g[0]));
            }
            if (r.p.containsKey("type")) {
                return list(a).put("goldcoin", String.valueOf(r.me().goldcoin));
            }
            return ok("").put("type", new JSONArray().put(new JSONObject().put("key", "normal").put("name", "礼物")))
                    .put("data", new JSONObject().put("normal", a));
        };
        api("gift/gift_list", giftList);
        api("gift/anim_list.php", r -> {
            r.p.put("type", "normal");
            return giftList.call(r);
        });
        api("gift/gift_send", r -> {
            JSONObject g = gift(r.s("id"));
            if (g == null) {
                return fail(404, "礼物不存在");
            }
            User to = r.user("userid");
            int num = Math.max(1, r.i("num", 1));
            int coins = g.getInt("price") * num;
            pay(r.me(), to, coins);
            String id = Store.newId();
            Store.table("giftlog").put(id, new JSONObject(Store.map("id", id, "gift_id", g.getString("id"), "from", r.uid,
                    "to", to.id, "num", String.valueOf(num), "coins", coins, "room_id", r.s("room_id"), "blog_id", r.s("blog_id"),
                    "time", String.valueOf(Store.now()))));
            JSONObject room = Store.table("room").get(r.s("room_id"));
            if (room != null) {
                room.put("income", String.valueOf(room.optInt("income") + coins));
            }
            JSONObject blog = Store.table("blog").get(r.s("blog_id"));
            if (blog != null) {
                blog.put("gifts", String.valueOf(blog.optInt("gifts") + num));
            }
            SocialApi.message(r.uid, to.id, "gift", g.getString("name"), g.getString("id"));
            // a gift bought for a user (the guard dialog's way) makes the sender one of the user's guards
            r.me().watches.add(to.id);
            return ok("赠送成功").put("data", new JSONObject().put("status", "1").put("content", "赠送成功")
                    .put("goldcoin", String.valueOf(r.me().goldcoin)).put("gifid", g.getString("id")))
                    .put("goldcoin", String.valueOf(r.me().goldcoin));
        });
        api("gift/gift_send_list.php", r -> list(giftLog(o -> r.s("roomid").equals(o.optString("room_id")), r)));
        api("gift/my_gift", r -> {
            String uid = r.user("userid").id;
            return list(giftLog(o -> uid.equals(o.optString("to")), r));
        });
        api("gift/gift_share.php", r -> ok("").put("url", "http://share." + r.base + "/share.php?gift_id=" + r.s("gift_id")));
        // a user's lit medals as MedalEntity reads them (id, name, image_lighten, is_own, islitup)
        StubServer.Api medals = r -> {
            JSONArray own = Store.page("medal", 0, 0, o -> o.optString("userid").equals(r.s("userid")));
            for (int i = 0; i < own.length(); i++) {
                JSONObject m = own.getJSONObject(i);
                m.put("id", m.optString("medalid")).put("name", "勋章" + m.optString("medalid")).put("image", "")
                        .put("image_lighten", "").put("is_own", "1").put("islitup", "1");
            }
            return list(own);
        };
        api("gift/medal_list.php", medals);
        // the medals an anchor can put up in a room (the room's medal picker): "choose" marks the room's current one
        api("gift/medal_list", r -> {
            JSONObject room = Store.table("room").get(r.s("roomid"));
            JSONArray a = new JSONArray();
            for (String id : new String[]{"1", "2", "3"}) {
                a.put(new JSONObject(Store.map("id", id, "name", "勋章" + id, "image", "", "image_lighten", "", "is_own", "0",
                        "islitup", "0", "choose", room != null && id.equals(room.optString("medal")) ? "1" : "0")));
            }
            return list(a);
        });
        // what lights a user's medal: a rose and a lollipop (11 coins), which the one-key send then gives
        api("gift/litup_medal_gifts.php", r -> ok("").put("data", new JSONObject().put("id", r.s("medalid"))
                .put("name", "勋章" + r.s("medalid")).put("image", "").put("sumgold", "11")
                .put("gifts", new JSONArray().put(gift("1")).put(gift("2")))));
        // one key: the medal of "userid" (the room's anchor, or the medal list's user) is lit; the app sends the gifts
        api("gift/onekey_litup_medal.php", r -> {
            Store.table("medal").put(r.s("userid") + ":" + r.s("medalid"), new JSONObject(Store.map("userid", r.s("userid"),
                    "medalid", r.s("medalid"), "roomid", r.s("roomid"), "status", "1")));
            return ok("已点亮").put("data", new JSONObject().put("gifts", new JSONArray().put(gift("1")).put(gift("2"))));
        });
        // type 1 puts the medal up in the anchor's room, type 2 takes it down
        api("gift/set_medal.php", r -> {
            room(r.s("roomid")).put("medal", "1".equals(r.s("type")) ? r.s("medalid") : "");
            return ok("");
        });

        // payment: orders stay unpaid until a test calls StubServer.payOrder
        api("payment/product_list.php", r -> {
            JSONArray a = new JSONArray();
            for (String[] p : PRODUCTS) {
                a.put(new JSONObject(Store.map("id", p[0], "productid", p[0], "price", p[1], "money", p[1],
                        "goldcoin", p[2], "name", p[2] + "金币", "title", p[2] + "金币", "price_text", p[1] + "元",
                        "pay_modes", "alipay,wxpay")));
            }
            return list(a);
        });
        api("payment/order_commit.php", r -> {
            String[] product = null;
            for (String[] p : PRODUCTS) {
                if (p[0].equals(r.s("productid"))) {
                    product = p;
                }
            }
            for (String[] c : CARS) {
                // a car sold for cash: "car<id>", a tenth of its coin price in yuan, no coins credited
                if (("car" + c[0]).equals(r.s("productid"))) {
                    product = new String[]{"car" + c[0], String.valueOf(Integer.parseInt(c[2]) / 10), "0"};
                }
            }
            for (String[] v : VIPS) {
                if (v[0].equals(r.s("productid"))) {
                    product = new String[]{v[0], v[2], "0"};
                }
            }
            for (int i = 1; i <= 3; i++) {
                if (("noble" + i).equals(r.s("productid"))) {
                    product = new String[]{"noble" + i, String.valueOf(i * 100), "0"};
                }
            }
            if (product == null) {
                return fail(404, "商品不存在");
            }
            String id = Store.newId();
            JSONObject o = new JSONObject(Store.map("orderid", id, "userid", r.uid, "productid", product[0],
                    "price", product[1], "goldcoin", product[2], "paymode", r.s("paymode"), "status", "0"));
            Store.table("order").put(id, o);
            // the arguments the pay SDKs take; the stand-in's order stays unpaid whatever they answer
            String order = "orderid=" + id + "&price=" + product[1];
            JSONObject data = new JSONObject(o.toString()).put("alipay_sign",
                    java.util.Base64.getEncoder().encodeToString(order.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                    .put("wxpay_args", new JSONObject().put("appid", "stub").put("partnerid", "stub").put("prepayid", id)
                            .put("package", "Sign=WXPay").put("noncestr", Store.newId()).put("timestamp", String.valueOf(Store.now()))
                            .put("sign", id)).put("unionpay_tn", id);
            return ok("订单已创建").put("data", data).put("orderid", id);
        });
        StubServer.Api credit = r -> ok("").put("data", new JSONObject().put("goldcoin", String.valueOf(r.me().goldcoin))
                .put("jifen", String.valueOf(r.me().jifen)).put("type", r.s("type")).put("minmoney", "100")
                .put("usemoney", String.valueOf(r.me().jifen / 10)).put("bound", r.me().get("withdraw_bind").isEmpty() ? "0" : "1")
                .put("wx", r.me().get("withdraw_bind")).put("alipay", "").put("text", ""));
        api("payment/credit.php", credit);
        api("payment/credit_list.php", r -> "<html><body>" + r.s("type") + ": "
                + ("jifen".equals(r.s("type")) ? r.me().jifen : r.me().goldcoin) + "</body></html>");
        api("mall/index.php", r -> page("我的积分", "积分: " + r.me().jifen));
        api("mall/exchange_gold.php", r -> page("我的金币", "金币: " + r.me().goldcoin + "<br>积分: " + r.me().jifen));
        api("mall/withdraw_cash.php", r -> page("提现", "积分: " + r.me().jifen + "<br>提现账号: "
                + (r.me().get("withdraw_bind").isEmpty() ? "未绑定" : r.me().get("withdraw_bind"))));
        api("live/myguild.php", r -> page("我的公会", r.me().get("familyid").isEmpty() ? "未加入" : r.me().get("familyid")));
        api("payment/withdrawbind.php", r -> {
            if (r.s("openid").isEmpty()) {
                return fail(1, "绑定失败");
            }
            r.me().put("withdraw_bind", r.s("nickname").isEmpty() ? r.s("openid") : r.s("nickname"));
            return ok("绑定成功");
        });

        // settings with prices
        api("setting/callcharge.php", r -> {
            JSONArray a = new JSONArray();
            for (String c : new String[]{"0", "10", "20", "50"}) {
                // the price screen (CallChargeSet) reads name and selected: "2" picked, "1" not
                a.put(new JSONObject().put("cid", c).put("id", c).put("price", c).put("name", c)
                        .put("checked", c.equals(r.me().info.optString("callcharge", "0")) ? "1" : "0")
                        .put("selected", c.equals(r.me().info.optString("callcharge", "0")) ? "2" : "1"));
            }
            return list(a);
        });
        api("setting/setcallcharge.php", r -> {
            r.me().put("callcharge", r.s("cid"));
            return ok("设置成功");
        });
        StubServer.Api levels = r -> {
            JSONArray a = new JSONArray();
            for (int i = 1; i <= 3; i++) {
                // the noble page's shape (NobleLevel): title, info with the product PrivilegeActivity buys
                a.put(new JSONObject().put("level", String.valueOf(i)).put("id", String.valueOf(i))
                        .put("price", String.valueOf(i * 100)).put("name", "LV" + i).put("title", "LV" + i).put("icon", "")
                        .put("privilege_num", "0").put("info", new JSONObject(Store.map("product_id", "noble" + i, "price_text",
                                i * 100 + "元/月", "pay_modes", "alipay,wxpay", "description", "LV" + i, "desc_money", "")).put("rights", new JSONArray())));
            }
            return list(a);
        };
        api("setting/nobility_info.php", levels);
        // the VIP page: one tab (VipTotal) with its tiers (VipInfo) and rights
        api("setting/vipnew_info.php", r -> {
            JSONArray info = new JSONArray();
            for (String[] v : VIPS) {
                info.put(new JSONObject(Store.map("product_id", v[0], "title", v[1], "name", v[1], "description", v[1],
                        "price_text", v[2] + "元/月", "goldcoin", "0", "icon", "", "pay_modes", "alipay,wxpay")));
            }
            return list(new JSONArray().put(new JSONObject().put("title", "会员").put("info", info).put("rights", new JSONArray())));
        });
        // the privilege switches (per key: name, msg, is_show, status); setconfig.php stores their status
        api("setting/nobility_setting.php", r -> ok("").put("data", new JSONObject().put("hide_visit", new JSONObject(Store.map(
                "name", "隐身访问", "msg", "访问他人主页不留痕迹", "is_show", "1", "status", r.me().config.optString("hide_visit", "0"))))));

        // calls, ads, message media and quick replies
        api("im/check_call.php", r -> {
            User to = r.user("to");
            int price = to.info.optInt("callcharge", 0);
            // a refusal carries the dialog (DialogButton) the chat screen shows
            if (to.blacks.contains(r.uid) || r.me().goldcoin < price) {
                boolean black = to.blacks.contains(r.uid);
                String text = black ? "对方已将你拉黑" : "金币不足，请充值";
                JSONArray buttons = new JSONArray().put(new JSONObject().put("text", "取消").put("tag", "cancel"));
                if (!black) {
                    buttons.put(new JSONObject().put("text", "充值").put("tag", "recharge"));
                }
                return new JSONObject().put("errno", black ? 2 : 201).put("content", text).put("data", new JSONObject()
                        .put("status", "0").put("content", text).put("text", text).put("tag", "").put("button", buttons));
            }
            return ok("").put("data", new JSONObject().put("status", "1").put("price", String.valueOf(price))
                    .put("online", to.get("online")));
        });
        // ads are server data (table "ad"; this stand-in has none): one by adid, or the list
        api("webad/ad.php", r -> {
            if (r.s("adid").isEmpty()) {
                return list(Store.page("ad", 0, 0, null));
            }
            JSONObject ad = Store.table("ad").get(r.s("adid"));
            return ad == null ? fail(404, "广告不存在") : new JSONObject(ad.toString()).put("errno", 0);
        });
        api("message/upload.php", r -> {
            String mid = Store.saveMedia(uploadBytes(r));
            if (!r.s("roomid").isEmpty()) {
                Store.table("roommsg").put(mid, new JSONObject(Store.map("room_id", r.s("roomid"), "userid", r.uid,
                        "mid", mid, "mediatype", r.s("mediatype"), "dateline", String.valueOf(Store.now()))));
            }
            return ok("").put("mid", mid).put("url", Store.mediaUrl(r.base, mid)).put("data", new JSONObject().put("mid", mid));
        });
        open("message/geturl.php", r -> {
            byte[] b = Store.media.get(r.s("mid"));
            if (b == null) {
                throw new StubServer.Status(404);
            }
            return b;
        });
        api("message/quick_message_action.php", r -> {
            String key = r.uid + ":" + r.s("id");
            // act as the app sends it (QuickMessageSaveTask): 1 add, 3 delete, other: save the id
            if ("3".equals(r.s("act"))) {
                Store.table("quick").remove(key);
                return ok("已删除");
            }
            String id = "1".equals(r.s("act")) || r.s("id").isEmpty() ? Store.newId() : r.s("id");
            Store.table("quick").put(r.uid + ":" + id, new JSONObject(Store.map("id", id, "userid", r.uid,
                    "content", r.s("content"), "type", "0")));
            return ok("已保存").put("id", id);
        });
        api("message/get_quick_message.php", r -> list(Store.page("quick", 0, 0, o -> r.uid.equals(o.optString("userid")))));
        api("message/callback.php", r -> {
            Store.table("notice_read").put(r.uid + ":" + r.s("noticeid"), new JSONObject());
            return ok("");
        });
    }

    static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    static byte[] uploadBytes(Req r) throws Exception {
        if (r.files.isEmpty()) {
            fail(1, "没有收到文件");
        }
        return r.files.values().iterator().next();
    }

    /** A car is owned once its "car<id>" order is paid (only a test's own StubServer.payOrder pays). */
    static boolean ownsCar(String userid, String carId) {
        for (JSONObject o : Store.table("order").values()) {
            if (userid.equals(o.optString("userid")) && ("car" + carId).equals(o.optString("productid"))
                    && "1".equals(o.optString("status"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject car(String[] c) {
        return new JSONObject(Store.map("id", c[0], "carname", c[1], "gold", c[2], "goldtxt", c[2], "gifttype", "car",
                "pic", "", "pic_small", "", "text", c[1]));
    }

    static JSONArray giftLog(java.util.function.Predicate<JSONObject> keep, Req r) throws Exception {
        JSONArray log = Store.page("giftlog", r.i("offset", 0), r.i("limit", 50), keep);
        for (int i = 0; i < log.length(); i++) {
            JSONObject o = new JSONObject(log.getJSONObject(i).toString());
            log.put(i, o);
            JSONObject g = gift(o.getString("gift_id"));
            User from = Store.users.get(o.getString("from"));
            o.put("name", g.getString("name")).put("price", g.getString("price")).put("image", "")
                    .put("nickname", from.get("nickname")).put("avatar", from.get("avatar")).put("userid", from.id);
        }
        return log;
    }
}
