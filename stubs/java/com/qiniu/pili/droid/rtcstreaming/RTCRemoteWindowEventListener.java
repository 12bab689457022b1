// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCRemoteWindowEventListener {
    void onRemoteWindowAttached(RTCVideoWindow window, String userId);

    void onRemoteWindowDetached(RTCVideoWindow window, String userId);

    void onFirstRemoteFrameArrived(String userId);
}
