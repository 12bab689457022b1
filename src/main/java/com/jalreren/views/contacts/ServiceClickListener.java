package com.jalreren.views.contacts;

import android.content.Intent;
import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 特权标志一栏: 打开特权页.
 */
class ServiceClickListener implements View.OnClickListener {
	final View_LookFriend view;

	ServiceClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ViewInstance.StartActivity(ViewEventTag.View_Pay_Privilege, view.getBaseActivity(), new Intent());
	}
}
