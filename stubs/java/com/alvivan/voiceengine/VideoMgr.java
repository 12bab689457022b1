// Stand-in for the alvivan voice/video engine (a native conference engine, not available). The
// engine is never present: init and join answer with ENGINE_UNAVAILABLE, nothing is in a
// channel, frames are refused and no event is ever delivered.
package com.alvivan.voiceengine;

public class VideoMgr {
    public interface VideoFrameCallback {
        void onVideoFrameCallback(String userId, byte[] data, int length, int width, int height, int format, long pts);

        void onVideoFrameMixed(byte[] data, int length, int width, int height, int format, long pts);
    }

    /** The capture the engine would ask for: front camera, 640x480 at 15 fps. */
    public static boolean isFrontCamera() {
        return true;
    }

    public static int getWidth() {
        return 640;
    }

    public static int getHeight() {
        return 480;
    }

    public static int getFps() {
        return 15;
    }

    public static void setVideoFrameCallback(VideoFrameCallback callback) {
    }

    public static int setMixVideoSize(int width, int height) {
        return api.ENGINE_UNAVAILABLE;
    }

    public static int addMixOverlayVideo(String userId, int x, int y, int z, int width, int height) {
        return api.ENGINE_UNAVAILABLE;
    }

    public static int removeMixOverlayVideo(String userId) {
        return api.ENGINE_UNAVAILABLE;
    }
}
