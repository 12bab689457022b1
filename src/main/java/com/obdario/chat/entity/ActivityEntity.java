package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * An activity notice: the JSON body of a commType 12 message.
 */
public class ActivityEntity implements Serializable {
    private String type;
    private String title;
    private String body;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
