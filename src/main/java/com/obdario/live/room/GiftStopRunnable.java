/*
 * Runs on the UI thread for each TimedLoopRunnable tick and calls hideGiftPanel on that task's
 * fragment.
 */
package com.obdario.live.room;

class GiftStopRunnable implements Runnable {

    final TimedLoopRunnable task;

    GiftStopRunnable(TimedLoopRunnable outer) {
        this.task = outer;
    }

    @Override
    public void run() {
        task.fragment.hideGiftPanel();
    }
}
