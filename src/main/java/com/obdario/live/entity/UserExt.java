/*
 * Serializable bag of extra per-user display data: vehicle list, barrage switch and type, entrance
 * animation, room effect, family, pin flag, timestamp, gift and nickname texts, and a mask state.
 * Most fields are public and are read and written directly; getters and setters exist for only a
 * few of them. Family is a nested record holding a name and a level.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserExt implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after recompiling,
	 * as long as field changes stay compatible.
	 */
	private static final long serialVersionUID = 611889765683588553L;
	/**
	 * Raw ArrayList, so element types are not checked at compile time and readers must cast each
	 * element.
	 */
	public  ArrayList propertys;//载具数组
	/**
	 * barrage and barragetype start at "0" rather than null.
	 */
	public  String  barrage = "0";//弹幕开关
	public  String  anim;//入场动画
	public  String  avatar;//用户头像  
	public  String barragetype = "0";//弹幕类型
	public  String transmit;//房间特效
	public  LiveCar vehicle;//载具
	public String msgTips;
	public String maskshow;//视频通话对方的遮罩状态 "0"/"1"

	public UserExt() {
	};
	public  Family family;
	
	/**
	 * Family is an inner class, not a static one. Each instance is created as outer.new Family(),
	 * holds a reference to its enclosing UserExt, and serializing it also serializes that UserExt.
	 */
	public class Family implements Serializable{
		private String name;
		private String level;
		
		public String getLevel() {
			return level;
		}
		public String getName() {
			return name;
		}
		public void setLevel(String level) {
			this.level = level;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		@Override
		public String toString() {
			return "Family{" +
					"level='" + level + '\'' +
					", name='" + name + '\'' +
					'}';
		}
	}
	
	public  String  top;//是否置顶
	public  String  ts;//时间戳
	public String  gift;
	public String  usernick;
	public String  to_usernick;//被送礼品者的用户名	
	public String  anchorName;//主播的名字
	public String getAnchorName() {
		return anchorName;
	}
	public String getGift() {
		return gift;
	}
	public String getMsgTips() {
		return msgTips;
	}

	public String getTo_usernick() {
		return to_usernick;
	}
	public String getUsernick() {
		return usernick;
	}
	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}
	public void setGift(String gift) {
		this.gift = gift;
	}
	public void setMsgTips(String msgTips) {
		this.msgTips = msgTips;
	}

	public void setTo_usernick(String to_usernick) {
		this.to_usernick = to_usernick;
	}
	public void setUsernick(String usernick) {
		this.usernick = usernick;
	}
	@Override
	public String toString() {
		return "UserExt{" +
				"propertys=" + propertys +
				", barrage='" + barrage + '\'' +
				", anim='" + anim + '\'' +
				", avatar='" + avatar + '\'' +
				", barragetype='" + barragetype + '\'' +
				", transmit='" + transmit + '\'' +
				", vehicle=" + vehicle +
				", family=" + family +
				", top='" + top + '\'' +
				", ts='" + ts + '\'' +
				'}';
	}
}
