/*
 * Formats a StreamStatus snapshot, received through PkStreamStatusCallback, into a three-line text
 * of total bitrate in kbps, audio fps and video fps.
 */
package com.obdario.live.streaming.activity;

import com.qiniu.pili.droid.streaming.StreamingProfile;

import app.helper.AppHelper;

class LogPkBitrateRunnable implements Runnable {
    final StreamingProfile.StreamStatus status;

    LogPkBitrateRunnable(PkStreamStatusCallback pkStreamStatusCallback, StreamingProfile.StreamStatus streamStatus) {
        this.status = streamStatus;
    }

    @Override // java.lang.Runnable
    public void run() {
        StringBuilder newBuilderFrom = AppHelper.newBuilderFrom("bitrate: ");
        // totalAVBitrate is divided by 1024 using integer division, so 2,048,000 shows as 2000
        // kbps and any value under 1024 shows as 0.
        newBuilderFrom.append(this.status.totalAVBitrate / 1024).append(" kbps").append("\naudio: ").append(this.status.audioFps).append(" fps").append("\nvideo: ").append(this.status.videoFps);
        newBuilderFrom.append(" fps");
        newBuilderFrom.toString();
    }
}
