/*
 * Holds a flat summary of one family, as a plain data object. Every value is a String with a plain
 * getter and setter, and an unset field reads as null. Unlike FamilyDetailInfo, prestige is a
 * single string here rather than a PrestigeInfo. The patriarch is likewise given only by a
 * nickname and a user id, not by a PatriarchInfo.
 */
package com.obdario.family.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so changing the field set changes the derived
 * id and breaks reading older serialized copies.
 */
public class FamilyInfo implements Serializable {

    private String id;
    private String logo;
    private String name;
    /**
     * level, level_icon and level_bg are stored independently, and nothing keeps the icon or
     * background consistent with the level.
     */
    private String level;
    private String level_icon;
    private String level_bg;
    private String patriarch_nickname;
    /**
     * A plain String here, while FamilyDetailInfo holds a structured PrestigeInfo under the same
     * name, so the two cannot be assigned to each other.
     */
    private String prestige;
    private String introduce;
    private String patriarch_userid;
    private String messageroomid;
    /**
     * Kept as text like the other counts, so numeric use requires parsing and String comparison
     * does not give numeric order.
     */
    private String member_num;

    /**
     * Declared apart from the other fields but handled the same way: null until setRole is called,
     * with no check on the value.
     */
    private String role;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getLevel_bg() {
        return level_bg;
    }

    public void setLevel_bg(String level_bg) {
        this.level_bg = level_bg;
    }

    public String getPatriarch_nickname() {
        return patriarch_nickname;
    }

    public void setPatriarch_nickname(String patriarch_nickname) {
        this.patriarch_nickname = patriarch_nickname;
    }

    public String getPrestige() {
        return prestige;
    }

    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPatriarch_userid() {
        return patriarch_userid;
    }

    public void setPatriarch_userid(String patriarch_userid) {
        this.patriarch_userid = patriarch_userid;
    }

    public String getMessageroomid() {
        return messageroomid;
    }

    public void setMessageroomid(String messageroomid) {
        this.messageroomid = messageroomid;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    /**
     * Each string value is quoted and a null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "FamilyInfo{" +
                "id='" + id + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", level_icon='" + level_icon + '\'' +
                ", level_bg='" + level_bg + '\'' +
                ", patriarch_nickname='" + patriarch_nickname + '\'' +
                ", prestige='" + prestige + '\'' +
                ", introduce='" + introduce + '\'' +
                ", patriarch_userid='" + patriarch_userid + '\'' +
                ", messageroomid='" + messageroomid + '\'' +
                '}';
    }
}
