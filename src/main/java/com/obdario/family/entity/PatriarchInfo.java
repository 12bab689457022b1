/*
 * Holds the patriarch's profile as a plain data object. The fields mirror the profile part of
 * FamilyMember: avatar, identity, privileges, VIP, honor and level strings. Every field starts as
 * an empty string instead of null, so reading an untouched instance never returns null. A setter
 * can still store null and overwrite that default. FamilyDetailInfo holds one of these in its
 * patriarch field.
 */
package com.obdario.family.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the derived id and breaks
 * reading copies serialized earlier.
 */
public class PatriarchInfo implements Serializable {

    /**
     * The empty-string defaults let callers concatenate or compare without a null check, as long
     * as no setter has passed null.
     */
    private String avatar = "";
    private String userid = "";
    private String nickname = "";
    private String gender = "";
    private String age = "";
    /**
     * The three privilege strings are independent, and no relation between them is enforced.
     */
    private String privilege_gold = "";
    private String privilege_purple = "";
    private String privilege_red = "";
    private String vip_level = "";

    private String tuhao_honor = "";
    /**
     * xingguang_level and xingguang_icon are assigned separately, so the icon does not follow the
     * level automatically.
     */
    private String xingguang_level = "";
    private String xingguang_icon = "";
    private String nobility_level = "";

    public String getAvatar() {
        return avatar;
    }

    /**
     * Accepts null, which replaces the empty-string default. After setAvatar(null), getAvatar
     * returns null.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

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

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public String getXingguang_icon() {
        return xingguang_icon;
    }

    public void setXingguang_icon(String xingguang_icon) {
        this.xingguang_icon = xingguang_icon;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    /**
     * With the defaults untouched, the result reads PatriarchInfo{avatar='', userid='', ...},
     * showing empty quotes rather than 'null'.
     */
    @Override
    public String toString() {
        return "PatriarchInfo{" +
                "avatar='" + avatar + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", privilege_gold='" + privilege_gold + '\'' +
                ", privilege_purple='" + privilege_purple + '\'' +
                ", privilege_red='" + privilege_red + '\'' +
                ", vip_level='" + vip_level + '\'' +
                ", tuhao_honor='" + tuhao_honor + '\'' +
                ", xingguang_level='" + xingguang_level + '\'' +
                ", xingguang_icon='" + xingguang_icon + '\'' +
                '}';
    }
}
