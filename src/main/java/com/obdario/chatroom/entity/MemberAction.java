/*
 * Records one member action as five public strings: user id, action, status, content and nickname,
 * all starting as null.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class MemberAction implements Serializable {

    private static final long serialVersionUID = 9165423030628773670L;
    public String UserID;
    public String action;

    public String Status;
    public String content;
    public String nickname;

    @Override
    public String toString() {
        return "MemberAction{" +
                "UserID='" + UserID + '\'' +
                ", action='" + action + '\'' +
                ", Status='" + Status + '\'' +
                ", content='" + content + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
