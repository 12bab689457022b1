/*
 * Holds the full detail record for one family as a plain data object, built from nested parts: a
 * PrestigeInfo, a PatriarchInfo, lists of FamilyMember and MedalEntity, and three ShareEntity
 * values. Each field has a matching getter and setter with no checks, so fields can be filled in
 * any order. A getter returns null for any field that was never set. toString joins every field
 * into one line, letting each nested object and list render itself.
 */
package com.obdario.family.entity;

import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.ShareEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field makes instances serialized before the change unreadable.
 */
public class FamilyDetailInfo implements Serializable {

    /**
     * Stored exactly as given: no value is checked or normalised, and nothing else in the class
     * reads these strings.
     */
    private String in_family;
    private String role;
    private String id;
    private String name;
    private String logo;
    private String level_icon;
    private String introduce;
    /**
     * Null until set. Once a fresh PrestigeInfo or PatriarchInfo is assigned, its own fields start
     * as empty strings rather than null.
     */
    private PrestigeInfo prestige;
    private PatriarchInfo patriarch;
    /**
     * The counts are kept as text, so any arithmetic needs parsing first. Compared as Strings,
     * "10" sorts before "9".
     */
    private String member_num;
    private String liver_num;
    private String medal_num;
    private String public_messageroomid;
    private String messageroomid;
    /**
     * member_list and liver_list share the FamilyMember type. Nothing here keeps them disjoint or
     * matches their sizes to member_num or liver_num.
     */
    private ArrayList<MedalEntity> medal_list;
    private ArrayList<FamilyMember> member_list;
    private ArrayList<FamilyMember> liver_list;
    private ShareEntity share_weixin;
    /**
     * The explicit null is the same as the default that share_weixin already gets, so all three
     * share fields read as null until their setters run.
     */
    private ShareEntity share_obdario_friend = null;
    private ShareEntity share_obdario_public = null;

    public String getIn_family() {
        return in_family;
    }

    public void setIn_family(String in_family) {
        this.in_family = in_family;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public PrestigeInfo getPrestige() {
        return prestige;
    }

    public void setPrestige(PrestigeInfo prestige) {
        this.prestige = prestige;
    }

    public PatriarchInfo getPatriarch() {
        return patriarch;
    }

    public void setPatriarch(PatriarchInfo patriarch) {
        this.patriarch = patriarch;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getLiver_num() {
        return liver_num;
    }

    public void setLiver_num(String liver_num) {
        this.liver_num = liver_num;
    }

    public String getMedal_num() {
        return medal_num;
    }

    public void setMedal_num(String medal_num) {
        this.medal_num = medal_num;
    }

    public String getPublic_messageroomid() {
        return public_messageroomid;
    }

    public void setPublic_messageroomid(String public_messageroomid) {
        this.public_messageroomid = public_messageroomid;
    }

    public String getMessageroomid() {
        return messageroomid;
    }

    public void setMessageroomid(String messageroomid) {
        this.messageroomid = messageroomid;
    }

    /**
     * The stored list itself is returned, not a copy, so adding or removing through the result
     * changes this object's list.
     */
    public ArrayList<MedalEntity> getMedal_list() {
        return medal_list;
    }

    public void setMedal_list(ArrayList<MedalEntity> medal_list) {
        this.medal_list = medal_list;
    }

    public ArrayList<FamilyMember> getMember_list() {
        return member_list;
    }

    public void setMember_list(ArrayList<FamilyMember> member_list) {
        this.member_list = member_list;
    }

    public ArrayList<FamilyMember> getLiver_list() {
        return liver_list;
    }

    public void setLiver_list(ArrayList<FamilyMember> liver_list) {
        this.liver_list = liver_list;
    }

    public ShareEntity getShare_weixin() {
        return share_weixin;
    }

    public void setShare_weixin(ShareEntity share_weixin) {
        this.share_weixin = share_weixin;
    }

    public ShareEntity getShare_obdario_friend() {
        return share_obdario_friend;
    }

    public void setShare_obdario_friend(ShareEntity share_obdario_friend) {
        this.share_obdario_friend = share_obdario_friend;
    }

    public ShareEntity getShare_obdario_public() {
        return share_obdario_public;
    }

    public void setShare_obdario_public(ShareEntity share_obdario_public) {
        this.share_obdario_public = share_obdario_public;
    }

    /**
     * Strings are wrapped in single quotes and a null prints as 'null'. Lists use ArrayList's "[a,
     * b]" form, built from each element's toString. For example, an unset instance gives
     * FamilyDetailInfo{in_family='null', role='null', ... prestige=null, ...}.
     */
    @Override
    public String toString() {
        return "FamilyDetailInfo{" +
                "in_family='" + in_family + '\'' +
                ", role='" + role + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", level_icon='" + level_icon + '\'' +
                ", introduce='" + introduce + '\'' +
                ", prestige=" + prestige +
                ", patriarch=" + patriarch +
                ", member_num='" + member_num + '\'' +
                ", liver_num='" + liver_num + '\'' +
                ", medal_num='" + medal_num + '\'' +
                ", public_messageroomid='" + public_messageroomid + '\'' +
                ", messageroomid='" + messageroomid + '\'' +
                ", medal_list=" + medal_list +
                ", member_list=" + member_list +
                ", liver_list=" + liver_list +
                ", share_weixin=" + share_weixin +
                ", share_obdario_friend=" + share_obdario_friend +
                ", share_obdario_public=" + share_obdario_public +
                '}';
    }
}
