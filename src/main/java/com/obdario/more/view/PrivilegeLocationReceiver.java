/*
 * On the recharge-ok broadcast, reloads user info through UserInfoTask with id 1, reporting to
 * PrivilegeActivity. It sends the logged-in user id followed by element 1 and then element 0 of
 * the location array as strings. Other actions are ignored; getAction must be non-null because
 * equals is called on it.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.action.ActionConstants;
import com.obdario.net.request2.UserInfoTask;

class PrivilegeLocationReceiver extends BroadcastReceiver {
	final PrivilegeActivity	privilegeActivity;

	PrivilegeLocationReceiver(PrivilegeActivity privilegeActivity) {
		this.privilegeActivity = privilegeActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ActionConstants.RECHARGE_OK_ACTION)) {
			UserInfoTask task = new UserInfoTask(privilegeActivity, 1);
			Double[] dou = ApplicationBase.getLocation();
			task.execute(new String[]{ApplicationBase.getUserLoginInfo().getUserid(), String.valueOf(dou[1]),
					String.valueOf(dou[0])});
		}
	}
}
