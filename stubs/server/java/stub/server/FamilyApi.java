// Stand-in for the app servers' family. endpoints: create, list, detail, join/quit applications,
// members and roles, sign-in, announcement, introduction, family chat room and its bans.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stub.server.Store.User;
import stub.server.StubServer.Req;

import static stub.server.CoreApi.fail;
import static stub.server.CoreApi.ok;
import static stub.server.SocialApi.list;
import static stub.server.StubServer.api;

final class FamilyApi {

    /** Member roles as the app reads them (higher ranks higher): patriarch, vice patriarch, elder, member. */
    static final String PATRIARCH = "15", VICE = "10", ELDER = "5", MEMBER = "0";

    private FamilyApi() {
    }

    static JSONObject family(String id) throws Exception {
        JSONObject f = Store.table("family").get(id);
        if (f == null) {
            fail(404, "家族不存在");
        }
        return f;
    }

    static String role(JSONObject f, String uid) {
        return f.optJSONObject("members").optString(uid, "");
    }

    static void needRole(JSONObject f, Req r, String lowest) throws Exception {
        String role = role(f, r.uid);
        if (role.isEmpty() || Integer.parseInt(role) < Integer.parseInt(lowest)) {
            fail(403, "没有权限");
        }
    }

    static JSONObject view(JSONObject f, User viewer) throws Exception {
        JSONObject o = new JSONObject(f.toString());
        o.remove("members");
        o.remove("applies");
        User p = Store.users.get(f.getString("patriarch_userid"));
        return o.put("member_num", String.valueOf(f.getJSONObject("members").length()))
                .put("patriarch_nickname", p == null ? "" : p.get("nickname")).put("role", role(f, viewer.id));
    }

    static void join(JSONObject f, User u, String role) throws Exception {
        f.getJSONObject("members").put(u.id, role);
        u.put("familyid", f.getString("id"));
        JSONObject room = Store.table("chatroom").get(f.getString("messageroomid"));
        room.getJSONArray("members").put(u.id);
    }

    static void leave(JSONObject f, String uid) throws Exception {
        f.getJSONObject("members").remove(uid);
        User u = Store.users.get(uid);
        if (u != null) {
            u.put("familyid", "");
        }
    }

    static JSONArray members(JSONObject f, Req r, String onlyRole) throws Exception {
        List<User> l = new ArrayList<>();
        for (Iterator<String> it = f.getJSONObject("members").keys(); it.hasNext(); ) {
            String id = it.next();
            if (onlyRole == null || onlyRole.equals(role(f, id))) {
                l.add(Store.users.get(id));
            }
        }
        l.sort(java.util.Comparator.comparingInt((User u) -> -Integer.parseInt(role(f, u.id))));
        JSONArray a = SocialApi.users(l, r.me(), r);
        for (int i = 0; i < a.length(); i++) {
            a.getJSONObject(i).put("role", role(f, a.getJSONObject(i).getString("userid")))
                    .put("dedicate", dedicate(a.getJSONObject(i).getString("userid"), "sum".equals(r.s("sort"))));
        }
        return a;
    }

    /** A member's contribution (FamilyMember.dedicate): the 10 prestige each sign-in adds, today's or all days' ("sum"). */
    static String dedicate(String uid, boolean allDays) {
        int n = 0;
        for (String key : Store.table("checkin").keySet()) {
            if (key.endsWith(":" + uid) && (allDays || key.equals(SocialApi.today() + ":" + uid))) {
                n++;
            }
        }
        return String.valueOf(n * 10);
    }

    /** Pending applications of a kind ("join" / "quit") as user rows with the reason. */
    static JSONArray applies(String kind, Req r) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject f : Store.table("family").values()) {
            String role = role(f, r.uid);
            if (role.isEmpty() || Integer.parseInt(role) < Integer.parseInt(ELDER)) {
                continue;
            }
            JSONObject a = f.getJSONObject("applies");
            for (Iterator<String> it = a.keys(); it.hasNext(); ) {
                String uid = it.next();
                JSONObject ap = a.getJSONObject(uid);
                if (kind.equals(ap.getString("kind"))) {
                    out.put(Store.users.get(uid).view(r.me()).put("id", f.getString("id")).put("reason", ap.optString("reason"))
                            .put("family_name", f.getString("name")).put("time", ap.optString("time")));
                }
            }
        }
        return out;
    }

    static void register() {
        api("family/create_family_check.php", r -> r.me().get("familyid").isEmpty() ? ok("可以创建") : fail(1, "你已经加入了家族"));
        api("family/create_family.php", r -> {
            if (!r.me().get("familyid").isEmpty()) {
                return fail(1, "你已经加入了家族");
            }
            if (r.s("name").trim().isEmpty()) {
                return fail(2, "请填写家族名称");
            }
            for (JSONObject f : Store.table("family").values()) {
                if (r.s("name").equals(f.optString("name"))) {
                    return fail(3, "家族名称已存在");
                }
            }
            String id = Store.newId();
            String roomId = Store.newId();
            Store.table("chatroom").put(roomId, new JSONObject(Store.map("room_id", roomId, "id", roomId, "name", r.s("name"),
                    "title", r.s("name"), "type", "family", "familyid", id, "avatar", r.s("logo"))).put("members", new JSONArray()));
            JSONObject f = new JSONObject(Store.map("id", id, "name", r.s("name"), "logo", r.s("logo"), "level", "1",
                    "level_icon", "", "level_bg", "", "prestige", "0", "introduce", "", "announce", "",
                    "patriarch_userid", r.uid, "messageroomid", roomId, "time", String.valueOf(Store.now())));
            f.put("members", new JSONObject()).put("applies", new JSONObject());
            Store.table("family").put(id, f);
            join(f, r.me(), PATRIARCH);
            return ok("家族创建成功").put("id", id).put("familyid", id).put("data", view(f, r.me()));
        });
        api("family/upload.php", r -> {
            // without an id: the badge of a family about to be created (create_family.php takes its url)
            JSONObject f = r.s("id").isEmpty() ? null : family(r.s("id"));
            if (f != null) {
                needRole(f, r, VICE);
            }
            String url = CoreApi.upload(r, "attachment");
            if (f != null) {
                f.put("logo", url);
            }
            return ok("").put("url", url).put("logo", url);
        });
        api("family/family_list.php", r -> {
            JSONArray all = Store.page("family", 0, 0, null);
            List<JSONObject> l = new ArrayList<>();
            for (int i = 0; i < all.length(); i++) {
                l.add(view(all.getJSONObject(i), r.me()));
            }
            l.sort(java.util.Comparator.comparingInt((JSONObject o) -> -o.optInt("prestige")));
            JSONArray data = new JSONArray();
            for (int i = Math.max(0, r.i("offset", 0)); i < l.size() && data.length() < r.i("limit", 20); i++) {
                data.put(l.get(i));
            }
            String my = r.me().get("familyid");
            return list(data).put("family_list", data).put("myfamily", my.isEmpty() ? new JSONObject() : view(family(my), r.me()))
                    .put("member_list", my.isEmpty() ? new JSONArray() : members(family(my), r, null));
        });
        // the family home: the viewer's membership, the patriarch, the members and what the invite sheet shares
        api("family/family_detail.php", r -> {
            JSONObject f = family(r.s("id"));
            JSONObject share = new JSONObject().put("title", f.getString("name")).put("body", "来加入家族" + f.getString("name"))
                    .put("imgurl", f.optString("logo")).put("url", "http://share." + r.base + "/family.php?id=" + f.getString("id"));
            int level = f.optInt("level", 1);
            JSONObject prestige = new JSONObject().put("index_level", String.valueOf(level)).put("next_level", String.valueOf(level + 1))
                    .put("index_value", f.optString("prestige")).put("next_value", String.valueOf(100 * level));
            return ok("").put("data", view(f, r.me()).put("prestige", prestige).put("in_family", role(f, r.uid).isEmpty() ? "0" : "1")
                    .put("patriarch", Store.users.get(f.getString("patriarch_userid")).view(r.me()))
                    .put("member_list", members(f, r, null)).put("share_weixin", share).put("share_obdario_friend", share)
                    .put("share_obdario_public", share));
        });
        api("family/join_family.php", r -> {
            JSONObject f = family(r.s("id"));
            if (!r.me().get("familyid").isEmpty()) {
                return fail(1, "你已经加入了家族");
            }
            f.getJSONObject("applies").put(r.uid, new JSONObject().put("kind", "join").put("reason", r.s("reason"))
                    .put("time", String.valueOf(Store.now())));
            return ok("申请已提交");
        });
        api("family/auto_join_family.php", r -> {
            JSONObject f = family(r.s("id"));
            if (!r.me().get("familyid").isEmpty()) {
                return fail(1, "你已经加入了家族");
            }
            join(f, r.me(), MEMBER);
            return ok("已加入家族");
        });
        api("family/agree_join_family.php", r -> {
            JSONObject f = family(r.s("id"));
            needRole(f, r, ELDER);
            JSONObject ap = f.getJSONObject("applies").optJSONObject(r.s("userid"));
            if (ap == null || !"join".equals(ap.optString("kind"))) {
                return fail(404, "申请不存在");
            }
            f.getJSONObject("applies").remove(r.s("userid"));
            if ("1".equals(r.s("type"))) {
                join(f, r.user("userid"), MEMBER);
                return ok("已同意");
            }
            return ok("已拒绝");
        });
        api("family/join_family_list.php", r -> list(applies("join", r)));
        api("family/quit_family.php", r -> {
            JSONObject f = family(r.s("id"));
            if (PATRIARCH.equals(role(f, r.uid))) {
                return fail(1, "族长不能退出家族");
            }
            f.getJSONObject("applies").put(r.uid, new JSONObject().put("kind", "quit").put("reason", r.s("reason"))
                    .put("time", String.valueOf(Store.now())));
            return ok("退出申请已提交");
        });
        api("family/agree_quit_family.php", r -> {
            JSONObject f = family(r.s("id"));
            needRole(f, r, ELDER);
            f.getJSONObject("applies").remove(r.s("userid"));
            if ("1".equals(r.s("type"))) {
                leave(f, r.s("userid"));
                return ok("已同意");
            }
            return ok("已拒绝");
        });
        api("family/quit_family_list.php", r -> list(applies("quit", r)));
        api("family/clear_family.php", r -> {
            JSONObject f = family(r.s("id"));
            needRole(f, r, PATRIARCH);
            for (Iterator<String> it = new JSONObject(f.getJSONObject("members").toString()).keys(); it.hasNext(); ) {
                leave(f, it.next());
            }
            Store.table("family").remove(f.getString("id"));
            Store.table("chatroom").remove(f.getString("messageroomid"));
            return ok("家族已解散");
        });
        api("family/member_checkin.php", r -> {
            JSONObject f = family(r.s("id"));
            if (role(f, r.uid).isEmpty()) {
                return fail(403, "你不是家族成员");
            }
            if (Store.table("checkin").put(SocialApi.today() + ":" + r.uid, new JSONObject()) != null) {
                return fail(1, "今天已签到");
            }
            f.put("prestige", String.valueOf(f.optInt("prestige") + 10));
            return ok("签到成功").put("prestige", f.getString("prestige"));
        });
        // members grouped by role, with the role titles
        api("family/family_member_list.php", r -> {
            JSONObject f = family(r.s("id"));
            JSONArray patriarch = members(f, r, PATRIARCH);
            JSONObject data = new JSONObject().put("title", new JSONObject().put("patriarch", "族长").put("vice_patriarch", "副族长")
                    .put("elder", "长老").put("member", "成员")).put("vice_patriarch", members(f, r, VICE))
                    .put("elder", members(f, r, ELDER)).put("member", members(f, r, MEMBER));
            if (patriarch.length() > 0) {
                data.put("patriarch", patriarch.get(0));
            }
            return ok("").put("data", data).put("count", f.getJSONObject("members").length());
        });
        api("family/room_member_list.php", r -> {
            // id: a family, or (a chat room's gift panel) a room: its members, as roomusers.php has them
            JSONObject f = Store.table("family").get(r.s("id"));
            if (f != null) {
                return list(members(f, r, null));
            }
            JSONObject room = Store.table("chatroom").get(r.s("id"));
            JSONArray m = room == null ? new JSONArray() : room.optJSONArray("members");
            List<String> l = new ArrayList<>();
            for (int i = 0; m != null && i < m.length(); i++) {
                l.add(m.getString(i));
            }
            return list(SocialApi.users(SocialApi.ids(l), r.me(), r));
        });
        api("family/family_liver_list.php", r -> {
            JSONArray all = members(family(r.s("id")), r, null);
            JSONArray out = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if ("1".equals(all.getJSONObject(i).optString("isliveing"))) {
                    out.put(all.getJSONObject(i));
                }
            }
            // FamilyLiverListActivity reads data.liver_list
            return ok("").put("data", new JSONObject().put("liver_list", out));
        });
        api("family/set_family_member.php", r -> {
            JSONObject f = family(r.s("id"));
            needRole(f, r, VICE);
            String target = r.s("userid");
            if (role(f, target).isEmpty() || PATRIARCH.equals(role(f, target))) {
                return fail(1, "不能操作该成员");
            }
            // type: set (to role), revoked (back to member), tick (out of the family)
            if ("tick".equals(r.s("type"))) {
                leave(f, target);
                return ok("已移出家族");
            }
            f.getJSONObject("members").put(target, "revoked".equals(r.s("type")) ? MEMBER : r.s("role"));
            return ok("已设置");
        });
        api("family/invite_join_family.php", r -> {
            JSONObject f = family(r.s("id"));
            SocialApi.message(r.uid, r.user("userid").id, "family_invite", f.getString("name"), f.getString("id"));
            return ok("邀请已发送");
        });
        api("family/family_introduce.php", r -> {
            JSONObject f = family(r.s("id"));
            needRole(f, r, VICE);
            if (r.p.containsKey("introduce")) {
                f.put("introduce", r.s("introduce"));
            }
            if (r.p.containsKey("name")) {
                f.put("name", r.s("name"));
            }
            return ok("已保存").put("data", view(f, r.me()));
        });
        api("family/family_announce.php", r -> {
            JSONObject f = family(r.s("id"));
            needRole(f, r, VICE);
            f.put("announce", r.s("announce"));
            return ok("公告已发布");
        });
        api("family/get_family_announce.php", r -> ok("").put("announce", family(r.s("id")).optString("announce"))
                .put("data", new JSONObject().put("announce", family(r.s("id")).optString("announce"))));
        api("family/family_medal_list.php", r -> list(Store.page("medal", 0, 0, o -> r.s("id").equals(o.optString("familyid")))));
        api("family/forbidden_msg.php", r -> {
            String key = r.s("roomid") + ":" + r.s("userid");
            if ("1".equals(r.s("type"))) {
                Store.table("forbidden").put(key, new JSONObject().put("by", r.uid));
                return ok("已禁言");
            }
            Store.table("forbidden").remove(key);
            return ok("已解除禁言");
        });
        api("family/forbidden_status.php", r -> ok("").put("status",
                Store.table("forbidden").containsKey(r.s("roomid") + ":" + r.s("userid")) ? "1" : "0"));
        api("family/assignme_message_list.php", r -> list(Store.page("roommsg", r.i("offset", 0), r.i("limit", 20),
                o -> r.s("roomid").equals(o.optString("room_id")) && o.optString("content").contains("@" + r.me().get("nickname")))));
    }
}
