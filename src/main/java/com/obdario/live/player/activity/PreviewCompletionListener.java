package com.obdario.live.player.activity;

import android.util.Log;

import com.pili.pldroid.player.PLOnCompletionListener;

/**
 * End of the previewed video (reached only when looping is off).
 */
class PreviewCompletionListener implements PLOnCompletionListener {
    final VideoPreviewActivity activity;

    PreviewCompletionListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        Log.i(VideoPreviewActivity.TAG, "Play Completed !");
        activity.onPlaybackFinish();
    }
}
