/*
 * Click listener that toggles the activity's MediaPlayer. It pauses the player while it is
 * playing; otherwise it starts it, and after a pause this resumes from the paused position.
 */
package com.obdario.chat.activity;

import android.view.View;

class RecordVideoPlayToggleListener implements View.OnClickListener {
    final RecordVideoActivity activity;

    RecordVideoPlayToggleListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
        } else {
            activity.mediaPlayer.start();
        }
    }
}
