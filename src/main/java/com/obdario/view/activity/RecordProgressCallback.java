/*
 * Listens to an AudioPlayer task to drive the playback UI. Each progress tick moves the seek bar
 * and sends the formatted elapsed time to recordHandler as message 27. An end state schedules
 * PlaybackCompleteRunnable on the UI thread.
 */
package com.obdario.view.activity;

import android.os.Handler;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.TextUtil;

import media.audio.player.AudioPlayer;

class RecordProgressCallback implements AudioPlayer.DownloadListener {
    /**
     * Total length in milliseconds, used as the denominator for the seek bar percentage.
     */
    final long durationMs;
    final UserInfoHandler owner;

    @Override
    public void onItemDone(AudioPlayer.DownloadItem downloadItem, boolean z) {
    }

    @Override
    public void onItemProgress(AudioPlayer.DownloadItem downloadItem, long j, float f) {
    }

    RecordProgressCallback(UserInfoHandler userInfoHandler, long j) {
        this.owner = userInfoHandler;
        this.durationMs = j;
    }

    @Override
    public void onProgress(AudioPlayer.DownloadTask downloadTask, long j, float f) {
        StringBuilder sb = new StringBuilder();
        sb.append("timer: ");
        sb.append(j);
        AppLogs.logWarning(sb.toString());
        // Percent of durationMs played: 1500 ms of 3000 ms gives 50.
        this.owner.activity.playSeekBar.setProgress((int) ((((float) j) / (((float) this.durationMs) * 1.0f)) * 100.0f));
        // Adding 200 ms rounds up near a boundary: 1800 ms gives 2 seconds, while 1700 ms gives 1.
        int i = (int) ((j + 200) / 1000);
        Handler recordHandler = this.owner.activity.recordHandler;
        recordHandler.sendMessage(recordHandler.obtainMessage(27, TextUtil.formatDuration(i)));
    }

    @Override
    public void onStateChanged(AudioPlayer.DownloadTask downloadTask, int i) {
        // States -1 and 2 both end playback here. Other states change nothing.
        if (-1 == i || 2 == i) {
            this.owner.activity.runOnUiThread(new PlaybackCompleteRunnable(this));
        }
    }
}
