/*
 * Handles clicks on the close button of an XgThMlUpdateFrameLayout: it hides the frame, then, if a
 * callback is set, sends it event 0 with null data.
 */
package com.obdario.live.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final XgThMlUpdateFrameLayout frame;

    CloseClickListener(XgThMlUpdateFrameLayout xgThMlUpdateFrameLayout) {
        this.frame = xgThMlUpdateFrameLayout;
    }

    @Override
    public void onClick(View v) {
        this.frame.hide();
        if (this.frame.callback != null) {
            this.frame.callback.onEvent(0, null);
        }
    }
}
