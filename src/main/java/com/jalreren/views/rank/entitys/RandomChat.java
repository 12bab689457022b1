/*
 * Serializable holder for three text fields of a random-chat entry: title, description and number.
 */
package com.jalreren.views.rank.entitys;

import java.io.Serializable;

public class RandomChat implements Serializable {
    private String title;
    private String desc;
    private String number;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }

}
