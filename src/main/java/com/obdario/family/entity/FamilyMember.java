/*
 * Holds one family member's profile, role and status as a plain data object. All values except
 * status are Strings, and any field never set reads as null. Getters and setters do no checks, so
 * fields can be filled in any order. Both FamilyDetailInfo and FamilyInfoMembers carry lists of
 * this type.
 */
package com.obdario.family.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so Java derives the id from the fields and any
 * change to them breaks reading earlier serialized instances.
 */
public class FamilyMember implements Serializable {

    /**
     * role and role_name are stored separately, and nothing here keeps the name in step with the
     * role value.
     */
    private String role;
    private String role_name;
    private String avatar;
    private String userid;
    private String nickname;
    private String gender;
    /**
     * Age is text, so ordering members by it with String comparison puts "100" before "20".
     */
    private String age;
    /**
     * The three privilege values are independent strings with no relation enforced between them.
     */
    private String privilege_gold;
    private String privilege_purple;
    private String privilege_red;
    private String vip_level;
    private String tuhao_honor;
    private String charm_honor;
    /**
     * xingguang_level and xingguang_icon are set separately, so the icon is not derived from the
     * level.
     */
    private String xingguang_level;
    private String xingguang_icon;
    private String nobility_level;
    private String dedicate;

    private String reason;

    /**
     * A primitive int, so a member whose status was never set reads as 0, the same as one
     * explicitly set to 0.
     */
    private int status;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getAvatar() {
        return avatar;
    }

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

    public String getCharm_honor() {
        return charm_honor;
    }

    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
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

    public String getDedicate() {
        return dedicate;
    }

    public void setDedicate(String dedicate) {
        this.dedicate = dedicate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is accepted, with no range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Values are quoted and nulls print as 'null', while status prints unquoted. A fresh instance
     * gives FamilyMember{role='null', ... reason='null', status=0}.
     */
    @Override
    public String toString() {
        return "FamilyMember{" +
                "role='" + role + '\'' +
                ", role_name='" + role_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", privilege_gold='" + privilege_gold + '\'' +
                ", privilege_purple='" + privilege_purple + '\'' +
                ", privilege_red='" + privilege_red + '\'' +
                ", vip_level='" + vip_level + '\'' +
                ", tuhao_honor='" + tuhao_honor + '\'' +
                ", charm_honor='" + charm_honor + '\'' +
                ", xingguang_level='" + xingguang_level + '\'' +
                ", xingguang_icon='" + xingguang_icon + '\'' +
                ", dedicate='" + dedicate + '\'' +
                ", reason='" + reason + '\'' +
                ", status=" + status +
                '}';
    }
}
