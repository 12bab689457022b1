package com.obdario.live.player.activity;

import com.pili.pldroid.player.PLOnInfoListener;

/**
 * Hides the loading view once the first video frame is rendered.
 */
class PlaybackInfoListener implements PLOnInfoListener {
    final PlaybackActivity activity;

    PlaybackInfoListener(PlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.onVideoStarted();
        }
    }
}
