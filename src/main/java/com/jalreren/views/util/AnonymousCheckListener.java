package com.jalreren.views.util;

import android.widget.CompoundButton;

/**
 * 匿名反馈时不填名字.
 */
class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {
	final UserFackBookServer activity;

	AnonymousCheckListener(UserFackBookServer activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.nameInput.setEnabled(!isChecked);
	}
}
