/*
 * Serializable holder for one live room's data: the host's identity and follow state, broadcast
 * status, play address, notice, activity list, room id, two minimum values and room settings. It
 * has no logic. Every field is read and written through a plain getter and setter, and toString
 * prints all sixteen fields. Fields have no defaults and start as null, so any value that was
 * never set reads back as null.
 */
package com.obdario.live.entity;

import com.obdario.find.entity.AdLiveEntityList;
import com.obdario.find.entity.XingguanEntity;

import java.io.Serializable;

/**
 * Java serialization writes each non-null field, so XingguanEntity, AdLiveEntityList and
 * LiveQMengInfo values must themselves be serializable, or writing this object throws
 * NotSerializableException.
 */
public class LiveRoomInfo implements Serializable {
    private String avatar;          //用户头像
    private String nickname;        //昵称
    private String userid;          //用户ID
    private String usernum;         //用户号

    private XingguanEntity xingguang;       //星官
    /**
     * 0 开推   1 已暂停
     */
    private String status;                  //开播状态
    private String username;

    private String isfollow;        //是否关注
    private String role;

    /**
     * Stored exactly as set, with no format check.
     */
    private String playurl;

    private String notice;

    private AdLiveEntityList activity_list;
    private String roomid;

    /**
     * Kept as text with no parsing or range check; a caller that needs a number must parse it and
     * handle malformed or null text.
     */
    private String mingold;//最小金币

    /**
     * Like mingold, this is plain text and is not checked or converted.
     */
    private String minnum;//最小用户号

    private LiveQMengInfo qingmeng;//房间设置

    public AdLiveEntityList getActivity_list() {
        return activity_list;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public String getMingold() {
        return mingold;
    }

    public String getMinnum() {
        return minnum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotice() {
        return notice;
    }

    public String getPlayurl() {
        return playurl;
    }

    public LiveQMengInfo getQingmeng() {
        return qingmeng;
    }

    public String getRole() {
        return role;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsernum() {
        return usernum;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public void setActivity_list(AdLiveEntityList activity_list) {
        this.activity_list = activity_list;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public void setMingold(String mingold) {
        this.mingold = mingold;
    }

    public void setMinnum(String minnum) {
        this.minnum = minnum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setQingmeng(LiveQMengInfo qingmeng) {
        this.qingmeng = qingmeng;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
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

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    /**
     * Built by concatenation, so an unset field prints as the word null and nested objects print
     * through their own toString.
     */
    @Override
    public String toString() {
        return "LiveRoomInfo{" +
                "avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", userid='" + userid + '\'' +
                ", usernum='" + usernum + '\'' +
                ", xingguang=" + xingguang +
                ", status='" + status + '\'' +
                ", username='" + username + '\'' +
                ", isfollow='" + isfollow + '\'' +
                ", role='" + role + '\'' +
                ", playurl='" + playurl + '\'' +
                ", notice='" + notice + '\'' +
                ", activity_list=" + activity_list +
                ", roomid='" + roomid + '\'' +
                ", mingold='" + mingold + '\'' +
                ", minnum='" + minnum + '\'' +
                ", qingmeng=" + qingmeng +
                '}';
    }
}
