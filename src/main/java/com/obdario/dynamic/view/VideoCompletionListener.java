/*
 * Shows the play button again when playback of the publish screen's video ends.
 * PublicClickListener hides that button when playback starts.
 */
package com.obdario.dynamic.view;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    VideoCompletionListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    final Dynamic_PublicActivity activity;

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoPlayButton.setVisibility(View.VISIBLE);
    }
}
