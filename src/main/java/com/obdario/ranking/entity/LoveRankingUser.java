/*
 * Holds one ranking entry as plain Serializable string fields. One group of fields describes a
 * user, a parallel from_ group describes a second user, and description, friendly and trend are
 * kept alongside them. Both ranking_invisible fields start as "0" while every other field starts
 * null. Each getter and setter reads or writes its field directly, with no checks or conversion.
 */
package com.obdario.ranking.entity;

import java.io.Serializable;

public class LoveRankingUser implements Serializable {

    private String avatar;
    private String description;
    /**
     * Friendly, trend and both vip_level values are kept as strings, so a caller comparing or
     * summing them must parse them first.
     */
    private String friendly;
    private String from_avatar;
    private String from_nickname;
    /**
     * Defaults to "0" so the getter returns "0", not null, when nothing sets it;
     * setFrom_ranking_invisible(null) still replaces it with null.
     */
    private String from_ranking_invisible = "0";
    private String from_userid;
    private String from_username;
    private String from_vip_level;
    private String nickname;
    /**
     * Same "0" default as from_ranking_invisible, for the first user's own flag.
     */
    private String ranking_invisible = "0";
    private String trend;
    private String userid;
    private String username;
    private String vip_level;

    /**
     * Creates an empty entry to be filled through the setters, keeping the field defaults above.
     */
    public LoveRankingUser() {
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFriendly() {
        return this.friendly;
    }

    public String getFrom_avatar() {
        return this.from_avatar;
    }

    public String getFrom_nickname() {
        return this.from_nickname;
    }

    public String getFrom_ranking_invisible() {
        return this.from_ranking_invisible;
    }

    public String getFrom_userid() {
        return this.from_userid;
    }

    public String getFrom_username() {
        return this.from_username;
    }

    public String getFrom_vip_level() {
        return this.from_vip_level;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getRanking_invisible() {
        return this.ranking_invisible;
    }

    public String getTrend() {
        return this.trend;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public void setFrom_ranking_invisible(String from_ranking_invisible) {
        // Accepts any string, including null, with no check that it is "0" or another flag value.
        this.from_ranking_invisible = from_ranking_invisible;
    }

    public void setFrom_userid(String from_userid) {
        this.from_userid = from_userid;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public void setFrom_vip_level(String from_vip_level) {
        this.from_vip_level = from_vip_level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRanking_invisible(String ranking_invisible) {
        this.ranking_invisible = ranking_invisible;
    }

    public void setTrend(String trend) {
        this.trend = trend;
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
}
