/*
 * Starts looping playback of the given path. It is posted to the video view, so it runs on the UI
 * thread, and it clears the cover background first. If setting the source or preparing throws an
 * IOException, it shows a toast instead.
 */
package com.obdario.ranking.views.activitys;

import com.jalreren.R;

import java.io.IOException;

class PlaySourceTask implements Runnable {
    final PlayVideoActiviy activity;
    final String path;

    PlaySourceTask(PlayVideoActiviy activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            activity.rootBox.setBackground(null);
            activity.videoView.setCallBack(activity.playerListener);
            activity.videoView.reset();

            activity.videoView.setDataSource(path);
            activity.videoView.setLooping(true);
            activity.videoView.prepare();
            activity.videoView.start();
        } catch (IOException e) {
            e.printStackTrace();
            activity.showToastRes(R.string.play_video_failed);
        }
    }
}
