/*
 * Bean for one live room entry: room, user, stream and image strings, plus a XingguanEntity, a
 * FamilyInfo and a list of LiveZhouxing items. It can be built empty and filled through setters,
 * or filled mostly in one constructor call; getters and setters read and write the fields
 * directly, with no checks or copies. toString gives a labelled dump that nests the output of the
 * contained objects.
 */
package com.obdario.find.entity;

import com.obdario.family.entity.FamilyInfo;
import com.obdario.live.entity.LiveZhouxing;

import app.helper.AppHelper;

import java.io.Serializable;
import java.util.List;

public class LiveListEntity implements Serializable {
    /**
     * Starts as an empty string rather than null, but the full constructor overwrites it with
     * whatever argument it gets, null included, because field initializers run before the
     * constructor body.
     */
    private String activitypic = "";
    private String address;
    private String age;
    private String avatar;
    private String bgpic;
    private FamilyInfo family;
    private String fettle;
    /**
     * Defaults to the string "0"; no constructor parameter covers it, so only setIs_recommend
     * changes it.
     */
    private String is_recommend = "0";
    private String nickname;
    private String pic;
    private String playurl;
    private String praise;
    /**
     * Empty by default and, like is_recommend, age, sex and family, left untouched by the full
     * constructor.
     */
    private String recommend_level = "";
    private String roomid;
    private String roomname;
    private String sex;
    private String status;
    private String userid;
    private String username;
    private String usernum;
    private XingguanEntity xingguang;
    private List<LiveZhouxing> zhouxing;

    /**
     * Takes seventeen values in an order that differs from the field order; age, sex, family,
     * is_recommend and recommend_level are not parameters, so they keep their initial values
     * (null, or "0" and "" for the last two). Every argument except xingguang and zhouxing is a
     * String, so swapping two string arguments still compiles.
     */
    public LiveListEntity(String roomid, String roomname, String pic, String userid, String praise, String usernum, String status, String nickname, String avatar, String address, String playurl, XingguanEntity xingguang, String bgpic, String fettle, List<LiveZhouxing> zhouxing, String username, String activitypic) {
        this.roomid = roomid;
        this.roomname = roomname;
        this.pic = pic;
        this.userid = userid;
        this.praise = praise;
        this.usernum = usernum;
        this.status = status;
        this.nickname = nickname;
        this.avatar = avatar;
        this.address = address;
        this.playurl = playurl;
        this.xingguang = xingguang;
        this.bgpic = bgpic;
        this.fettle = fettle;
        this.zhouxing = zhouxing;
        this.username = username;
        this.activitypic = activitypic;
    }

    public String getActivitypic() {
        return this.activitypic;
    }

    public String getAddress() {
        return this.address;
    }

    /**
     * Null unless setAge is called, since neither constructor sets it.
     */
    public String getAge() {
        return this.age;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBgpic() {
        return this.bgpic;
    }

    /**
     * Returns null unless setFamily was called; no constructor takes a family.
     */
    public FamilyInfo getFamily() {
        return this.family;
    }

    public String getFettle() {
        return this.fettle;
    }

    public String getIs_recommend() {
        return this.is_recommend;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPic() {
        return this.pic;
    }

    public String getPlayurl() {
        return this.playurl;
    }

    public String getPraise() {
        return this.praise;
    }

    public String getRecommend_level() {
        return this.recommend_level;
    }

    public String getRoomid() {
        return this.roomid;
    }

    public String getRoomname() {
        return this.roomname;
    }

    public String getSex() {
        return this.sex;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getUsername() {
        return this.username;
    }

    public String getUsernum() {
        return this.usernum;
    }

    public XingguanEntity getXingguang() {
        return this.xingguang;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this entity and
     * anywhere else that holds the same list.
     */
    public List<LiveZhouxing> getZhouxing() {
        return this.zhouxing;
    }

    public void setActivitypic(String activitypic) {
        this.activitypic = activitypic;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBgpic(String bgpic) {
        this.bgpic = bgpic;
    }

    public void setFamily(FamilyInfo family) {
        this.family = family;
    }

    public void setFettle(String fettle) {
        this.fettle = fettle;
    }

    /**
     * Any value, null included, replaces the "0" default.
     */
    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public void setRecommend_level(String recommend_level) {
        this.recommend_level = recommend_level;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }

    /**
     * Stores the object as given; its own toString is what appears inside this entity's toString.
     */
    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setZhouxing(List<LiveZhouxing> zhouxing) {
        this.zhouxing = zhouxing;
    }

    @Override
    public String toString() {
        // Prints age, sex and family but leaves out is_recommend and recommend_level; xingguang
        // and zhouxing go through StringBuilder.append, so each prints as null or through its own
        // toString.
        StringBuilder builder = AppHelper.newBuilderFrom("LiveListEntity{roomid='");
        AppHelper.appendStringCharString(builder, this.roomid, '\'', ", roomname='");
        AppHelper.appendStringCharString(builder, this.roomname, '\'', ", pic='");
        AppHelper.appendStringCharString(builder, this.pic, '\'', ", userid='");
        AppHelper.appendStringCharString(builder, this.userid, '\'', ", praise='");
        AppHelper.appendStringCharString(builder, this.praise, '\'', ", usernum='");
        AppHelper.appendStringCharString(builder, this.usernum, '\'', ", status='");
        AppHelper.appendStringCharString(builder, this.status, '\'', ", nickname='");
        AppHelper.appendStringCharString(builder, this.nickname, '\'', ", age='");
        AppHelper.appendStringCharString(builder, this.age, '\'', ", sex='");
        AppHelper.appendStringCharString(builder, this.sex, '\'', ", avatar='");
        AppHelper.appendStringCharString(builder, this.avatar, '\'', ", address='");
        AppHelper.appendStringCharString(builder, this.address, '\'', ", playurl='");
        AppHelper.appendStringCharString(builder, this.playurl, '\'', ", xingguang=");
        builder.append(this.xingguang);
        builder.append(", bgpic='");
        AppHelper.appendStringCharString(builder, this.bgpic, '\'', ", fettle='");
        AppHelper.appendStringCharString(builder, this.fettle, '\'', ", zhouxing=");
        builder.append(this.zhouxing);
        builder.append(", username='");
        AppHelper.appendStringCharString(builder, this.username, '\'', ", activitypic='");
        AppHelper.appendStringCharString(builder, this.activitypic, '\'', ", family=");
        return AppHelper.appendObjectChar(builder, this.family, '}');
    }

    /**
     * Leaves activitypic and recommend_level empty, is_recommend at "0", and every other field
     * null.
     */
    public LiveListEntity() {
    }
}
