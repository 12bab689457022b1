/*
 * Receives the result of a conference start that ActionReceiver requested, and updates the
 * activity through that receiver. On failure it clears connected, shows a toast for error 1016,
 * logs the code, requests the room join and hides the conference loading view on the UI thread. On
 * success it sets inConference and connected and hides the same view.
 */
package com.obdario.live.streaming.activity;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;

import app.helper.AppHelper;

class ConferenceCallback2 implements RTCStartConferenceCallback {
    final ActionReceiver receiver;

    ConferenceCallback2(ActionReceiver actionreceiver) {
        receiver = actionreceiver;
    }

    public void onStartConferenceFailed(int i) {
        AppHelper.logInfoValue("errorCode==", i, 5, "Dev");
        receiver.activity.connected = false;
        // Only this error code gets a toast; every other code is only logged.
        if (i == 1016) {
            receiver.activity.showToast("连麦失败，网络不稳定");
        }
        AppLogs.printLog(5, "Dev", receiver.activity.getString(R.string.failed_to_start_conference) + i);
        receiver.activity.requestRoomJoin();
        // The loading-view change is posted with runOnUiThread instead of being made directly in
        // this callback.
        receiver.activity.runOnUiThread(new HideProgressRunnable(this));
    }

    public void onStartConferenceSuccess() {
        // 连麦成功后，修改连麦状态，恢复开播。
        receiver.activity.inConference = true;
        receiver.activity.connected = true;
        // A conference that starts while the activity is paused is stopped again.
        if (receiver.activity.wasPaused) {
            receiver.activity.stopConferenceSafely();
        }
        receiver.activity.runOnUiThread(new HideLoadingRunnable2(this));
    }
}
