package com.obdario.chat.activity;

import android.view.SurfaceHolder;

/**
 * Playback surface of RecordVideoActivity: when it comes back after a pause, playback resumes at
 * the position onPause kept.
 */
class RecordVideoSurfaceCallback implements SurfaceHolder.Callback {
    final RecordVideoActivity activity;

    RecordVideoSurfaceCallback(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (activity.pausePosition > 0) {
            activity.playRecordedVideo();
            activity.mediaPlayer.seekTo(activity.pausePosition);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
