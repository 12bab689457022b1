package com.jalreren.views.chat;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 群头像: 打开群聊 */
class AvatarClickListener implements View.OnClickListener {
	final View_MessageGroupInfo view;

	AvatarClickListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ViewInstance.StartActivity(ViewEventTag.View_Chating, view.getBaseActivity(), ViewIntent.View_Chating(view.groupId));
	}
}
