/*
 * Action callback for FamilyInfoDetailActivity that shows the intro dialog on event code 1001. It
 * ignores every other code and all multi-argument events.
 */
package com.obdario.family.activity;

import com.obdario.common.listener.ActionCallback;

class FamilyInfoEventListener implements ActionCallback {
	final FamilyInfoDetailActivity activity;

	FamilyInfoEventListener(FamilyInfoDetailActivity familyInfoDetailActivity) {
		this.activity = familyInfoDetailActivity;
	}

	@Override
	public void onEvent(int eventCode, Object data) {
		if (eventCode == 1001) {
			this.activity.showIntroDialog();
		}
	}

	@Override
	public void onEventWithArgs(int eventCode, Object data1, Object data2, Object data3) {
	}
}
