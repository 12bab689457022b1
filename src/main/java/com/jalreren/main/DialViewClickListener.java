package com.jalreren.main;

import android.view.View;

import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 拨号页上方: 真实号码图标 -> 拨号设置, 侧边图标 -> 删一位, 余额 -> 查询余额, 空白处 -> 收起选中 */
class DialViewClickListener implements View.OnClickListener {
	final ActivityDial activity;

	DialViewClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.dial_truth_icon) {
			activity.openDialConfig();
		} else if (id == R.id.dial_truth_icon_back) {
			String number = activity.inputNumber;
			if (number.length() > 0) activity.setInputNumber(number.substring(0, number.length() - 1));
		} else if (id == R.id.dial_ailiao_money_icon || id == R.id.dial_money_text) {
			ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, activity, ViewIntent.updateChild_queryMoney());
		} else {
			activity.resetSelection();
		}
	}
}
