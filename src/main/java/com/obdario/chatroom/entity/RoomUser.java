package com.obdario.chatroom.entity;

import java.io.Serializable;

/**
 * How full a room is: members now, the most it takes, and the color of the "full" label.
 */
public class RoomUser implements Serializable {
    private String count = "0";
    private String max = "0";
    private String color = "#888888";

    public String getCount() {
        return count;
    }

    public String getMax() {
        return max;
    }

    public String getColor() {
        return color;
    }
}
