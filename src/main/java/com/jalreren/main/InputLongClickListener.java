package com.jalreren.main;

import android.view.View;

/** 长按输入的号码: 清空 */
class InputLongClickListener implements View.OnLongClickListener {
	final ActivityDial activity;

	InputLongClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.setInputNumber("");
		return true;
	}
}
