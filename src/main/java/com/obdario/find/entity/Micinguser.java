/*
 * Serializable bean for one user side of a PKDataEntity, holding identity, avatar, gift and score
 * values, all as strings with plain getters and setters.
 */
package com.obdario.find.entity;

import app.helper.AppHelper;

import java.io.Serializable;

public class Micinguser implements Serializable {
    private String avatar;
    private String giftid;
    private String giftpic;
    private String nickname;
    private String pkvalue;
    private String userid;
    /**
     * The only field with a default, the string "0", so a fresh instance returns "0" here while
     * every other getter returns null.
     */
    private String xingguang_value = "0";

    public String getAvatar() {
        return this.avatar;
    }

    public String getGiftid() {
        return this.giftid;
    }

    public String getGiftpic() {
        return this.giftpic;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPkvalue() {
        return this.pkvalue;
    }

    public String getUserid() {
        return this.userid;
    }

    public String getXingguang_value() {
        return this.xingguang_value;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public void setGiftpic(String giftpic) {
        this.giftpic = giftpic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPkvalue(String pkvalue) {
        this.pkvalue = pkvalue;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Any string, null included, replaces the "0" default.
     */
    public void setXingguang_value(String xingguang_value) {
        this.xingguang_value = xingguang_value;
    }

    @Override
    public String toString() {
        // The label starts with lowercase "micinguser{", and the output covers only userid,
        // nickname, avatar and xingguang_value; giftid, giftpic and pkvalue are left out.
        StringBuilder builder = AppHelper.newBuilderFrom("micinguser{userid='");
        AppHelper.appendStringCharString(builder, this.userid, '\'', ", nickname='");
        AppHelper.appendStringCharString(builder, this.nickname, '\'', ", avatar='");
        AppHelper.appendStringCharString(builder, this.avatar, '\'', ", xingguang_value='");
        return AppHelper.appendStringChars(builder, this.xingguang_value, '\'', '}');
    }
}
