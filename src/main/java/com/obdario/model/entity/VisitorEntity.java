/*
 * Holds one visitor record as serializable strings: who visited (id, names, avatar, gender, age,
 * signature text and sound), the duration, VIP and avatar-verify values, and the visit time. Every
 * field is a string with an empty default, except the three privilege fields and the nobility
 * level, which default to "0". The twelve-argument constructor fills the profile and visit fields.
 * The privilege and nobility values can be changed only through their setters.
 */
package com.obdario.model.entity;

import java.io.Serializable;

/**
 * 访客记录的Entity
 */
public class VisitorEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private String userid = "";
	private String username = "";
	private String nickname = "";
	private String avatar = "";
	private String gender = "";
	private String age = "";
	private String signtext = "";
	private String signsound = "";
	private String duration = "";
	private String vip_level = "";
	private String avatar_verify = "";
	private String visit_time = "";
	/**
	 * These four default to "0" rather than empty, so an entry built by either constructor reads
	 * "0" for them until a setter runs.
	 */
	private String privilege_gold = "0";
	private String privilege_purple = "0";
	private String privilege_red = "0";
	private String nobility_level = "0";
	
	/**
	 * Stores each argument as passed, null included. The privilege and nobility fields are not
	 * parameters and stay "0".
	 */
	public VisitorEntity(String userid, String username, String nickname,
			String avatar, String gender, String age, String signtext,
			String signsound, String duration, String vip_level,
			String avatar_verify, String visit_time) {
		super();
		this.userid = userid;
		this.username = username;
		this.nickname = nickname;
		this.avatar = avatar;
		this.gender = gender;
		this.age = age;
		this.signtext = signtext;
		this.signsound = signsound;
		this.duration = duration;
		this.vip_level = vip_level;
		this.avatar_verify = avatar_verify;
		this.visit_time = visit_time;
	}

	public String getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAvatar_verify() {
		return avatar_verify;
	}

	public String getDuration() {
		return duration;
	}

	public String getGender() {
		return gender;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Returns "0" unless setNobility_level was called, since no constructor sets it.
	 */
	public String getNobility_level() {
		return nobility_level;
	}

	public String getPrivilege_gold() {
		return privilege_gold;
	}

	public String getPrivilege_purple() {
		return privilege_purple;
	}

	public String getPrivilege_red() {
		return privilege_red;
	}

	public String getSignsound() {
		return signsound;
	}

	public String getSigntext() {
		return signtext;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getVip_level() {
		return vip_level;
	}

	public String getVisit_time() {
		return visit_time;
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

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNobility_level(String nobility_level) {
		this.nobility_level = nobility_level;
	}

	/**
	 * The privilege setters are the only way to change these values from "0"; they accept any
	 * string, null included.
	 */
	public void setPrivilege_gold(String privilege_gold) {
		this.privilege_gold = privilege_gold;
	}

	public void setPrivilege_purple(String privilege_purple) {
		this.privilege_purple = privilege_purple;
	}

	public void setPrivilege_red(String privilege_red) {
		this.privilege_red = privilege_red;
	}

	public void setSignsound(String signsound) {
		this.signsound = signsound;
	}

	public void setSigntext(String signtext) {
		this.signtext = signtext;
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

	public void setVisit_time(String visit_time) {
		this.visit_time = visit_time;
	}

	@Override
	public String toString() {
		// Builds one line from the twelve constructor fields; the privilege and nobility values
		// are not part of it.
		return "VisitorEntity [userid=" + userid + ", username=" + username
				+ ", nickname=" + nickname + ", avatar=" + avatar + ", gender="
				+ gender + ", age=" + age + ", signtext=" + signtext
				+ ", signsound=" + signsound + ", duration=" + duration
				+ ", vip_level=" + vip_level + ", avatar_verify="
				+ avatar_verify + ", visit_time=" + visit_time + "";
	}
	
	/**
	 * Leaves all fields at their defaults: empty strings, with "0" for the privilege and nobility
	 * values.
	 */
	public VisitorEntity() {
	}
	
}
