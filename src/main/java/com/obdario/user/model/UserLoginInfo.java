/*
 * Serializable login-state bean, extending ParserBase, holding country, password, token, user id,
 * login alias, profile-filled flag, login time, gender and avatar as Strings that start as "". It
 * is filled either through the seven-argument constructor or field by field through setters.
 */
package com.obdario.user.model;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;

public class UserLoginInfo extends ParserBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 国家 */
	private String userCountry = "";
	private String userPassword = "";
	private String token = "";
	private String userid = "";
	/** 用户登录的别名 */
	private String loginUserName = "";
	/** 是否填写了资料 */
	private String isblank = "";
	/**
	 * Kept as a String, so its format is whatever the caller stores; nothing here parses it.
	 */
	private String userloginTime = "";

	/**
	 * Neither constructor nor toString touches gender or avatar; they are set only through their
	 * setters.
	 */
	private String gender = "";
	/** 用户头像 */
	private String avatar = "";

	public String getAvatar() {
		return avatar;
	}

	public String getGender() {
		return gender;
	}

	public String getIsblank() {
		return isblank;
	}

	public String getLoginUserName() {
		return loginUserName;
	}

	public String getToken() {
		return token;
	}

	public String getUserCountry() {
		return userCountry;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public String getUserid() {
		return userid;
	}

	public String getUserloginTime() {
		return userloginTime;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIsblank(String isblank) {
		this.isblank = isblank;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserCountry(String userCountry) {
		this.userCountry = userCountry;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUserloginTime(String userloginTime) {
		this.userloginTime = userloginTime;
	}

	/**
	 * Writes the seven fields the constructor takes, in the same order, including the stored
	 * password and token values; gender and avatar are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder;
		builder = new StringBuilder("UserLoginInfo [userCountry=");
		builder.append(userCountry);
		builder.append(", userPassword=");
		builder.append(userPassword);
		builder.append(", token=");
		builder.append(token);
		builder.append(", userid=");
		builder.append(userid);
		builder.append(", loginUserName=");
		builder.append(loginUserName);
		builder.append(", isblank=");
		builder.append(isblank);
		builder.append(", userloginTime=");
		builder.append(userloginTime);
		return builder.toString();
	}
	
	/**
	 * Leaves every field as "".
	 */
	public UserLoginInfo() {
	}

	/**
	 * Stores the seven arguments as given, including nulls; gender and avatar stay "".
	 */
	public UserLoginInfo(String userCountry, String userPassword, String token,
						 String userid, String loginUserName, String isblank,
						 String userloginTime) {
		this.userCountry = userCountry;
		this.userPassword = userPassword;
		this.token = token;
		this.userid = userid;
		this.loginUserName = loginUserName;
		this.isblank = isblank;
		this.userloginTime = userloginTime;
	}	
}
