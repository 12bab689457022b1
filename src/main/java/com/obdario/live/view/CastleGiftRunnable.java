/*
 * When run, starts the third fireworks stage on the castle layout reached through its owning start
 * listener.
 */
package com.obdario.live.view;

class CastleGiftRunnable implements Runnable {

    final CastleGiftStartListener2 owner;

    CastleGiftRunnable(CastleGiftStartListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CastleGiftFrameLayout.startFireworks3(owner.layout);
    }
}
