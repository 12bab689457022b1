/*
 * Click handler that calls MediaController.access$8100, refreshes the play button after that call,
 * then shows the controller for defaultTimeout.
 */
package com.obdario.common.view;

import android.view.View;

class MediaControllerPlayClickListener implements View.OnClickListener {
    final MediaController controller;

    MediaControllerPlayClickListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onClick(View view) {
        MediaController.access$8100(this.controller);
        this.controller.updatePlayButton();
        this.controller.show(MediaController.defaultTimeout);
    }
}
