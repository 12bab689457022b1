/*
 * Holds one user's profile as a mutable bean. Almost every value is a String field whose getter
 * and setter return or store it unchanged, alongside references to nested objects such as
 * DialogButton, UserHonor, LiveCar and FamilyInfo. No method validates, converts or copies
 * anything, so what a caller writes through a setter is exactly what later getters return. Lists,
 * maps and nested objects are shared by reference with every holder of the same instance. The
 * no-argument constructor leaves each field at its declared initializer, while the positional
 * constructor overwrites a fixed subset of fields. Serializable lets the object graph go through
 * Java serialization, and toString renders the state as name=value pairs for logging.
 */
package com.obdario.user.model;

import com.obdario.chat.entity.DialogButton;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.nearby.entity.UserDisplay;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.entity.UserReceivePrivateImage;
import com.obdario.nearby.entity.UserReceiveVideo;
import com.obdario.nearby.entity.UserReceiverPicture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends ParserBase and adds Serializable. Java serialization writes each non-transient field
 * declared here, so a nested object stored in a field, such as a LiveCar or a list of Privacy
 * entries, must itself be serializable; otherwise writing a populated instance throws
 * NotSerializableException. If ParserBase is not Serializable, its state is not written, and its
 * no-argument constructor runs when an instance is read back.
 */
public class UserInfo extends ParserBase implements Serializable {

    /**
     * Runs only the implicit super() call and the field initializers. A new instance therefore
     * holds empty strings for most text fields, "0" or "1" for the preset numeric-looking fields,
     * an empty medal_id list, and null for every field without an initializer.
     */
    public UserInfo() {
    }
    /**
     * Version tag checked when a serialized UserInfo is read back. A stream written with a
     * different value is rejected with InvalidClassException, so changing it makes earlier
     * serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Text fields start as empty strings, so a freshly built instance returns "" instead of null
     * from these getters. A setter or the positional constructor given null still replaces that
     * default with null, so after population callers cannot count on non-null values.
     */
    private String userid ="";
    private String username ="";
    private String mobile ="";
    private String province ="";
    /**
     * Unlike its neighbours, this field starts with a fixed non-empty text, which getMingold
     * returns until setMingold replaces it. The positional constructor takes no value for it, so
     * objects built that way also keep that text.
     */
    private String mingold = "20金币起";
    private String city ="";
    private String online ="";
    private String isdnd ="";
    private String isfollowed ="";
    private String isfavorited ="";
    private String avatar ="";
    private String avatar_large = "";
    private String nickname ="";
    private String remarkName ="";
    private String birthday ="";
    private String age ="";
    private String constellation ="";
    private String gender ="";
    private String signsound ="";
    private String signsoundtime ="";
    private String signtext ="";
    private String avatarstatus ="";
    private String mobilestatus ="";
    private String signsoundstatus ="";
    private String glod ="";
    private String experience ="";
    private String nextexperience ="";
    private String charm ="";
    private String friendly = "";
    private String level ="";
    private String followers ="";
    private String following ="";
    private String flower ="";
    private String praise ="";
    private String pictrues ="";
    private String distance ="";
    private String lastlogin ="";
    private String max_pictrues ="";
    private String goldcoin ="";
    private String video_goldcoin = "";
    private String job ="";
    private String height ="";
    private String education = "";
    private String hobby ="";
    private String gift_num = "";
    private String tuhao_value = "";
    private String star_level = "";
    private String voice_value = "";
    private String cdr_time = "";
    private String allow_call = "";
    private String canlive = "";
    private String private_button = "";
    private String invite_code ="";
    private String listincome = "";
    private String listguild = "";
    private String guildname = "";
    private String truenameverify = "";
    /**
     * String fields such as this one and vip_level default to "0" rather than an empty string. A
     * comparison against "0" on a fresh instance therefore matches without any data having been
     * set.
     */
    private String is_chatters = "0";
    /**
     * These four fields are explicitly null rather than empty. Their getters return null until
     * set, so code reading them on a fresh instance has to handle null.
     */
    private String real_position = null;
    private String richinfo_url = null;
    private String charminfo_url = null;
    private String xingguang_url = null;
    /**
     * Nested honor and media objects start as null. Nothing here builds a default instance, so
     * they stay null unless a setter or the positional constructor supplies one.
     */
    private UserHonor tuhao_honor = null;
    private UserHonor charm_honor = null;
    private String vip_level = "0";
    private UserReceivePrivateImage receive_private_image = null;
    private UserReceiveVideo receive_video = null;
    /**
     * Each DialogButton field holds a separate reference. The setters store the object passed in,
     * so changes a caller later makes to that DialogButton are visible through this UserInfo too.
     */
    private DialogButton send_image = null;
    private DialogButton send_private_image = null;
    private DialogButton send_video = null;
    private DialogButton make_call = null;
    private DialogButton send_msg = null;
    private DialogButton private_live = null;
    /**
     * Declared without an initializer, so unlike most fields above it is null on a fresh instance.
     * It stays null until setMsg_style or the positional constructor assigns it.
     */
    private String msg_style;

    private XingguanEntity xingguang = null;
    private String call_disable;
    /**
     * Null until set. getZhouxing then returns the same list object the setter received, not a
     * copy.
     */
    private List<LiveZhouxing> zhouxing;

    //直播间信息
    private String isliveing = "";
    private String isliver = "";
    private String roomid = "";
    private String msgroomid = "";
    private String playurl = "";

    /**
     * Maps a String key to a DialogButton. It has no initializer and nothing in this class fills
     * it, so it stays null until setSend_msg_status stores a map; lookups need a null check first.
     */
    private HashMap<String, DialogButton> send_msg_status;
    private String regdate;
    private String logindate;
    /**
     * car, family and display have no initializer and remain null until their setters run.
     * toString appends them through their own toString methods.
     */
    private LiveCar car;
    private FamilyInfo family;
    private UserDisplay display;
    /**
     * Uses the static nested MessageTips type declared near the end of this class.
     */
    private MessageTips message_tips;
    private String friendly_ext;

    /**
     * Returns the public invisible_list field. Because the field is public, code can also read or
     * assign it directly, and both routes see the same reference.
     */
    public List<Privacy> getInvisible_list() {
        return invisible_list;
    }

    public void setInvisible_list(List<Privacy> invisible_list) {
        this.invisible_list = invisible_list;
    }

    /**
     * Declared between methods, but Java still initializes instance fields in textual order before
     * any constructor body runs. Placement among the accessors has no effect on behaviour.
     */
    private MyNobilityInfo nobility_info;

    public String getFriendly_icon_show() {
        return friendly_icon_show;
    }

    public void setFriendly_icon_show(String friendly_icon_show) {
        this.friendly_icon_show = friendly_icon_show;
    }

    /**
     * Defaults to "0" for instances built through a constructor. When an instance is read back
     * from a serialized stream that lacks this field, Java does not run UserInfo's field
     * initializers, so the field comes back null instead of "0". The same holds for any defaulted
     * field absent from the stream.
     */
    private String friendly_icon_show = "0";

    public String getFriendly_url() {
        return friendly_url;
    }

    public void setFriendly_url(String friendly_url) {
        this.friendly_url = friendly_url;
    }

    private String friendly_url = "";

    /**
     * Returns the stored list itself, so adding or removing ids through the result changes this
     * object's state. With the default initializer, a fresh instance yields an empty list, not
     * null.
     */
    public ArrayList<String> getMedal_id() {
        return medal_id;
    }

    /**
     * Stores the caller's list reference directly. Passing null replaces the default empty list,
     * and getMedal_id then returns null.
     */
    public void setMedal_id(ArrayList<String> medal_id) {
        this.medal_id = medal_id;
    }

    /**
     * Created as a raw ArrayList, which the compiler accepts with an unchecked warning. Each
     * instance gets its own list because the initializer runs once per construction.
     */
    private ArrayList<String> medal_id = new ArrayList();
    /**
     * Public and uninitialized, so it is null until assigned, either directly or through
     * setInvisible_list.
     */
    public List<Privacy> invisible_list;

    public String getAvatar_verify() {
        return avatar_verify;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    private String avatar_verify = "";

    public String getDuration_verify() {
        return duration_verify;
    }

    public void setDuration_verify(String duration_verify) {
        this.duration_verify = duration_verify;
    }

    /**
     * No initializer, so this is null on a fresh instance, while the neighbouring avatar_verify
     * starts as an empty string. Code comparing both has to treat null and "" as separate cases.
     */
    private String duration_verify;

    public String getSoundsignpraise() {
        return soundsignpraise;
    }

    public void setSoundsignpraise(String soundsignpraise) {
        this.soundsignpraise = soundsignpraise;
    }

    /**
     * Defaults to "0", whereas the similarly named soundsign_praised below defaults to an empty
     * string. They are separate fields with separate accessors, so setting one does not change the
     * other.
     */
    private String soundsignpraise = "0";

    public String getSignsound_verify() {
        return signsound_verify;
    }

    public void setSignsound_verify(String signsound_verify) {
        this.signsound_verify = signsound_verify;
    }

    private String signsound_verify;
    public String getPlayer_level() {
        return player_level;
    }

    public void setPlayer_level(String player_level) {
        this.player_level = player_level;
    }

    /**
     * Starts at "1", the one field here preset to that value, so a fresh instance reports "1"
     * before anything is set.
     */
    private String player_level = "1";
    public String getPrivilege_gold() {
        return privilege_gold;
    }

    public void setPrivilege_gold(String privilege_gold) {
        this.privilege_gold = privilege_gold;
    }

    public String getPrivilege_purple() {
        return privilege_purple;
    }

    public void setPrivilege_purple(String privilege_purple) {
        this.privilege_purple = privilege_purple;
    }

    public String getPrivilege_red() {
        return privilege_red;
    }

    public void setPrivilege_red(String privilege_red) {
        this.privilege_red = privilege_red;
    }

    /**
     * All three start as "0" and are stored independently. Nothing here ties them together, so any
     * combination of values can be set.
     */
    private String privilege_gold = "0";
    private String privilege_purple = "0";
    private String privilege_red = "0";

    public String getShow_video() {
        return show_video;
    }

    public void setShow_video(String show_video) {
        this.show_video = show_video;
    }

    private String show_video = "0";

    public String getSoundsign_praised() {
        return soundsign_praised;
    }

    public void setSoundsign_praised(String soundsign_praised) {
        this.soundsign_praised = soundsign_praised;
    }

    private String soundsign_praised = "";


    /**
     * Returns the literal 1L rather than reading the serialVersionUID field, so it matches that
     * field only while the constant stays 1L. getSerialVersionUID below behaves the same way.
     */
    public static long getSerialversionuid() {
        return 1L;
    }

    public static long getSerialVersionUID() {
        return 1L;
    }

    public MyNobilityInfo getNobility_info() {
        return nobility_info;
    }

    public void setNobility_info(MyNobilityInfo nobility_info) {
        this.nobility_info = nobility_info;
    }

    public String getStartimg() {
        return startimg;
    }

    public void setStartimg(String startimg) {
        this.startimg = startimg;
    }

    private String startimg;

    public FamilyInfo getFamily() {
        return family;
    }

    public void setFamily(FamilyInfo family) {
        this.family = family;
    }

    public UserDisplay getDisplay() {
        return display;
    }

    public void setDisplay(UserDisplay display) {
        this.display = display;
    }

    /**
     * Public, yet it also has a getter and setter. Direct writes and the setter have the same
     * effect here because the setter only assigns.
     */
    public String badge_invisible_status = "";

    public String getBadge_invisible_status() {
        return badge_invisible_status;
    }

    public void setBadge_invisible_status(String badge_invisible_status) {
        this.badge_invisible_status = badge_invisible_status;
    }

    /**
     * Public and without an initializer, so it is null on a fresh instance and can be replaced by
     * any code holding the object.
     */
    public UserGuardInfo watch_angle;

    public UserGuardInfo getWatch_angle() {
        return watch_angle;
    }

    public void setWatch_angle(UserGuardInfo watch_angle) {
        this.watch_angle = watch_angle;
    }

    public LiveCar getCar() {
        return car;
    }

    public void setCar(LiveCar car) {
        this.car = car;
    }

    public String getFriendly_ext() {
        return friendly_ext;
    }

    public void setFriendly_ext(String friendly_ext) {
        this.friendly_ext = friendly_ext;
    }
    public String getLogindate() {
        return logindate;
    }

    public void setLogindate(String logindate) {
        this.logindate = logindate;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    /**
     * Returns the map reference itself, so puts through the result change this object. The result
     * is null when no map was stored.
     */
    public HashMap<String, DialogButton> getSend_msg_status() {
        return send_msg_status;
    }

    public void setSend_msg_status(HashMap<String, DialogButton> send_msg_status) {
        this.send_msg_status = send_msg_status;
    }

    public String getIsliveing() {
        return isliveing;
    }

    public void setIsliveing(String isliveing) {
        this.isliveing = isliveing;
    }

    public String getMsgroomid() {
        return msgroomid;
    }

    public void setMsgroomid(String msgroomid) {
        this.msgroomid = msgroomid;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getIsliver() {
        return isliver;
    }

    public void setIsliver(String isliver) {
        this.isliver = isliver;
    }


    public List<LiveZhouxing> getZhouxing() {
        return zhouxing;
    }

    public void setZhouxing(List<LiveZhouxing> zhouxing) {
        this.zhouxing = zhouxing;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    /**
     * Null on a fresh instance since its field has no initializer. Whatever text was stored
     * through setCall_disable is returned unchanged.
     */
    public String getCall_disable() {
        return call_disable;
    }

    public void setCall_disable(String call_disable) {
        this.call_disable = call_disable;
    }

    public DialogButton getPrivate_live() {
        return private_live;
    }

    public void setPrivate_live(DialogButton private_live) {
        this.private_live = private_live;
    }

    public DialogButton getMake_call() {
        return make_call;
    }

    public void setMake_call(DialogButton make_call) {
        this.make_call = make_call;
    }

    public String getMsg_style() {
        return msg_style;
    }

    public void setMsg_style(String msg_style) {
        this.msg_style = msg_style;
    }

    public DialogButton getSend_msg() {
        return send_msg;
    }

    public void setSend_msg(DialogButton send_msg) {
        this.send_msg = send_msg;
    }

    public DialogButton getSend_image() {
        return send_image;
    }

    public void setSend_image(DialogButton send_image) {
        this.send_image = send_image;
    }

    public DialogButton getSend_private_image() {
        return send_private_image;
    }

    public void setSend_private_image(DialogButton send_private_image) {
        this.send_private_image = send_private_image;
    }

    public DialogButton getSend_video() {
        return send_video;
    }

    public void setSend_video(DialogButton send_video) {
        this.send_video = send_video;
    }

    public String getVideo_goldcoin() {
        return video_goldcoin;
    }

    public void setVideo_goldcoin(String video_goldcoin) {
        this.video_goldcoin = video_goldcoin;
    }

    public UserReceivePrivateImage getReceive_private_image() {
        return receive_private_image;
    }

    public void setReceive_private_image(UserReceivePrivateImage receive_private_image) {
        this.receive_private_image = receive_private_image;
    }

    public UserReceiveVideo getReceive_video() {
        return receive_video;
    }

    public void setReceive_video(UserReceiveVideo receive_video) {
        this.receive_video = receive_video;
    }

    /**
     * Returns "0" on a fresh instance because vip_level is preset to that text. The value is a
     * String, so code comparing levels numerically has to parse it and deal with empty or
     * non-numeric text.
     */
    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public UserHonor getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(UserHonor tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public UserHonor getCharm_honor() {
        return charm_honor;
    }

    public void setCharm_honor(UserHonor charm_honor) {
        this.charm_honor = charm_honor;
    }

    public String getXingguang_url() {
        return xingguang_url;
    }

    public void setXingguang_url(String xingguang_url) {
        this.xingguang_url = xingguang_url;
    }

    public String getCharminfo_url() {
        return charminfo_url;
    }

    public void setCharminfo_url(String charminfo_url) {
        this.charminfo_url = charminfo_url;
    }

    public String getRichinfo_url() {
        return richinfo_url;
    }

    public void setRichinfo_url(String richinfo_url) {
        this.richinfo_url = richinfo_url;
    }

    /**
     * Returns null on a fresh instance because the field is initialized to null, not to an empty
     * string.
     */
    public String getReal_position() {
        return real_position;
    }

    public void setReal_position(String real_position) {
        this.real_position = real_position;
    }

    public String getIs_chatters() {
        return is_chatters;
    }

    public void setIs_chatters(String is_chatters) {
        this.is_chatters = is_chatters;
    }

    public String getPrivate_button() {
        return private_button;
    }

    public void setPrivate_button(String private_button) {
        this.private_button = private_button;
    }

    public String getCanlive() {
        return canlive;
    }

    public void setCanlive(String canlive) {
        this.canlive = canlive;
    }

    public String getTruenameverify() {
        return truenameverify;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public String getGuildname() {
        return guildname;
    }

    public void setGuildname(String guildname) {
        this.guildname = guildname;
    }

    public String getListguild() {
        return listguild;
    }

    public void setListguild(String listguild) {
        this.listguild = listguild;
    }

    public String getListincome() {
        return listincome;
    }

    public void setListincome(String listincome) {
        this.listincome = listincome;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getAllow_call() {
        return allow_call;
    }

    public void setAllow_call(String allow_call) {
        this.allow_call = allow_call;
    }

    public String getCdr_time() {
        return cdr_time;
    }

    public void setCdr_time(String cdr_time) {
        this.cdr_time = cdr_time;
    }

    public String getVoice_value() {
        return voice_value;
    }

    public void setVoice_value(String voice_value) {
        this.voice_value = voice_value;
    }

    public String getStar_level() {
        return star_level;
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    public String getTuhao_value() {
        return tuhao_value;
    }

    public void setTuhao_value(String tuhao_value) {
        this.tuhao_value = tuhao_value;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getGoldcoin() {
        return goldcoin;
    }

    public void setGoldcoin(String goldcoin) {
        this.goldcoin = goldcoin;
    }

    public String getMax_pictrues() {
        return max_pictrues;
    }

    public void setMax_pictrues(String max_pictrues) {
        this.max_pictrues = max_pictrues;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPictrues() {
        return pictrues;
    }

    public void setPictrues(String pictrues) {
        this.pictrues = pictrues;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getNextexperience() {
        return nextexperience;
    }

    public void setNextexperience(String nextexperience) {
        this.nextexperience = nextexperience;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    /**
     * Reads the glod field. getGold below reads the same field, so both getters always return the
     * same value.
     */
    public String getGlod() {
        return glod;
    }

    public void setGlod(String glod) {
        this.glod = glod;
    }

    public String getGold() {
        return glod;
    }

    /**
     * Writes the same glod field as setGlod, so a value set through either setter is returned by
     * both getGlod and getGold. For example, setGold("15") makes getGlod() return "15".
     */
    public void setGold(String glod) {
        this.glod = glod;
    }

    public String getSignsoundstatus() {
        return signsoundstatus;
    }

    public void setSignsoundstatus(String signsoundstatus) {
        this.signsoundstatus = signsoundstatus;
    }

    public String getMobilestatus() {
        return mobilestatus;
    }

    public void setMobilestatus(String mobilestatus) {
        this.mobilestatus = mobilestatus;
    }

    public String getAvatarstatus() {
        return avatarstatus;
    }

    public void setAvatarstatus(String avatarstatus) {
        this.avatarstatus = avatarstatus;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public String getSignsoundtime() {
        return signsoundtime;
    }

    public void setSignsoundtime(String signsoundtime) {
        this.signsoundtime = signsoundtime;
    }

    public String getSignsound() {
        return signsound;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public void setAvatar_large(String avatar_large) {
        this.avatar_large = avatar_large;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIsfavorited() {
        return isfavorited;
    }

    public void setIsfavorited(String isfavorited) {
        this.isfavorited = isfavorited;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public String getIsdnd() {
        return isdnd;
    }

    public void setIsdnd(String isdnd) {
        this.isdnd = isdnd;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMingold() {
        return mingold;
    }

    public void setMingold(String mingold) {
        this.mingold = mingold;
    }

    /**
     * Returns an empty string on a fresh instance, and null only if null was stored through
     * setUserid or the positional constructor.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Null until setMessage_tips stores an instance; nothing in this class creates a default
     * MessageTips.
     */
    public MessageTips getMessage_tips() {
        return message_tips;
    }

    public void setMessage_tips(MessageTips message_tips) {
        this.message_tips = message_tips;
    }

    /**
     * Assigns arguments by position to the fields of the same name. Most parameters are
     * consecutive Strings, so swapping two arguments still compiles and stores values in the wrong
     * fields. Before the body runs, super() and all field initializers have executed, so fields
     * not listed here, such as isfavorited, height, education, mingold and video_goldcoin, keep
     * their defaults.
     */
    public UserInfo(String userid, String username, String mobile, String province, String city,
                    String online, String isdnd, String isfollowed, String avatar, String avatar_large, String nickname, String remarkName, String birthday, String age, String constellation, String gender, String signsound, String signsoundtime, String signtext,
                    String avatarstatus, String mobilestatus, String signsoundstatus, String glod, String experience, String nextexperience, String charm, String friendly,
                    String level, String followers, String following, String flower, String praise, String pictrues, String distance, String lastlogin, String max_pictrues,
                    String goldcoin, String job, String hobby, String gift_num, String tuhao_value, String star_level, String voice_value, String cdr_time, String allow_call,
                    String invite_code, UserHonor tuhao_honor, UserHonor charm_honor, String vip_level, UserReceiverPicture picture, UserReceivePrivateImage receive_private_image, UserReceiveVideo receive_video, DialogButton send_image, DialogButton send_private_image, DialogButton send_video, ArrayList<String> medal_id, String avatar_verify, String msg_style) {
        // Each assignment overwrites the initializer value, including with null. Passing null for
        // userid makes getUserid return null even though the field defaults to an empty string.
        this.userid = userid;
        this.username = username;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.online = online;
        this.isdnd = isdnd;
        this.isfollowed = isfollowed;
        this.avatar = avatar;
        this.avatar_large = avatar_large;
        this.nickname = nickname;
        this.remarkName = remarkName;
        this.birthday = birthday;
        this.age = age;
        this.constellation = constellation;
        this.gender = gender;
        this.signsound = signsound;
        this.signsoundtime = signsoundtime;
        this.signtext = signtext;
        this.avatarstatus = avatarstatus;
        this.mobilestatus = mobilestatus;
        this.signsoundstatus = signsoundstatus;
        this.glod = glod;
        this.experience = experience;
        this.nextexperience = nextexperience;
        this.charm = charm;
        this.friendly = friendly;
        this.level = level;
        this.followers = followers;
        this.following = following;
        this.flower = flower;
        this.praise = praise;
        this.pictrues = pictrues;
        this.distance = distance;
        this.lastlogin = lastlogin;
        this.max_pictrues = max_pictrues;
        this.goldcoin = goldcoin;
        this.job = job;
        this.hobby = hobby;
        this.gift_num = gift_num;
        this.tuhao_value = tuhao_value;
        this.star_level = star_level;
        this.voice_value = voice_value;
        this.cdr_time = cdr_time;
        this.allow_call = allow_call;
        this.invite_code = invite_code;
        // Object arguments are stored by reference, not copied. Afterwards the caller and this
        // instance share the same UserHonor, media and DialogButton objects.
        this.tuhao_honor = tuhao_honor;
        this.charm_honor = charm_honor;
        this.vip_level = vip_level;
        this.receive_private_image = receive_private_image;
        this.receive_video = receive_video;
        this.send_image = send_image;
        this.send_private_image = send_private_image;
        this.send_video = send_video;
        // The list passed in becomes this object's medal_id. A null argument leaves the object
        // without the default empty list.
        this.medal_id = medal_id;
        this.avatar_verify = avatar_verify;
        this.msg_style = msg_style;
    }

    /**
     * Static nested class, so an instance carries no reference to an enclosing UserInfo and can be
     * created and serialized on its own. It declares no serialVersionUID, so the runtime computes
     * one from the class shape, and editing its members changes that value.
     */
    public static class MessageTips implements Serializable {
        /**
         * All three start as empty strings. The setters accept null and store it, after which the
         * matching getter returns null.
         */
        private String image = "";
        private String content = "";
        private String tag = "";

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getTag() {
            return tag;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }


    /**
     * Builds a single-line description by string concatenation. String fields are wrapped in
     * single quotes, objects are appended through their own toString, and a null value appears as
     * the word null. For example, userid "42" with city null yields text starting
     * UserInfo{userid='42' and later containing city='null'.
     */
    @Override
    public String toString() {
        // Nested objects and lists such as tuhao_honor, zhouxing, car and medal_id are rendered by
        // their own toString. The output therefore depends on how those classes implement it, and
        // a change there changes this text too.
        return "UserInfo{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", mobile='" + mobile + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", online='" + online + '\'' +
                ", isdnd='" + isdnd + '\'' +
                ", isfollowed='" + isfollowed + '\'' +
                ", isfavorited='" + isfavorited + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatar_large='" + avatar_large + '\'' +
                ", nickname='" + nickname + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", age='" + age + '\'' +
                ", constellation='" + constellation + '\'' +
                ", gender='" + gender + '\'' +
                ", signsound='" + signsound + '\'' +
                ", signsound_verify='" + signsound_verify + '\'' +
                ", duration_verify='" + duration_verify + '\'' +
                ", signsoundtime='" + signsoundtime + '\'' +
                ", signtext='" + signtext + '\'' +
                ", avatarstatus='" + avatarstatus + '\'' +
                ", mobilestatus='" + mobilestatus + '\'' +
                ", signsoundstatus='" + signsoundstatus + '\'' +
                ", glod='" + glod + '\'' +
                ", experience='" + experience + '\'' +
                ", nextexperience='" + nextexperience + '\'' +
                ", charm='" + charm + '\'' +
                ", friendly='" + friendly + '\'' +
                ", level='" + level + '\'' +
                ", followers='" + followers + '\'' +
                ", following='" + following + '\'' +
                ", flower='" + flower + '\'' +
                ", praise='" + praise + '\'' +
                ", pictrues='" + pictrues + '\'' +
                ", distance='" + distance + '\'' +
                ", lastlogin='" + lastlogin + '\'' +
                ", max_pictrues='" + max_pictrues + '\'' +
                ", goldcoin='" + goldcoin + '\'' +
                ", job='" + job + '\'' +
                ", height='" + height + '\'' +
                ", education='" + education + '\'' +
                ", hobby='" + hobby + '\'' +
                ", gift_num='" + gift_num + '\'' +
                ", tuhao_value='" + tuhao_value + '\'' +
                ", star_level='" + star_level + '\'' +
                ", voice_value='" + voice_value + '\'' +
                ", cdr_time='" + cdr_time + '\'' +
                ", allow_call='" + allow_call + '\'' +
                ", canlive='" + canlive + '\'' +
                ", invite_code='" + invite_code + '\'' +
                ", listincome='" + listincome + '\'' +
                ", listguild='" + listguild + '\'' +
                ", guildname='" + guildname + '\'' +
                ", truenameverify='" + truenameverify + '\'' +
                ", richinfo_url='" + richinfo_url + '\'' +
                ", charminfo_url='" + charminfo_url + '\'' +
                ", real_position='" + real_position + '\'' +
                ", tuhao_honor=" + tuhao_honor +
                ", charm_honor=" + charm_honor +
                ", vip_level='" + vip_level + '\'' +
                ", receive_private_image=" + receive_private_image +
                ", receive_video=" + receive_video +
                ", send_image=" + send_image +
                ", send_private_image=" + send_private_image +
                ", send_video=" + send_video +
                ", make_call=" + make_call +
                ", send_msg=" + send_msg +
                ", msg_style='" + msg_style + '\'' +
                ", xingguang=" + xingguang +
                ", call_disable='" + call_disable + '\'' +
                ", zhouxing=" + zhouxing +
                ", isliveing='" + isliveing + '\'' +
                ", isliver='" + isliver + '\'' +
                ", roomid='" + roomid + '\'' +
                ", msgroomid='" + msgroomid + '\'' +
                ", playurl='" + playurl + '\'' +
                ", regdate='" + regdate + '\'' +
                ", logindate='" + logindate + '\'' +
                ", car=" + car +
                ", family=" + family +
                ", display=" + display +
                ", nobility_info=" + nobility_info +
                ", startimg='" + startimg + '\'' +
                ", medal_id=" + medal_id +
                ", avatar_verify='" + avatar_verify + '\'' +
                ", soundsign_praised='" + soundsign_praised + '\'' +
                ", soundsignpraise='" + soundsignpraise + '\'' +
                ", player_level='" + player_level + '\'' +
                ", privilege_gold='" + privilege_gold + '\'' +
                ", privilege_purple='" + privilege_purple + '\'' +
                ", privilege_red='" + privilege_red + '\'' +
                '}';
    }
}
