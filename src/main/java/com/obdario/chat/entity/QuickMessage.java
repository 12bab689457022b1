package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * One stored quick reply. type "0" marks the user's own replies, which may be deleted.
 */
public class QuickMessage implements Serializable {
    private String id;
    private String type;
    private String content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
