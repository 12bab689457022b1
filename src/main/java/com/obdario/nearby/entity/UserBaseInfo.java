package com.obdario.nearby.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 列表中的用户基本信息
 */
public class UserBaseInfo implements Serializable {

	private String userid;
	private String nickname;
	private String avatar;
	private String signtext;
	private String remark;
	private String age;
	private String gender;
	private String signsound;
	private String level;
	private String vip_level;
	private String distance;
	private String lastlogin;
	private String goldcoin;
	private String signsoundtime;
	private String dateline;
	private String isfollowed;
	/** "0" until a server row says otherwise: rows rebuilt from the friend cache carry no avatar state. */
	private String avatar_verify = "0";
	private String privilege_gold;
	private String privilege_purple;
	private String privilege_red;
	private String nobility_level;
	private String isliveing;
	private String isnew;
	private String talktime;
	private String leftbottom_icon;
	private ArrayList<String> medal_id;
	private ArrayList<String> photos;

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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSigntext() {
		return signtext;
	}

	public void setSigntext(String signtext) {
		this.signtext = signtext;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSignsound() {
		return signsound;
	}

	public void setSignsound(String signsound) {
		this.signsound = signsound;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getVip_level() {
		return vip_level;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLastlogin() {
		return lastlogin;
	}

	public void setLastlogin(String lastlogin) {
		this.lastlogin = lastlogin;
	}

	public String getGoldcoin() {
		return goldcoin;
	}

	public void setGoldcoin(String goldcoin) {
		this.goldcoin = goldcoin;
	}

	public String getSignsoundtime() {
		return signsoundtime;
	}

	public void setSignsoundtime(String signsoundtime) {
		this.signsoundtime = signsoundtime;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getIsfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(String isfollowed) {
		this.isfollowed = isfollowed;
	}

	public String getAvatar_verify() {
		return avatar_verify;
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

	public String getNobility_level() {
		return nobility_level;
	}

	public String getIsliveing() {
		return isliveing;
	}

	public String getIsnew() {
		return isnew;
	}

	public String getTalktime() {
		return talktime;
	}

	public String getLeftbottom_icon() {
		return leftbottom_icon;
	}

	public ArrayList<String> getMedal_id() {
		return medal_id;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}
}
