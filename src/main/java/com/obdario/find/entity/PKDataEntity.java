/*
 * Serializable bean for one PK record that pairs two Micinguser entries, liveuser and micinguser,
 * with six string fields for its type, timing, punishment, title and follow state. It declares no
 * constructor, so every field starts null.
 */
package com.obdario.find.entity;

import app.helper.AppHelper;

import java.io.Serializable;

public class PKDataEntity implements Serializable {
    private String follow_micuser;
    /**
     * Both users are held by reference, so changes made through the objects returned by
     * getLiveuser or getMicinguser alter this record.
     */
    private Micinguser liveuser;
    private Micinguser micinguser;
    private String pktimelong;
    private String pktype;
    private String punish;
    private String punishtime;
    private String title;

    /**
     * Stored as a plain string, unlike the two Micinguser fields.
     */
    public String getFollow_micuser() {
        return this.follow_micuser;
    }

    public Micinguser getLiveuser() {
        return this.liveuser;
    }

    public Micinguser getMicinguser() {
        return this.micinguser;
    }

    public String getPktimelong() {
        return this.pktimelong;
    }

    public String getPktype() {
        return this.pktype;
    }

    public String getPunish() {
        return this.punish;
    }

    public String getPunishtime() {
        return this.punishtime;
    }

    public String getTitle() {
        return this.title;
    }

    public void setFollow_micuser(String follow_micuser) {
        this.follow_micuser = follow_micuser;
    }

    public void setLiveuser(Micinguser liveuser) {
        this.liveuser = liveuser;
    }

    public void setMicinguser(Micinguser micinguser) {
        this.micinguser = micinguser;
    }

    public void setPktimelong(String pktimelong) {
        this.pktimelong = pktimelong;
    }

    public void setPktype(String pktype) {
        this.pktype = pktype;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public void setPunishtime(String punishtime) {
        this.punishtime = punishtime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints only the two users, each through Micinguser's toString, so none of the string
        // fields appear; a null liveuser prints as null through StringBuilder.append.
        StringBuilder builder = AppHelper.newBuilderFrom("PKDataEntity{liveuser=");
        builder.append(this.liveuser);
        builder.append(", micinguser=");
        return AppHelper.appendObjectChar(builder, this.micinguser, '}');
    }
}
