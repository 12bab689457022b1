/*
 * Makes the big car image visible. EnterFrameUpdateListener2 hands it to the sprite loader, and it
 * reaches the layout through that listener's owner.
 */
package com.obdario.live.view;

import android.view.View;

class EnterFrameShowRunnable2 implements Runnable {
    final EnterFrameUpdateListener2 owner;

    EnterFrameShowRunnable2(EnterFrameUpdateListener2 enterFrameUpdateListener2) {
        this.owner = enterFrameUpdateListener2;
    }

    @Override
    public void run() {
        this.owner.owner.bigCarImage.setVisibility(View.VISIBLE);
    }
}
