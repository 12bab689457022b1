package com.obdario.chat.activity;

import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;

/**
 * Start-conference result of a video call. Success hands the room to the call view (room
 * messages and gifts go there) and switches it to the in-call layout; failure ends the call,
 * with a network notice for code 1016, as the live conference callbacks do.
 */
class StartConferenceCallback implements RTCStartConferenceCallback {
    final RTCStreamingActivity activity;
    final String roomId;

    StartConferenceCallback(RTCStreamingActivity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void onStartConferenceSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.videoCallView.setmRoomid(roomId);
                activity.restartHideTimer();
            }
        });
    }

    @Override
    public void onStartConferenceFailed(int errorCode) {
        if (errorCode == 1016) {
            activity.showToast("连麦失败，网络不稳定");
        }
        activity.finish();
    }
}
