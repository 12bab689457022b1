/*
 * Serializable holder for one match result. Each field is kept as a String and exposed through
 * plain getters and setters that do no checking. Every field starts as an empty string, so a fresh
 * object returns text rather than null until a setter runs, while a setter stores null as given.
 * Number-like values such as age, the levels and goldcoin stay as text and must be parsed by
 * callers.
 */
package com.obdario.match.entity;

import java.io.Serializable;

public class MatchedGirl implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized objects readable while the fields stay compatible.
	 * Changing it makes older serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String matchid = "";
	private String userid = "";
	private String nickname = "";
	private String calltype = "";
	private String signsound = "";
	private String avatar_verify = "";
	private String iscalled = "";
	private String isfollowed = "";
	private String avatar = "";
	private String myavatar = "";

	private String assess = "";
	private String gender = "";
	private String star_level = "";
	private String vip_level = "";
	private String age = "";
	// 金币数
	private String goldcoin = "";

	private String flower = "";

	public String getAge() {
		return age;
	}

	public String getAssess() {
		return assess;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAvatar_verify() {
		return avatar_verify;
	}

	public String getCalltype() {
		return calltype;
	}

	public String getDistance() {
		return distance;
	}

	public String getFlower() {
		return flower;
	}

	public String getGender() {
		return gender;
	}

	public String getGoldcoin() {
		return goldcoin;
	}

	public String getIscalled() {
		return iscalled;
	}

	public String getIsfollowed() {
		return isfollowed;
	}

	public String getMatchid() {
		return matchid;
	}

	public String getMyavatar() {
		return myavatar;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSignsound() {
		return signsound;
	}

	public String getStar_level() {
		return star_level;
	}

	public String getUserid() {
		return userid;
	}

	public String getVip_level() {
		return vip_level;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAssess(String assess) {
		this.assess = assess;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAvatar_verify(String avatar_verify) {
		this.avatar_verify = avatar_verify;
	}

	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setFlower(String flower) {
		this.flower = flower;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGoldcoin(String goldcoin) {
		this.goldcoin = goldcoin;
	}

	public void setIscalled(String iscalled) {
		this.iscalled = iscalled;
	}

	public void setIsfollowed(String isfollowed) {
		this.isfollowed = isfollowed;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public void setMyavatar(String myavatar) {
		this.myavatar = myavatar;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSignsound(String signsound) {
		this.signsound = signsound;
	}

	public void setStar_level(String star_level) {
		this.star_level = star_level;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}

	/**
	 * Although declared last, distance is initialized together with the other fields before any
	 * constructor body runs, so getDistance on a fresh object also returns an empty string.
	 */
	private String distance = "";
}
