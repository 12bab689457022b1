/*
 * Holds one packet record as many string fields plus one int, scene_type, in a Serializable
 * object; getters and setters store and return values unchanged. Every string starts null and
 * scene_type starts at 0, since no field has an initializer.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * Without a serialVersionUID, the derived id follows the class shape, so adding or dropping a
 * field prevents reading copies serialized before the change.
 */
public class LiveRedPacket implements Serializable{

    private String avatar;
    private String content;
    /**
     * num, goldnum and moneysum are text; arithmetic on them must parse first, and a null from an
     * unset field makes Integer.parseInt or Double.parseDouble throw.
     */
    private String num;
    private String goldnum;
    private String moneysum;
    private String packetsid;
    private String packetstype;
    private String packetstp;
    private String packetstime;
    private String status;
    /**
     * fromtp and fromtype, like packetstp and packetstype, are separate fields; the class keeps no
     * link between each pair, so setting one leaves its partner unchanged.
     */
    private String fromtp;
    private String fromtype;
    private String pkdtlid;
    private String userid;
    private String nickname;
    private String optimal;
    private String gender;
    /**
     * age is text as well and is stored as given, with no check that it holds a number.
     */
    private String age;

    /**
     * scene_type is the only numeric field, so an unset instance reads 0 here rather than null.
     */
    private int    scene_type;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getFromtp() {
        return fromtp;
    }

    public String getFromtype() {
        return fromtype;
    }
    public String getGender() {
        return gender;
    }
    public String getGoldnum() {
        return goldnum;
    }
    public String getMoneysum() {
        return moneysum;
    }
    public String getAge() {
        return age;
    }
    public String getNickname() {
        return nickname;
    }

    public String getNum() {
        return num;
    }

    public String getOptimal() {
        return optimal;
    }

    public String getPacketsid() {
        return packetsid;
    }

    public String getPacketstime() {
        return packetstime;
    }

    public String getPacketstp() {
        return packetstp;
    }
    public String getPacketstype() {
        return packetstype;
    }

    public String getPkdtlid() {
        return pkdtlid;
    }
    public String getStatus() {
        return status;
    }

    public int getScene_type() {
        return scene_type;
    }

    public String getUserid() {
        return userid;
    }
    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromtp(String fromtp) {
        this.fromtp = fromtp;
    }

    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGoldnum(String goldnum) {
        this.goldnum = goldnum;
    }

    public void setMoneysum(String moneysum) {
        this.moneysum = moneysum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setNum(String num) {
        this.num = num;
    }
    public void setOptimal(String optimal) {
        this.optimal = optimal;
    }
    public void setPacketsid(String packetsid) {
        this.packetsid = packetsid;
    }

    public void setPacketstime(String packetstime) {
        this.packetstime = packetstime;
    }

    public void setPacketstp(String packetstp) {
        this.packetstp = packetstp;
    }

    public void setPacketstype(String packetstype) {
        this.packetstype = packetstype;
    }

    public void setPkdtlid(String pkdtlid) {
        this.pkdtlid = pkdtlid;
    }

    public void setScene_type(int scene_type) {
        this.scene_type = scene_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Lists the fields in an order of its own, starting with avatar, nickname and userid, and
     * leaves scene_type out, so a scene value never shows in this output; each string is quoted,
     * with a null showing as 'null'.
     */
    @Override
    public String toString() {
        return "LiveRedPacket{" + "avatar='" + avatar + '\'' + ", nickname='" + nickname + '\'' + ", userid='" + userid + '\'' + ", num='" + num + '\'' + ", goldnum='" + goldnum + '\'' + ", moneysum='"
                + moneysum + '\'' + ", content='" + content + '\'' + ", packetsid='" + packetsid + '\'' + ", pkdtlid='" + pkdtlid + '\'' + ", packetstype='" + packetstype + '\'' + ", packetstp='"
                + packetstp + '\'' + ", fromtype='" + fromtype + '\'' + ", fromtp='" + fromtp + '\'' + ", status='" + status + '\'' + ", optimal='" + optimal + '\'' + ", gender='" + gender + '\''
                + ", age='" + age + '\'' + ", packetstime='" + packetstime + '\'' + '}';
    }
}
