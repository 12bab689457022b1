/*
 * Holds one user's profile fields, three watch fields and a tips message, all as plain strings. It
 * extends ParserBase and implements Serializable, so an instance can go through Java
 * serialization. Values enter through the full constructor or the setters and leave through the
 * getters and toString.
 */
package com.obdario.more.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

public class WatchEntity extends ParserBase implements Serializable {

	/**
	 * Java serialization compares this explicit version when reading an instance back. Keeping it
	 * fixed avoids the computed default, which changes whenever members change.
	 */
	private static final long				serialVersionUID	= 1L;
	/**
	 * Every field starts as an empty string, so on a default-constructed instance each getter
	 * returns empty text rather than null until a setter or the full constructor supplies a value.
	 */
	private String userid = "";
	private String avatar = "";
	private String username = "";
	private String nickname = "";
	private String gender = "";
	private String age = "";
	private String friendly = "";
	private String percent = "";
	private String is_angel = "";
	private String description = "";
	private String watch_honor = "";
	private String watch_type = "";
	private String watch_name = "";

	public WatchEntity() {}

	/**
	 * Each argument is assigned directly without checks, so a null argument replaces the empty
	 * default and the matching getter then returns null. All thirteen parameters are strings, so
	 * swapped arguments, such as age and gender, compile silently.
	 */
	public WatchEntity(String userid, String avatar, String username, String nickname, String gender,
					   String age, String friendly, String percent, String is_angel, String description,
					   String watch_honor, String watch_type, String watch_name) {
		this.userid = userid;
		this.avatar = avatar;
		this.username = username;
		this.nickname = nickname;
		this.gender = gender;
		this.age = age;
		this.friendly = friendly;
		this.percent = percent;
		this.is_angel = is_angel;
		this.description = description;
		this.watch_honor = watch_honor;
		this.watch_type = watch_type;
		this.watch_name = watch_name;
	}

	public String getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getDescription() {
		return description;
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

	public String getNickname() {
		return nickname;
	}

	public String getPercent() {
		return percent;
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

	public String getWatch_type() {
		return watch_type;
	}

	public String getWatch_name() {
		return watch_name;
	}

	public void setAge(String age) {
		this.age = age;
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

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIs_angel(String is_angel) {
		this.is_angel = is_angel;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPercent(String percent) {
		this.percent = percent;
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

	public void setWatch_type(String watch_type) {
		this.watch_type = watch_type;
	}

	public void setWatch_name(String watch_name) {
		this.watch_name = watch_name;
	}

	/**
	 * This field is not taken by the constructor and is left out of toString. Only its setter
	 * changes it.
	 */
	private String tips_message = "";

	public String getTips_message() {
		return tips_message;
	}

	public void setTips_message(String tips_message) {
		this.tips_message = tips_message;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("WatchEntity [userid=").append(userid).append(", avatar=").append(avatar).append(", username=").append(username).append(", nickname=")
				.append(nickname).append(", gender=").append(gender).append(", age=").append(age).append(", friendly=").append(friendly).append(", percent=")
				.append(percent).append(", is_angel=").append(is_angel).append(", description=").append(description).append(", watch_honor=").append(watch_honor)
				.append(", watch_type=").append(watch_type).append(", watch_name=").append(watch_name).append("");
		return builder.toString();
	}

}
