/*
 * Handles the media controller's two timed messages: what 1 hides the controller, and what 2 is a
 * progress tick that reschedules itself while playback runs.
 */
package com.obdario.common.view;

import android.os.Handler;
import android.os.Message;

class MediaControllerHandler extends Handler {
    final MediaController controller;

    MediaControllerHandler(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.controller.hide();
                return;
            case 2:
                // The tick chain stops without rescheduling when playback is paused, when the
                // position is -1, while the user is dragging, or while the controller is hidden.
                if (!this.controller.player.isPlaying()) {
                    return;
                }
                long position = MediaController.access$7800(this.controller);
                if (position == -1) {
                    return;
                }
                if (!this.controller.dragging && this.controller.showing) {
                    // The delay lines the next tick up with the next whole second of playback: at
                    // position 3250 it is 1000 - 250 = 750 ms.
                    sendMessageDelayed(obtainMessage(2), 1000 - (position % 1000));
                    this.controller.onProgressTick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
