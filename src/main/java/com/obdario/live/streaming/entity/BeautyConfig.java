/*
 * Holds the beauty settings described by the class comment as a serializable bean with plain
 * getters and setters and no validation. Top-level effect values sit beside a mode, a default
 * level, a key with an end time, and a file described by URL, expiry and MD5. The beauty field
 * adds a list of BeautyLevel entries, each carrying the same six effect fields. Every value except
 * that list is a raw string, so any numeric use needs parsing outside this class, and toString
 * prints all fields in declaration order.
 */
package com.obdario.live.streaming.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 美颜参数配置
 */
public class BeautyConfig implements Serializable {
    /**
     * Kept exactly as set; nothing here checks that the mode, the level or any effect value is
     * well-formed or within a range.
     */
    private String              beautifymode;
    private String              default_level;
    private String              bigeye;
    private String              smallface;
    private String              pink;
    private String              beautify;
    private String              whiten;
    private String              redden;
    /**
     * These two fields are independent strings; no logic here compares key_endtime against a clock
     * or ties it to camera360_key.
     */
    private String              camera360_key;
    private String              key_endtime;
    /**
     * URL, expiry and MD5 are stored side by side but never cross-checked, so a caller that
     * downloads the file must verify the digest itself.
     */
    private String              file_url;
    private String              file_expired;
    private String              file_md5;
    /**
     * Stays null until setBeauty is called; getBeauty then returns null, not an empty list, so
     * callers must check before iterating.
     */
    private ArrayList<BeautyLevel> beauty;

    public String getBeautify() {
        return beautify;
    }

    public String getBeautifymode() {
        return beautifymode;
    }

    public ArrayList<BeautyLevel> getBeauty() {
        return beauty;
    }

    public String getBigeye() {
        return bigeye;
    }

    public String getCamera360_key() {
        return camera360_key;
    }

    public String getDefault_level() {
        return default_level;
    }

    public String getFile_expired() {
        return file_expired;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getKey_endtime() {
        return key_endtime;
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

    public void setBeautifymode(String beautifymode) {
        this.beautifymode = beautifymode;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list are visible through getBeauty.
     */
    public void setBeauty(ArrayList<BeautyLevel> beauty) {
        this.beauty = beauty;
    }

    public void setBigeye(String bigeye) {
        this.bigeye = bigeye;
    }

    public void setCamera360_key(String camera360_key) {
        this.camera360_key = camera360_key;
    }

    public void setDefault_level(String default_level) {
        this.default_level = default_level;
    }

    public void setFile_expired(String file_expired) {
        this.file_expired = file_expired;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setKey_endtime(String key_endtime) {
        this.key_endtime = key_endtime;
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
        // Each string field is wrapped in single quotes, and a null field appends as the text
        // null, e.g. pink='null'.
        final StringBuilder sb = new StringBuilder("BeautyConfig{");
        sb.append("beautifymode='").append(beautifymode).append('\'');
        sb.append(", default_level='").append(default_level).append('\'');
        sb.append(", bigeye='").append(bigeye).append('\'');
        sb.append(", smallface='").append(smallface).append('\'');
        sb.append(", pink='").append(pink).append('\'');
        sb.append(", beautify='").append(beautify).append('\'');
        sb.append(", whiten='").append(whiten).append('\'');
        sb.append(", redden='").append(redden).append('\'');
        sb.append(", camera360_key='").append(camera360_key).append('\'');
        sb.append(", key_endtime='").append(key_endtime).append('\'');
        sb.append(", file_url='").append(file_url).append('\'');
        sb.append(", file_expired='").append(file_expired).append('\'');
        sb.append(", file_md5='").append(file_md5).append('\'');
        // Appended without quotes through ArrayList.toString, giving [BeautyLevel{...}, ...], or
        // the bare word null when the list was never set.
        sb.append(", beauty=").append(beauty);
        sb.append('}');
        return sb.toString();
    }
}
