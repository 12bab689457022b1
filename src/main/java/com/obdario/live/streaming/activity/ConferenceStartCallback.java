/*
 * Handles the outcome of starting an RTC conference for CapStreamingPKActivity. It writes the
 * result into the activity's shared pkConnected and conferencing flags, and on success it switches
 * the render views on the UI thread.
 */
package com.obdario.live.streaming.activity;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;
import com.qiniu.pili.droid.rtcstreaming.RTCStartConferenceCallback;

import app.helper.AppHelper;

class  ConferenceStartCallback implements RTCStartConferenceCallback {
    final CapStreamingPKActivity activity;

    ConferenceStartCallback(CapStreamingPKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartConferenceFailed(int errorCode) {
        AppHelper.logInfoCode("errorCode==", errorCode, 5, "Corvin");
        this.activity.pkConnected = false;
        AppLogs.printLog(5, "Corvin", this.activity.getString(R.string.failed_to_start_conference) + errorCode);

        // Only code 1016 adds a toast. Every failure then reopens playback, leaves the PK and
        // closes the activity, in that order.
        if (errorCode == 1016) {
            this.activity.showToast("连麦失败，网络不稳定");
        }
        this.activity.openPlayback();
        this.activity.leavePk();
        this.activity.finish();
    }

    @Override
    public void onStartConferenceSuccess() {
        AppLogs.printLog(5, "Corvin", "onStartConferenceSuccess");
        this.activity.pkConnected = true;
        this.activity.conferencing = true;
        // The render view switch is posted to the UI thread rather than run inside this callback.
        this.activity.runOnUiThread(new RenderSwitchTask(this));
        // If the activity is already paused when the conference starts, the conference is stopped.
        if (this.activity.paused) {
            this.activity.stopConference();
        }
    }
}
