/*
 * Listener that links a MeteorTimer to its LiuxingyuView, whose gameOver and handler the timer
 * reads through it; onTimerFinished has an empty body.
 */
package com.obdario.live.view.liuxingyu;

class ViewTimerCallback implements MeteorTimer.TimerListener {
    final LiuxingyuView view;
    ViewTimerCallback(LiuxingyuView view) {
        this.view = view;
    }

    public void onTimerFinished() {

    }
}
