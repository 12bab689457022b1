/*
 * Builds and sends the app's HTTP requests. Most static methods build an http URL from a service
 * host prefix (user., friend., live., gift., family. and others) plus the suffix from
 * getDomainSuffix. They hand that URL to a new HttpHelper, either as a finished query string
 * through get or with a ParamBuilder through getWithParams, and return the HttpResult. The class
 * keeps no state of its own. Inputs come from arguments, shared preferences, ServerConfig device
 * identifiers, PushHelper.regId and static screen instances. Account and device calls add a pwd
 * field: MD5 over (the MD5 of their fields concatenated in a fixed order) followed by a shared key
 * string.
 */
package com.obdario.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alexbbb.uploadservice.UploadService;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.config.ServerConfig;
import com.obdario.control.init.AppHolder;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.action.AppConstants;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.HttpHelper.Param;
import com.obdario.html.HttpHelper.ParamBuilder;
import com.obdario.pushlib.PushHelper;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.LoginActivity;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;

public class ServerApi {
    /**
     * Takes no arguments and sends the bare friend-service path with no query string, so the
     * result depends only on the request itself and on the current domain suffix.
     */
    public static HttpResult getMyWatch() {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/mywatch.php").toString());
    }

    /**
     * Sends an empty ParamBuilder through getWithParams rather than calling get. The request takes
     * the builder path even though this method adds no fields.
     */
    public static HttpResult getFriendInit() {
        return new HttpHelper().getWithParams(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/init.php").toString(), new ParamBuilder());
    }

    /**
     * Has the same empty-builder shape as getFriendInit, aimed at the message service's list
     * configuration path.
     */
    public static HttpResult getMessageListConfig() {
        return new HttpHelper().getWithParams(new StringBuilder("http://message.").append(getDomainSuffix()).append("/message_list_config.php").toString(), new ParamBuilder());
    }

    /**
     * The key is appended after type= without URL encoding, so callers must pass a query-safe
     * value. A null key turns into the literal text null in the URL.
     */
    public static HttpResult getUserPerm(String key) {
        return new HttpHelper().get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/user_perm.php?type=").append(key).toString());
    }

    /**
     * Only returns a URL string and performs no request. t=4 is fixed. The host is resolved when
     * this is called, so a later change to the stored base URL is not reflected in a string the
     * caller already holds.
     */
    public static String getShareUrl() {
        return "http://share." + getDomainSuffix() + "/share.php?t=4";
    }

    /**
     * Starts a chat without arguments. startChat targets the same start.php path but adds gender
     * and type through a builder.
     */
    public static HttpResult getChatStart() {
        return new HttpHelper().get(new StringBuilder("http://chat.").append(getDomainSuffix()).append("/start.php").toString());
    }

    /**
     * Sends the lowercase platform name and the version name. The version comes from the control
     * tools AppUtils, which is a different class from the common AppUtils imported at the top.
     */
    public static HttpResult getUpgrade() {
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("platform", "android");
        builder.addParam("version", com.obdario.control.tools.AppUtils.getVersionName());
        return new HttpHelper().getWithParams("http://setting." + getDomainSuffix() + "/upgrade.php", builder);
    }

    /**
     * The media entry is built with the third Param argument set to true, and duration with false.
     * Setting hasAsync on the builder follows the same pattern as the other upload helpers in this
     * class.
     */
    public static HttpResult uploadMedia(String url, String duration) {
        String domain = "http://user." + getDomainSuffix() + "/upmedia.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam(new Param("media", url, true));
        builder.addParam(new Param("duration", duration, false));
        builder.hasAsync = true;
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Picks the share source by priority: a stored share_roomid gives live, then a stored pkdtlid
     * gives packets, then a non-blank blogId gives blog, and otherwise the share_from preference
     * is read. A stored value equal to the text null counts as absent. The sn field is the MD5 of
     * userid|yyyyMMdd|shareType, using the current date in the default time zone. For userid 42
     * and shareType 1 it hashes 42|<today's eight digits>|1.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static HttpResult submitShareLog(String shareType, String blogId) {
        HttpHelper httpHelper = new HttpHelper();
        String shareFrom = "";
        String packetsid = AppUtils.getStringPreference("pkdtlid", "");
        //share room
        String shareId = AppUtils.getStringPreference("share_roomid", "");
        if (!StrUtil.isEmpty(shareId) && !"null".equals(shareId)) {
            shareFrom = "live";
        } else if (!StrUtil.isEmpty(packetsid) && !"null".equals(packetsid)) {
            shareFrom = "packets";
            shareId = packetsid;
        } else if (!StrUtil.isBlankOrNull(blogId)) {
            shareFrom = "blog";
            shareId = blogId;
        } else if (StrUtil.isEmpty("")) {
            shareFrom = AppUtils.getStringPreference("share_from", "");
        }
        // Every part is appended without encoding. ApplicationBase.getUserInfo() is dereferenced
        // directly, so this line throws if no user info object is available.
        return httpHelper.get(new StringBuilder("http://member.").append(getDomainSuffix()).append("/share_log?type=").append(shareType).append("&share_from=").append(shareFrom).append("&blog_id=").append(shareId).append("&sn=").append(MyCrpty.MD5(ApplicationBase.getUserInfo().getUserid() + "|" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "|" + shareType)).toString());
    }

    /**
     * userId goes into the query unencoded. A null becomes the text null.
     */
    public static HttpResult getPhotoList(String userId) {
        return new HttpHelper().get(new StringBuilder("http://album.").append(getDomainSuffix()).append("/photo_list.php?userid=").append(userId).toString());
    }

    /**
     * Reads another user's profile by id. getUserInfoByLocation uses the same path but adds
     * coordinates through a builder.
     */
    public static HttpResult getUserInfo(String memberId) {
        return new HttpHelper().get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/al_getinfo.php?userid=").append(memberId).toString());
    }

    /**
     * Puts type directly in the URL and sends an empty builder. getCredit reaches the same
     * credit.php path but sends type inside the builder instead.
     */
    public static HttpResult getCreditByType(String type) {
        return new HttpHelper().getWithParams(new StringBuilder("http://payment.").append(getDomainSuffix()).append("/credit.php?").append("type=").append(type).toString(), new ParamBuilder());
    }

    /**
     * Loads the initial state of a group chat room, with the room id sent under the room_id key.
     */
    public static HttpResult getGroupMessageInit(String roomId) {
        return new HttpHelper().get(new StringBuilder("http://groupmessage.").append(getDomainSuffix()).append("/init.php?").append("room_id=").append(roomId).toString());
    }

    /**
     * The cid argument is sent as id on the live service's car detail path.
     */
    public static HttpResult getCarShoppingDetail(String cid) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/car_shoping_detail.php?id=").append(cid).toString());
    }

    public static HttpResult getMyCarList(String userid) {
        // Always requests the first page of 20 entries. A blank or null userid sends an empty
        // userid= value rather than the text null.
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/mycar_list.php?offset=").append(0).append("&limit=").append(20).append("&userid=").append(StrUtil.isNotBlankOrNull(userid) ? userid : "").toString());
    }

    /**
     * Marks one car entry, given as id, for display.
     */
    public static HttpResult setCarShow(String id) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/car_set_show.php?id=").append(id).toString());
    }

    /**
     * Notifies the live service that playback of a room ended. endStream sends the same roomid key
     * to a different path.
     */
    public static HttpResult endPlay(String room_id) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/playend.php?roomid=").append(room_id).toString());
    }

    public static HttpResult endStream(String room_id) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/streamend.php?roomid=").append(room_id).toString());
    }

    /**
     * Lists the red packets of a room. Details of one packet come from getPacketsDetail.
     */
    public static HttpResult getPacketsList(String room_id) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/packets_list.php?roomid=").append(room_id).toString());
    }

    /**
     * The argument is appended verbatim after the question mark, so the caller supplies the whole
     * query, for example userid=5&roomid=9. addFollow and addFollowRoom build the same request
     * from separate fields.
     */
    public static HttpResult addFollowRaw(String addfollow) {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/addfollow.php?").append(addfollow).toString());
    }

    /**
     * Passes type through the builder, not in the URL.
     */
    public static HttpResult getGiftInfo(String type) {
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        StringBuilder append = new StringBuilder("http://live.").append(getDomainSuffix()).append("/giftinfo.php");
        builder.addParam("type", type);
        return httpHelper.getWithParams(append.toString(), builder);
    }

    /**
     * The single argument is sent under the userid key on the receivepackets path.
     */
    public static HttpResult receivePackets(String packetsid) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/receivepackets.php?").append("userid=").append(packetsid).toString());
    }

    /**
     * The path has no .php suffix, like dissolve_watch and ranklist elsewhere in this class. The
     * user id travels in the builder.
     */
    public static HttpResult rejectWatch(String memberId) {
        HttpHelper httpHelper = new HttpHelper();
        StringBuilder append = new StringBuilder("http://friend.").append(getDomainSuffix()).append("/reject_watch");
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", memberId);
        return httpHelper.getWithParams(append.toString(), builder);
    }

    /**
     * Returns a URL string with cover=1 and a fixed 500 by 375 size. Uri.parse followed by
     * toString gives back the same text, so mid must already be query-safe.
     */
    public static String getMessageCoverUrl(String mid) {
        return Uri.parse(new StringBuilder("http://message.").append(getDomainSuffix()).append("/geturl.php?mid=").append(mid).append("&cover=1&w=500&h=375").toString()).toString();
    }

    /**
     * Sends a praise for another user's sound signature, with the target given as userid.
     */
    public static HttpResult praiseSoundSign(String userid) {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/praisesoundsign.php?userid=").append(userid).toString());
    }

    /**
     * Records that a user's sign sound was played. memberId goes out as userid.
     */
    public static HttpResult playSignSound(String memberId) {
        return new HttpHelper().get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/signsound_play.php?").append("userid=").append(memberId).toString());
    }

    /**
     * Returns only the query string for a token or credential login, with no host and no leading
     * question mark. The password is encrypted first, and that ciphertext is both hashed and sent.
     * Only the token is guarded against null. Any other null field would be appended as the text
     * null by StringBuilder.
     */
    public static String buildLoginParams(UserLoginInfo loginInfo) {
        String country = loginInfo.getUserCountry();
        String loginUsername = loginInfo.getLoginUserName();
        String loginPasswd = loginInfo.getUserPassword();
        String validateToken = loginInfo.getToken();
        String loginUserid = loginInfo.getUserid();
        String imei = ServerConfig.getImei();
        String loginMac = NetworkUtil.getMacAddress();
        String loginImsi = ServerConfig.getImsi();
        // Without this guard, both the hash input and the token= value would contain the four
        // letters null. With it, both carry an empty string.
        if (validateToken == null) {
            validateToken = "";
        }
        // Encrypted once and reused, so the pwd hash and the password= field see the same
        // ciphertext.
        String tokenPasswd = MyCrpty.serverCrptyEncrypt(loginPasswd, "your_server_secret");
        StringBuilder pwdTokenBuilder = new StringBuilder();
        // The order of this concatenation defines the signature: user name, country, encrypted
        // password, udid, imei, mac, imsi, token. Reordering or adding a field produces a
        // different pwd.
        pwdTokenBuilder.append(loginUsername);
        pwdTokenBuilder.append(country);
        pwdTokenBuilder.append(tokenPasswd);
        pwdTokenBuilder.append(ServerConfig.getUdid());
        pwdTokenBuilder.append(imei);
        pwdTokenBuilder.append(loginMac);
        pwdTokenBuilder.append(loginImsi);
        pwdTokenBuilder.append(validateToken);
        // This is the first round over the device and credential fields. The next line appends the
        // shared key string to this hex digest and hashes again, the same MD5(MD5(x)+key) shape
        // used by every signed call here.
        String pwdToken = MyCrpty.MD5(pwdTokenBuilder.toString());
        pwdToken = MyCrpty.MD5(pwdToken + "your_server_secret");
        // Values are appended raw. The login user name goes out under mobile, and password=
        // carries the ciphertext, not the user's input.
        StringBuilder params = new StringBuilder("udid=");
        params.append(ServerConfig.getUdid());
        params.append("&userid=");
        params.append(loginUserid);
        params.append("&token=");
        params.append(validateToken);
        params.append("&pwd=");
        params.append(pwdToken);
        params.append("&mobile=");
        params.append(loginUsername);
        params.append("&country=");
        params.append(country);
        params.append("&password=");
        params.append(tokenPasswd);
        params.append("&imei=");
        params.append(imei);
        params.append("&mac=");
        params.append(loginMac);
        params.append("&imsi=");
        params.append(loginImsi);
        return params.toString();
    }

    /**
     * Acknowledges a notice by id on the message service. The id is appended unencoded.
     */
    public static HttpResult callbackNotice(String id) {
        return new HttpHelper().get(new StringBuilder("http://message.").append(getDomainSuffix()).append("/callback.php?noticeid=").append(id).toString());
    }

    /**
     * The new password is encrypted twice with the same input: once for the password field and
     * once inside the pwd hash input of areacode, mobile, verifycode and ciphertext. pwd matches
     * the sent field only when serverCrptyEncrypt returns the same text each time.
     */
    public static HttpResult resetPassword(String areacode, String mobile, String verifycode, String password) {
        String domain = "http://user." + getDomainSuffix() + "/lostpwd.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("areacode", areacode);
        newParamPair.addParam("mobile", mobile);
        newParamPair.addParam("verifycode", verifycode);
        newParamPair.addParam("password", MyCrpty.serverCrptyEncrypt(password, "your_server_secret"));
        newParamPair.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(new StringBuilder().append(areacode).append(mobile).append(verifycode).append(MyCrpty.serverCrptyEncrypt(password, "your_server_secret")).toString()) + "your_server_secret"));
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Posts a blog attachment to the blognew upload path, using the same Param and hasAsync
     * pattern as the other upload helpers.
     */
    public static HttpResult uploadBlogAttachment(String url) {
        String domain = "http://blognew." + getDomainSuffix() + "/upload.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder(new Param("attachment", url, true));
        builder.hasAsync = true;
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Sends a udid-tagged code request signed in the order areacode, mobile, udid, smsType,
     * codeType. With areacode 1, mobile 555, udid U, smsType a and codeType b, the inner MD5 input
     * is 1555Uab, and the outer round hashes that digest plus the key string.
     */
    public static HttpResult requestVerifyCode(String areacode, String mobile, String smsType, String codeType) {
        String domain = "http://user." + getDomainSuffix() + "/verifycode.php";
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("udid", ServerConfig.getUdid());
        builder.addParam("areacode", areacode);
        builder.addParam("mobile", mobile);
        builder.addParam("smstype", smsType);
        builder.addParam("codetype", codeType);
        builder.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(new StringBuilder().append(areacode).append(mobile).append(ServerConfig.getUdid()).append(smsType).append(codeType).toString()) + "your_server_secret"));
        return new HttpHelper().getWithParams(domain, builder);
    }

    /**
     * Registers with device identifiers plus devicestr, the encrypted device-info JSON. The
     * signature covers areaCode, mobile, verifyCode, udid, imei, mac, imsi and devicestr in that
     * order. The MAC address is read from NetworkUtil twice, once for the field and once for the
     * hash.
     */
    public static HttpResult register(String areaCode, String mobile, String verifyCode) {
        String domain = "http://user." + getDomainSuffix() + "/register.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("areacode", areaCode);
        newParamPair.addParam("mobile", mobile);
        newParamPair.addParam("verifycode", verifyCode);
        newParamPair.addParam("imei", ServerConfig.getImei());
        newParamPair.addParam("imsi", ServerConfig.getImsi());
        newParamPair.addParam("mac", NetworkUtil.getMacAddress());
        // Computed once and reused so the devicestr field and the hash input hold the same
        // ciphertext. buildDeviceInfoJson gets an empty channel here.
        String serverCrptyEncrypt = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(""), "your_server_secret");
        newParamPair.addParam("devicestr", serverCrptyEncrypt);
        newParamPair.addParam("udid", ServerConfig.getUdid());
        newParamPair.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(new StringBuilder().append(areaCode).append(mobile).append(verifyCode).append(ServerConfig.getUdid()).append(ServerConfig.getImei()).append(NetworkUtil.getMacAddress()).append(ServerConfig.getImsi()).append(serverCrptyEncrypt).toString()) + "your_server_secret"));
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Loads the nobility description through the empty-builder form of getWithParams.
     */
    public static HttpResult getNobilityInfo() {
        return new HttpHelper().getWithParams("http://setting." + getDomainSuffix() + "/nobility_info.php", new ParamBuilder());
    }

    /**
     * Loads the VIP description from the setting service with no fields.
     */
    public static HttpResult getVipInfo() {
        return new HttpHelper().getWithParams("http://setting." + getDomainSuffix() + "/vipnew_info.php", new ParamBuilder());
    }

    /**
     * The lasttime argument is sent as offset, and the page size is fixed at 20.
     */
    public static HttpResult getFollowList(String lasttime) {
        String domain = "http://friend." + getDomainSuffix() + "/followlist.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("offset", lasttime);
        builder.addParam("limit", Integer.valueOf(20));
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Fetches the count of visitors to blog posts, with no arguments.
     */
    public static HttpResult getVisitorBlogCount() {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/visitor_blognew_count.php").toString());
    }

    /**
     * Follows a user through a builder field. addFollowRoom hits the same addfollow.php with an
     * extra roomid.
     */
    public static HttpResult addFollow(String userId) {
        String domain = "http://friend." + getDomainSuffix() + "/addfollow.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", userId);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Pages the favorite list like getFollowList: lastuptime becomes offset and the limit is fixed
     * at 20.
     */
    public static HttpResult getFavoriteList(String lastuptime) {
        String domain = "http://friend." + getDomainSuffix() + "/favoritelist.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("offset", lastuptime);
        builder.addParam("limit", Integer.valueOf(20));
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Puts userid in the URL and still passes an empty builder through getWithParams.
     */
    public static HttpResult getMyNobility(String userId) {
        String domain = "http://user." + getDomainSuffix() + "/mynobility.php?userid=" + userId;
        return new HttpHelper().getWithParams(domain, new ParamBuilder());
    }

    /**
     * Sends the image entry built with the third Param argument true, with hasAsync set, to the
     * user service.
     */
    public static HttpResult uploadImage(String url) {
        String domain = "http://user." + getDomainSuffix() + "/upimg.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder(new Param("image", url, true));
        builder.hasAsync = true;
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Percent-encodes with UTF-8 form encoding, where a space becomes a plus sign, so a b&c
     * becomes a+b%26c. null is returned unchanged, and a caller appending it gets the text null.
     * The catch branch returns the raw value, and UTF-8 is a charset every Java platform must
     * support.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // Uses the stored base URL only when it has been marked usable, otherwise the default domain
    public static String getDomainSuffix() {
        String url = AppUtils.getStringPreference("baseUrl", "");
        // The usable flag is read under the URL text followed by _canUse. A baseUrl of a.example
        // is honoured only when the boolean a.example_canUse is true. Every service prefix in this
        // class is joined to this result, so changing it redirects all of them at once.
        // getRealmUrl and the external https calls do not use it.
        boolean canUse = AppUtils.getBooleanPreference(url + "_canUse", false);
        String domainSuffix = "app-server.example";
        if (StrUtil.isBlankOrNull(url) || !canUse) {
            url = domainSuffix;
        }
        return url;
    }

    /**
     * Sends mode=noserver, the capitalised platform name Android and the app version name to
     * al_abc.php on the distributer service.
     */
    public static HttpResult getDistributerConfig() {
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("mode", "noserver");
        String str = "http://distributer.";
        StringBuilder append = new StringBuilder(str).append(getDomainSuffix());
        append.append("/al_abc.php");
        builder.addParam("platform", "Android");
        builder.addParam("version", com.obdario.control.tools.AppUtils.getVersionName());
        return httpHelper.getWithParams(append.toString(), builder);
    }

    /**
     * Reports device facts to the setting service: SIM presence, imei, the MAC from DeviceUtils
     * (login and register use NetworkUtil instead) and udid. The request is signed over udid,
     * imei, mac and the SIM flag. bluetooth and os are sent as empty strings.
     */
    public static HttpResult getDeviceInit() {
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        StringBuilder append = new StringBuilder("http://setting.").append(getDomainSuffix()).append("/device_init.php");
        builder.addParam("bluetooth", "");
        // phone is the value of Context.TELEPHONY_SERVICE. The lookup runs on AppHolder.app, so
        // that application reference must be set before this method is called.
        int simState = ((TelephonyManager) AppHolder.app.getSystemService("phone")).getSimState();
        // Maps the SIM state to a flag. Absent or unknown give 0. PIN required, PUK required,
        // network locked or ready give 1, so a locked SIM counts as present. Any other state, such
        // as not ready, also gives 0.
        String bool = simState == android.telephony.TelephonyManager.SIM_STATE_ABSENT
                || simState == android.telephony.TelephonyManager.SIM_STATE_UNKNOWN
                ? "0"
                : (simState == android.telephony.TelephonyManager.SIM_STATE_PIN_REQUIRED
                || simState == android.telephony.TelephonyManager.SIM_STATE_PUK_REQUIRED
                || simState == android.telephony.TelephonyManager.SIM_STATE_NETWORK_LOCKED
                || simState == android.telephony.TelephonyManager.SIM_STATE_READY)
                ? "1" : "0";
        builder.addParam("have_sim", bool);
        String imei = ServerConfig.getImei();
        builder.addParam("imei", imei);
        String macAddress = DeviceUtils.getMacAddress();
        builder.addParam("mac", macAddress);
        builder.addParam("os", "");
        // The hash order is udid, imei, mac, SIM flag. With udid U, imei I, mac M and a ready SIM,
        // the inner MD5 input is UIM1.
        builder.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(new StringBuilder().append(ServerConfig.getUdid()).append(imei).append(macAddress).append(bool).toString()) + "your_server_secret"));
        builder.addParam("udid", ServerConfig.getUdid());
        return httpHelper.getWithParams(append.toString(), builder);
    }

    /**
     * canshu is sent as confirm and c_scene as scene_type. All three values are appended
     * unencoded.
     */
    public static HttpResult openPackets(String packetsid, String canshu, String c_scene) {
        String url = new StringBuilder("http://live.").append(getDomainSuffix()).append("/openpackets.php?packetsid=").append(packetsid).append("&confirm=").append(canshu).append("&scene_type=").append(c_scene).toString();
        return new HttpHelper().get(url);
    }

    /**
     * Signs in or links through a third-party account. The hash input order is type, access_token,
     * openid, udid, imei, mac, imsi, push token, devicestr. A missing push registration id is
     * hashed and sent as an empty string.
     */
    public static HttpResult connectThirdParty(String type, String access_token, String openid) {
        HttpHelper httpHelper = new HttpHelper();
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(""), "your_server_secret");
        String pushToken = PushHelper.regId;
        if (pushToken == null) {
            pushToken = "";
        }
        // pwd is computed from the raw push token and devicestr before they are encoded, so the
        // hash covers the decoded values while the URL carries the encoded ones.
        String pwd = MyCrpty.MD5(MyCrpty.MD5(new StringBuilder().append(type).append(access_token).append(openid).append(ServerConfig.getUdid()).append(ServerConfig.getImei()).append(NetworkUtil.getMacAddress()).append(ServerConfig.getImsi()).append(pushToken).append(devicestr).toString()) + "your_server_secret");
        // If encoding throws, the stack trace is printed and both values stay raw. The request
        // still goes out.
        try {
            pushToken = URLEncoder.encode(pushToken, "UTF-8");
            devicestr = URLEncoder.encode(devicestr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // access_token and openid are appended without encoding, unlike iphone_token and
        // devicestr.
        return httpHelper.get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/connect.php?type=").append(type).append("&access_token=").append(access_token).append("&openid=").append(openid).append("&udid=").append(ServerConfig.getUdid()).append("&imei=").append(ServerConfig.getImei()).append("&imsi=").append(ServerConfig.getImsi()).append("&iphone_token=").append(pushToken).append("&mac=").append(NetworkUtil.getMacAddress()).append("&devicestr=").append(devicestr).append("&pwd=").append(pwd).toString());
    }

    /**
     * Only content passes through encodeParam. act and id go in raw, and a null content becomes
     * the text null.
     */
    public static HttpResult quickMessageAction(String act, String id, String content) {
        HttpHelper httpHelper = new HttpHelper();
        StringBuilder append = new StringBuilder("http://message.").append(getDomainSuffix()).append("/quick_message_action.php?act=").append(act).append("&id=").append(id);
        return httpHelper.get(append.append("&content=").append(encodeParam(content)).toString());
    }

    /**
     * Fetches friend recommendations for the current session, with no arguments.
     */
    public static HttpResult getRecommend() {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/recommend.php").toString());
    }

    /**
     * Deletes a blog post by id. The id is appended unencoded after blog_id=.
     */
    public static HttpResult deleteBlog(String id) {
        return new HttpHelper().get(new StringBuilder("http://blognew.").append(getDomainSuffix()).append("/blog_delete.php?blog_id=").append(id).toString());
    }

    /**
     * Removes a fan by id through a builder field on the friend service.
     */
    public static HttpResult deleteFans(String userId) {
        String domain = "http://friend." + getDomainSuffix() + "/delfuns.php";
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", userId);
        return new HttpHelper().getWithParams(domain, builder);
    }

    /**
     * lasttime is what the server receives as offset, and searchtype is what it receives as limit.
     */
    public static HttpResult getWatchList(String userId, String lasttime, String searchtype) {
        String domain = "http://friend." + getDomainSuffix() + "/watchlist.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("userid", userId);
        newParamPair.addParam("offset", lasttime);
        newParamPair.addParam("limit", searchtype);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Returns the message media URL as text. It is the same path as getMessageCoverUrl without the
     * cover and size fields.
     */
    public static String getMessageUrl(String id) {
        return Uri.parse(new StringBuilder("http://message.").append(getDomainSuffix()).append("/geturl.php").append("?mid=").append(id).toString()).toString();
    }

    /**
     * Lists the cars offered for purchase, with no arguments.
     */
    public static HttpResult getCarShoppingList() {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/car_shoping_list.php").toString());
    }

    /**
     * Sends the target user as userid and the room as roomid.
     */
    public static HttpResult getLiveUserInfo(String touid, String room_id) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/getuserinfo.php?userid=").append(touid).append("&roomid=").append(room_id).toString());
    }

    /**
     * Leaves the current chat. It is the counterpart of getChatStart and startChat on the same
     * service.
     */
    public static HttpResult quitChat() {
        return new HttpHelper().get(new StringBuilder("http://chat.").append(getDomainSuffix()).append("/quit.php").toString());
    }

    /**
     * Lists the users of a group room under the room_id key.
     */
    public static HttpResult getRoomUsers(String roomid) {
        return new HttpHelper().get(new StringBuilder("http://groupmessage.").append(getDomainSuffix()).append("/roomusers.php?").append("room_id=").append(roomid).toString());
    }

    /**
     * Withdraws a pending mic request in a live room. applyMic and agreeMic use the same roomid
     * key.
     */
    public static HttpResult cancelApplyMic(String roomid) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/cancelapplymic.php?").append("roomid=").append(roomid).toString());
    }

    /**
     * Sends the question type as type and the target user as touid.
     */
    public static HttpResult getQuestion(String qtype, String uid) {
        return new HttpHelper().get(new StringBuilder("http://truth.").append(getDomainSuffix()).append("/question.php?type=").append(qtype).append("&touid=").append(uid).toString());
    }

    /**
     * Reports a successful screen step for a user in a room. Both ids are appended unencoded.
     */
    public static HttpResult screenSuccess(String roomId, String userId) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/screen_success.php?roomid=").append(roomId).append("&userid=").append(userId).toString());
    }

    /**
     * Path without a .php suffix, with no arguments.
     */
    public static HttpResult getWatchMe() {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/watchme").toString());
    }

    public static HttpResult getRoomMessages(String roomid) {
        // The room is sent under roomid while room_id is always sent empty. getRoomMessagesSince
        // queries the groupmessage service with room_id instead.
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/roommsg.php?").append("roomid=").append(roomid).append("&room_id=").toString());
    }

    /**
     * Removes a user from the black list. revertBlack sends the same userid field to a different
     * path.
     */
    public static HttpResult deleteBlack(String userId) {
        String domain = "http://friend." + getDomainSuffix() + "/delblack.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", userId);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The timestamp string is sent as time. The gift service can use it to list animations after
     * that point.
     */
    public static HttpResult getAnimList(String timestamp) {
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/anim_list.php?").append("time=").append(timestamp).toString());
    }

    /**
     * touid goes out as to_userid and myuid as from_userid.
     */
    public static HttpResult kickOut(String room_id, String touid, String myuid) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/live_kick_out.php?roomid=").append(room_id).append("&to_userid=").append(touid).append("&from_userid=").append(myuid).toString());
    }

    /**
     * Fetches the rtp server description from the sys service, with no arguments.
     */
    public static HttpResult getRtpServer() {
        return new HttpHelper().get(new StringBuilder("http://sys.").append(getDomainSuffix()).append("/rtpserv.php").toString());
    }

    /**
     * Uses the same addfollow.php path as addFollow, adding the room the follow came from.
     */
    public static HttpResult addFollowRoom(String userId, String room_id) {
        String domain = "http://friend." + getDomainSuffix() + "/addfollow.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("userid", userId);
        newParamPair.addParam("roomid", room_id);
        return new HttpHelper().getWithParams(domain, newParamPair);
    }

    /**
     * Reads a family announcement by id. setFamilyAnnounce writes it.
     */
    public static HttpResult getFamilyAnnounce(String familyid) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/get_family_announce.php?id=").append(familyid).toString());
    }

    /**
     * Loads the details of a family by id.
     */
    public static HttpResult getFamilyDetail(String familyid) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/family_detail.php?id=").append(familyid).toString());
    }

    /**
     * Returns the URL as a string instead of sending it. getAddFavoriteUrl has the same shape for
     * adding.
     */
    public static String getUnfavoriteUrl(String uid, String time) {
        return new StringBuilder("http://friend.").append(getDomainSuffix()).append("/unfavorite.php?userid=").append(uid).append("&time=").append(time).toString();
    }

    /**
     * Uploads an avatar image for verification under the imageurl key, using the upload pattern
     * with hasAsync set.
     */
    public static HttpResult verifyAvatar(String url) {
        String domain = "http://user." + getDomainSuffix() + "/avatar_verify.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder(new Param("imageurl", url, true));
        builder.hasAsync = true;
        return httpHelper.getWithParams(domain, builder);
    }

    public static HttpResult getRealmUrl() {
        String realmName = AppUtils.getStringPreference("realmName", "");
        Log.i("realmName", realmName);
        String realmUrl = StrUtil.isBlankOrNull(realmName) ? "http://dis.dispatch-server.example/ddd.php" : (realmName.startsWith("http://") || realmName.startsWith("https://")) ? realmName : "http://" + realmName;
        return new HttpHelper().get(realmUrl);
    }

    /**
     * Submits an answer: qaid names the question record and aid the chosen answer.
     */
    public static HttpResult answerQuestion(String qaid, String aid) {
        return new HttpHelper().get(new StringBuilder("http://truth.").append(getDomainSuffix()).append("/answer.php?qaid=").append(qaid).append("&aid=").append(aid).toString());
    }

    /**
     * Calls the external OAuth user-info endpoint over https through getChecked with false. The
     * access token and openid are appended as given.
     */
    public static HttpResult getWeixinUserInfo(String accessToken, String uid) {
        return new HttpHelper().getChecked("https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + uid, false);
    }

    public static HttpResult getFamilyMedalList(String familyId) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/family_medal_list.php?id=").append(familyId).toString());
    }

    /**
     * Notifies the live service that an official PK was created for a room and user.
     */
    public static HttpResult createOfficialPk(String roomId, String userId) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/officialpk_created.php?").append("roomid=").append(roomId).append("&userid=").append(userId).toString());
    }

    /**
     * The text argument goes out as contact and mDrawPath as content.
     */
    public static HttpResult sendFeedback(String text, String mDrawPath) {
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        StringBuilder append = new StringBuilder("http://setting.").append(getDomainSuffix()).append("/feedback.php");
        builder.addParam("contact", text);
        builder.addParam("content", mDrawPath);
        return httpHelper.getWithParams(append.toString(), builder);
    }

    /**
     * Sets a control type for a user in the live service, with both values appended unencoded.
     */
    public static HttpResult setControl(String type, String userid) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/setcontrol.php?").append("type=").append(type).append("&userid=").append(userid).toString());
    }

    /**
     * The attachment entry is set in the constructor and the family id is added as id before
     * hasAsync is switched on.
     */
    public static HttpResult uploadFamilyAttachment(String url, String id) {
        String domain = "http://family." + getDomainSuffix() + "/upload.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder(new Param("attachment", url, true));
        builder.addParam("id", id);
        builder.hasAsync = true;
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Targets delfavorite.php. deleteFavorited below targets delfavorited.php with the same userid
     * key.
     */
    public static HttpResult deleteFavorite(String userId) {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/delfavorite.php?userid=").append(userId).toString());
    }

    /**
     * Removes the reverse relation from deleteFavorite, on its own path.
     */
    public static HttpResult deleteFavorited(String userId) {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/delfavorited.php?userid=").append(userId).toString());
    }

    /**
     * Tags the request by which screen is open, checked in a fixed order: a live room fragment
     * wins, then a chat room, then a new chat screen. If no static instance is set, comefrom is
     * sent empty.
     */
    public static HttpResult getGiftList() {
        String comefrom = "";
        if (LiveRoomFragment.instance != null) {
            comefrom = "live";
        } else if (ChatRoomChatActivity.instance != null) {
            comefrom = "chatroom";
        } else if (NewChatActivity.instance != null) {
            comefrom = "userinfo";
        }
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/gift_list?comefrom=").append(comefrom).toString());
    }

    /**
     * Sends a join request with id and reason through the builder.
     */
    public static HttpResult joinFamily(String id, String reason) {
        String domain = "http://family." + getDomainSuffix() + "/join_family.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("id", id);
        newParamPair.addParam("reason", reason);
        return new HttpHelper().getWithParams(domain, newParamPair);
    }

    /**
     * Lists gifts sent in a room, keyed by roomid.
     */
    public static HttpResult getGiftSendList(String roomid) {
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/gift_send_list.php?roomid=").append(roomid).toString());
    }

    /**
     * The three ids go out as roomid, userid and from_userid.
     */
    public static HttpResult getRecommendedHot(String roomId, String userId, String fromUserId) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/recommended_hot.php?roomid=").append(roomId).append("&userid=").append(userId).append("&from_userid=").append(fromUserId).toString());
    }

    /**
     * Fetches PK setup data, with no arguments.
     */
    public static HttpResult initPk() {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/pk_init.php").toString());
    }

    /**
     * The announcement text is encoded with encodeParam, while familyId is appended raw.
     */
    public static HttpResult setFamilyAnnounce(String familyId, String announce) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/family_announce.php?id=").append(familyId).append("&announce=").append(encodeParam(announce)).toString());
    }

    /**
     * Tab 0 adds chanel=recommend, and any other tab leaves the channel out. lasttime comes from
     * the roomlist_lasttime preference, 0 when it was never stored. This method only reads that
     * preference.
     */
    public static HttpResult getRoomList(String tab, String offset, String limit) {
        long lasttime = AppUtils.getLongPreference("roomlist_lasttime", 0L);
        String url;
        if (StrUtil.isNotBlankOrNull(tab) && "0".equals(tab)) {
            url = new StringBuilder("http://groupmessage.").append(getDomainSuffix()).append("/roomlist.php?").append("offset=").append(offset).append("&limit=").append(limit).append("&chanel=recommend").append("&lasttime=").append(lasttime).toString();
        } else {
            url = new StringBuilder("http://groupmessage.").append(getDomainSuffix()).append("/roomlist.php?").append("offset=").append(offset).append("&limit=").append(limit).append("&lasttime=").append(lasttime).toString();
        }
        return new HttpHelper().get(url);
    }

    /**
     * Reads the avatar verification state of the current user.
     */
    public static HttpResult getVerifyAvatar() {
        return new HttpHelper().get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/get_verify_avatar.php").toString());
    }

    public static HttpResult getShareApiUrl() {
        // Give the push registration up to five seconds to deliver its token
        int i = 0;
        // Each pass sleeps only while regId is null, so once it arrives the remaining passes
        // finish at once. An interrupt prints its trace, clears the thread's interrupt flag and
        // still advances the count. In total this can block the calling thread for about five
        // seconds.
        while (i < 5) {
            if (PushHelper.regId == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
        HttpHelper httpHelper = new HttpHelper();
        String pushToken = PushHelper.regId;
        if (pushToken == null) {
            pushToken = "";
        }
        try {
            // If encoding fails, the raw token is sent as it is after the trace is printed.
            pushToken = URLEncoder.encode(pushToken, "UTF-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        return httpHelper.get(new StringBuilder("http://share.").append(getDomainSuffix()).append("/shareapi.php?iphone_token=").append(pushToken).toString());
    }

    /**
     * Ends a watch relation for one user. dissolveWatchWithType adds a type field to the same
     * path.
     */
    public static HttpResult dissolveWatch(String userId) {
        HttpHelper httpHelper = new HttpHelper();
        StringBuilder append = new StringBuilder("http://friend.").append(getDomainSuffix()).append("/dissolve_watch");
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", userId);
        return httpHelper.getWithParams(append.toString(), builder);
    }

    /**
     * Checks a member in to a family by id.
     */
    public static HttpResult memberCheckin(String familyId) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/member_checkin.php?id=").append(familyId).toString());
    }

    /**
     * Takes latitude first but writes longitude first in the URL. Both are appended unencoded.
     */
    public static HttpResult setLocation(String lat, String lng) {
        return new HttpHelper().get(new StringBuilder("http://location.").append(getDomainSuffix()).append("/set_location.php?longitude=").append(lng).append("&latitude=").append(lat).toString());
    }

    /**
     * Sends the attachment with a mediatype field to the message upload path. uploadMessageToRoom
     * puts a roomid in the URL of the same path.
     */
    public static HttpResult uploadMessageMedia(String url, String mediatype) {
        String domain = "http://message." + getDomainSuffix() + "/upload.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder addParam = new ParamBuilder(new Param("attachment", url, true));
        addParam.addParam("mediatype", mediatype);
        addParam.hasAsync = true;
        return httpHelper.getWithParams(domain, addParam);
    }

    /**
     * Asks whether a call of the given type is allowed from one user to another.
     */
    public static HttpResult checkCall(String from, String to, String type) {
        return new HttpHelper().get(new StringBuilder("http://im.").append(getDomainSuffix()).append("/check_call.php?from=").append(from).append("&to=").append(to).append("&type=").append(type).toString());
    }

    /**
     * Loads the nobility settings through the empty-builder form.
     */
    public static HttpResult getNobilitySetting() {
        return new HttpHelper().getWithParams("http://setting." + getDomainSuffix() + "/nobility_setting.php", new ParamBuilder());
    }

    /**
     * Lights up a single medal. onekeyLitUpMedal sends the same three keys to its own path.
     */
    public static HttpResult litUpMedal(String medalid, String userId, String roomid) {
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/litup_medal_gifts.php?").append("userid=").append(userId).append("&roomid=").append(roomid).append("&medalid=").append(medalid).toString());
    }

    /**
     * Path without a .php suffix. lasttime is sent as offset and searchtype as limit, the same
     * mapping as getWatchList.
     */
    public static HttpResult getRankList(String type, String lasttime, String searchtype) {
        HttpHelper httpHelper = new HttpHelper();
        StringBuilder append = new StringBuilder("http://friend.").append(getDomainSuffix()).append("/ranklist");
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("type", type);
        newParamPair.addParam("offset", lasttime);
        newParamPair.addParam("limit", searchtype);
        return httpHelper.getWithParams(append.toString(), newParamPair);
    }

    /**
     * Ends the mic session of a room.
     */
    public static HttpResult endMic(String roomid) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/endmic.php?").append("roomid=").append(roomid).toString());
    }

    /**
     * Unlocks messages from a user through the member service.
     */
    public static HttpResult unlockMessage(String userId) {
        return new HttpHelper().get(new StringBuilder("http://member.").append(getDomainSuffix()).append("/msg_unlock.php?userid=").append(userId).toString());
    }

    /**
     * The type is fixed at 1 in the URL.
     */
    public static HttpResult getCustomPush() {
        return new HttpHelper().get(new StringBuilder("http://setting.").append(getDomainSuffix()).append("/custom_push.php?type=1").toString());
    }

    /**
     * Same path as dissolveWatch, with a type field added.
     */
    public static HttpResult dissolveWatchWithType(String userId, String type) {
        HttpHelper httpHelper = new HttpHelper();
        StringBuilder append = new StringBuilder("http://friend.").append(getDomainSuffix()).append("/dissolve_watch");
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("userid", userId);
        newParamPair.addParam("type", type);
        return httpHelper.getWithParams(append.toString(), newParamPair);
    }

    /**
     * The flag argument is sent as offset and limit is passed through.
     */
    public static HttpResult getMyGift(String userId, String flag, String limit) {
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/my_gift?userid=").append(userId).append("&offset=").append(flag).append("&limit=").append(limit).toString());
    }

    /**
     * The tp argument is written under a capitalised Type key, unlike the lowercase type keys
     * elsewhere.
     */
    public static HttpResult getContributionList(String userId, String tp, String offset, String limit) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/contributionlist.php?userid=").append(userId).append("&Type=").append(tp).append("&offset=").append(offset).append("&limit=").append(limit).toString());
    }

    /**
     * Sets the call charge level by cid on the setting service.
     */
    public static HttpResult setCallCharge(String cid) {
        String domain = "http://setting." + getDomainSuffix() + "/setcallcharge.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("cid", cid);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Pages messages assigned to a user in a family room.
     */
    public static HttpResult getAssignMeMessageList(String roomid, String userId, String offset, String limit) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/assignme_message_list.php?roomid=").append(roomid).append("&userid=").append(userId).append("&offset=").append(offset).append("&limit=").append(limit).toString());
    }

    /**
     * The type field selects which group of live users is listed. All values are appended
     * unencoded.
     */
    public static HttpResult getLiveUsers(String roomid, String offset, String limit, String type) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/getliveusers.php?").append("roomid=").append(roomid).append("&offset=").append(offset).append("&limit=").append(limit).append("&type=").append(type).toString());
    }

    /**
     * The coin amount goes out as goldnum, canshu as num and title as remark.
     */
    public static HttpResult putPackets(String room_id, String coin, String canshu, String title) {
        String domain = "http://live." + getDomainSuffix() + "/putpackets.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("roomid", room_id);
        newParamPair.addParam("goldnum", coin);
        newParamPair.addParam("num", canshu);
        newParamPair.addParam("remark", title);
        return new HttpHelper().getWithParams(domain, newParamPair);
    }

    /**
     * Builds an empty builder explicitly before calling getWithParams for the intimacy
     * configuration.
     */
    public static HttpResult getIntimacyConfig() {
        String domain = "http://user." + getDomainSuffix() + "/intimacy_config.php";
        ParamBuilder builder = new ParamBuilder();
        return new HttpHelper().getWithParams(domain, builder);
    }

    /**
     * Shares a gift given its id and the id of the user who sent it.
     */
    public static HttpResult shareGift(String giftId, String sendUserId) {
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/gift_share.php?gift_id=").append(giftId).append("&send_userid=").append(sendUserId).toString());
    }

    /**
     * Uses medal_list.php. getMedalListForRoom calls medal_list without the suffix and adds
     * roomid.
     */
    public static HttpResult getMedalList(String userId) {
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/medal_list.php?userid=").append(userId).toString());
    }

    /**
     * lasttime is sent as offset, lastuptime as lasttime, and the page size is fixed at 20, the
     * same layout as getFavoritedList.
     */
    public static HttpResult getFunsList(String keyword, String lasttime, String lastuptime) {
        String domain = "http://friend." + getDomainSuffix() + "/funslist.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("keyword", keyword);
        newParamPair.addParam("offset", lasttime);
        newParamPair.addParam("limit", Integer.valueOf(20));
        newParamPair.addParam("lasttime", lastuptime);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * The reason is appended without encoding, so spaces or ampersands in it change the query.
     * quitFamily sends its reason through a builder instead.
     */
    public static HttpResult agreeQuitFamily(String usr_id, String familyid, String tp, String reason) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/agree_quit_family.php?userid=").append(usr_id).append("&id=").append(familyid).append("&type=").append(tp).append("&reason=").append(reason).toString());
    }

    /**
     * The reason field is included only when content is non-blank.
     */
    public static HttpResult clearFamily(String id, String content) {
        String domain = "http://family." + getDomainSuffix() + "/clear_family.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("id", id);
        if (StrUtil.isNotBlankOrNull(content)) {
            builder.addParam("reason", content);
        }
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Loads the chat service's initial state, with no arguments.
     */
    public static HttpResult getChatInit() {
        return new HttpHelper().get(new StringBuilder("http://chat.").append(getDomainSuffix()).append("/init.php").toString());
    }

    /**
     * Fetches one ad by adid. getAdList uses the same path with a flag field.
     */
    public static HttpResult getAd(String adid) {
        return new HttpHelper().get(new StringBuilder("http://webad.").append(getDomainSuffix()).append("/ad.php?adid=").append(adid).toString());
    }

    /**
     * Lists the saved quick messages of a user.
     */
    public static HttpResult getQuickMessages(String userId) {
        return new HttpHelper().get(new StringBuilder("http://message.").append(getDomainSuffix()).append("/get_quick_message.php?userid=").append(userId).toString());
    }

    /**
     * Both passwords are encrypted with the shared key before sending. Unlike resetPassword, no
     * pwd signature is attached.
     */
    public static HttpResult changePassword(String oldPassword, String password) {
        String domain = "http://user." + getDomainSuffix() + "/modpwd.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("password", MyCrpty.serverCrptyEncrypt(oldPassword, "your_server_secret"));
        builder.addParam("newpwd", MyCrpty.serverCrptyEncrypt(password, "your_server_secret"));
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Returns the add-favorite URL string. addFavorite sends the same path without a time field.
     */
    public static String getAddFavoriteUrl(String uid, String time) {
        return new StringBuilder("http://friend.").append(getDomainSuffix()).append("/addfavorite.php?userid=").append(uid).append("&time=").append(time).toString();
    }

    /**
     * Approves a user's mic request in a room.
     */
    public static HttpResult agreeMic(String roomId, String userid) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/agreemic.php?").append("roomid=").append(roomId).append("&userid=").append(userid).toString());
    }

    /**
     * Fetches the beauty configuration, with no arguments.
     */
    public static HttpResult getBeautyConfig() {
        return new HttpHelper().get(new StringBuilder("http://setting.").append(getDomainSuffix()).append("/beauty_config.php").toString());
    }

    /**
     * Sends the family name and logo value as given through the builder.
     */
    public static HttpResult createFamily(String familyName, String logo) {
        String domain = "http://family." + getDomainSuffix() + "/create_family.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("name", familyName);
        newParamPair.addParam("logo", logo);
        return new HttpHelper().getWithParams(domain, newParamPair);
    }

    /**
     * Path without the .php suffix and with roomid added, in contrast to getMedalList.
     */
    public static HttpResult getMedalListForRoom(String userId, String roomId) {
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/medal_list?").append("userid=").append(userId).append("&roomid=").append(roomId).toString());
    }

    /**
     * Pages families of a given type through raw query values.
     */
    public static HttpResult getFamilyList(String offset, String limit, String type) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/family_list.php?offset=").append(offset).append("&limit=").append(limit).append("&type=").append(type).toString());
    }

    /**
     * The reason is encoded and sent as remark. The user id is appended raw.
     */
    public static HttpResult disableUser(String reason, String usr_id) {
        return new HttpHelper().get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/disabled_user.php?remark=").append(encodeParam(reason)).append("&userid=").append(usr_id).toString());
    }

    /**
     * Asks for the call button state between two users, sent as from and to.
     */
    public static HttpResult getCallButton(String userId, String touid) {
        return new HttpHelper().get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/get_callbutton.php?from=").append(userId).append("&to=").append(touid).toString());
    }

    /**
     * Lists invitations on the live service.
     */
    public static HttpResult getInviteList() {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/invite_list.php").toString());
    }

    /**
     * Signs and sends a mobile and password login. The checksn preference is sent back unchanged.
     * When it equals 0 it sets the shared static LoginActivity.loginInProgress flag, which the
     * check below reads.
     */
    public static HttpResult login(String areaCode, String mobile, String password) {
        HttpHelper httpHelper = new HttpHelper();
        Log.i("UserLoginHelper", "login");
        String pushToken = "";
        String loginCheckSn = AppUtils.getStringPreference("checksn", "");
        if (StrUtil.isNotBlankOrNull(loginCheckSn) && "0".equals(loginCheckSn)) {
            LoginActivity.loginInProgress = true;
        }
        // The area code and mobile are cleared only when loginInProgress is false and the
        // last_login_type preference is true. Clearing happens before hashing, so pwd covers the
        // empty strings that are sent.
        if (!(LoginActivity.loginInProgress || !AppUtils.getBooleanPreference("last_login_type", false))) {
            areaCode = "";
            mobile = "";
        }
        String regId = PushHelper.regId;
        if (regId != null) {
            pushToken = regId;
        }
        // The hash input order is areaCode, mobile, encrypted password, udid, imei, mac, imsi, raw
        // push token.
        String pwd = MyCrpty.MD5(MyCrpty.MD5(areaCode + mobile + MyCrpty.serverCrptyEncrypt(password, "your_server_secret") + ServerConfig.getUdid() + ServerConfig.getImei() + NetworkUtil.getMacAddress() + ServerConfig.getImsi() + pushToken) + "your_server_secret");
        try {
            pushToken = URLEncoder.encode(pushToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The push token here is the encoded copy, while pwd used the raw one. The password is
        // encrypted again for the query.
        return httpHelper.get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/login.php?areacode=").append(areaCode).append("&mobile=").append(mobile).append("&password=").append(MyCrpty.serverCrptyEncrypt(password, "your_server_secret")).append("&udid=").append(ServerConfig.getUdid()).append("&imei=").append(ServerConfig.getImei()).append("&imsi=").append(ServerConfig.getImsi()).append("&mac=").append(NetworkUtil.getMacAddress()).append("&iphone_token=").append(pushToken).append("&pwd=").append(pwd).append("&checksn=").append(loginCheckSn).toString());
    }

    /**
     * The room id goes into the URL query while the attachment and mediatype go through the
     * builder.
     */
    public static HttpResult uploadMessageToRoom(String url, String mediatype, String roomid) {
        String domain = new StringBuilder("http://message.").append(getDomainSuffix()).append("/upload.php?roomid=").append(roomid).toString();
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder addParam = new ParamBuilder(new Param("attachment", url, true));
        addParam.addParam("mediatype", mediatype);
        addParam.hasAsync = true;
        return httpHelper.getWithParams(domain, addParam);
    }

    /**
     * Sets or clears a message ban for a user in a room, depending on type.
     */
    public static HttpResult setForbiddenMsg(String roomId, String userId, String type) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/forbidden_msg.php?roomid=").append(roomId).append("&userid=").append(userId).append("&type=").append(type).toString());
    }

    /**
     * The introduce and name fields are added only when non-blank, so a call can change one
     * without sending the other.
     */
    public static HttpResult setFamilyIntroduce(String id, String tp, String introduce, String familyName) {
        String domain = "http://family." + getDomainSuffix() + "/family_introduce.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("id", id);
        newParamPair.addParam("type", tp);
        if (StrUtil.isNotBlankOrNull(introduce)) {
            newParamPair.addParam("introduce", introduce);
        }
        if (StrUtil.isNotBlankOrNull(familyName)) {
            newParamPair.addParam("name", familyName);
        }
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * The type argument is sent as confirm.
     */
    public static HttpResult applyMic(String roomId, String type) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/applymic.php?").append("roomid=").append(roomId).append("&confirm=").append(type).toString());
    }

    /**
     * Disables a room's stream with a remark, a duration in hours and a tp value.
     */
    public static HttpResult disableStream(String roomid, String remark, String hour, String tp) {
        String domain = "http://live." + getDomainSuffix() + "/streamdisabled.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("roomid", roomid);
        newParamPair.addParam("remark", remark);
        newParamPair.addParam("hour", hour);
        newParamPair.addParam("tp", tp);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Loads the live service's initial state, with no arguments.
     */
    public static HttpResult getLiveInit() {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/init.php").toString());
    }

    /**
     * Reads the current user's id from the login info, which must be non-null. fields is appended
     * unencoded.
     */
    public static HttpResult getMyInfoFields(String fields) {
        return new HttpHelper().get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/getinfo.php?").append("userid=").append(ApplicationBase.getUserLoginInfo().getUserid()).append("&fields=").append(fields).toString());
    }

    /**
     * Signed by MD5(MD5(areacode + mobile) + key). With areacode 1 and mobile 555, the inner input
     * is 1555.
     */
    public static HttpResult checkMobile(String areacode, String mobile) {
        String domain = "http://user." + getDomainSuffix() + "/checkmobile.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("areacode", areacode);
        newParamPair.addParam("mobile", mobile);
        newParamPair.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(areacode + mobile) + "your_server_secret"));
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Pages the streamers of a family with a sort key.
     */
    public static HttpResult getFamilyLiverList(String familyid, String offset, String limit, String sort) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/family_liver_list.php?id=").append(familyid).append("&offset=").append(offset).append("&limit=").append(limit).append("&sort=").append(sort).toString());
    }

    /**
     * Checks whether the current user may create a family, with no arguments.
     */
    public static HttpResult checkCreateFamily() {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/create_family_check.php").toString());
    }

    /**
     * Joins a live room with the user id and live_type.
     */
    public static HttpResult joinLiveRoom(String roomid, String userid, String live_type) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/joinliveroom.php?").append("roomid=").append(roomid).append("&userid=").append(userid).append("&live_type=").append(live_type).toString());
    }

    /**
     * Joins a family by id without an approval step on this side.
     */
    public static HttpResult autoJoinFamily(String familyid) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/auto_join_family.php?id=").append(familyid).toString());
    }

    /**
     * The tp argument goes out as type. It is used together with role for the member change.
     */
    public static HttpResult setFamilyMember(String id, String tp, String userid, String role) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/set_family_member.php?id=").append(id).append("&type=").append(tp).append("&userid=").append(userid).append("&role=").append(role).toString());
    }

    /**
     * A tp of withdraw selects the second app id and secret pair. Any other value, null included,
     * uses the first pair.
     */
    public static HttpResult getWeixinAccessToken(String code, String tp) {
        String appId = AppConstants.wxAppId;
        String appSecret = AppConstants.wxAppSecret;
        if ("withdraw".equals(tp)) {
            appId = AppConstants.wxAppId2;
            appSecret = AppConstants.wxAppSecret2;
        }
        return new HttpHelper().getChecked(new StringBuilder("https://api.weixin.qq.com/sns/oauth2/access_token?appid=").append(appId).append("&secret=").append(appSecret).append("&code=").append(code).append("&grant_type=authorization_code").toString(), false);
    }

    /**
     * The field layout is identical to getBlogList but on the svideo_list path. Null Integer
     * arguments are passed to the builder as they are.
     */
    public static HttpResult getSVideoList(String userId, String type, String gender, Integer offset, Integer limit, String timestamp) {
        String domain = "http://blognew." + getDomainSuffix() + "/svideo_list.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("userid", userId);
        newParamPair.addParam("offset", offset);
        newParamPair.addParam("type", type);
        newParamPair.addParam("gender", gender);
        newParamPair.addParam("limit", limit);
        newParamPair.addParam("timestamp", timestamp);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * The reason is added only when non-blank.
     */
    public static HttpResult quitFamily(String id, String reason) {
        String domain = "http://family." + getDomainSuffix() + "/quit_family.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("id", id);
        if (StrUtil.isNotBlankOrNull(reason)) {
            builder.addParam("reason", reason);
        }
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Pages the claim details of one red packet.
     */
    public static HttpResult getPacketsDetail(String packetsid, String offset, String limit) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/packets_detail.php?packetsid=").append(packetsid).append("&offset=").append(offset).append("&limit=").append(limit).toString());
    }

    /**
     * Sends type through the builder. getCreditByType puts it in the URL instead.
     */
    public static HttpResult getCredit(String type) {
        String domain = "http://payment." + getDomainSuffix() + "/credit.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("type", type);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Approves a join request: usr_id is the applicant and tp is sent as type.
     */
    public static HttpResult agreeJoinFamily(String usr_id, String familyid, String tp) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/agree_join_family.php?userid=").append(usr_id).append("&id=").append(familyid).append("&type=").append(tp).toString());
    }

    /**
     * The t argument goes out as type for setting a medal.
     */
    public static HttpResult setMedal(String t, String medalid, String userId, String roomid) {
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/set_medal.php?").append("userid=").append(userId).append("&roomid=").append(roomid).append("&type=").append(t).append("&medalid=").append(medalid).toString());
    }

    /**
     * Reads the call charge options through the empty-builder form.
     */
    public static HttpResult getCallCharge() {
        return new HttpHelper().getWithParams("http://setting." + getDomainSuffix() + "/callcharge.php", new ParamBuilder());
    }

    /**
     * Creates a room with the owner, room name, target user and live type as builder fields.
     */
    public static HttpResult createRoom(String usr_id, String roomName, String touid, String live_type) {
        String domain = "http://live." + getDomainSuffix() + "/createroom.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("userid", usr_id);
        newParamPair.addParam("roomname", roomName);
        newParamPair.addParam("touid", touid);
        newParamPair.addParam("live_type", live_type);
        return new HttpHelper().getWithParams(domain, newParamPair);
    }

    /**
     * One-step variant of litUpMedal with the same three keys.
     */
    public static HttpResult onekeyLitUpMedal(String medalid, String userId, String roomid) {
        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/onekey_litup_medal.php?").append("userid=").append(userId).append("&roomid=").append(roomid).append("&medalid=").append(medalid).toString());
    }

    /**
     * Invites touid, sent as userid, into the family.
     */
    public static HttpResult inviteJoinFamily(String familyid, String touid) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/invite_join_family.php?id=").append(familyid).append("&userid=").append(touid).toString());
    }

    /**
     * Pages the general blog feed of a user.
     */
    public static HttpResult getBlogGeneral(String userId, String offset, String limit) {
        String domain = "http://blognew." + getDomainSuffix() + "/blog_general.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("userid", userId);
        newParamPair.addParam("offset", offset);
        newParamPair.addParam("limit", limit);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Reads whether a user is banned from messaging in a room.
     */
    public static HttpResult getForbiddenStatus(String roomId, String userId) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/forbidden_status.php?roomid=").append(roomId).append("&userid=").append(userId).toString());
    }

    /**
     * Same paging layout as getFunsList against favoritedlist.php.
     */
    public static HttpResult getFavoritedList(String keyword, String lasttime, String lastuptime) {
        String domain = "http://friend." + getDomainSuffix() + "/favoritedlist.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("keyword", keyword);
        newParamPair.addParam("offset", lasttime);
        newParamPair.addParam("limit", Integer.valueOf(20));
        newParamPair.addParam("lasttime", lastuptime);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Adds a favorite through a GET with userid. getAddFavoriteUrl builds the same path with a
     * time field.
     */
    public static HttpResult addFavorite(String userId) {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/addfavorite.php?userid=").append(userId).toString());
    }

    /**
     * Path without a .php suffix on the member service, keyed by type.
     */
    public static HttpResult getTask(String type) {
        String domain = "http://member." + getDomainSuffix() + "/task";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("type", type);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The user id is boxed as a Long and sent with the remark text.
     */
    public static HttpResult setRemark(long l, String remark) {
        String domain = "http://friend." + getDomainSuffix() + "/remark.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", Long.valueOf(l));
        builder.addParam("remark", remark);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * tab is sent only when non-blank. avatarstatus and onecity are sent only when non-blank and
     * not 0, so a value of 0 means the filter is off. gender, limit and the coordinates are always
     * added, even when null.
     */
    public static HttpResult getNearList(String tab, Integer gender, Double longitude, Double latitude, Integer offset, Integer limit, String timestamp, String onecity, String avatarstatus) {
        String domain = "http://friend." + getDomainSuffix() + "/al_nearlist.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("offset", offset);
        if (!StrUtil.isBlankOrNull(tab)) {
            builder.addParam("tab", tab);
        }
        builder.addParam("gender", gender);
        if (!(StrUtil.isBlankOrNull(avatarstatus) || avatarstatus.equals("0"))) {
            builder.addParam("avatarstatus", avatarstatus);
        }
        if (!(StrUtil.isBlankOrNull(onecity) || onecity.equals("0"))) {
            builder.addParam("onecity", onecity);
        }
        builder.addParam("limit", limit);
        builder.addParam("latitude", latitude);
        builder.addParam("longitude", longitude);
        builder.addParam("timestamp", timestamp);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Requests the payment product list with an empty builder.
     */
    public static HttpResult getProductList() {
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        String domain = "http://payment." + getDomainSuffix() + "/product_list.php";
        SharedPreferences sp = ApplicationBase.instance.getSharedPreferences("user_sjb", Context.MODE_PRIVATE);
        if (sp != null) {
            sp.getString("payliaodou", "");
        }
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The praise count is an int appended directly.
     */
    public static HttpResult updatePraise(String roomId, int praise) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/updatepraise.php?").append("roomid=").append(roomId).append("&praise=").append(praise).toString());
    }

    /**
     * lasttime is sent as offset and searchtype as limit.
     */
    public static HttpResult getBlackList(String lasttime, String searchtype) {
        String domain = "http://friend." + getDomainSuffix() + "/blacklist.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("offset", lasttime);
        newParamPair.addParam("limit", searchtype);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Pages PK gifts by index and limit.
     */
    public static HttpResult getPkGiftList(int startIndex, int limit) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/pk_giftlist.php?").append("offset=").append(startIndex).append("&limit=").append(limit).toString());
    }

    /**
     * Sends a greeting to a user with an optional gift and message id. comefrom records the entry
     * point.
     */
    public static HttpResult accost(String userId, String giftid, String msgid, String comefrom) {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/accost.php?userid=").append(userId).append("&giftid=").append(giftid).append("&msgid=").append(msgid).append("&comefrom=").append(comefrom).toString());
    }

    public static HttpResult revertBlack(String userId) {
        String domain = "http://friend." + getDomainSuffix() + "/revertblack.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", userId);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * A non-blank roomid wins and adds room_id. Otherwise a non-blank blog adds blog_id. If
     * neither is given, only id, userid and num are sent. blog is ignored whenever roomid is
     * present.
     */
    public static HttpResult sendGift(String userId, String id, String num, String blog, String roomid) {
        String domain;
        if (!StrUtil.isBlankOrNull(roomid)) {
            domain = new StringBuilder("http://gift.").append(getDomainSuffix()).append("/gift_send?id=").append(id).append("&userid=").append(userId).append("&num=").append(num).append("&room_id=").append(roomid).toString();
        } else if (StrUtil.isBlankOrNull(blog)) {
            domain = new StringBuilder("http://gift.").append(getDomainSuffix()).append("/gift_send?id=").append(id).append("&userid=").append(userId).append("&num=").append(num).toString();
        } else {
            domain = new StringBuilder("http://gift.").append(getDomainSuffix()).append("/gift_send?id=").append(id).append("&userid=").append(userId).append("&blog_id=").append(blog).append("&num=").append(num).toString();
        }
        return new HttpHelper().get(domain);
    }

    /**
     * Adds one id[] entry per list element in order, so [4, 9] gives two id[] entries, 4 then 9.
     * An empty list sends no ids, and a null element throws when unboxed.
     */
    public static HttpResult deletePhotos(ArrayList<Long> picIds) {
        HttpHelper httpHelper = new HttpHelper();
        String domain = "http://album." + getDomainSuffix() + "/photo_delete.php";
        ParamBuilder builder = new ParamBuilder();
        for (int i = 0; i < picIds.size(); i++) {
            builder.addParam(new Param("id[]", Long.valueOf(picIds.get(i).longValue()), false));
        }
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The attachment entry plus the type as tp, with hasAsync set.
     */
    public static HttpResult uploadLiveAttachment(String url, int type) {
        String domain = "http://live." + getDomainSuffix() + "/upload.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder(new Param("attachment", url, true));
        builder.addParam("tp", Integer.valueOf(type));
        builder.hasAsync = true;
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Requests a blog page for a user, with type, gender and timestamp filters.
     */
    public static HttpResult getBlogList(String userId, String type, String gender, Integer offset, Integer limit, String timestamp) {
        String domain = "http://blognew." + getDomainSuffix() + "/blog_list.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("userid", userId);
        newParamPair.addParam("offset", offset);
        newParamPair.addParam("type", type);
        newParamPair.addParam("gender", gender);
        newParamPair.addParam("limit", limit);
        newParamPair.addParam("timestamp", timestamp);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * The ints go into the URL as decimal text, and the room is sent under room_id.
     */
    public static HttpResult getRoomMessagesSince(int timestamp, String roomid, int startIndex, int limit) {
        return new HttpHelper().get(new StringBuilder("http://groupmessage.").append(getDomainSuffix()).append("/roommsg.php?").append("timestamp=").append(timestamp).append("&room_id=").append(roomid).append("&offset=").append(startIndex).append("&limit=").append(limit).toString());
    }

    /**
     * Pages requests to quit families.
     */
    public static HttpResult getQuitFamilyList(int startIndex, int limit) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/quit_family_list.php?offset=").append(startIndex).append("&limit=").append(limit).toString());
    }

    /**
     * The listtp argument is sent as livetype after offset and limit.
     */
    public static HttpResult getStreamList(String listtp, int startIndex, int limit) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/getstreamlist.php?").append("offset=").append(startIndex).append("&limit=").append(limit).append("&livetype=").append(listtp).toString());
    }

    /**
     * Passes the real-name verification fields as given, with action selecting the step.
     */
    public static HttpResult verifyRealName(String action, String truename, String idnumber, String phone, String biz_no) {
        String domain = "http://live." + getDomainSuffix() + "/userverify_zmrz.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("action", action);
        newParamPair.addParam("truename", truename);
        newParamPair.addParam("idnumber", idnumber);
        newParamPair.addParam("phone", phone);
        newParamPair.addParam("biz_no", biz_no);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Same al_nearlist path as getNearList but with userid and albumid, a fixed limit of 18 and
     * offset 0.
     */
    public static HttpResult getAlbumNearList(String userId, int albumId) {
        String domain = "http://friend." + getDomainSuffix() + "/al_nearlist.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", userId);
        builder.addParam("albumid", Integer.valueOf(albumId));
        builder.addParam("limit", Integer.valueOf(18));
        builder.addParam("offset", Integer.valueOf(0));
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The int ispk is appended as decimal text.
     */
    public static HttpResult getApplyMicList(String roomid, int ispk) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/applymic_list.php?").append("roomid=").append(roomid).append("&ispk=").append(ispk).toString());
    }

    /**
     * Sends the id as flag through the builder. getAd uses adid in the URL.
     */
    public static HttpResult getAdList(Integer adID) {
        String domain = "http://webad." + getDomainSuffix() + "/ad.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("flag", adID);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Pages requests to join families.
     */
    public static HttpResult getJoinFamilyList(int startIndex, int limit) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/join_family_list.php?offset=").append(startIndex).append("&limit=").append(limit).toString());
    }

    /**
     * Same al_getinfo path as getUserInfo, with the coordinates added as builder fields.
     */
    public static HttpResult getUserInfoByLocation(String userId, Double longitude, Double latitude) {
        String domain = "http://user." + getDomainSuffix() + "/al_getinfo.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("userid", userId);
        newParamPair.addParam("latitude", latitude);
        newParamPair.addParam("longitude", longitude);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * The id is boxed as a Long for the builder.
     */
    public static HttpResult deleteFollow(long userId) {
        String domain = "http://friend." + getDomainSuffix() + "/delfollow.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", Long.valueOf(userId));
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The attachment entry, built with the third Param argument true, is added only when filePath
     * is non-blank, so a report can be text only.
     */
    public static HttpResult report(String reportUserId, int type, String content, String filePath) {
        String domain = "http://friend." + getDomainSuffix() + "/report.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", reportUserId);
        builder.addParam("type", Integer.valueOf(type));
        builder.addParam("content", content);
        if (!StrUtil.isBlankOrNull(filePath)) {
            builder.addParam(new Param("attachment", filePath, true));
        }
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The resource argument is sent as comefrom alongside the blocked user id.
     */
    public static HttpResult addBlack(long bUserId, String resource) {
        String domain = "http://friend." + getDomainSuffix() + "/addblack.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("userid", Long.valueOf(bUserId));
        builder.addParam("comefrom", resource);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Claims the reward for a task id on the member service.
     */
    public static HttpResult getReward(String taskId) {
        String domain = "http://member." + getDomainSuffix() + "/getreward";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("taskid", taskId);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The ints are boxed and sent as gender and type. getChatStart calls the same path bare.
     */
    public static HttpResult startChat(int sex, int type) {
        String domain = "http://chat." + getDomainSuffix() + "/start.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("gender", Integer.valueOf(sex));
        builder.addParam("type", Integer.valueOf(type));
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Sends the whole profile in one request. avatar takes the large avatar, inviter the invite
     * code, and imei comes from DeviceUtils.getDeviceId rather than ServerConfig.
     */
    public static HttpResult setUserInfo(UserInfo user) {
        String domain = "http://user." + getDomainSuffix() + "/setinfo.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("nickname", user.getNickname());
        builder.addParam("birthday", user.getBirthday());
        builder.addParam("gender", user.getGender());
        builder.addParam("province", user.getProvince());
        builder.addParam("city", user.getCity());
        builder.addParam("signtext", user.getSigntext());
        builder.addParam("avatar", user.getAvatar_large());
        builder.addParam("hobby", user.getHobby());
        builder.addParam("job", user.getJob());
        builder.addParam("education", user.getEducation());
        builder.addParam("height", user.getHeight());
        builder.addParam("inviter", user.getInvite_code());
        builder.addParam("imei", DeviceUtils.getDeviceId());
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The int is appended as decimal text under username.
     */
    public static HttpResult getUserInfoByName(int username) {
        return new HttpHelper().get(new StringBuilder("http://user.").append(getDomainSuffix()).append("/al_getinfo.php?username=").append(username).toString());
    }

    /**
     * Uses bracketed field names data[description] and data[private] to nest the edits under data.
     */
    public static HttpResult editPhoto(Long photoId, String description, int isPrivate) {
        HttpHelper httpHelper = new HttpHelper();
        String domain = "http://album." + getDomainSuffix() + "/photo_edit.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("id", photoId);
        newParamPair.addParam("data[description]", description);
        newParamPair.addParam("data[private]", Integer.valueOf(isPrivate));
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Unlocks a photo of a user, sending the photo id boxed as a Long.
     */
    public static HttpResult unlockPhoto(String userId, long photoId) {
        HttpHelper httpHelper = new HttpHelper();
        String domain = "http://album." + getDomainSuffix() + "/photo_unlock.php";
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("photo_id", Long.valueOf(photoId));
        builder.addParam("userid", userId);
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The boolean chooses between the types flower and egg. praisePhotoType sends any type string
     * to the same path.
     */
    public static HttpResult praisePhoto(Long photoId, String reportUserId, boolean isFlower) {
        HttpHelper httpHelper = new HttpHelper();
        String domain = "http://album." + getDomainSuffix() + "/photo_praise.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("id", photoId);
        newParamPair.addParam("userid", reportUserId);
        if (isFlower) {
            newParamPair.addParam("type", "flower");
        } else {
            newParamPair.addParam("type", "egg");
        }
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Codes 1 to 4 map to the type names pornographic, violence, politics and plagiarize. Any
     * other code, or an empty one, leaves type out while content is still sent.
     */
    public static HttpResult complainPhoto(Long photoId, String complainType, String content, String userId) {
        HttpHelper httpHelper = new HttpHelper();
        String domain = "http://album." + getDomainSuffix() + "/photo_complain.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("id", photoId);
        newParamPair.addParam("userid", userId);
        if (!StrUtil.isEmpty(complainType)) {
            if (complainType.equals("1")) {
                newParamPair.addParam("type", "pornographic");
            } else if (complainType.equals("2")) {
                newParamPair.addParam("type", "violence");
            } else if (complainType.equals("3")) {
                newParamPair.addParam("type", "politics");
            } else if (complainType.equals("4")) {
                newParamPair.addParam("type", "plagiarize");
            }
        }
        newParamPair.addParam("content", content);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * A null description is sent as an empty string. private is 1 or 0, and the file path goes
     * through the three-argument addParam with true.
     */
    public static HttpResult uploadPhoto(String filePath, String description, boolean isPrivate) {
        HttpHelper httpHelper = new HttpHelper();
        String domain = "http://album." + getDomainSuffix() + "/photo_upload.php";
        ParamBuilder builder = new ParamBuilder();
        if (description == null) {
            description = "";
        }
        builder.addParam("description", description);
        if (isPrivate) {
            builder.addParam("private", Integer.valueOf(1));
        } else {
            builder.addParam("private", Integer.valueOf(0));
        }
        builder.addParam("pic", filePath, Boolean.valueOf(true));
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Gives each listed value a weight equal to its position plus one: for positions [7, 3],
     * weights[7] is 1 and weights[3] is 2. hasAsync is set to false.
     */
    public static HttpResult sortPhotos(ArrayList positions) {
        HttpHelper httpHelper = new HttpHelper();
        String domain = "http://album." + getDomainSuffix() + "/photo_sort.php";
        ParamBuilder builder = new ParamBuilder();
        for (int i = 0; i < positions.size(); i++) {
            builder.addParam(new Param("weights[" + positions.get(i) + "]", Integer.valueOf(i + 1)));
        }
        builder.hasAsync = false;
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The channel argument goes out as paymode. Card number and password are sent as given.
     */
    public static HttpResult commitOrder(String productid, String channel, String cardNo, String cardPwd) {
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("productid", productid);
        newParamPair.addParam("paymode", channel);
        newParamPair.addParam("cardno", cardNo);
        newParamPair.addParam("cardpwd", cardPwd);
        return httpHelper.getWithParams("http://payment." + getDomainSuffix() + "/order_commit.php", newParamPair);
    }

    /**
     * Reads the user's settings with an empty builder.
     */
    public static HttpResult getConfig() {
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        return httpHelper.getWithParams(new StringBuilder("http://setting.").append(getDomainSuffix()).append("/getconfig.php").toString(), builder);
    }

    /**
     * The start and end times of the quiet period are added only when non-empty. The integer
     * switches are always sent.
     */
    public static HttpResult setConfig(int videoSwitch, int msgAccept, int msgDetail, int dndEnable, int dndType, String dndStartTime, String dndEndTime) {
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        String domain = "http://setting." + getDomainSuffix() + "/setconfig.php";
        builder.addParam("msgaccept", Integer.valueOf(msgAccept));
        builder.addParam("msgdetail", Integer.valueOf(msgDetail));
        builder.addParam("dndenable", Integer.valueOf(dndEnable));
        builder.addParam("dndtype", Integer.valueOf(dndType));
        builder.addParam("video_switch", Integer.valueOf(videoSwitch));
        if (!StrUtil.isEmpty(dndStartTime)) {
            builder.addParam("dndstarttime", dndStartTime);
        }
        if (!StrUtil.isEmpty(dndEndTime)) {
            builder.addParam("dndendtime", dndEndTime);
        }
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * Copies every map entry into the builder in the map's iteration order. An empty map sends no
     * fields.
     */
    public static HttpResult setConfigMap(Map<String, String> map) {
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder builder = new ParamBuilder();
        String domain = "http://setting." + getDomainSuffix() + "/setconfig.php";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addParam(entry.getKey(), entry.getValue());
        }
        return httpHelper.getWithParams(domain, builder);
    }

    /**
     * The channel only feeds the device JSON. The signature covers type, accessToken, openid,
     * udid, nickname, sex, headimgurl, province, city, country and devicestr in that order.
     */
    public static HttpResult bindWithdraw(String channel, String type, String accessToken, String openid, String nickname, String sex, String headimgurl, String province, String city, String country) {
        HttpHelper httpHelper = new HttpHelper();
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(channel), "your_server_secret");
        String pwd = MyCrpty.MD5(MyCrpty.MD5(new StringBuilder().append(type).append(accessToken).append(openid).append(ServerConfig.getUdid()).append(nickname).append(sex).append(headimgurl).append(province).append(city).append(country).append(devicestr).toString()) + "your_server_secret");
        String domain = "http://payment." + getDomainSuffix() + "/withdrawbind.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("type", type);
        newParamPair.addParam("nickname", nickname);
        newParamPair.addParam("sex", sex);
        newParamPair.addParam("headimgurl", headimgurl);
        newParamPair.addParam("province", province);
        newParamPair.addParam("city", city);
        newParamPair.addParam("country", country);
        newParamPair.addParam("access_token", accessToken);
        newParamPair.addParam("udid", ServerConfig.getUdid());
        newParamPair.addParam("openid", openid);
        newParamPair.addParam("devicestr", devicestr);
        newParamPair.addParam("pwd", pwd);
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Pages visitors of a type, sent with offset and limit.
     */
    public static HttpResult getVisitorList(String tp, int startIndex, int limit) {
        return new HttpHelper().get(new StringBuilder("http://friend.").append(getDomainSuffix()).append("/visitorlist.php?type=").append(tp).append("&offset=").append(startIndex).append("&limit=").append(limit).toString());
    }

    /**
     * Starts a background multipart upload through UploadService instead of returning a result.
     * The user id and token headers are read from stored preferences, with a null token sent as
     * empty. The upload is retried at most twice, and library errors propagate as Exception.
     */
    public static void uploadVideo(final Context context, final String uploadId, String filePath) throws Exception {
        com.alexbbb.uploadservice.HttpUploadRequest multipartUploadRequest = new com.alexbbb.uploadservice.MultipartUploadRequest(context, uploadId, "http://message." + getDomainSuffix() + "/upload.php");
        multipartUploadRequest.addFileToUpload(filePath, "attachment", null, null);
        multipartUploadRequest.addHeader("X-API-UA", HttpHelper.buildUserAgent());
        multipartUploadRequest.addHeader("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        String token = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token");
        multipartUploadRequest.addHeader("X-API-TOKEN", token == null ? "" : token);
        multipartUploadRequest.addParameter("mediatype", "video");
        multipartUploadRequest.setCustomUserAgent(HttpHelper.buildUserAgent());
        multipartUploadRequest.setMaxRetries(2);
        UploadService.startUpload(multipartUploadRequest);
    }

    /**
     * Each picture becomes a repeated pic[] entry in list order. A null list adds none, and the
     * other fields are sent even when null.
     */
    public static HttpResult publishBlog(String width, String height, String sound, String soundTime, String video_url, String video_time, String description, LinkedList<String> pic, int hidden, String blog_id, String blog_type, String share_userid) {
        String domain = "http://blognew." + getDomainSuffix() + "/blog_publish.php";
        HttpHelper httpHelper = new HttpHelper();
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("width", width);
        newParamPair.addParam("height", height);
        newParamPair.addParam("soundtime", soundTime);
        newParamPair.addParam("sound", sound);
        newParamPair.addParam("video_url", video_url);
        newParamPair.addParam("video_time", video_time);
        newParamPair.addParam("description", description);
        newParamPair.addParam("hidden", Integer.valueOf(hidden));
        newParamPair.addParam("blog_id", blog_id);
        newParamPair.addParam("type", blog_type);
        newParamPair.addParam("share_userid", share_userid);
        if (pic != null) {
            int size = pic.size();
            for (int i = 0; i < size; i++) {
                newParamPair.addParam("pic[]", pic.get(i));
            }
        }
        return httpHelper.getWithParams(domain, newParamPair);
    }

    /**
     * Sends a warning text to the listed user ids.
     */
    public static HttpResult pushWarning(String userids, String content) {
        String domain = "http://live." + getDomainSuffix() + "/pushwarning.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("userids", userids);
        newParamPair.addParam("content", content);
        return new HttpHelper().getWithParams(domain, newParamPair);
    }

    /**
     * Same screen checks and order as getGiftList, plus type, userid and roomid in the URL.
     */
    public static HttpResult getGiftListWithType(int type, String userId, String roomid) {
        String comefrom = "";
        if (LiveRoomFragment.instance != null) {
            comefrom = "live";
        } else if (ChatRoomChatActivity.instance != null) {
            comefrom = "chatroom";
        } else if (NewChatActivity.instance != null) {
            comefrom = "userinfo";
        }

        return new HttpHelper().get(new StringBuilder("http://gift.").append(getDomainSuffix()).append("/gift_list?").
                append("type=").append(type).append("&userid=").append(userId).append("&roomid=").append(roomid).append("&comefrom=").append(comefrom).toString());
    }

    /**
     * title and punish are encoded with encodeParam. The other values, including punishtime, are
     * appended raw.
     */
    public static HttpResult createPk(String room_id, String userId, String timelong, String title, String punish, String punishtime) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/createpk.php?").append("roomid=").append(room_id).append("&userid=").append(userId).append("&timelong=").append(timelong).append("&title=").append(encodeParam(title)).append("&punish=").append(encodeParam(punish)).append("&punishtime=").append(punishtime).toString());
    }

    /**
     * The int endtype is appended as decimal text.
     */
    public static HttpResult endOfficialPk(String room_id, String userId, int endtype) {
        return new HttpHelper().get(new StringBuilder("http://live.").append(getDomainSuffix()).append("/officialpk_end.php?").append("roomid=").append(room_id).append("&userid=").append(userId).append("&endtype=").append(endtype).toString());
    }

    /**
     * msgType is sent as msgtype, with the family id as id.
     */
    public static HttpResult getRoomMemberList(int familyId, String msgType, int startIndex, int limit) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/room_member_list.php?id=").append(familyId).append("&msgtype=").append(msgType).append("&offset=").append(startIndex).append("&limit=").append(limit).toString());
    }

    /**
     * Pages family members with a sort key.
     */
    public static HttpResult getFamilyMemberList(String id, int startIndex, int limit, String sort) {
        return new HttpHelper().get(new StringBuilder("http://family.").append(getDomainSuffix()).append("/family_member_list.php?id=").append(id).append("&offset=").append(startIndex).append("&limit=").append(limit).append("&sort=").append(sort).toString());
    }

    /**
     * Logs in with a stored token. All values are appended unencoded and no pwd signature is
     * attached.
     */
    public static HttpResult loginByToken(String udid, String imei, String mac, String token, String userId) {
        String domain = new StringBuilder("http://user.").append(getDomainSuffix())
                .append("/al_login.php?udid=").append(udid)
                .append("&imei=").append(imei)
                .append("&mac=").append(mac)
                .append("&token=").append(token)
                .append("&userid=").append(userId).toString();
        return new HttpHelper().get(domain);
    }

    /**
     * Like praisePhoto but passes the type string through unchanged.
     */
    public static HttpResult praisePhotoType(Long photoId, String reportUserId, String type) {
        HttpHelper httpHelper = new HttpHelper();
        String domain = "http://album." + getDomainSuffix() + "/photo_praise.php";
        ParamBuilder newParamPair = new ParamBuilder();
        newParamPair.addParam("id", photoId);
        newParamPair.addParam("userid", reportUserId);
        newParamPair.addParam("type", type);
        return httpHelper.getWithParams(domain, newParamPair);
    }
}
