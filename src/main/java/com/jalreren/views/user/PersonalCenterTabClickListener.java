package com.jalreren.views.user;

import android.view.View;

/**
 * 两个标签按钮: 第一个选中资料页 (0), 第二个选中名片页 (1).
 */
class PersonalCenterTabClickListener implements View.OnClickListener {
	final PersonalCenter activity;

	PersonalCenterTabClickListener(PersonalCenter activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectPage(v == activity.tabOneButton ? 0 : 1, true);
	}
}
