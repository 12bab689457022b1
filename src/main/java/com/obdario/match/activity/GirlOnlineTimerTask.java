/*
 * A timer tick that adds one to the activity's timerId counter and asks the activity to send
 * message 1 for display.
 */
package com.obdario.match.activity;

import java.util.TimerTask;

class GirlOnlineTimerTask extends TimerTask {
    private final GirlOnlineAcitivity activity;
    GirlOnlineTimerTask(GirlOnlineAcitivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            activity.timerId += 1;
            activity.sendHandlerMessage(1);
        } catch (Exception e) {
            // Any exception from the tick cancels both the timer and this task and clears the
            // timer reference; errors while cancelling are swallowed.
            try {
                if (activity.timer != null) {
                    activity.timer.cancel();
                    activity.timerTask.cancel();
                    activity.timer = null;
                }
            } catch (Exception e2) {
            }
        }
    }

}
