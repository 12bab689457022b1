// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
// Only held by MeetingSession; it declares no member the app calls.
package com.qiniu.pili.droid.rtcstreaming;

public interface RTCMediaSubscribeCallback {
}
