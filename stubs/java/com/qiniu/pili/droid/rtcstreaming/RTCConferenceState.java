// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
// Conference states. The app switches on the ordinals (0 ready, 3 connect failure, 9 kicked
// out by the host, 10 camera failure, 11 microphone failure ...), so the order is fixed.
package com.qiniu.pili.droid.rtcstreaming;

public enum RTCConferenceState {
    READY,
    RECONNECTING,
    RECONNECTED,
    RECONNECT_FAIL,
    VIDEO_PUBLISH_FAILED,
    AUDIO_PUBLISH_FAILED,
    VIDEO_PUBLISH_SUCCESS,
    AUDIO_PUBLISH_SUCCESS,
    USER_JOINED_AGAIN,
    USER_KICKOUT_BY_HOST,
    OPEN_CAMERA_FAIL,
    AUDIO_RECORDING_FAIL
}
