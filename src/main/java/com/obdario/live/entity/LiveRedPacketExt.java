/*
 * Holds four display values in public fields, read and written directly with no accessors.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveRedPacketExt implements Serializable {

    private static final long serialVersionUID = 611889765683588553L;

    public String avatar;
    public String text;
    public String nickname;
    public int num;
    public int type;
    /**
     * avatar is left null here, while text and nickname start empty and num and type start at 0.
     */
    public LiveRedPacketExt() {
        this.text = "";
        this.nickname = "";
        this.num = 0;
        this.type = 0;
    }

    @Override
    public String toString() {
        return "LiveRedPacketExt{" + "avatar=" + avatar + ", text='" + text + '\'' + ", nickname='" + nickname + '\'' + ", num=" + num + ", type=" + type + '}';
    }
}
