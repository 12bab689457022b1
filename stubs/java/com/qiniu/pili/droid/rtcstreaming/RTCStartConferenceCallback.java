// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCStartConferenceCallback {
    void onStartConferenceSuccess();

    void onStartConferenceFailed(int errorCode);
}
