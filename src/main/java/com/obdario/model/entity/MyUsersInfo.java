/*
 * Holds the logged-in user's profile and session data in one serializable object: login name and
 * credentials, token, profile text, counters, flags and album images. Nearly every value is a
 * string with an empty default. The exceptions are the long user id, the int user type, the token,
 * which starts null, the album list and an untyped scratch slot. Values arrive all at once through
 * the long constructor or one at a time through setters. Getters return the stored references
 * unchanged, so the album list is shared with whoever passed or read it. Extending ParserBase lets
 * it be used wherever that type is expected.
 */
package com.obdario.model.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 登录后获取的用户信息类
 */
public class MyUsersInfo extends ParserBase implements Serializable{
	
	/**
	 * Serialization checks this id when reading; changing it makes objects serialized earlier fail
	 * to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -2948642585176132825L;
	
	/**
	 * String fields start as empty strings, so an unset value reads as "" rather than null.
	 */
	private String loginUserName = "", UserCountry = "";
	private String nickName = "", userPassword = "", mobile = "",avatar = "",avatar_large = "",remarkName = "";
	/**
	 * Counters, levels and status flags in these lines are kept as text. Any arithmetic or
	 * comparison on them needs parsing first, and an unset value is the empty string, not zero.
	 */
	private String colletion = "",province = "",city = "",signtext = "",signsound = "",signsoundtime = "";
	private String online = "",isdnd = "",isfollowed = "", avatarstatus = "",signsoundstatus = "",glod = "";
	private String level = "",experience = "",nextexperience = "",charm = "",followers = "";
    private String following = "",assess = "",praise = "",pictrues = "";
    private String age = "";
    private String sex = "";
    private String birthday = "";
    /**
     * Numeric id, 0 until set by the constructor or setUserID.
     */
    private long userID = 0;
	private int userType = 0; // 0: 普通用户， 1：VIP用户
    /**
     * Starts null rather than empty, so unlike the string fields, getUserToken can return null on
     * a freshly built object.
     */
    private String userToken = null;
    /**
     * Starts as an empty list, but the constructor and setAlbumInfos replace the reference itself.
     * After either call the field is the caller's list and may be null.
     */
    private ArrayList<UserAlbumInfo> albumInfos = new ArrayList<>();
    private String lastLoginTime = "";
    private String LastVer = ""; // 版本
    /**
     * Typed Object, so whoever reads it through getTemp1 must cast it back to the type that was
     * stored.
     */
    private Object Temp1; // 其他：暂存
	
    
    /**
     * The parameter order differs from the field declarations, with userID third and userType
     * fifth, so callers must follow this signature. Each argument is stored as passed, with no
     * null check and no copy.
     */
    public MyUsersInfo(String loginUserName, String userCountry, long userID,
			String nickName, int userType, String userPassword, String mobile,
			String userToken, String age, String sex, String birthday, 
			String avatar, String avatar_large, String remarkName,
			String colletion, String province, String city, String signtext,
			String signsound, String signsoundtime, String online,
			String isdnd, String isfollowed, String avatarstatus,
			String signsoundstatus, String glod, String level,
			String experience, String nextexperience, String charm,
			String followers, String following, String assess, String praise,
			String pictrues, ArrayList<UserAlbumInfo> albumInfos,
			String lastLoginTime, String lastVer, Object temp1) {
		super();
		
		this.loginUserName = loginUserName;
		// No this. is needed because the field UserCountry differs in case from the parameter
		// userCountry.
		UserCountry = userCountry;
		this.userID = userID;
		this.nickName = nickName;
		this.userType = userType;
		this.userPassword = userPassword;
		this.mobile = mobile;
		this.userToken = userToken;
		
		this.age = age;
		this.sex = sex;
		this.birthday = birthday;
		
		this.avatar = avatar;
		this.avatar_large = avatar_large;
		
		this.remarkName = remarkName;
		this.colletion = colletion;
		this.province = province;
		this.city = city;
		this.signtext = signtext;
		this.signsound = signsound;
		this.signsoundtime = signsoundtime;
		this.online = online;
		this.isdnd = isdnd;
		this.isfollowed = isfollowed;
		this.avatarstatus = avatarstatus;
		this.signsoundstatus = signsoundstatus;
		this.glod = glod;
		this.level = level;
		this.experience = experience;
		this.nextexperience = nextexperience;
		this.charm = charm;
		this.followers = followers;
		this.following = following;
		this.assess = assess;
		this.praise = praise;
		this.pictrues = pictrues;
		// Keeps the caller's list object, so later additions by either side are seen by both.
		this.albumInfos = albumInfos;
		this.lastLoginTime = lastLoginTime;
		// LastVer and Temp1 likewise differ in case from their parameters.
		LastVer = lastVer;
		Temp1 = temp1;
	}
	public String getAge() {
		return age;
	}
	/**
	 * Returns the live list, not a copy; adding or removing items changes this object's albums.
	 */
	public ArrayList<UserAlbumInfo> getAlbumInfos() {
		return albumInfos;
	}
	public String getAssess() {
		return assess;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getAvatar_large() {
		return avatar_large;
	}
	public String getAvatarstatus() {
		return avatarstatus;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCharm() {
		return charm;
	}
	public String getCity() {
		return city;
	}
	public String getColletion() {
		return colletion;
	}
	public String getExperience() {
		return experience;
	}
	public String getFollowers() {
		return followers;
	}
	public String getFollowing() {
		return following;
	}
	public String getGlod() {
		return glod;
	}
	public String getIsdnd() {
		return isdnd;
	}
	public String getIsfollowed() {
		return isfollowed;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public String getLastVer() {
		return LastVer;
	}
	public String getLevel() {
		return level;
	}
	public String getLoginUserName() {
		return loginUserName;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNextexperience() {
		return nextexperience;
	}
	public String getNickName() {
		return nickName;
	}
	public String getOnline() {
		return online;
	}
	public String getPictrues() {
		return pictrues;
	}
	public String getPraise() {
		return praise;
	}
	public String getProvince() {
		return province;
	}
	public String getRemarkName() {
		return remarkName;
	}
	public String getSex() {
		return sex;
	}
	public String getSignsound() {
		return signsound;
	}
	public String getSignsoundstatus() {
		return signsoundstatus;
	}
	public String getSignsoundtime() {
		return signsoundtime;
	}
	public String getSigntext() {
		return signtext;
	}
	/**
	 * Returns the scratch value exactly as stored, possibly null.
	 */
	public Object getTemp1() {
		return Temp1;
	}
	public String getUserCountry() {
		return UserCountry;
	}
	
	public long getUserID() {
		return userID;
	}
	public String getUserPassword() {
		return userPassword;
	}
	/**
	 * Null unless a token was passed to the constructor or to setUserToken.
	 */
	public String getUserToken() {
		return userToken;
	}
	public int getUserType() {
		return userType;
	}
	public void setAge(String age) {
		this.age = age;
	}
	/**
	 * Stores the reference as given and accepts null, so later getAlbumInfos calls can return
	 * null.
	 */
	public void setAlbumInfos(ArrayList<UserAlbumInfo> albumInfos) {
		this.albumInfos = albumInfos;
	}
	public void setAssess(String assess) {
		this.assess = assess;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setAvatar_large(String avatar_large) {
		this.avatar_large = avatar_large;
	}
	public void setAvatarstatus(String avatarstatus) {
		this.avatarstatus = avatarstatus;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCharm(String charm) {
		this.charm = charm;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setColletion(String colletion) {
		this.colletion = colletion;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
	public void setFollowers(String followers) {
		this.followers = followers;
	}
	public void setFollowing(String following) {
		this.following = following;
	}
	public void setGlod(String glod) {
		this.glod = glod;
	}
	public void setIsdnd(String isdnd) {
		this.isdnd = isdnd;
	}
	public void setIsfollowed(String isfollowed) {
		this.isfollowed = isfollowed;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public void setLastVer(String lastVer) {
		LastVer = lastVer;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public void setNextexperience(String nextexperience) {
		this.nextexperience = nextexperience;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public void setPictrues(String pictrues) {
		this.pictrues = pictrues;
	}
	public void setPraise(String praise) {
		this.praise = praise;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setSignsound(String signsound) {
		this.signsound = signsound;
	}
	public void setSignsoundstatus(String signsoundstatus) {
		this.signsoundstatus = signsoundstatus;
	}
	public void setSignsoundtime(String signsoundtime) {
		this.signsoundtime = signsoundtime;
	}
	public void setSigntext(String signtext) {
		this.signtext = signtext;
	}
	public void setTemp1(Object temp1) {
		Temp1 = temp1;
	}
	
	public void setUserCountry(String userCountry) {
		UserCountry = userCountry;
	}
	public void setUserID(long userID) {
		this.userID = userID;
	}
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	/**
	 * Passing null returns the token to its unset starting state.
	 */
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	@Override
	public String toString() {
		// Joins the fields into one line that starts with the class name. albumInfos appears
		// through ArrayList's toString, which brackets the list and formats each element with its
		// own toString.
		return "MyUsersInfo [loginUserName=" + loginUserName
				+ ", UserCountry=" + UserCountry + ", userID=" + userID
				+ ", nickName=" + nickName + ", userType=" + userType
				+ ", userPassword=" + userPassword + ", mobile=" + mobile
				+ ", userToken=" + userToken + ", age=" + age + "" + sex
				+ ", birthday=" + birthday + ", avatar=" + avatar
				+ ", avatar_large=" + avatar_large + ", remarkName="
				+ remarkName + ", colletion=" + colletion + ", province="
				+ province + ", city=" + city + ", signtext=" + signtext
				+ ", signsound=" + signsound + ", online=" + online
				+ ", isdnd=" + isdnd + ", isfollowed=" + isfollowed
				+ ", avatarstatus=" + avatarstatus + ", signsoundstatus="
				+ signsoundstatus + ", glod=" + glod + ", level=" + level
				+ ", experience=" + experience + ", nextexperience="
				+ nextexperience + ", charm=" + charm + ", followers="
				+ followers + ", assess=" + assess + ", praise=" + praise
				+ ", pictrues=" + pictrues + ", albumInfos=" + albumInfos
				+ ", lastLoginTime=" + lastLoginTime + ""
				+ LastVer + ", Temp1=" + Temp1 + "";
	}
	
	/**
	 * Leaves every field at its declared default: empty strings, 0 for id and type, a null token,
	 * an empty album list and a null scratch value.
	 */
	public MyUsersInfo() {
	}
	
}
