/*
 * Holds one entry of BeautyConfig's beauty list: the same six effect values that BeautyConfig also
 * keeps at top level, all as unchecked strings. It is a serializable bean with plain accessors and
 * a toString that BeautyConfig's own toString embeds.
 */
package com.obdario.live.streaming.entity;

import java.io.Serializable;

/**
 * 美颜效果 等级
 */
public class BeautyLevel implements Serializable {
    /**
     * None of these six fields has a default or a range check; an unset one reads as null.
     */
    private String              bigeye;
    private String              smallface;
    private String              pink;
    private String              beautify;
    private String              whiten;
    private String              redden;

    public String getBeautify() {
        return beautify;
    }

    public String getBigeye() {
        return bigeye;
    }

    public String getPink() {
        return pink;
    }

    public String getRedden() {
        return redden;
    }

    public String getSmallface() {
        return smallface;
    }

    public String getWhiten() {
        return whiten;
    }

    public void setBeautify(String beautify) {
        this.beautify = beautify;
    }

    public void setBigeye(String bigeye) {
        this.bigeye = bigeye;
    }

    public void setPink(String pink) {
        this.pink = pink;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    public void setSmallface(String smallface) {
        this.smallface = smallface;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order rather than accessor order, quoting each value, so an
        // unset field shows as 'null'.
        final StringBuilder sb = new StringBuilder("BeautyLevel{");
        sb.append("bigeye='").append(bigeye).append('\'');
        sb.append(", smallface='").append(smallface).append('\'');
        sb.append(", pink='").append(pink).append('\'');
        sb.append(", beautify='").append(beautify).append('\'');
        sb.append(", whiten='").append(whiten).append('\'');
        sb.append(", redden='").append(redden).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
