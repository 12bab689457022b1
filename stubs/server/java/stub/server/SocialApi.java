// Stand-in for the app servers' social endpoints: friend. (follow, fans, favorites, black list,
// visitors, guards, ranking, nearby, recommend, accost, report), blognew. (posts, comments,
// praises), album., family., groupmessage. (chat rooms), chat. (random chat), truth. and member.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stub.server.Store.User;
import stub.server.StubServer.Req;

import static stub.server.CoreApi.fail;
import static stub.server.CoreApi.ok;
import static stub.server.CoreApi.upload;
import static stub.server.StubServer.api;
import static stub.server.StubServer.open;

final class SocialApi {

    private SocialApi() {
    }

    static JSONObject list(JSONArray data) throws Exception {
        return ok("").put("count", data.length()).put("total", String.valueOf(data.length())).put("data", data);
    }

    /** One page of users as viewer sees them. */
    static JSONArray users(Collection<User> all, User viewer, Req r) {
        List<User> l = new ArrayList<>(all);
        int offset = Math.max(0, r.i("offset", 0));
        int limit = r.i("limit", 20);
        JSONArray out = new JSONArray();
        for (int i = offset; i < l.size() && (limit <= 0 || out.length() < limit); i++) {
            out.put(l.get(i).view(viewer));
        }
        return out;
    }

    static List<User> ids(Collection<String> ids) {
        List<User> l = new ArrayList<>();
        synchronized (ids) {
            for (String id : ids) {
                if (Store.users.containsKey(id)) {
                    l.add(Store.users.get(id));
                }
            }
        }
        return l;
    }

    static List<User> others(Req r) {
        List<User> l = new ArrayList<>();
        for (User u : Store.users.values()) {
            if (!u.id.equals(r.uid) && !Store.SYSTEM_ID.equals(u.id) && !r.me().blacks.contains(u.id)
                    && !u.blacks.contains(r.uid) && !"1".equals(u.get("isblank"))) {
                l.add(u);
            }
        }
        return l;
    }

    static void register() {
        // relations
        api("friend/addfollow.php", r -> {
            User u = r.user("userid");
            if (u == r.me()) {
                return fail(1, "不能关注自己");
            }
            if (u.blacks.contains(r.uid)) {
                return fail(2, "对方已将你拉黑");
            }
            r.me().follows.add(u.id);
            return ok("关注成功").put("followers", String.valueOf(u.fans())).put("isfollowed", "1");
        });
        api("friend/delfollow.php", r -> {
            User u = r.user("userid");
            r.me().follows.remove(u.id);
            return ok("已取消关注").put("fans", String.valueOf(u.fans())).put("isfollowed", "0");
        });
        api("friend/delfuns.php", r -> {
            r.user("userid").follows.remove(r.uid);
            return ok("已移除");
        });
        api("friend/followlist.php", r -> list(users(ids(r.me().follows), r.me(), r)));
        api("friend/funslist.php", r -> list(users(filter(fansOf(r.uid), r.s("keyword")), r.me(), r)));
        api("friend/addfavorite.php", r -> {
            r.me().favorites.add(r.user("userid").id);
            return ok("已喜欢").put("mutual", r.user("userid").favorites.contains(r.uid) ? "1" : "0");
        });
        StubServer.Api unfavorite = r -> {
            r.me().favorites.remove(r.s("userid"));
            return ok("");
        };
        api("friend/delfavorite.php", unfavorite);
        api("friend/unfavorite.php", unfavorite);
        api("friend/delfavorited.php", r -> {
            r.user("userid").favorites.remove(r.uid);
            return ok("");
        });
        api("friend/favoritelist.php", r -> list(users(filter(ids(r.me().favorites), r.s("keyword")), r.me(), r)));
        api("friend/favoritedlist.php", r -> {
            List<User> l = new ArrayList<>();
            for (User u : Store.users.values()) {
                if (u.favorites.contains(r.uid)) {
                    l.add(u);
                }
            }
            return list(users(filter(l, r.s("keyword")), r.me(), r));
        });
        api("friend/addblack.php", r -> {
            User u = r.user("userid");
            r.me().blacks.add(u.id);
            r.me().follows.remove(u.id);
            u.follows.remove(r.uid);
            return ok("已拉黑");
        });
        StubServer.Api unblack = r -> {
            r.me().blacks.remove(r.s("userid"));
            return ok("已移出黑名单");
        };
        api("friend/delblack.php", unblack);
        api("friend/revertblack.php", unblack);
        api("friend/blacklist.php", r -> list(users(ids(r.me().blacks), r.me(), r)));
        api("friend/remark.php", r -> {
            r.me().remarks.put(r.user("userid").id, r.s("remark"));
            return ok("备注已保存");
        });
        api("friend/visitorlist.php", r -> {
            User me = r.me();
            List<User> l = new ArrayList<>();
            if ("visitme".equals(r.s("type"))) {
                List<String> v = new ArrayList<>(me.visitors.keySet());
                java.util.Collections.reverse(v);
                l = ids(v);
            } else {
                for (User u : Store.users.values()) {
                    if (u.visitors.containsKey(me.id)) {
                        l.add(u);
                    }
                }
            }
            JSONArray data = users(l, me, r);
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                Long t = "visitme".equals(r.s("type")) ? me.visitors.get(o.getString("userid"))
                        : Store.users.get(o.getString("userid")).visitors.get(me.id);
                o.put("visit_time", String.valueOf(t));
            }
            return list(data).put("total", String.valueOf(l.size()));
        });
        api("friend/visitor_blognew_count.php", r -> {
            User me = r.me();
            JSONArray mine = Store.page("blog", 0, 0, b -> me.id.equals(b.optString("userid")));
            java.util.Set<String> ids = new java.util.HashSet<>();
            for (int i = 0; i < mine.length(); i++) {
                ids.add(mine.getJSONObject(i).getString("id"));
            }
            int praises = Store.page("praise", 0, 0, o -> ids.contains(o.optString("blog_id"))).length();
            int comments = Store.page("comment", 0, 0, o -> ids.contains(o.optString("blog_id"))).length();
            int atMe = Store.page("comment", 0, 0, o -> me.id.equals(o.optString("replyto_userid"))).length();
            return ok("").put("count", me.visitors.size()).put("data", new JSONObject()
                    .put("mywatch", new JSONObject().put("count", me.watches.size()).put("new", 0))
                    .put("watchme", watchers(me.id).size()).put("visitor", me.visitors.size()).put("blog", mine.length())
                    .put("priases", new JSONObject().put("count", String.valueOf(praises)).put("new", "0"))
                    .put("comment", new JSONObject().put("count", String.valueOf(comments)).put("new", "0"))
                    .put("my", new JSONObject().put("count", String.valueOf(atMe)).put("new", "0")));
        });
        // guards ("watch"): a user guards another
        api("friend/mywatch.php", r -> list(guards(users(ids(r.me().watches), r.me(), r))));
        api("friend/watchme", r -> list(guards(users(watchers(r.uid), r.me(), r))));
        StubServer.Api watchList = r -> list(guards(users(watchers(r.user("userid").id), r.me(), r)));
        api("friend/watchlist.php", watchList);
        api("friend/watchlist", watchList);
        api("friend/dissolve_watch", r -> {
            r.me().watches.remove(r.s("userid"));
            return ok("已解除守护");
        });
        api("friend/reject_watch", r -> {
            r.user("userid").watches.remove(r.uid);
            return ok("已拒绝守护");
        });
        api("friend/ranklist", r -> {
            String type = r.s("type");
            List<User> l = others(r);
            l.add(r.me());
            l.sort(Comparator.comparingDouble((User u) -> -score(u, type)));
            JSONArray data = users(l, r.me(), r);
            for (int i = 0; i < data.length(); i++) {
                long value = (long) score(Store.users.get(data.getJSONObject(i).getString("userid")), type);
                data.getJSONObject(i).put("rank", String.valueOf(r.i("offset", 0) + i + 1)).put("value", String.valueOf(value))
                        .put("description", ("charm".equals(type) ? "魅力 " : "tuhao".equals(type) ? "财富 " : "粉丝 ") + value);
            }
            return list(data).put("type", type);
        });
        api("friend/al_nearlist.php", r -> {
            User me = r.me();
            if (r.p.containsKey("latitude")) {
                me.lat = CoreApi.parse(r.s("latitude"));
                me.lng = CoreApi.parse(r.s("longitude"));
            }
            List<User> l = new ArrayList<>();
            for (User u : others(r)) {
                if ((r.i("gender", 0) == 0 || r.s("gender").equals(u.get("gender")))
                        && (!"1".equals(r.s("avatarstatus")) || !u.get("avatar").isEmpty())
                        && (!"1".equals(r.s("onecity")) || me.get("city").equals(u.get("city")))) {
                    l.add(u);
                }
            }
            if ("new".equals(r.s("tab"))) {
                l.sort(Comparator.comparing((User u) -> -Long.parseLong(u.get("regdate"))));
            } else {
                l.sort(Comparator.comparingDouble(u -> Store.distance(me.lat, me.lng, u.lat, u.lng)));
            }
            return list(users(l, me, r)).put("timestamp", String.valueOf(Store.now()));
        });
        api("friend/recommend.php", r -> {
            List<User> l = new ArrayList<>();
            for (User u : others(r)) {
                if (!r.me().follows.contains(u.id)) {
                    l.add(u);
                }
            }
            l.sort(Comparator.comparingInt((User u) -> -u.fans()));
            return list(users(l.subList(0, Math.min(9, l.size())), r.me(), r)).put("type", "1")
                    .put("description", "为你推荐").put("custom_msg", "你好");
        });
        api("friend/accost.php", r -> {
            User u = r.user("userid");
            if (u.blacks.contains(r.uid)) {
                return fail(2, "对方已将你拉黑");
            }
            // without a gift and a message: what a greeting costs (its dialog, gift and message); nothing is sent
            if (r.s("giftid").isEmpty() && r.s("msgid").isEmpty()) {
                JSONObject g = LiveApi.gift("2");
                return ok("").put("data", new JSONObject().put("gift_info", g).put("msg_info", new JSONObject(Store.map("id", "1", "content", "你好")))
                        .put("dialog", new JSONObject(Store.map("content", "送" + g.getString("name") + "打个招呼", "gold", g.getString("price")))));
            }
            message(r.uid, u.id, "accost", r.s("msgid"), r.s("giftid"));
            return ok("打招呼成功");
        });
        api("friend/praisesoundsign.php", r -> {
            User u = r.user("userid");
            u.put("soundsignpraise", String.valueOf(u.info.optInt("soundsignpraise") + 1));
            return ok("").put("soundsignpraise", u.get("soundsignpraise"));
        });
        api("friend/report.php", r -> {
            Store.table("report").put(Store.newId(), new JSONObject(Store.map("userid", r.s("userid"), "from", r.uid,
                    "type", r.s("type"), "content", r.s("content"), "attachment", r.files.isEmpty() ? "" : upload(r, "attachment"))));
            return ok("举报已提交");
        });

        // posts
        api("blognew/upload.php", r -> {
            String url = upload(r, "attachment");
            return ok("").put("url", url).put("attachment", url).put("data", new JSONObject().put("url", url));
        });
        api("blognew/blog_publish.php", r -> {
            User me = r.me();
            String id = Store.newId();
            JSONArray pics = new JSONArray();
            JSONObject size = new JSONObject().put("width", r.s("width")).put("height", r.s("height"));
            for (String p : r.all("pic[]")) {
                pics.put(new JSONObject().put("url", p).put("thumb", p).put("large", p).put("picture_size", size));
            }
            JSONObject b = new JSONObject(Store.map("id", id, "blog_id", id, "userid", me.id, "body", r.s("description"),
                    "description", r.s("description"), "type", r.s("type"), "width", r.s("width"), "height", r.s("height"),
                    "sound", r.s("sound"), "soundtime", r.s("soundtime"), "video_url", r.s("video_url"),
                    "video_time", r.s("video_time"), "hidden", r.s("hidden"), "share_userid", r.s("share_userid"),
                    "share_blog_id", r.s("blog_id"), "dateline", shownTime()));
            b.put("pictures", pics).put("picture_size", size).put("pic_nums", pics.length());
            String url = "http://share." + r.base + "/share.php?blog_id=" + id;
            // what the share sheet (BlogShareView) shares; list rows carry it too
            JSONObject share = new JSONObject().put("body", r.s("description"))
                    .put("imgurl", pics.length() > 0 ? pics.getJSONObject(0).getString("url") : "http://share." + r.base + "/logo.png").put("title", me.get("nickname"))
                    .put("appid", "").put("url", url);
            b.put("share", share);
            Store.table("blog").put(id, b);
            return ok("发布成功").put("blog_id", id).put("url", url).put("share", share);
        });
        api("blognew/blog_list.php", r -> list(blogs(r, false)).put("timestamp", String.valueOf(Store.now())).put("is_lock", "0"));
        api("blognew/svideo_list.php", r -> list(blogs(r, true)).put("timestamp", String.valueOf(Store.now())).put("is_lock", "0"));
        api("blognew/blog_general.php", r -> list(blogs(r, false)));
        api("blognew/blog_detail.php", r -> {
            JSONObject b = blog(r.s("blog_id"));
            JSONObject o = blogView(b, r.me());
            return o.put("errno", 0).put("content", "").put("data", blogView(b, r.me()));
        });
        api("blognew/blog_delete.php", r -> {
            JSONObject b = blog(r.s("blog_id"));
            if (!r.uid.equals(b.optString("userid"))) {
                return fail(1, "只能删除自己的动态");
            }
            Store.table("blog").remove(b.getString("id"));
            return ok("已删除");
        });
        api("blognew/blog_praises.php", r -> {
            JSONObject b = blog(r.s("blog_id"));
            Store.table("praise").put(b.getString("id") + ":" + r.uid, new JSONObject(Store.map("blog_id", b.getString("id"),
                    "userid", r.uid, "dateline", String.valueOf(Store.now()))));
            return ok("").put("praises", count("praise", b.getString("id"))).put("msg", "点赞成功");
        });
        api("blognew/praises_list.php", r -> {
            JSONArray p = Store.page("praise", r.i("offset", 0), r.i("limit", 20), o -> r.s("blog_id").equals(o.optString("blog_id")));
            JSONArray data = new JSONArray();
            for (int i = 0; i < p.length(); i++) {
                data.put(Store.users.get(p.getJSONObject(i).getString("userid")).view(r.me())
                        .put("dateline", p.getJSONObject(i).getString("dateline")));
            }
            return list(data).put("count", count("praise", r.s("blog_id")));
        });
        api("blognew/comment_publish.php", r -> {
            JSONObject b = blog(r.s("blog_id"));
            if (r.s("content").trim().isEmpty()) {
                return fail(1, "评论不能为空");
            }
            String id = Store.newId();
            JSONObject c = r.me().view(null);
            c.put("id", id).put("comment_id", id).put("blog_id", b.getString("id")).put("content", r.s("content"))
                    .put("replyto_userid", r.s("replyto_userid")).put("dateline", shownTime());
            User to = Store.users.get(r.s("replyto_userid"));
            if (to != null) {
                c.put("replyto_nickname", to.get("nickname"));
            }
            Store.table("comment").put(id, c);
            return ok("评论成功").put("data", c).put("comments", count("comment", b.getString("id")));
        });
        api("blognew/comment_list.php", r -> list(Store.page("comment", r.i("offset", 0), r.i("limit", 20),
                o -> r.s("blog_id").equals(o.optString("blog_id"))
                        && (!"1".equals(r.s("replyto")) || !o.optString("replyto_userid").isEmpty())))
                .put("count", count("comment", r.s("blog_id"))));
        api("blognew/comment_delete.php", r -> {
            JSONObject c = Store.table("comment").get(r.s("comment_id"));
            if (c == null) {
                return fail(404, "评论不存在");
            }
            JSONObject b = Store.table("blog").get(c.getString("blog_id"));
            if (!r.uid.equals(c.getString("userid")) && (b == null || !r.uid.equals(b.getString("userid")))) {
                return fail(1, "无权删除");
            }
            Store.table("comment").remove(r.s("comment_id"));
            return ok("已删除");
        });

        // album
        api("album/photo_upload.php", r -> {
            String id = Store.newId();
            String url = upload(r, "pic");
            Store.table("photo").put(id, new JSONObject(Store.map("id", id, "userid", r.uid, "url", url, "thumb", url,
                    "large", url, "description", r.s("description"), "private", r.s("private").isEmpty() ? "0" : r.s("private"),
                    "weight", "0", "praise", "0", "dateline", String.valueOf(Store.now()))));
            return ok("上传成功").put("id", id).put("url", url);
        });
        api("album/photo_list.php", r -> {
            User u = r.user("userid");
            List<JSONObject> l = photos(u.id);
            JSONArray data = new JSONArray();
            for (JSONObject o : l) {
                boolean locked = "1".equals(o.optString("private")) && !u.id.equals(r.uid)
                        && !Store.table("unlock").containsKey(o.getString("id") + ":" + r.uid);
                data.put(new JSONObject(o.toString()).put("locked", locked ? "1" : "0").put("status", locked ? "4" : "1"));
            }
            return list(data);
        });
        api("album/photo_delete.php", r -> {
            for (String id : r.all("id[]")) {
                JSONObject o = Store.table("photo").get(id);
                if (o != null && r.uid.equals(o.optString("userid"))) {
                    Store.table("photo").remove(id);
                }
            }
            return ok("已删除");
        });
        api("album/photo_edit.php", r -> {
            JSONObject o = photo(r, r.s("id"));
            o.put("description", r.s("data[description]")).put("private", r.s("data[private]"));
            return ok("已保存");
        });
        api("album/photo_sort.php", r -> {
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (e.getKey().startsWith("weights[")) {
                    photo(r, e.getKey().substring(8, e.getKey().length() - 1)).put("weight", e.getValue());
                }
            }
            return ok("已排序");
        });
        api("album/photo_praise.php", r -> {
            JSONObject o = Store.table("photo").get(r.s("id"));
            if (o == null) {
                return fail(404, "照片不存在");
            }
            o.put("praise", String.valueOf(o.optInt("praise") + 1));
            return ok("").put("praise", o.getString("praise"));
        });
        api("album/photo_unlock.php", r -> {
            JSONObject o = Store.table("photo").get(r.s("photo_id"));
            if (o == null) {
                return fail(404, "照片不存在");
            }
            LiveApi.pay(r.me(), Store.users.get(o.getString("userid")), 10);
            Store.table("unlock").put(o.getString("id") + ":" + r.uid, new JSONObject());
            return ok("已解锁").put("url", o.getString("url")).put("goldcoin", String.valueOf(r.me().goldcoin));
        });
        api("album/photo_complain.php", r -> {
            Store.table("report").put(Store.newId(), new JSONObject(r.p).put("from", r.uid));
            return ok("举报已提交");
        });

        // chat rooms
        api("groupmessage/roomlist.php", r -> {
            // each room as the list shows it: head count (members on the IM server) and its tips
            JSONArray rooms = Store.page("chatroom", r.i("offset", 0), r.i("limit", 20), null);
            for (int i = 0; i < rooms.length(); i++) {
                JSONObject o = rooms.getJSONObject(i);
                o.put("users", new JSONObject().put("count", String.valueOf(SipServer.members(o.getString("room_id")).size()))
                        .put("max", "500")).put("tips", new JSONObject().put("time", "").put("title", "").put("description", ""));
            }
            return list(rooms).put("list_name", "聊天室");
        });
        api("groupmessage/init.php", r -> {
            JSONObject room = Store.table("chatroom").get(r.s("room_id"));
            if (room == null) {
                return fail(404, "聊天室不存在");
            }
            JSONArray members = room.optJSONArray("members") == null ? new JSONArray() : room.getJSONArray("members");
            if (!members.toString().contains("\"" + r.uid + "\"")) {
                members.put(r.uid);
            }
            room.put("members", members);
            return ok("").put("data", room);
        });
        api("groupmessage/roomusers.php", r -> {
            JSONObject room = Store.table("chatroom").get(r.s("room_id").isEmpty() ? "1" : r.s("room_id"));
            List<String> l = new ArrayList<>();
            JSONArray m = room == null ? null : room.optJSONArray("members");
            for (int i = 0; m != null && i < m.length(); i++) {
                l.add(m.getString(i));
            }
            return list(users(ids(l), r.me(), r));
        });
        api("groupmessage/roommsg.php", r -> list(Store.page("roommsg", r.i("offset", 0), r.i("limit", 20),
                o -> r.s("room_id").equals(o.optString("room_id")))));
        api("live/roommsg.php", r -> list(Store.page("roommsg", 0, 50, o -> r.s("room_id").equals(o.optString("room_id")))));

        // random voice chat
        // start.php: gender is the caller's own (a girl going online sends 2, a searching boy 1); the caller is
        // paired with a waiting user of the other gender (data), else waits in the queue (errno 0 without data)
        api("chat/init.php", r -> {
            List<User> waiting = new ArrayList<>();
            for (User u : others(r)) {
                if ("1".equals(u.get("matching"))) {
                    waiting.add(u);
                }
            }
            return ok("").put("data", new JSONObject().put("online", others(r).size()).put("users", users(waiting, r.me(), r)));
        });
        api("chat/start.php", r -> {
            r.me().put("matching", "1").put("match_gender", r.s("gender"));
            for (User u : others(r)) {
                if ("1".equals(u.get("matching")) && !u.get("match_gender").equals(r.s("gender"))) {
                    u.put("matching", "0");
                    r.me().put("matching", "0");
                    return ok("匹配成功").put("data", u.view(r.me()));
                }
            }
            return ok("正在为你匹配");
        });
        api("chat/quit.php", r -> {
            r.me().put("matching", "0");
            return ok("");
        });

        // truth or dare
        api("truth/question.php", r -> {
            String id = Store.newId();
            String[] q = {"你最喜欢的电影是什么？", "你去过最远的地方是哪里？", "你的理想职业是什么？"};
            JSONObject o = new JSONObject(Store.map("qaid", id, "question", q[Integer.parseInt(id) % q.length],
                    "type", r.s("type"), "userid", r.uid, "touid", r.s("touid")));
            o.put("answers", new JSONArray().put(new JSONObject().put("aid", "1").put("text", "A"))
                    .put(new JSONObject().put("aid", "2").put("text", "B")));
            Store.table("truth").put(id, o);
            return ok("").put("data", o);
        });
        api("truth/answer.php", r -> {
            JSONObject o = Store.table("truth").get(r.s("qaid"));
            if (o == null) {
                return fail(404, "问题不存在");
            }
            o.put("aid", r.s("aid")).put("answered_by", r.uid);
            return ok("").put("data", o);
        });

        // tasks and rewards
        api("member/task", r -> {
            JSONArray data = new JSONArray();
            for (String[] t : TASKS) {
                data.put(new JSONObject(Store.map("taskid", t[0], "id", t[0], "title", t[1], "name", t[1], "reward", t[2],
                        "goldcoin", t[2], "status", Store.table("reward").containsKey(today() + t[0] + ":" + r.uid) ? "3" : "1")));
            }
            // the task screen reads data{daily, newbie} (status 1 = reward to claim, 3 = claimed)
            return ok("").put("data", new JSONObject().put("daily", data).put("newbie", new JSONArray()));
        });
        api("member/getreward", r -> {
            for (String[] t : TASKS) {
                if (t[0].equals(r.s("taskid"))) {
                    if (Store.table("reward").put(today() + t[0] + ":" + r.uid, new JSONObject()) != null) {
                        return fail(1, "今天已领取");
                    }
                    r.me().goldcoin += Integer.parseInt(t[2]);
                    return ok("领取成功").put("goldcoin", String.valueOf(r.me().goldcoin));
                }
            }
            return fail(404, "任务不存在");
        });
        api("member/share_log", r -> {
            Store.table("share").put(Store.newId(), new JSONObject(r.p).put("userid", r.uid));
            return ok("");
        });
        api("member/msg_unlock.php", r -> {
            LiveApi.pay(r.me(), r.user("userid"), 1);
            return ok("已解锁").put("goldcoin", String.valueOf(r.me().goldcoin));
        });
        FamilyApi.register();
    }

    static final String[][] TASKS = {{"1", "每日签到", "10"}, {"2", "分享一次", "20"}};

    static String today() {
        return java.time.LocalDate.now().toString();
    }

    /** Moments and comments show their dateline as sent: the server sends it as text. */
    static String shownTime() {
        return java.time.LocalDateTime.now().withSecond(0).withNano(0).toString().replace('T', ' ');
    }

    static List<User> fansOf(String id) {
        List<User> l = new ArrayList<>();
        for (User u : Store.users.values()) {
            if (u.follows.contains(id)) {
                l.add(u);
            }
        }
        return l;
    }

    /** Marks guard rows as WatchEntity reads them: is_angel "1" is a guard now (the first one the angel). */
    static JSONArray guards(JSONArray rows) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            rows.getJSONObject(i).put("is_angel", "1");
        }
        return rows;
    }

    static List<User> watchers(String id) {
        List<User> l = new ArrayList<>();
        for (User u : Store.users.values()) {
            if (u.watches.contains(id)) {
                l.add(u);
            }
        }
        return l;
    }

    static List<User> filter(List<User> l, String keyword) {
        if (keyword.isEmpty()) {
            return l;
        }
        List<User> out = new ArrayList<>();
        for (User u : l) {
            if (u.get("nickname").contains(keyword) || u.id.equals(keyword)) {
                out.add(u);
            }
        }
        return out;
    }

    static double score(User u, String type) {
        if ("charm".equals(type)) {
            return u.info.optDouble("charm", 0);
        }
        if ("tuhao".equals(type)) {
            return u.info.optDouble("tuhao_value", 0);
        }
        return u.fans();
    }

    static String count(String table, String blogId) {
        return String.valueOf(Store.page(table, 0, 0, o -> blogId.equals(o.optString("blog_id"))).length());
    }

    static JSONObject blog(String id) throws Exception {
        JSONObject b = Store.table("blog").get(id);
        if (b == null) {
            fail(404, "动态不存在");
        }
        return b;
    }

    static JSONObject blogView(JSONObject b, User viewer) throws Exception {
        User u = Store.users.get(b.getString("userid"));
        JSONObject o = u == null ? new JSONObject() : u.view(viewer);
        for (java.util.Iterator<String> it = b.keys(); it.hasNext(); ) {
            String k = it.next();
            o.put(k, b.get(k));
        }
        String id = b.getString("id");
        return o.put("praises", count("praise", id)).put("comments", count("comment", id))
                .put("is_praise", Store.table("praise").containsKey(id + ":" + viewer.id) ? "1" : "0")
                .put("gifts", b.optString("gifts", "0")).put("shares", b.optString("shares", "0")).put("watchmans", "0")
                // the moment's comments (BlogEntity.comment_list), which the lists add a new comment to
                .put("comment_list", Store.page("comment", 0, 0, c -> id.equals(c.optString("blog_id"))));
    }

    static JSONArray blogs(Req r, boolean videos) throws Exception {
        String uid = r.s("userid");
        String gender = r.s("gender");
        List<JSONObject> l = new ArrayList<>();
        JSONArray all = Store.page("blog", 0, 0, b -> (uid.isEmpty() || uid.equals(b.optString("userid")))
                && (!videos || !b.optString("video_url").isEmpty())
                && ("1".equals(gender) || "2".equals(gender) ? gender.equals(Store.users.get(b.optString("userid")).get("gender")) : true)
                && (!"1".equals(b.optString("hidden")) || b.optString("userid").equals(r.uid)));
        for (int i = 0; i < all.length(); i++) {
            l.add(blogView(all.getJSONObject(i), r.me()));
        }
        if ("hot".equals(r.s("type"))) {
            l.sort(Comparator.comparingInt((JSONObject o) -> -Integer.parseInt(o.optString("praises", "0"))));
        }
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, r.i("offset", 0)); i < l.size() && out.length() < r.i("limit", 20); i++) {
            out.put(l.get(i));
        }
        return out;
    }

    static List<JSONObject> photos(String uid) {
        JSONArray a = Store.page("photo", 0, 0, o -> uid.equals(o.optString("userid")));
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            l.add(a.optJSONObject(i));
        }
        l.sort(Comparator.comparingInt(o -> -o.optInt("weight")));
        return l;
    }

    static JSONObject photo(Req r, String id) throws Exception {
        JSONObject o = Store.table("photo").get(id);
        if (o == null || !r.uid.equals(o.optString("userid"))) {
            fail(404, "照片不存在");
        }
        return o;
    }

    /** Keeps a private message (accost, gift notice ...) for the receiver. */
    static JSONObject message(String from, String to, String type, String content, String extra) throws Exception {
        String id = Store.newId();
        JSONObject m = new JSONObject(Store.map("id", id, "from", from, "to", to, "type", type, "content", content,
                "extra", extra, "dateline", String.valueOf(Store.now())));
        Store.table("message").put(id, m);
        return m;
    }
}
