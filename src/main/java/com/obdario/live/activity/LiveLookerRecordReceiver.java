/*
 * Listens for the live-record action. When it arrives, the receiver broadcasts a close-activity
 * request across the app and finishes its own LiveLookerRecordActivity. Other actions are ignored.
 */
package com.obdario.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;

class LiveLookerRecordReceiver extends BroadcastReceiver {
    final LiveLookerRecordActivity activity;

    LiveLookerRecordReceiver(LiveLookerRecordActivity liveLookerRecordActivity) {
        this.activity = liveLookerRecordActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals(ActionConstants.LIVE_RECORD_ACTION)) {
            // The extras index 11 and from 1 travel with the close broadcast for its receivers to
            // read. The broadcast is sent through the application context, not through the
            // activity.
            Intent intent2 = new Intent(ActionConstants.CLOSE_ACTIVITY);
            intent2.putExtra("index", 11);
            intent2.putExtra("from", 1);
            ApplicationBase.appContext.sendBroadcast(intent2);
            this.activity.finish();
        }
    }
}
