/*
 * Handles the live-room control broadcast, the action LiveUserInfoFragment.showUserInfo sends with
 * a user's iscontrol value. It copies the "control" extra into the owning UserManagerFragment's
 * controlFlag, then sets that fragment's control state to 1 or 0.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.TextParseUtil;

class ControlBroadcastReceiver extends BroadcastReceiver {
	final UserManagerFragment fragment;
	
	ControlBroadcastReceiver(UserManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		if (ActionConstants.LIVE_SET_CONTROL_STR_ACTION
				.equals(intent.getAction())) {
			String control = intent.getStringExtra("control");
			// A null or literal "null" extra leaves both the flag and the state untouched. Only
			// the exact value "1" gives state 1; any other value, such as "0" or "2", gives state
			// 0.
			if (TextParseUtil.isNotNullOrLiteralNull(control)) {
				fragment.controlFlag = control;
				if (TextParseUtil.isNotNullOrLiteralNull(fragment.controlFlag) && "1".equals(fragment.controlFlag)) {
					fragment.setControlState(1);
				} else {
					fragment.setControlState(0);
				}
			}
		}
	}
}
