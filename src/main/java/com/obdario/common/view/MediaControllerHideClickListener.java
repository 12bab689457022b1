/*
 * Click handler that calls MediaController.access$8100 on its controller and then shows the
 * controller for defaultTimeout.
 */
package com.obdario.common.view;

import android.view.View;

class MediaControllerHideClickListener implements View.OnClickListener {
    final MediaController controller;

    MediaControllerHideClickListener(MediaController mediaController) {
        this.controller = mediaController;
    }

    @Override
    public void onClick(View view) {
        MediaController.access$8100(this.controller);
        this.controller.show(MediaController.defaultTimeout);
    }
}
