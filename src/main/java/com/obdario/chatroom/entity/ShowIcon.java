/*
 * Holds six int display values in a serializable bean with a getter and setter for each. With no
 * constructor, a new instance has every value at 0.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class ShowIcon implements Serializable {
    /**
     * The values are plain ints with no range checks, so any integer passed to a setter is stored
     * as is.
     */
    private int mingren;// 名人
    private int tuhao;// 土豪
    private int charm ;// 魅力
    private int family ;// 家族
    private int xingguang;// 星光
    private int nobility;// 贵族

    public int getCharm() {
        return charm;
    }

    public int getFamily() {
        return family;
    }

    public int getMingren() {
        return mingren;
    }

    public int getNobility() {
        return nobility;
    }

    public int getTuhao() {
        return tuhao;
    }

    public int getXingguang() {
        return xingguang;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public void setMingren(int mingren) {
        this.mingren = mingren;
    }

    public void setNobility(int nobility) {
        this.nobility = nobility;
    }

    public void setTuhao(int tuhao) {
        this.tuhao = tuhao;
    }

    public void setXingguang(int xingguang) {
        this.xingguang = xingguang;
    }
}
