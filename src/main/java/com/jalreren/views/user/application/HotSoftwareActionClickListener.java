package com.jalreren.views.user.application;

import android.content.Intent;
import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 右上角按钮: 打开下载管理.
 */
class HotSoftwareActionClickListener implements View.OnClickListener {
	final View_Make_Hot_Software view;

	HotSoftwareActionClickListener(View_Make_Hot_Software view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ViewInstance.StartActivity(ViewEventTag.View_Make_Software_Down_Manager, view.getBaseActivity(), new Intent());
	}
}
