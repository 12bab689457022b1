/*
 * Serializable record of one user as shown in a live room: profile, level and ranking values,
 * guard details, follow and admin flags, mic status and whether the user can link up. Almost all
 * fields are text; status and can_pk are ints. Getters and setters pass values through unchanged.
 * compareTo orders users only by mic status, so an ascending sort places users with status 1
 * first. Some fields start with defaults of "", "0", 0 or 1, and the rest start as null, so
 * readers must handle both.
 */
package com.obdario.live.entity;

import android.support.annotation.NonNull;

import com.obdario.find.entity.XingguanEntity;

import java.io.Serializable;

public class LiveUsersEntity implements Serializable,Comparable<LiveUsersEntity> {
	private String giftgold;//礼物 分值
	private String userid;        //用户ID
	private String username;//用户名
	private String avatar;//头像
	private String gender;
	private String isvisitant;//是否守护   1 是   0 否
	private String nickname;//昵称
	private String age;//年龄
	private XingguanEntity xingguang;//星官
	private String viplevel;    //VIP等级
	private String signtext;//个性签名
	private String rolename;
	private String watchavatar;//守护  头像
	private String watchuserid;//守护 userid
	private String ranking_status;//当前用户属性   0 普通用户    1 付费用户
	/**
	 * Starts as an empty string rather than null, as do goldlevel, tuhao_honor, iscontrol, goldnum
	 * and optimal. Until a setter stores null, these fields can be compared with equals without a
	 * null check.
	 */
	private String isfollow = "";//是否是关注
	private String goldlevel = "";//排名

	private String tuhao_honor = "";//排名
	private String iscontrol = "";//管理员
	private String goldnum = "";//喜豆数量
	private String optimal = "";//最优
	private String nextxingguang;//下一个星官
	private String percent;//百分比
	private String tuhao_value;//圣域魅力值
	private String charm_value;//暗域魅力值
	private String friend_num;//友币数量
	/**
	 * Starts at "0", as does nobility_level. Both stay Strings, so they are matched as text, not
	 * as numbers.
	 */
	private String ranking_invisible = "0";// 0 隐身  1  公开
	private String nobility_level = "0";// 贵族等级

	/**
	 * This is the only value compareTo reads.
	 */
	private int status = 0;//在麦上的状态 0 未上麦   1 已上麦

	public String getAge() {
		return age;
	}

	public String getAvatar() {
		return avatar;
	}
	
	/**
	 * Defaults to 1, so a user whose data never sets this value counts as able to link.
	 */
	private int can_pk = 1;//是否可以连线   1 可连线    0不可连线

	/**
	 * Null until set; toString prints it through its own toString.
	 */
	private LiveCar car;

	public int getCan_pk() {
		return can_pk;
	}

	public LiveCar getCar() {
		return car;
	}

	public String getCharm_value() {
		return charm_value;
	}

	public String getFriend_num() {
		return friend_num;
	}

	public String getGender() {
		return gender;
	}

	public String getGiftgold() {
		return giftgold;
	}

	public String getGoldlevel() {
		return goldlevel;
	}

	public String getGoldnum() {
		return goldnum;
	}

	public String getIscontrol() {
		return iscontrol;
	}

	public String getIsfollow() {
		return isfollow;
	}

	public String getIsvisitant() {
		return isvisitant;
	}

	public String getNextxingguang() {
		return nextxingguang;
	}

	public String getNickname() {
		return nickname;
	}

	public String getNobility_level() {
		return nobility_level;
	}

	public String getOptimal() {
		return optimal;
	}

	public String getPercent() {
		return percent;
	}

	public String getRanking_invisible() {
		return ranking_invisible;
	}

	public String getRanking_status() {
		return ranking_status;
	}

	public String getRolename() {
		return rolename;
	}
	
	public String getSigntext() {
		return signtext;
	}

	public int getStatus() {
		return status;
	}

	public String getTuhao_honor() {
		return tuhao_honor;
	}

	public String getTuhao_value() {
		return tuhao_value;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getViplevel() {
		return viplevel;
	}

	public String getWatchavatar() {
		return watchavatar;
	}

	public String getWatchuserid() {
		return watchuserid;
	}

	public XingguanEntity getXingguang() {
		return xingguang;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCan_pk(int can_pk) {
		this.can_pk = can_pk;
	}

	public void setCar(LiveCar car) {
		this.car = car;
	}

	public void setCharm_value(String charm_value) {
		this.charm_value = charm_value;
	}

	public void setFriend_num(String friend_num) {
		this.friend_num = friend_num;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGiftgold(String giftgold) {
		this.giftgold = giftgold;
	}

	public void setGoldlevel(String goldlevel) {
		this.goldlevel = goldlevel;
	}

	public void setGoldnum(String goldnum) {
		this.goldnum = goldnum;
	}

	public void setIscontrol(String iscontrol) {
		this.iscontrol = iscontrol;
	}
    
	public void setIsfollow(String isfollow) {
		this.isfollow = isfollow;
	}

	public void setIsvisitant(String isvisitant) {
		this.isvisitant = isvisitant;
	}

	public void setNextxingguang(String nextxingguang) {
		this.nextxingguang = nextxingguang;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNobility_level(String nobility_level) {
		this.nobility_level = nobility_level;
	}

	public void setOptimal(String optimal) {
		this.optimal = optimal;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setRanking_invisible(String ranking_invisible) {
		this.ranking_invisible = ranking_invisible;
	}

	public void setRanking_status(String ranking_status) {
		this.ranking_status = ranking_status;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setSigntext(String signtext) {
		this.signtext = signtext;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTuhao_honor(String tuhao_honor) {
		this.tuhao_honor = tuhao_honor;
	}

	public void setTuhao_value(String tuhao_value) {
		this.tuhao_value = tuhao_value;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}

	public void setWatchavatar(String watchavatar) {
		this.watchavatar = watchavatar;
	}

	public void setWatchuserid(String watchuserid) {
		this.watchuserid = watchuserid;
	}

	public void setXingguang(XingguanEntity xingguang) {
		this.xingguang = xingguang;
	}

	/**
	 * Concatenation prints unset text fields as null, while status and can_pk print as numbers.
	 */
	@Override
	public String toString() {
		return "LiveUsersEntity{" +
				"giftgold='" + giftgold + '\'' +
				", userid='" + userid + '\'' +
				", username='" + username + '\'' +
				", avatar='" + avatar + '\'' +
				", gender='" + gender + '\'' +
				", isvisitant='" + isvisitant + '\'' +
				", nickname='" + nickname + '\'' +
				", age='" + age + '\'' +
				", xingguang=" + xingguang +
				", viplevel='" + viplevel + '\'' +
				", signtext='" + signtext + '\'' +
				", rolename='" + rolename + '\'' +
				", watchavatar='" + watchavatar + '\'' +
				", watchuserid='" + watchuserid + '\'' +
				", ranking_status='" + ranking_status + '\'' +
				", isfollow='" + isfollow + '\'' +
				", goldlevel='" + goldlevel + '\'' +
				", tuhao_honor='" + tuhao_honor + '\'' +
				", iscontrol='" + iscontrol + '\'' +
				", goldnum='" + goldnum + '\'' +
				", optimal='" + optimal + '\'' +
				", nextxingguang='" + nextxingguang + '\'' +
				", percent='" + percent + '\'' +
				", tuhao_value='" + tuhao_value + '\'' +
				", charm_value='" + charm_value + '\'' +
				", friend_num='" + friend_num + '\'' +
				", status=" + status +
				", car=" + car +
				", can_pk=" + can_pk +
				'}';
	}

	/**
	 * Returns 0 when both statuses are 0 or both are 1, 1 when this user is at 0 and the other is
	 * at 1, and -1 for every other pair. Traced: this 1 and other 0 gives -1, so the on-mic user
	 * sorts first; this 0 and other 1 gives 1. The NonNull annotation is not enforced at runtime,
	 * so a null argument throws NullPointerException at its first getStatus call.
	 */
	@Override
	public int compareTo(@NonNull LiveUsersEntity liveUsersEntity) {
		// Equal statuses compare as equal, so a stable sort keeps those users in their incoming
		// order.
		if ((liveUsersEntity.getStatus() == 0 && this.getStatus() == 0) ||
				(liveUsersEntity.getStatus() == 1 && this.getStatus() == 1)){
			return 0;
		}else if (liveUsersEntity.getStatus() == 1 && this.getStatus() == 0){//大于
			return 1;	
		}
		return -1;
	}
}
