/*
 * When run, starts the second fireworks stage on the castle layout reached through its owning
 * start listener.
 */
package com.obdario.live.view;

class CastleGiftDelayRunnable implements Runnable {

    final CastleGiftStartListener2 owner;

    CastleGiftDelayRunnable(CastleGiftStartListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CastleGiftFrameLayout.startFireworks2(owner.layout);
    }
}
