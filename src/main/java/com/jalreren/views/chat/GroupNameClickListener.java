package com.jalreren.views.chat;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 群名称: 改名页 */
class GroupNameClickListener implements View.OnClickListener {
	final View_MessageGroupInfo view;

	GroupNameClickListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, view.getBaseActivity(),
				ViewIntent.openChild_ChatGroupUpdateName(view.groupId, view.groupShowName));
	}
}
