/*
 * Links the media controller's seek bar to the player. Touch start freezes auto-hide and progress
 * ticks. Moves update the time label and, with instant seeking, post a debounced seek. Touch end
 * performs or settles the seek, unmutes, and restarts the ticks.
 */
package com.obdario.common.view;

import android.widget.SeekBar;

class MediaControllerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MediaController controller;

    MediaControllerSeekListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.controller.dragging = true;
        // 3600000 ms is one hour, which keeps the controls up for the whole drag.
        this.controller.show(3600000);
        this.controller.handler.removeMessages(2);
        if (this.controller.instantSeeking) {
            // Stream 3 is AudioManager.STREAM_MUSIC; it is muted so the rapid seeks of instant
            // seeking are not heard.
            this.controller.audioManager.setStreamMute(3, true);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The bar runs 0 to 1000, so progress is scaled by duration / 1000. A 200000 ms
            // duration at progress 250 gives 50000 ms.
            long position = this.controller.duration * progress / 1000L;
            String timeText = MediaController.formatTime(position);
            if (this.controller.instantSeeking) {
                // Each move cancels the previous pending seek, so only a position held for 200 ms
                // is actually sought.
                this.controller.handler.removeCallbacks(this.controller.lastSeekRunnable);
                this.controller.lastSeekRunnable = new MediaControllerSeekRunnable(this, position);
                this.controller.handler.postDelayed(this.controller.lastSeekRunnable, 200);
            }
            if (this.controller.currentTimeView != null) {
                this.controller.currentTimeView.setText(timeText);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!this.controller.instantSeeking) {
            this.controller.player.seekTo(this.controller.duration * seekBar.getProgress() / 1000L);
        }
        this.controller.show(MediaController.defaultTimeout);
        this.controller.handler.removeMessages(2);
        // Unmuted unconditionally, even when instant seeking was off and nothing was muted.
        this.controller.audioManager.setStreamMute(3, false);
        this.controller.dragging = false;
        // The progress ticks restart one second after release.
        this.controller.handler.sendEmptyMessageDelayed(2, 1000);
    }
}
