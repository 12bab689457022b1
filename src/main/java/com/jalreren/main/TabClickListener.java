package com.jalreren.main;

import android.view.View;

import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 两个标签 (含箭头) 切换列表; 尾部按钮新建联系人 */
class TabClickListener implements View.OnClickListener {
	final ActivityContact activity;

	TabClickListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.phoneTab || id == R.id.phone_arrow) {
			activity.showPhoneTab();
		} else if (id == R.id.friendTab || id == R.id.friend_arrow) {
			activity.showFriendTab();
		} else if (id == R.id.phoneMoreContact) {
			ViewInstance.StartActivity(ViewEventTag.View_EditContact, activity, ViewIntent.View_ContactEdit());
		}
	}
}
