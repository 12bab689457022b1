// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
// Internal helper used by MeetingSession: drops frames that come faster than the target rate.
package com.qiniu.pili.droid.rtcstreaming.b;

import android.os.SystemClock;

public class FrameRateLimiter {
    private int targetFps;
    private long nextFrameAtMs;

    public void setTargetFps(int fps) {
        targetFps = fps;
        nextFrameAtMs = 0;
    }

    public boolean shouldDropFrame() {
        if (targetFps <= 0) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (now < nextFrameAtMs) {
            return true;
        }
        nextFrameAtMs = Math.max(nextFrameAtMs + 1000 / targetFps, now);
        return false;
    }
}
