/*
 * Handles the result of starting the PK conference for CapStreamingPKActivity. On success it
 * reports an official PK in the background when servicePk is set, sets conferencing and
 * pkConnected, and shows the remote window on the UI thread. If the activity is paused it stops
 * the conference again. On failure it clears pkConnected, hides the remote window, shows a toast
 * for code 1016, logs the code and leaves the PK. With role 1 and a pending live start it then
 * finishes with jumpToStreaming set.
 */
package com.obdario.live.streaming.activity;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;

import app.helper.AppHelper;

class PkConferenceCallback implements RTCStartConferenceCallback {
    final CapStreamingPKActivity activity;

    PkConferenceCallback(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback
    public void onStartConferenceSuccess() {
        AppLogs.printLog(5, "Alex", "onStartConferenceSuccess");
        if (this.activity.servicePk) {
            new Thread(new SendUserIdRunnable(this)).start();
        }
        this.activity.conferencing = true;
        this.activity.pkConnected = true;
        this.activity.runOnUiThread(new ShowPkViewRunnable(this));
        // This is checked after the flags are set, so a pause during the start still ends with the
        // conference stopped.
        if (this.activity.paused) {
            this.activity.stopConference();
        }
    }

    @Override // com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback
    public void onStartConferenceFailed(int i) {
        AppHelper.logInfoCode("onStartConferenceFailed==errorCode==", i, 5, "Alex");
        this.activity.pkConnected = false;
        this.activity.runOnUiThread(new HidePkViewRunnable(this));
        if (i == 1016) {
            this.activity.showToast("连麦失败，网络不稳定");
        }
        AppLogs.printLog(5, "Alex", this.activity.getString(R.string.failed_to_start_conference) + i);
        // leavePk runs on every failure, before the activity may finish.
        this.activity.leavePk();
        if (this.activity.role == 1 && this.activity.liveStartPending) {
            this.activity.setJumpToStreaming(true);
            this.activity.finish();
        }
    }
}
