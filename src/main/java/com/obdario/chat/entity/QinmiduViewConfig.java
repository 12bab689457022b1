package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * One intimacy level: the range [min, max) of the friendly value, with its title and icon.
 */
public class QinmiduViewConfig implements Serializable {
    private String min;
    private String max;
    private String title;
    private String icon;

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
