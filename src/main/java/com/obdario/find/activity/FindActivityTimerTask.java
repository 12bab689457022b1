/*
 * Each timer tick posts empty message 0 to the activity's handler, moving the reload off the timer
 * thread.
 */
package com.obdario.find.activity;

import java.util.TimerTask;

class FindActivityTimerTask extends TimerTask {
    final FindActivity activity;

    FindActivityTimerTask(FindActivity findActivity) {
        this.activity = findActivity;
    }

    @Override
    public void run() {
        this.activity.handler.sendEmptyMessage(0);
    }
}
