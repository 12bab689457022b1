/*
 * Receives share-result broadcasts for the red-packet activity, stores the reported result and
 * moves the activity to state 5.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;

/**
 * 收到分享结果的广播
 */
class RedPacketResultReceiver extends BroadcastReceiver {

		private final SystemRedPacketShowActyivity activity;

		RedPacketResultReceiver(SystemRedPacketShowActyivity systemRedPacketShowActyivity) {
			activity = systemRedPacketShowActyivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A null intent, or one with any other action, is ignored.
			if (null == intent) {
				return;
			}

			if (ActionConstants.SHOW_SHARE_RESULT_NOTICE_ACTION.equals(intent.getAction())) {
				int index = intent.getIntExtra("index", 0);
				// A missing "reslut" extra gives -1, which is stored in shareResult before the
				// state change to 5 with empty text.
				int reslut = intent.getIntExtra("reslut", -1);
				activity.shareResult = reslut;
				SystemRedPacketShowActyivity.updateState(activity, 5, "");
			}
		}
	}
