/*
 * Receives the share-result broadcast for the red-packet fragment, stores the result in
 * shareResult and redraws state 5 with empty content.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class ResultBroadcastReceiver extends BroadcastReceiver { final LiveRedPacketFragment fragment;
    ResultBroadcastReceiver(LiveRedPacketFragment fragment) {
        this.fragment = fragment;
    }
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, and so is any broadcast that arrives after the fragment has
        // detached.
        if (intent == null || fragment.getActivity() == null)
            return;
        if (ActionConstants.SHOW_SHARE_RESULT_NOTICE_ACTION.equals(intent.getAction())) {
            intent.getIntExtra("index", 0);
            // When the "reslut" extra is missing, the result is -1.
            int result = intent.getIntExtra("reslut", -1);
            fragment.shareResult = result;
            fragment.showRedPacketState(5, "");
        }
    }
}
