/*
 * Returns the user info screen's playback controls to idle: seek bar at zero, isRecord cleared,
 * the small play icon, and the recording play image when one exists.
 */
package com.obdario.view.activity;

import android.widget.ImageView;

import com.jalreren.R;

class PlayResetRunnable implements Runnable {
    final UserInfoHandler owner;

    PlayResetRunnable(UserInfoHandler userInfoHandler) {
        this.owner = userInfoHandler;
    }

    @Override
    public void run() {
        this.owner.activity.playSeekBar.setProgress(0);
        this.owner.activity.isRecord = false;
        this.owner.activity.playButton.setBackgroundResource(R.drawable.ms_play_icon_small);
        ImageView playImage = this.owner.activity.playImage;
        // playImage may be absent, so it is updated only when non-null.
        if (playImage != null) {
            playImage.setBackgroundResource(R.drawable.ms_recording_play_icon);
        }
    }
}
