// Stand-in for the alvivan voice/video engine (a native conference engine, not available). The
// engine is never present: init and join answer with ENGINE_UNAVAILABLE, nothing is in a
// channel, frames are refused and no event is ever delivered.
// The engine's entry points; the settings are accepted and have no effect.
package com.alvivan.voiceengine;

public class api {
    /** Answered by every call that needs the engine. */
    public static final int ENGINE_UNAVAILABLE = -1;

    private static boolean speakerMute;

    public static int init(String appId, String appKey, int regionId, String serverRegionCode) {
        return ENGINE_UNAVAILABLE;
    }

    public static boolean isInited() {
        return false;
    }

    public static void unInit() {
    }

    public static int joinChannelSingleModeWithAppKey(String userId, String channelId, int role, String appKey) {
        return ENGINE_UNAVAILABLE;
    }

    public static boolean isInChannel(String channelId) {
        return false;
    }

    public static int leaveChannelAll() {
        return ENGINE_UNAVAILABLE;
    }

    public static int pauseChannel() {
        return ENGINE_UNAVAILABLE;
    }

    public static int resumeChannel() {
        return ENGINE_UNAVAILABLE;
    }

    public static int getChannelUserList(String channelId, int maxCount, boolean notifyMemberChange) {
        return ENGINE_UNAVAILABLE;
    }

    public static int kickOtherFromChannel(String userId, String channelId, int lastTime) {
        return ENGINE_UNAVAILABLE;
    }

    public static int setFarendVoiceLevelCallback(int maxLevel) {
        return ENGINE_UNAVAILABLE;
    }

    public static void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public static boolean getSpeakerMute() {
        return speakerMute;
    }

    public static void setMicrophoneMute(boolean mute) {
    }

    public static void setVolume(int volume) {
    }

    public static void SetVideoCallback() {
    }

    public static void setToken(String token) {
    }

    public static void setUserLogPath(String path) {
    }

    public static void setLogLevel(int consoleLevel, int fileLevel) {
    }

    public static void setExternalInputMode(boolean external) {
    }

    public static void setAutoSendStatus(boolean autoSend) {
    }

    public static void setAudioQuality(int quality) {
    }

    public static void setVideoNoFrameTimeout(int timeoutMs) {
    }

    public static void setVideoNetResolution(int width, int height) {
    }

    public static void setAVStatisticInterval(int intervalMs) {
    }

    public static void setVideoCodeBitrate(int min, int max) {
    }

    public static void setVideoHardwareCodeEnable(boolean enabled) {
    }
}
