// Stand-in for the alvivan voice/video engine (a native conference engine, not available). The
// engine is never present: init and join answer with ENGINE_UNAVAILABLE, nothing is in a
// channel, frames are refused and no event is ever delivered.
// YOU_ME_LIB_NAME_STRING names the engine's native library; there is none to load.
package com.alvivan.voiceengine.mgr;

import android.content.Context;

public class AlviVanManager {
    public static String YOU_ME_LIB_NAME_STRING;

    public static void Init(Context context) {
    }

    public static void Uninit() {
    }
}
