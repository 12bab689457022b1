package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * A red packet sent in a private chat; the message body holds it as JSON.
 */
public class RedPacket implements Serializable {
    private String packetsid;
    private String nickname;
    private String content;
    private String goldnum;
    private String num;
    private String msgId;

    public String getPacketsid() {
        return packetsid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getGoldnum() {
        return goldnum;
    }

    public String getNum() {
        return num;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
