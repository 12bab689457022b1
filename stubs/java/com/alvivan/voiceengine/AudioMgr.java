// Stand-in for the alvivan voice/video engine (a native conference engine, not available). The
// engine is never present: init and join answer with ENGINE_UNAVAILABLE, nothing is in a
// channel, frames are refused and no event is ever delivered.
package com.alvivan.voiceengine;

public class AudioMgr {
    public static void setAudioFrameCallback(AlviVanAudioCallbackInterface callback) {
    }
}
