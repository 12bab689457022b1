/*
 * Serializable bean with three strings, desc, pic_color and pic_gray, read and written through
 * plain getters and setters; it declares no constructor, so a new instance has all three null.
 */
package com.obdario.find.entity;

import java.io.Serializable;

public class MedalAnimEntity implements Serializable {
    private String desc;
    private String pic_color;
    private String pic_gray;

    public String getDesc() {
        return this.desc;
    }

    public String getPic_color() {
        return this.pic_color;
    }

    public String getPic_gray() {
        return this.pic_gray;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPic_color(String pic_color) {
        this.pic_color = pic_color;
    }

    public void setPic_gray(String pic_gray) {
        this.pic_gray = pic_gray;
    }
}
