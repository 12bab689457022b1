package com.obdario.live.streaming.entity;

import java.io.Serializable;

/**
 * One entry of the anchor's side menu (liver_menu in the start reply): key names the action
 * ("createpk", "changelens", "bigtext", "liverule", "beauty", "setmedal", "closemirror") and value
 * is the label shown.
 */
public class LiveMenu implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
