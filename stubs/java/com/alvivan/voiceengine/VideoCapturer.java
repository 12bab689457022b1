// Stand-in for the alvivan voice/video engine (a native conference engine, not available).
// Receives camera frames from CameraMgr; with no engine to encode them they are dropped.
package com.alvivan.voiceengine;

public class VideoCapturer {
    public static void VideoCaptuered(byte[] data, int length, int fps, int orientation, boolean frontCamera, int width, int height, int format) {
    }
}
