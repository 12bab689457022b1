// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCStreamStatsCallback {
    void onStreamStatsChanged(String userId, int statsType, int value);
}
