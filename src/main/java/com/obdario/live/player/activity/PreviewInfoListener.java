package com.obdario.live.player.activity;

import android.util.Log;
import android.view.View;

import com.pili.pldroid.player.PLOnInfoListener;

/**
 * Player info of the preview: at the first video frame the background image is hidden; the
 * other events are only logged.
 */
class PreviewInfoListener implements PLOnInfoListener {
    final VideoPreviewActivity activity;

    PreviewInfoListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(int what, int extra) {
        Log.i(VideoPreviewActivity.TAG, "OnInfo, what = " + what + ", extra = " + extra);
        if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.loadingImage.setVisibility(View.GONE);
            activity.onPlaybackStart();
        }
    }
}
