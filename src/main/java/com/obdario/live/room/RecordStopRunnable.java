/*
 * Runs after screen recording stops. It stops the record view, then resets it if a file path is
 * set and recordedMillis is at least 2000. With a path but fewer than 2000, it shows a too-short
 * toast instead.
 */
package com.obdario.live.room;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.live.player.activity.PlaybackActivity;

class RecordStopRunnable implements Runnable {
    
    final RecordProgressCallback parent;
    
    RecordStopRunnable(RecordProgressCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.fragment.recordView.stopRecording();

        // With no file path set, neither the reset nor the toast happens.
        if (TextParseUtil.isNotNullOrLiteralNull(this.parent.fragment.recordView.recordFilePath)) {
            if (this.parent.fragment.recordView.recordedMillis >= 2000) {
                AppLogs.printLog(5, "Alex", "onStop");
                this.parent.fragment.resetRecordView();
            } else {
                SingleToast.showToast("录屏时间过短");
            }
        }

        // PlaybackActivity swiping is unlocked whatever the recording length.
        if (this.parent.fragment.getActivity() instanceof PlaybackActivity) {
            PlaybackActivity playbackActivity = (PlaybackActivity) this.parent.fragment.getActivity();
            playbackActivity.swipeLocked = false;
        }
    }
}
