/*
 * A timer task that, when it fires on the timer thread, sends code 1002 to the activity's
 * uiHandler instead of touching views from that thread.
 */
package com.obdario.match.activity;

import java.util.TimerTask;

class SearchTimeoutTask extends TimerTask {
    private final BoySearchingActivity activity;
    SearchTimeoutTask(BoySearchingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {

        activity.uiHandler.sendEmptyMessage(1002);

    }


}
