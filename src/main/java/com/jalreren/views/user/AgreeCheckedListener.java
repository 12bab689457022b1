package com.jalreren.views.user;

import android.widget.CompoundButton;

/**
 * 只有同意注册协议时才能提交.
 */
class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final UserReg_Onereg activity;

	AgreeCheckedListener(UserReg_Onereg activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.submitButton != null) activity.submitButton.setEnabled(isChecked);
	}
}
