// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
// Conference encoding options, a plain holder. The encoding size follows from the size level
// (a height) and the ratio.
package com.qiniu.pili.droid.rtcstreaming;

public class RTCConferenceOptions {
    public enum VIDEO_ENCODING_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    public enum VIDEO_ENCODING_ORIENTATION { PORT, LAND }

    private static final int[] LEVEL_HEIGHTS = {240, 368, 480, 544, 720};

    private VIDEO_ENCODING_SIZE_RATIO sizeRatio = VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9;
    private int sizeLevel = 1;
    private int minVideoBitrate = 300 * 1000;
    private int maxVideoBitrate = 800 * 1000;
    private int videoEncodingFps = 15;
    private boolean hwCodecEnabled;
    private VIDEO_ENCODING_ORIENTATION orientation = VIDEO_ENCODING_ORIENTATION.PORT;
    private int streamStatsInterval;

    public void setVideoEncodingSizeRatio(VIDEO_ENCODING_SIZE_RATIO ratio) {
        sizeRatio = ratio;
    }

    public void setVideoEncodingSizeLevel(int level) {
        sizeLevel = Math.max(0, Math.min(level, LEVEL_HEIGHTS.length - 1));
    }

    public void setVideoBitrateRange(int min, int max) {
        minVideoBitrate = min;
        maxVideoBitrate = max;
    }

    public void setVideoEncodingFps(int fps) {
        videoEncodingFps = fps;
    }

    public void setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
    }

    public void setVideoEncodingOrientation(VIDEO_ENCODING_ORIENTATION orientation) {
        this.orientation = orientation;
    }

    /** The long side, rounded to a multiple of 16. */
    public int getVideoEncodingWidth() {
        int h = getVideoEncodingHeight();
        int w = sizeRatio == VIDEO_ENCODING_SIZE_RATIO.RATIO_16_9 ? h * 16 / 9 : h * 4 / 3;
        return (w + 15) / 16 * 16;
    }

    public int getVideoEncodingHeight() {
        return LEVEL_HEIGHTS[sizeLevel];
    }

    public int getVideoEncodingFps() {
        return videoEncodingFps;
    }

    public int getMinVideoBitrate() {
        return minVideoBitrate;
    }

    public int getMaxVideoBitrate() {
        return maxVideoBitrate;
    }

    public boolean isVideoHardwareCodecEnabled() {
        return hwCodecEnabled;
    }

    public VIDEO_ENCODING_ORIENTATION getVideoEncodingOrientation() {
        return orientation;
    }

    public int getStreamStatsInterval() {
        return streamStatsInterval;
    }
}
