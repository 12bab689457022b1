// Stand-in for the alvivan voice/video engine (a native conference engine, not available). The
// engine is never present: init and join answer with ENGINE_UNAVAILABLE, nothing is in a
// channel, frames are refused and no event is ever delivered.
// Where the engine would deliver its events.
package com.alvivan.voiceengine;

public class IAlviVanEventCallback {
    public static AlviVanCallBackInterface callBack;
}
