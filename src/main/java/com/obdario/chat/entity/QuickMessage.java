package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * One stored quick reply.
 */
public class QuickMessage implements Serializable {
    private String id;
    private String content;

    public String getContent() {
        return content;
    }
}
