/*
 * Timer task that, on each run, broadcasts a live-list request carrying an "index" extra of 1
 * through the static application context.
 */
package com.obdario.find.activity;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;

import java.util.TimerTask;

class FindActivityNewTimerTask extends TimerTask {
    FindActivityNewTimerTask(FindActivityNew findActivityNew) {
    }

    @Override
    public void run() {
        Intent action = new Intent(ActionConstants.LIVE_REQUEST_LIST_ACTION);
        action.putExtra("index", 1);
        ApplicationBase.appContext.sendBroadcast(action);
    }
}
