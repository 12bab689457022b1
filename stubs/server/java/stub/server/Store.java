// Stand-in for the app servers' database: users, tokens, SMS codes, profiles, settings, follows,
// visitors, posts, comments, praises, coins, gifts, rooms, families and uploaded media, in memory.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {

    /** The system/secretary account the chat screens treat specially. */
    static final String SYSTEM_ID = "8000";

    static final Map<String, User> users = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Uploaded files by id ("mid"); served again by message/geturl.php and www/file. */
    static final Map<String, byte[]> media = new ConcurrentHashMap<>();
    /** Any keyed collection of records: blogs, comments, rooms, families, messages ... */
    static final Map<String, Map<String, JSONObject>> tables = new ConcurrentHashMap<>();
    static final AtomicInteger ids = new AtomicInteger(100000);

    static {
        reset();
    }

    private Store() {
    }

    static synchronized void reset() {
        users.clear();
        tokens.clear();
        codes.clear();
        media.clear();
        media.put(AVATAR, placeholderPicture());
        tables.clear();
        ids.set(100000);
        User sys = new User(SYSTEM_ID, "", "");
        sys.put("nickname", "小秘书").put("isblank", "0");
        users.put(SYSTEM_ID, sys);
        table("chatroom").put("1", new JSONObject(map("room_id", "1", "id", "1", "name", "大厅", "title", "大厅",
                "type", "hall", "userid", SYSTEM_ID)));
    }

    /** The "mid" of the picture a user has for avatar until one is uploaded. */
    static final String AVATAR = "avatar";

    /** A plain grey 96x96 PNG. */
    static byte[] placeholderPicture() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, 0x999999);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** "Sends" a six-digit code by SMS to this key: kept for the check that follows (tests read it with StubServer.smsCode). */
    static String sendCode(String to) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        codes.put(to, code);
        return code;
    }

    static String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Map<String, JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** Newest-first page of a table's records that pass the filter. */
    static JSONArray page(String name, int offset, int limit, java.util.function.Predicate<JSONObject> keep) {
        List<JSONObject> all;
        Map<String, JSONObject> t = table(name);
        synchronized (t) {
            all = new ArrayList<>(t.values());
        }
        Collections.reverse(all);
        JSONArray out = new JSONArray();
        int skipped = 0;
        for (JSONObject o : all) {
            if (keep != null && !keep.test(o)) {
                continue;
            }
            if (skipped++ < offset) {
                continue;
            }
            if (limit > 0 && out.length() >= limit) {
                break;
            }
            out.put(o);
        }
        return out;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static User byMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    static User byName(String name) {
        for (User u : users.values()) {
            if (name.equals(u.id) || name.equals(u.get("nickname"))) {
                return u;
            }
        }
        return null;
    }

    static synchronized User newUser(String area, String mobile) {
        User u = new User(newId(), area, mobile);
        u.put("avatar", mediaUrl(StubServer.baseUrl(), AVATAR));
        users.put(u.id, u);
        return u;
    }

    static String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.id, token);
        u.put("online", "1").put("lastlogin", String.valueOf(now()));
        return token;
    }

    static String saveMedia(byte[] data) {
        String mid = newId();
        media.put(mid, data);
        return mid;
    }

    /** A URL that the stand-in serves the stored bytes under. */
    static String mediaUrl(String host, String mid) {
        return "http://message." + host + "/geturl.php?mid=" + mid;
    }

    static final class User {
        final String id;
        final String area;
        final String mobile;
        String password;
        String thirdKey = "";
        /** Password handed out by user./connect.php (the same on each connect). */
        String issued;
        /** Profile fields as the app reads them (UserInfo / UserBaseInfo names). */
        final JSONObject info = new JSONObject();
        /** setting./setconfig.php fields. */
        final JSONObject config = new JSONObject();
        final Set<String> follows = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> favorites = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> blacks = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> watches = Collections.synchronizedSet(new LinkedHashSet<>());
        final Map<String, String> remarks = new ConcurrentHashMap<>();
        /** Visitor id to last visit time, newest last. */
        final Map<String, Long> visitors = Collections.synchronizedMap(new LinkedHashMap<>());
        int goldcoin;
        int jifen;
        double lat;
        double lng;

        User(String id, String area, String mobile) {
            this.id = id;
            this.area = area;
            this.mobile = mobile;
            put("userid", id).put("username", id).put("usernum", id).put("mobile", mobile).put("nickname", "")
                    .put("gender", "1").put("sex", "1").put("avatar", "").put("isblank", "1").put("age", "18")
                    .put("province", "").put("city", "").put("signtext", "").put("level", "1").put("vip_level", "0")
                    .put("online", "0").put("avatarstatus", "0").put("avatar_verify", "0").put("regdate", String.valueOf(now()));
            try {
                config.put("msgaccept", 1).put("msgdetail", 1).put("dndenable", 0).put("dndtype", 0)
                        .put("video_switch", 0).put("dndstarttime", "22:00").put("dndendtime", "08:00");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        User put(String k, Object v) {
            try {
                info.put(k, v);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        String get(String k) {
            return info.optString(k);
        }

        int fans() {
            int n = 0;
            for (User u : users.values()) {
                if (u.follows.contains(id)) {
                    n++;
                }
            }
            return n;
        }

        /** The profile as another user (viewer, may be null) sees it. */
        JSONObject view(User viewer) {
            try {
                JSONObject o = new JSONObject(info.toString());
                if (viewer != this) {
                    o.remove("mobile");
                } else {  // the privacy switches (setting./setconfig.php fields) the settings screen lists
                    o.put("invisible_list", new JSONArray().put(new JSONObject().put("id", "hide_distance").put("name", "隐藏距离")
                            .put("status", config.optString("hide_distance", "0"))));
                }
                o.put("followers", String.valueOf(fans())).put("following", String.valueOf(follows.size()))
                        .put("goldcoin", String.valueOf(goldcoin)).put("glod", String.valueOf(goldcoin))
                        .put("jifen", String.valueOf(jifen))
                        .put("isfollowed", viewer != null && viewer.follows.contains(id) ? "1" : "0")
                        .put("isfavorited", viewer != null && viewer.favorites.contains(id) ? "1" : "0")
                        .put("isblack", viewer != null && viewer.blacks.contains(id) ? "1" : "0");
                // the nobility the profile names (UserInfo.nobility_info); nobody has bought one unless nobility_level is set
                o.put("nobility_info", new JSONObject().put("nobility_level", info.optString("nobility_level", "0")));
                if (viewer != null && viewer.remarks.containsKey(id)) {
                    o.put("remarkName", viewer.remarks.get(id));
                }
                if (viewer != null && (viewer.lat != 0 || viewer.lng != 0) && (lat != 0 || lng != 0)) {
                    o.put("distance", String.format("%.2fkm", distance(viewer.lat, viewer.lng, lat, lng)));
                }
                return o;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180;
        double a = Math.sin((lat2 - lat1) * r / 2) * Math.sin((lat2 - lat1) * r / 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin((lng2 - lng1) * r / 2) * Math.sin((lng2 - lng1) * r / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
