// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCConferenceStateChangedListener {
    void onConferenceStateChanged(RTCConferenceState state, int extra);
}
