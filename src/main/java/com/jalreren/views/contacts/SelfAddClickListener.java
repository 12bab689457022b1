package com.jalreren.views.contacts;

import android.content.Intent;
import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 看自己的资料时的按钮: 打开完善资料页.
 */
class SelfAddClickListener implements View.OnClickListener {
	final View_LookFriend view;

	SelfAddClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ViewInstance.StartActivity(ViewEventTag.View_FillUserInfo, view.getBaseActivity(), new Intent());
	}
}
