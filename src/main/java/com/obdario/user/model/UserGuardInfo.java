/*
 * Serializable data bean, extending ParserBase, that carries one user's profile strings: id,
 * avatar, names, affinity value, angel and gender markers, watch type and name, honour title and
 * level, plus an anonymity flag. Every field is a String initialised to "" (anonymity to "0"), so
 * getters return non-null values unless a setter or the constructor is handed null.
 */
package com.obdario.user.model;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

public class UserGuardInfo extends ParserBase implements Serializable {
	/**
	 * Fixed at 1L, so serialized instances stay compatible with this class only as long as this
	 * value is left unchanged.
	 */
	private static final long serialVersionUID = 1L;
    /** 用户id */
    private String userid = "";
    /** 用户头像 */
    private String avatar = "";
    /** 用户名 */
    private String username = "";
    /** 别名 */
    private String nickname = "";
    /** 缘分值 */
    private String friendly = "";
    /** 女神标记 */
    private String is_angel = "";
    /** 性别 */
    private String gender = "";
    /**
     * No constructor argument or toString entry covers k_word; it is reachable only through its
     * getter and setter.
     */
    private String k_word = "";
    /**
     * Unlike k_word, watch_type and watch_name are set by the full constructor and printed by
     * toString.
     */
    private String watch_type = "";
    private String watch_name = "";
    /** 荣誉称号内容 */
    private String watch_honor = "";
    /** 荣誉称号等级 */
    private String watch_honor_level = "";
    /** 是否匿名 */
    private String anonymity = "0";

    /**
     * Leaves every field at its initialiser value, for callers that fill fields through setters.
     */
    public UserGuardInfo() {
	}

	/**
	 * Sets eleven of the thirteen fields; k_word keeps "" and anonymity keeps "0". Arguments are
	 * stored as given, so a null argument makes that getter return null.
	 */
	public UserGuardInfo(String userid, String avatar, String username, String nickname,String friendly, String is_angel, String gender,
                         String watch_type,String watch_name, String watch_honor, String watch_honor_level) {
		this.userid = userid;
		this.avatar = avatar;
		this.username = username;
		this.nickname = nickname;
		this.friendly = friendly;
		this.is_angel = is_angel;
		this.gender = gender;
		this.watch_type = watch_type;
        this.watch_name = watch_name;
		this.watch_honor = watch_honor;
		this.watch_honor_level = watch_honor_level;
	}

	public String getAnonymity() {
		return anonymity;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getFriendly() {
		return friendly;
	}

	public String getGender() {
		return gender;
	}

	public String getIs_angel() {
		return is_angel;
	}

	public String getK_word() {
		return k_word;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getWatch_honor() {
		return watch_honor;
	}

	public String getWatch_honor_level() {
		return watch_honor_level;
	}

	public String getWatch_name() {
		return watch_name;
	}

	public String getWatch_type() {
		return watch_type;
	}

	public void setAnonymity(String anonymity) {
		this.anonymity = anonymity;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFriendly(String friendly) {
		this.friendly = friendly;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIs_angel(String is_angel) {
		this.is_angel = is_angel;
	}

	public void setK_word(String k_word) {
		this.k_word = k_word;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWatch_honor(String watch_honor) {
		this.watch_honor = watch_honor;
	}

	public void setWatch_honor_level(String watch_honor_level) {
		this.watch_honor_level = watch_honor_level;
	}

	public void setWatch_name(String watch_name) {
		this.watch_name = watch_name;
	}

	public void setWatch_type(String watch_type) {
		this.watch_type = watch_type;
	}

	/**
	 * Builds a debugging string of the same eleven fields in constructor order; k_word and
	 * anonymity are not included.
	 */
	@Override
	public String toString() {
		StringBuilder builder;
		builder = new StringBuilder("UserGuardInfo [userid=");
		builder.append(userid);
		builder.append(", avatar=");
		builder.append(avatar);
		builder.append(", username=");
		builder.append(username);
		builder.append(", nickname=");
		builder.append(nickname);
		builder.append(", friendly=");
		builder.append(friendly);
		builder.append(", is_angel=");
		builder.append(is_angel);
		builder.append(", gender=");
		builder.append(gender);
		builder.append(", watch_type=");
		builder.append(watch_type);
		builder.append(", watch_name=");
		builder.append(watch_name);
		builder.append(", watch_honor=");
		builder.append(watch_honor);
		builder.append(", watch_honor_level=");
		builder.append(watch_honor_level);
		return builder.toString();
	}
	
}
