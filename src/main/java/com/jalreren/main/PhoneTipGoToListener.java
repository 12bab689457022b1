package com.jalreren.main;

import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 电话联系人提示条 "去看看": 新建联系人 */
class PhoneTipGoToListener implements FastCallBack {
	final ActivityContact activity;

	PhoneTipGoToListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		ViewInstance.StartActivity(ViewEventTag.View_EditContact, activity, ViewIntent.View_ContactEdit());
	}
}
