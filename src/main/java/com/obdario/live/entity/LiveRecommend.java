/*
 * Keeps seven string values for one listed entry, namely picture, play address, status, room id,
 * user count, user id and nickname, in a Serializable object, all null until set.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveRecommend implements Serializable {

    private String pic;
    private String playaddr;
    private String status;
    private String roomid;
    /**
     * usernum is kept as text, so sorting or adding counts needs parsing first, and a null or
     * empty value makes Integer.parseInt throw NumberFormatException.
     */
    private String usernum;
    private String userid;
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getPlayaddr() {
        return playaddr;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsernum() {
        return usernum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPlayaddr(String playaddr) {
        this.playaddr = playaddr;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsernum(String usernum) {
        this.usernum = usernum;
    }
    @Override
    public String toString() {
        // Output follows declaration order, not the alphabetical order of the getters, and quotes
        // every field, so a null shows as 'null'.
        return "LiveRecommend{" + "pic='" + pic + '\'' + ", playaddr='" + playaddr + '\'' + ", status='" + status + '\'' + ", roomid='" + roomid + '\'' + ", usernum='" + usernum + '\'' + ", userid='"
                + userid + '\'' + ", nickname='" + nickname + '\'' + '}';
    }
}
