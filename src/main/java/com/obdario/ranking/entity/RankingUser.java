/*
 * Holds one user row of a ranking as Serializable fields, mostly strings plus a list of medal ids.
 * Several fields start with non-null defaults: "0" for the privilege, ranking_invisible and
 * nobility_level fields, "" for avatar_verify and startimg, and an empty list for medal_id. Their
 * getters return these values until a setter replaces them. toString builds a text form through
 * AppHelper builder helpers, one call per printed field.
 */
package com.obdario.ranking.entity;

import app.helper.AppHelper;

import java.io.Serializable;
import java.util.ArrayList;

public class RankingUser implements Serializable {

    /**
     * Age and duration are stored as text, not numbers, so a caller must parse them before doing
     * arithmetic.
     */
    private String age;
    private String avatar;
    /**
     * Empty-string default rather than null; setAvatar_verify(null) can still set it to null.
     */
    private String avatar_verify = "";
    private String description;
    private String duration;
    private String gender;
    /**
     * Starts as an empty list so getMedal_id() is non-null until setMedal_id(null) is called.
     */
    private ArrayList<String> medal_id = new ArrayList<>();
    private String nickname;
    /**
     * The three privilege values default to "0" and are strings, so they are compared as text, not
     * as numbers.
     */
    private String privilege_gold = "0";
    private String privilege_purple = "0";
    private String privilege_red = "0";
    private String ranking_invisible = "0";
    private String signsound;
    private String signtext;
    private String startimg = "";
    private String userid;
    private String username;
    private String vip_level;
    private String nobility_level = "0";

    public RankingUser() {
    }

    public String getAge() {
        return this.age;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getAvatar_verify() {
        return this.avatar_verify;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getGender() {
        return this.gender;
    }

    /**
     * Returns the field's own list, so a caller that adds or removes ids changes this object.
     */
    public ArrayList<String> getMedal_id() {
        return this.medal_id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getNobility_level() {
        return this.nobility_level;
    }

    public String getPrivilege_gold() {
        return this.privilege_gold;
    }

    public String getPrivilege_purple() {
        return this.privilege_purple;
    }

    public String getPrivilege_red() {
        return this.privilege_red;
    }

    public String getRanking_invisible() {
        return this.ranking_invisible;
    }

    public String getSignsound() {
        return this.signsound;
    }

    public String getSigntext() {
        return this.signtext;
    }

    public String getStartimg() {
        return this.startimg;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getUsername() {
        return this.username;
    }

    public String getVip_level() {
        return this.vip_level;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Stores the passed reference as is, so later changes to the caller's list show through this
     * object.
     */
    public void setMedal_id(ArrayList<String> medal_id) {
        this.medal_id = medal_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setPrivilege_gold(String privilege_gold) {
        this.privilege_gold = privilege_gold;
    }

    public void setPrivilege_purple(String privilege_purple) {
        this.privilege_purple = privilege_purple;
    }

    public void setPrivilege_red(String privilege_red) {
        this.privilege_red = privilege_red;
    }

    public void setRanking_invisible(String ranking_invisible) {
        this.ranking_invisible = ranking_invisible;
    }

    public void setSignsound(String signsound) {
        this.signsound = signsound;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public void setStartimg(String startimg) {
        this.startimg = startimg;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    @Override
    public String toString() {
        // Field order in the text follows this call chain, from userid to startimg;
        // ranking_invisible and nobility_level are never passed to the builder, so they do not
        // appear.
        StringBuilder builder = AppHelper.newBuilderFrom("RankingUser{userid='");
        AppHelper.appendStringCharString(builder, this.userid, '\'', ", username='");
        AppHelper.appendStringCharString(builder, this.username, '\'', ", nickname='");
        AppHelper.appendStringCharString(builder, this.nickname, '\'', ", gender='");
        AppHelper.appendStringCharString(builder, this.gender, '\'', ", age='");
        AppHelper.appendStringCharString(builder, this.age, '\'', ", avatar='");
        AppHelper.appendStringCharString(builder, this.avatar, '\'', ", signsound='");
        AppHelper.appendStringCharString(builder, this.signsound, '\'', ", description='");
        AppHelper.appendStringCharString(builder, this.description, '\'', ", duration='");
        AppHelper.appendStringCharString(builder, this.duration, '\'', ", signtext='");
        AppHelper.appendStringCharString(builder, this.signtext, '\'', ", vip_level='");
        AppHelper.appendStringCharString(builder, this.vip_level, '\'', ", avatar_verify='");
        AppHelper.appendStringCharString(builder, this.avatar_verify, '\'', ", medal_id=");
        // medal_id goes straight to StringBuilder.append(Object), which writes the list's
        // toString, for example [3, 7], or "null" if the field was set to null.
        builder.append(this.medal_id);
        builder.append(", privilege_gold='");
        AppHelper.appendStringCharString(builder, this.privilege_gold, '\'', ", privilege_purple='");
        AppHelper.appendStringCharString(builder, this.privilege_purple, '\'', ", privilege_red='");
        AppHelper.appendStringCharString(builder, this.privilege_red, '\'', ", startimg='");
        // Unlike the earlier calls, this one takes two chars and returns the string, ending the
        // chain.
        return AppHelper.appendStringChars(builder, this.startimg, '\'', '}');
    }
}
