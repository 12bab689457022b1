// Stand-in for the alvivan voice/video engine (a native conference engine, not available). The
// engine is never present: init and join answer with ENGINE_UNAVAILABLE, nothing is in a
// channel, frames are refused and no event is ever delivered.
package com.alvivan.voiceengine;

public class NativeEngine {
    public static boolean inputVideoFrame(byte[] data, int length, int width, int height, int format, int rotation, int mirror, long timestampMs) {
        return false;
    }

    public static boolean inputAudioFrame(byte[] data, int length, long timestamp) {
        return false;
    }

    public static void stopInputVideoFrame() {
    }

    public static void resetCamera() {
    }
}
