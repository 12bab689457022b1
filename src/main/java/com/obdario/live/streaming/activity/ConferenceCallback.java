/*
 * Reacts to the result of starting an RTC conference for CapStreamingActivity, reaching the
 * activity through the ConferenceHandler that started it. Success marks the activity connected and
 * in conference, and shows the remote frame on the UI thread. If the activity was paused in the
 * meantime, it stops the conference again. Failure clears connected, hides the frame, and asks to
 * join the room again.
 */
package com.obdario.live.streaming.activity;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;

class ConferenceCallback implements RTCStartConferenceCallback {
    final ConferenceHandler parent;

    ConferenceCallback(ConferenceHandler conferenceHandler) {
        this.parent = conferenceHandler;
    }

    @Override // com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback
    public void onStartConferenceSuccess() {
        if (this.parent.activity.servicePk) {
            // For a service PK, the server call runs on its own thread rather than on the callback
            // thread.
            new Thread(new SendUserIdTask(this)).start();
        }
        this.parent.activity.inConference = true;
        this.parent.activity.connected = true;
        this.parent.activity.runOnUiThread(new ShowLoadingRunnable(this));
        // A pause can arrive while the start is in flight, so wasPaused is checked after the flags
        // are set and the conference is stopped again.
        if (this.parent.activity.wasPaused) {
            this.parent.activity.stopConferenceSafely();
        }
    }

    @Override // com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback
    public void onStartConferenceFailed(int i) {
        this.parent.activity.connected = false;
        this.parent.activity.runOnUiThread(new HideLoadingIfIdleRunnable(this));
        if (i == 1016) {
            this.parent.activity.showToast("连麦失败，网络不稳定");
        }
        AppLogs.printLog(5, "Alex", this.parent.activity.getString(R.string.failed_to_start_conference) + i);
        this.parent.activity.requestRoomJoin();
        // With role 1 and jumpToPk set, the activity closes after the rejoin request has been
        // made.
        if (this.parent.activity.role == 1 && this.parent.activity.jumpToPk) {
            this.parent.activity.finish();
        }
    }
}
