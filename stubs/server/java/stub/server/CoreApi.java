// Stand-in for the app servers' account and configuration endpoints: user. (verify code,
// register, login, third-party connect, profile, password, uploads), setting., distributer.,
// message., location., sys., im., webad., share. and dis. (see ServerApi and its callers).
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

import stub.server.Store.User;
import stub.server.StubServer.Fail;
import stub.server.StubServer.Req;

import static stub.server.StubServer.api;
import static stub.server.StubServer.open;

final class CoreApi {

    /** The newest app version this server offers on setting./upgrade.php ("" = none). */
    static volatile String latestVersion = "";

    /** Server configuration sent by distributer./al_abc.php (tabs, lists, switches). */
    static final String CONFIG = "{"
            + "\"charm_back\":\"\",\"xingguang_back\":\"\",\"tuhao_back\":\"\",\"onecity\":0,\"avatar_verify\":0,"
            + "\"search_gender\":{\"female\":\"1\",\"male\":\"2\"},"
            + "\"config\":{\"allow_connect_login\":\"1\",\"showme\":1,\"showtv\":1,\"buy_noble\":1,\"buy_car\":1,"
            + "\"seen_me\":1,\"show_share\":1,\"ischinaip\":1,\"smscounts\":3,\"qqgroup\":\"\",\"user_tips\":\"\","
            + "\"avatar_verify_enable\":\"1\",\"angel_enable\":\"0\",\"watchme_enable\":\"1\",\"share_tips_interval\":\"0\","
            + "\"force_share\":\"0\",\"gift_share_price\":\"0\",\"match_enable\":\"1\",\"check_signsound\":\"0\","
            + "\"rank_list_site\":\"\",\"my_menu\":{\"share\":\"1\"},\"my_menu_new\":[],\"msglist_chatroom_show\":\"1\","
            + "\"hallid\":\"1\",\"nearlist_cols\":2,\"roomchat\":\"1\",\"showlive\":1,\"homepage\":\"live\","
            + "\"listpackets\":\"1\",\"adid\":[]},"
            + "\"nobility_icon\":{},\"msg_unlock\":{\"desc\":\"\",\"m\":\"0\",\"n\":\"0\"},"
            + "\"randomchat\":{\"mode\":\"0\",\"lock\":\"0\",\"rate\":\"0\"},\"vip_img\":{},\"tuhao_icon\":\"\",\"priv_img\":{},"
            + "\"gift_tag_img\":{},\"share_conf\":{},\"medal_img\":[],"
            + "\"nearlist\":[{\"name\":\"nearby\",\"title\":\"附近\",\"type\":\"nearby\",\"show_type\":1},"
            + "{\"name\":\"new\",\"title\":\"新人\",\"type\":\"new\",\"show_type\":2},{\"name\":\"family\",\"title\":\"家族\",\"type\":\"family\"}],"
            + "\"ranklist\":[{\"name\":\"charm\",\"title\":\"魅力榜\",\"type\":\"charm\"},{\"name\":\"tuhao\",\"title\":\"土豪榜\",\"type\":\"tuhao\"},"
            + "{\"name\":\"fans\",\"title\":\"人气榜\",\"type\":\"fans\"}],"
            + "\"blog_tabs\":[{\"name\":\"hot\",\"title\":\"热门\",\"type\":\"hot\"},{\"name\":\"new\",\"title\":\"最新\",\"type\":\"new\"}],"
            + "\"blog_conf\":{\"video\":{\"min_duration\":\"3\",\"max_duration\":\"15\"}},"
            + "\"button_tabs\":[{\"name\":\"live\",\"title\":\"直播\"},{\"name\":\"yinyuan\",\"title\":\"有缘\"},"
            + "{\"name\":\"svideo\",\"title\":\"视频\"},{\"name\":\"chat_room\",\"title\":\"聊天室\"},"
            + "{\"name\":\"message\",\"title\":\"消息\"},{\"name\":\"my\",\"title\":\"我的\"}],"
            + "\"live_tabs\":[{\"name\":\"hot\",\"title\":\"热门\"},{\"name\":\"new\",\"title\":\"最新\"},{\"name\":\"family\",\"title\":\"家族\"}]"
            + "}";

    private CoreApi() {
    }

    static void register() {
        open("user/verifycode.php", CoreApi::verifyCode);
        open("user/register.php", CoreApi::register);
        open("user/checkmobile.php", r -> Store.byMobile(r.s("mobile")) != null
                ? fail(301, "该手机号已注册") : ok("可以注册"));
        open("user/lostpwd.php", r -> {
            User u = Store.byMobile(r.s("mobile"));
            if (u == null) {
                return fail(312, "该手机号未注册");
            }
            checkCode(r);
            u.password = r.s("password");
            return ok("密码已重置");
        });
        open("user/login.php", CoreApi::login);
        open("user/connect.php", CoreApi::connect);
        open("user/al_login.php", r -> {
            User u = Store.users.get(r.s("userid"));
            if (u == null || !r.s("token").equals(Store.tokens.get(u.id))) {
                return fail(303, "登录已失效");
            }
            return session(u, Store.login(u));
        });
        api("user/modpwd.php", r -> {
            User u = r.me();
            if (u.password != null && !u.password.equals(r.s("password"))) {
                return fail(305, "原密码错误");
            }
            u.password = r.s("newpwd");
            return ok("密码已修改");
        });
        api("user/setinfo.php", CoreApi::setInfo);
        api("user/upimg.php", r -> {
            String url = upload(r, "image");
            r.me().put("avatar", url).put("avatar_large", url);
            return ok("上传成功").put("avatar", url).put("avatar_large", url);
        });
        api("user/upmedia.php", r -> {
            String url = upload(r, "media");
            r.me().put("signsound", url).put("signsoundtime", r.s("duration")).put("signsoundstatus", "1");
            return ok("上传成功").put("signsound", url).put("signsoundstatus", "1");
        });
        api("user/avatar_verify.php", r -> {
            String url = upload(r, "imageurl");
            r.me().put("avatar_verify", "1").put("verify_avatar", url);
            return ok("已提交审核").put("avatar", url);
        });
        api("user/invite_avatar_verify.php", r -> {
            Store.table("invite_avatar_verify").put(Store.newId(), new JSONObject(Store.map("userid", r.s("userid"), "from", r.uid)));
            return ok("邀请成功");
        });
        api("user/get_verify_avatar.php", r -> ok("").put("avatar", r.me().get("verify_avatar"))
                .put("avatar_verify", r.me().get("avatar_verify")));
        api("user/al_getinfo.php", CoreApi::getInfo);
        api("user/getinfo.php", CoreApi::getInfo);
        api("user/signsound_play.php", r -> {
            User u = r.user("userid");
            if (u.get("signsound").isEmpty()) {
                return new JSONObject().put("errno", 1).put("content", "对方还没有录制语音签名").put("dialog", new JSONObject()
                        .put("status", "0").put("content", "对方还没有录制语音签名").put("text", "").put("tag", "")
                        .put("button", new JSONArray().put(new JSONObject().put("text", "知道了").put("tag", "cancel"))));
            }
            return ok("").put("signsound", u.get("signsound")).put("signsoundtime", u.get("signsoundtime"));
        });
        api("user/user_perm.php", r -> ok("").put("type", r.s("type")).put("perm", 1).put("data", new JSONObject().put("perm", 1)));
        api("user/intimacy_config.php", r -> ok("").put("data", new JSONArray()));
        api("user/mynobility.php", r -> ok("").put("data", new JSONObject().put("level", r.user("userid").get("vip_level"))));
        api("user/get_callbutton.php", r -> {
            // the chat screen's call sheet (chat.entity.CallButton): is_call 1 lets a call start
            int call = r.user("to").blacks.contains(r.uid) ? 0 : 1;
            JSONObject button = new JSONObject().put("is_call", call).put("desc", "");
            return ok("").put("data", new JSONObject().put("from", r.s("from")).put("to", r.s("to"))
                    .put("allow_call", String.valueOf(call)).put("voice_button", button).put("video_button", button));
        });
        api("user/disabled_user.php", r -> {
            r.user("userid").put("disabled", "1").put("disabled_remark", r.s("remark"));
            Store.tokens.remove(r.s("userid"));
            return ok("已封禁");
        });
        open("user/policy.php", r -> "<html><body><h3>用户协议</h3></body></html>");

        api("setting/getconfig.php", r -> ok("").put("data", r.me().config));
        api("setting/setconfig.php", r -> {
            for (String k : r.p.keySet()) {
                r.me().config.put(k, r.p.get(k));
            }
            return ok("设置成功").put("data", r.me().config);
        });
        open("setting/upgrade.php", r -> {
            boolean newer = !latestVersion.isEmpty() && compare(r.s("version"), latestVersion) < 0;
            return ok("").put("data", new JSONObject().put("upgrade", newer ? 1 : 0).put("title", newer ? "发现新版本 " + latestVersion : "")
                    .put("description", newer ? "新版本 " + latestVersion : "已是最新版本")
                    .put("download", newer ? "http://setting." + r.base + "/download.apk" : ""));
        });
        api("setting/feedback.php", r -> {
            if (r.s("content").trim().isEmpty()) {
                return fail(1, "请填写反馈内容");
            }
            Store.table("feedback").put(Store.newId(), new JSONObject(Store.map("userid", r.uid, "contact", r.s("contact"),
                    "content", r.s("content"), "time", Store.now())));
            return ok("感谢您的反馈");
        });
        open("setting/device_init.php", r -> {
            Store.table("device").put(r.s("udid"), new JSONObject(r.p));
            return ok("");
        });
        open("setting/help.php", r -> "<html><body><h3>帮助 " + r.s("act") + "</h3></body></html>");
        api("setting/beauty_config.php", r -> ok("").put("data", new JSONObject()));
        api("setting/custom_push.php", r -> ok("").put("data", new JSONArray()));

        open("distributer/al_abc.php", r -> new JSONObject(CONFIG).put("errno", 0)
                .put("data", new JSONObject().put("upgrade", 0)));
        open("friend/init.php", r -> ok("").put("data", new JSONObject().put("giftid", "1").put("msgid", "1")
                .put("comefrom", "onekey")));
        api("message/message_list_config.php", r -> ok("").put("show_icon", new JSONObject().put("mingren", "1")
                .put("nobility", "1").put("accost", "1").put("nickname_red", "1")));
        api("location/set_location.php", r -> {
            User u = r.me();
            u.lat = parse(r.s("latitude"));
            u.lng = parse(r.s("longitude"));
            u.put("latitude", r.s("latitude")).put("longitude", r.s("longitude"));
            return ok("");
        });
        api("sys/rtpserv.php", r -> ok("").put("data", new JSONObject().put("list", new JSONArray())));
        // the VoIP layer asks with its own API token (HttpJarNet), not a login
        open("sys/sipserv.php", r -> ok("").put("data", new JSONArray().put(new JSONObject().put("ip", "127.0.0.1")
                .put("port", String.valueOf(SipServer.port())))));
        api("sys/gkconfig.php", r -> ok("").put("data", new JSONObject()));
        open("share/shareapi.php", r -> ok("").put("config", new JSONObject().put("share_url", "http://share." + r.base + "/share.php")
                .put("share_packets", new JSONObject().put("url", "http://share." + r.base + "/share.php?t=4").put("pic", ""))
                // the share-reward page's two headings (ShareUtil.getShareRewardTexts/getRegisterRewardTexts)
                .put("share_reward", new JSONObject().put("title", "分享奖励").put("content", "每分享一次得5金币"))
                .put("register_reward", new JSONObject().put("title", "邀请奖励").put("content", "好友经你的分享注册，你得50金币"))));
        open("share/share.php", r -> "<html><body><h3>分享</h3></body></html>");
        // the picture a share shows when its page has none of its own (a moment without pictures)
        open("share/logo.png", r -> SHARE_LOGO);
        open("dis/ddd.php", r -> ok("").put("data", ""));
    }

    static final byte[] SHARE_LOGO = Store.placeholderPicture();

    static JSONObject ok(String content) throws Exception {
        return new JSONObject().put("errno", 0).put("content", content);
    }

    static JSONObject fail(int errno, String content) throws Exception {
        throw new Fail(errno, content);
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (int) (parse(i < x.length ? x[i] : "0") - parse(i < y.length ? y[i] : "0"));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Keeps the uploaded file of field name (or the first file) and returns its URL. */
    static String upload(Req r, String name) throws Exception {
        byte[] data = r.files.get(name);
        if (data == null && !r.files.isEmpty()) {
            data = r.files.values().iterator().next();
        }
        if (data == null) {
            fail(1, "没有收到文件");
        }
        return Store.mediaUrl(r.base, Store.saveMedia(data));
    }

    static Object verifyCode(Req r) throws Exception {
        String mobile = r.s("mobile");
        if (!mobile.matches("\\d{5,15}")) {
            return fail(1, "手机号码格式不正确");
        }
        boolean registered = Store.byMobile(mobile) != null;
        if ("1".equals(r.s("smstype")) && registered) {
            return fail(301, "该手机号已注册");
        }
        if (!"1".equals(r.s("smstype")) && !registered) {
            return fail(312, "该手机号未注册");
        }
        String code = Store.sendCode(r.s("areacode") + mobile);
        System.out.println("[stub sms] " + r.s("areacode") + " " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    static void checkCode(Req r) throws Exception {
        String code = Store.codes.get(r.s("areacode") + r.s("mobile"));
        if (code == null || !code.equals(r.s("verifycode"))) {
            fail(302, "验证码错误");
        }
        Store.codes.remove(r.s("areacode") + r.s("mobile"));
    }

    static Object register(Req r) throws Exception {
        if (Store.byMobile(r.s("mobile")) != null) {
            return fail(301, "该手机号已注册");
        }
        checkCode(r);
        User u = Store.newUser(r.s("areacode"), r.s("mobile"));
        u.put("imei", r.s("imei")).put("udid", r.s("udid"));
        // the first login sets the password (the app logs in with the one returned here)
        return ok("注册成功").put("userid", u.id).put("password", newPassword());
    }

    static String newPassword() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    static Object login(Req r) throws Exception {
        User u = r.s("mobile").isEmpty()
                ? (r.headerUid == null ? null : Store.users.get(r.headerUid)) : Store.byMobile(r.s("mobile"));
        if (u == null || Store.SYSTEM_ID.equals(u.id)) {
            return fail(312, "该手机号未注册");
        }
        if ("1".equals(u.get("disabled"))) {
            return fail(612, "账号已被封禁");
        }
        String password = r.s("password");
        if (u.password == null) {
            u.password = password;
        } else if (!u.password.equals(password)) {
            return fail(305, "密码错误");
        }
        return session(u, Store.login(u));
    }

    static JSONObject session(User u, String token) throws Exception {
        return ok("登录成功").put("userid", u.id).put("token", token).put("isblank", u.get("isblank"))
                .put("gender", u.get("gender")).put("avatar", u.get("avatar"));
    }

    static Object connect(Req r) throws Exception {
        if (r.s("openid").isEmpty() || r.s("access_token").isEmpty()) {
            return fail(403, "授权失败");
        }
        String key = r.s("type") + ":" + r.s("openid");
        User found = null;
        for (User u : Store.users.values()) {
            if (key.equals(u.thirdKey)) {
                found = u;
            }
        }
        if (found == null) {
            found = Store.newUser("", "");
            found.thirdKey = key;
            found.issued = newPassword();
        }
        // as after register, the first login.php with the returned password sets it
        return session(found, Store.login(found)).put("password", found.issued);
    }

    static final String[] INFO = {"nickname", "birthday", "gender", "province", "city", "signtext", "avatar",
            "hobby", "job", "education", "height", "inviter", "imei"};

    static Object setInfo(Req r) throws Exception {
        User me = r.me();
        String nick = r.p.get("nickname");
        if (nick != null) {
            if (nick.trim().isEmpty()) {
                return fail(303, "昵称不能为空");
            }
            for (User u : Store.users.values()) {
                if (u != me && nick.equals(u.get("nickname"))) {
                    return fail(303, "昵称已被使用");
                }
            }
        }
        for (String k : INFO) {
            if (r.p.containsKey(k)) {
                me.put(k, r.p.get(k));
            }
        }
        if (r.p.containsKey("gender")) {
            me.put("sex", r.p.get("gender"));
        }
        if (r.p.containsKey("birthday") && r.s("birthday").matches("\\d{4}-.*")) {
            int year = Integer.parseInt(r.s("birthday").substring(0, 4));
            me.put("age", String.valueOf(java.time.LocalDate.now().getYear() - year));
        }
        if (!me.get("nickname").isEmpty()) {
            me.put("isblank", "0");
        }
        return ok("资料已保存").put("data", me.view(me));
    }

    /**
     * The honours a profile carries (UserHonor: level, name, icon): wealth from the coins spent, charm
     * from the gifts received; level 0 for none, 1 from 1, 2 from 10, 3 from 100 ...
     */
    static JSONObject withHonours(User u, JSONObject profile) throws Exception {
        for (String[] h : new String[][]{{"tuhao_honor", "tuhao_value"}, {"charm_honor", "charm"}}) {
            int value = u.info.optInt(h[1]);
            int level = value <= 0 ? 0 : (int) Math.log10(value) + 1;
            profile.put(h[0], new JSONObject().put("level", String.valueOf(level)).put("name", "LV" + level).put("icon", ""));
        }
        return profile;
    }

    static Object getInfo(Req r) throws Exception {
        User u = r.p.containsKey("username") ? Store.byName(r.s("username")) : r.user("userid");
        if (u == null) {
            return fail(404, "用户不存在");
        }
        User me = r.me();
        if (me != u) {
            u.visitors.remove(me.id);
            u.visitors.put(me.id, Store.now());
        }
        // the user's family as UserInfo.family (id, name, messageroomid, the user's role ...)
        JSONObject f = Store.table("family").get(u.get("familyid"));
        JSONObject family = f == null ? null : FamilyApi.view(f, u);
        JSONObject o = withHonours(u, u.view(me)).put("family", family);
        return o.put("errno", 0).put("content", "").put("data", withHonours(u, u.view(me)).put("family", family));
    }
}
