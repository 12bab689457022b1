/*
 * Holds one row of a recent-conversations list: the latest message text, its sender, unread count,
 * time, distance and state, plus an optional linked UserInfo and ChatMessage. Identity is by
 * userid, since equals and hashCode both use it, so a hash set or map keeps one row per user. When
 * userid is null, both fall back to object identity. compareTo puts rows whose user has a
 * privilege_red other than null, empty or "0" ahead of all others, and orders each group newest
 * first. getShowName prefers the linked UserInfo's names and writes its choice back into showName.
 */
package com.obdario.chat.entity;

import com.obdario.common.util.TextParseUtil;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;

public class RecentMessage implements Comparable<RecentMessage> ,Serializable{
    /**
     * String fields start as empty strings, so their getters return "" until set; userInfo and
     * chatMessage start null.
     */
    private String msgID="";
    private String roomID="";
    private String isatme="0";
    private String message="";
    private String userid="";
    private String showName="";
    private String gender="";
    private int commType=0;
    private int newNum=0;
    private long createTime=0;
    private double distance=0;
    private int flag=0;
    private int flag_top=0;
    private int state = -1;
    /**
     * When set, it overrides the stored showName in getShowName and decides the privileged group
     * in compareTo.
     */
    private UserInfo userInfo;
    private ChatMessage chatMessage;
    private String realMsgID="";

    // 默认构造函数
    public RecentMessage() {
	}

	// 带参数的构造函数
    public RecentMessage(String msgID, String message, String userid, String showName, int newNum, long createTime, int commType,double distance,int state,String gender) {
        // roomID, isatme, flag, flag_top, realMsgID, userInfo and chatMessage are not set here and
        // keep their defaults.
        this.msgID = msgID;
        this.message = message;
        this.userid = userid;
        this.showName = showName;
        this.newNum = newNum;
        this.createTime = createTime;
        this.commType=commType;
        this.distance = distance;
        this.state=state;
        this.gender=gender;
    }

    /**
     * 检查对象是否相等，即当前对象与对象o做比较
     */
    @Override
    public boolean equals(Object o) {
        // Two rows with the same non-null userid are equal whatever their message, time or other
        // fields. When o is another type or this.userid is null, Object identity decides.
        if (o != null && o instanceof RecentMessage) {
            if (this.userid != null)
                return this.userid.equals(((RecentMessage) o).userid);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Matches equals: the same userid gives the same hash, and a null userid uses the identity
        // hash.
        return this.userid != null ? this.userid.hashCode() : super.hashCode();
    }

    public String getMsgID() {
        return msgID;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getIsatme() {
        return isatme;
    }

    public String getMessage() {
        return message;
    }

    public String getUserid() {
        return userid;
    }

    public String getShowName() {
        // Nickname wins over username. If both are null or empty, or userInfo is null, the stored
        // showName is returned unchanged. Example: nickname "" and username "abc" stores "abc" in
        // showName, so toString shows it afterwards.
        if(userInfo != null){
            if(!TextParseUtil.isNullOrEmpty(userInfo.getNickname())){
                showName = userInfo.getNickname();
            } else if(!TextParseUtil.isNullOrEmpty(userInfo.getUsername() )){
                showName = userInfo.getUsername();
            }
        }

        return showName;
    }

    public String getGender() {
        return this.gender;
    }

    public int getNewNum() {
        return newNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCommType() {
        return commType;
    }

    public double getDistance() {
        return distance;
    }

    public int getFlag() {
        return flag;
    }

    public int getFlag_top() {
        return flag_top;
    }

    public int getState() {
        return state;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFlag_top(int flag_top) {
        this.flag_top = flag_top;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public String getRealMsgID() {
        return realMsgID;
    }

    public void setRealMsgID(String realMsgID) {
        this.realMsgID = realMsgID;
    }

    @Override
    public String toString() {
        return "RecentMessage{" +
                "msgID='" + msgID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", isatme='" + isatme + '\'' +
                ", message='" + message + '\'' +
                ", userid='" + userid + '\'' +
                ", showName='" + showName + '\'' +
                ", gender='" + gender + '\'' +
                ", commType=" + commType +
                ", newNum=" + newNum +
                ", createTime=" + createTime +
                ", distance=" + distance +
                ", flag=" + flag +
                ", flag_top=" + flag_top +
                ", state=" + state +
                ", userInfo=" + userInfo +
                ", chatMessage=" + chatMessage +
                '}';
    }

    /**
     * A negative result puts this row before other. Privileged rows (see checkPrivilegeRed) come
     * first, and inside either group the larger createTime comes first. Example: this at 200,
     * other at 100, neither privileged: other > this is false, so the result is -1 and this sorts
     * first.
     */
    public int compareTo(RecentMessage other) {
    	if(checkPrivilegeRed(other) && checkPrivilegeRed(this)){
    		// The longs are compared explicitly rather than subtracted, since a difference cast to
    		// int could overflow.
    		return other.createTime == this.createTime ? 0 : (other.createTime > this.createTime ? 1 : -1);
    	} else if(checkPrivilegeRed(other) && !checkPrivilegeRed(this)){
    		return 1;
    	} else if(!checkPrivilegeRed(other) && checkPrivilegeRed(this)){
    		return -1;
    	} else {
    		return other.createTime == this.createTime ? 0 : (other.createTime > this.createTime ? 1 : -1);
    	}
    }

	/**
	 * True only when userInfo is present and privilege_red is neither null, empty nor "0"; any
	 * other value, such as "1", counts as privileged.
	 */
	private boolean checkPrivilegeRed(RecentMessage model) {
		return model.getUserInfo() != null && !TextParseUtil.isNullOrEmpty(model.getUserInfo().getPrivilege_red()) && !"0".equals(model.getUserInfo().getPrivilege_red());
	}
}
