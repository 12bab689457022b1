/*
 * Handles the share-result broadcast for RedPacketShowFragment: it stores the "reslut" extra (-1
 * when absent) in shareResult and calls showState(5, ""). Other actions, and broadcasts arriving
 * while the fragment has no activity, are ignored.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

class ResultBroadcastReceiver extends BroadcastReceiver {
    final RedPacketShowFragment fragment;

    ResultBroadcastReceiver(RedPacketShowFragment redPacketShowFragment) {
        this.fragment = redPacketShowFragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null && this.fragment.getActivity() != null && ActionConstants.SHOW_SHARE_RESULT_NOTICE_ACTION.equals(intent.getAction())) {
            int index = intent.getIntExtra("index", 0);
            int result = intent.getIntExtra("reslut", -1);
            this.fragment.shareResult = result;
            this.fragment.showState(5, "");
        }
    }
}
