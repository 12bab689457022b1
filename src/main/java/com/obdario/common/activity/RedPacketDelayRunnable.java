/*
 * Runs after the open-button delay and shows the result for the dialog held by the listener that
 * posted it.
 */
package com.obdario.common.activity;

class RedPacketDelayRunnable implements Runnable {
    final RedPacketClickListener2 listener;

    RedPacketDelayRunnable(RedPacketClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        RedPacketShowFragment.showResult(this.listener.dialog);
    }
}
