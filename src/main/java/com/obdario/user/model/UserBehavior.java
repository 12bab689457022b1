/*
 * Plain mutable holder for a draft string, an integer input-way code and a target user id, with no
 * validation; it is marked Serializable and Cloneable and declares no serialVersionUID.
 */
package com.obdario.user.model;

import java.io.Serializable;

public class UserBehavior implements Serializable, Cloneable {
    private String draft;
    private int inputWay;
    private String toUserId;

    public String getDraft() {
        return draft;
    }

    public int getInputWay() {
        return inputWay;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setInputWay(int inputWay) {
        this.inputWay = inputWay;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
