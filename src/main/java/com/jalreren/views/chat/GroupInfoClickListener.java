package com.jalreren.views.chat;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 群信息一栏: 打开群聊 */
class GroupInfoClickListener implements View.OnClickListener {
	final View_MessageGroupInfo view;

	GroupInfoClickListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ViewInstance.StartActivity(ViewEventTag.View_Chating, view.getBaseActivity(), ViewIntent.View_Chating(view.groupId));
	}
}
