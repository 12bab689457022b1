/*
 * Holds stream settings as a serializable bean with only accessors and toString. It groups beauty
 * values, video size, frame rate and bitrate for the stream, an rtc_-prefixed set of rate, ratio
 * and bitrate bounds, a pk_position and a mic window size. Fields mix int and String: the video
 * size, rtc_video, pk_position and the mic window are ints, while fps, bitrate and the rtc_ rates
 * are strings, so arithmetic on the latter needs parsing first. No setter validates or relates one
 * field to another.
 */
package com.obdario.live.streaming.entity;

import java.io.Serializable;

public class LiveConfig implements Serializable {
    /**
     * These four beauty strings share names with fields of BeautyConfig but are separate copies;
     * nothing here keeps them in sync.
     */
    private String beautifymode;
    private String beautify;
    private String whiten;
    private String redden;
    /**
     * Plain ints default to 0 when never set, so an unset size reads as 0 by 0; width and height
     * are set independently and no aspect ratio is enforced.
     */
    private int    videosize_w;
    private int    videosize_h;
    /**
     * A string, so a value such as 15 arrives as the text 15 and must be parsed before use as a
     * number; bitrate below is the same.
     */
    private String fps;
    private String bitrate;
    /**
     * The rtc_ settings mix types: rtc_video is an int, while rate, ratio and both bitrate bounds
     * are strings.
     */
    private String rtc_fps;
    private int rtc_video;
    private String           rtc_ratio;
    /**
     * Nothing checks that rtc_bitrate_min does not exceed rtc_bitrate_max, or that either parses
     * as a number.
     */
    private String           rtc_bitrate_min;
    private String           rtc_bitrate_max;
    /**
     * An int that reads 0 when never set, with no range check in the setter.
     */
    private int              pk_position;
    /**
     * The explicit 0 matches Java's default for int fields, so an unset mic window reads as 0 by 0
     * just like the video size.
     */
    private int micwindow_height = 0;
    private int micwindow_width  = 0;

    public String getBeautify() {
        return beautify;
    }

    public String getBeautifymode() {
        return beautifymode;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getFps() {
        return fps;
    }

    public int getMicwindow_height() {
        return micwindow_height;
    }

    public int getMicwindow_width() {
        return micwindow_width;
    }

    public int getPk_position() {
        return pk_position;
    }

    public String getRedden() {
        return redden;
    }

    public String getRtc_bitrate_max() {
        return rtc_bitrate_max;
    }

    public String getRtc_bitrate_min() {
        return rtc_bitrate_min;
    }

    public String getRtc_fps() {
        return rtc_fps;
    }

    public String getRtc_ratio() {
        return rtc_ratio;
    }

    public int getRtc_video() {
        return rtc_video;
    }

    public int getVideosize_h() {
        return videosize_h;
    }

    public int getVideosize_w() {
        return videosize_w;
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

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public void setMicwindow_height(int micwindow_height) {
        this.micwindow_height = micwindow_height;
    }

    public void setMicwindow_width(int micwindow_width) {
        this.micwindow_width = micwindow_width;
    }

    public void setPk_position(int pk_position) {
        this.pk_position = pk_position;
    }

    public void setRedden(String redden) {
        this.redden = redden;
    }

    public void setRtc_bitrate_max(String rtc_bitrate_max) {
        this.rtc_bitrate_max = rtc_bitrate_max;
    }

    public void setRtc_bitrate_min(String rtc_bitrate_min) {
        this.rtc_bitrate_min = rtc_bitrate_min;
    }

    public void setRtc_fps(String rtc_fps) {
        this.rtc_fps = rtc_fps;
    }

    public void setRtc_ratio(String rtc_ratio) {
        this.rtc_ratio = rtc_ratio;
    }

    public void setRtc_video(int rtc_video) {
        this.rtc_video = rtc_video;
    }

    public void setVideosize_h(int videosize_h) {
        this.videosize_h = videosize_h;
    }

    public void setVideosize_w(int videosize_w) {
        this.videosize_w = videosize_w;
    }

    public void setWhiten(String whiten) {
        this.whiten = whiten;
    }

    @Override
    public String toString() {
        // String fields are quoted and int fields are not, so the output reads like videosize_w=0,
        // fps='null' for a fresh instance.
        final StringBuilder sb = new StringBuilder("LiveConfig{");
        sb.append("beautifymode='").append(beautifymode).append('\'');
        sb.append(", beautify='").append(beautify).append('\'');
        sb.append(", whiten='").append(whiten).append('\'');
        sb.append(", redden='").append(redden).append('\'');
        sb.append(", videosize_w=").append(videosize_w);
        sb.append(", videosize_h=").append(videosize_h);
        sb.append(", fps='").append(fps).append('\'');
        sb.append(", bitrate='").append(bitrate).append('\'');
        sb.append(", rtc_fps='").append(rtc_fps).append('\'');
        sb.append(", rtc_video=").append(rtc_video);
        sb.append(", rtc_ratio='").append(rtc_ratio).append('\'');
        sb.append(", rtc_bitrate_min='").append(rtc_bitrate_min).append('\'');
        sb.append(", rtc_bitrate_max='").append(rtc_bitrate_max).append('\'');
        sb.append(", pk_position=").append(pk_position);
        sb.append(", micwindow_height=").append(micwindow_height);
        sb.append(", micwindow_width=").append(micwindow_width);
        sb.append('}');
        return sb.toString();
    }
}
