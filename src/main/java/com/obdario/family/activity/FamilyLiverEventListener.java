/*
 * Action callback for the liver list that logs the event data, cast to FamilyMember, through
 * AppLogs.logError on event code 100. Other codes and multi-argument events are ignored.
 */
package com.obdario.family.activity;

import com.obdario.common.listener.ActionCallback;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.entity.FamilyMember;

class FamilyLiverEventListener implements ActionCallback {
	FamilyLiverEventListener(FamilyLiverListActivity familyLiverListActivity) {
	}

	@Override
	public void onEvent(int eventCode, Object data) {
		if (eventCode == 100) {
			AppLogs.logError("====member======" + ((FamilyMember) data));
		}
	}

	@Override
	public void onEventWithArgs(int eventCode, Object data1, Object data2, Object data3) {
	}
}
