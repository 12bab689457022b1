package com.jalreren.views.chat;

import android.content.Intent;
import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/** 群成员一栏: 选人加入本群 (创建页, create_id 3 = 邀请群) */
class GroupMemberClickListener implements View.OnClickListener {
	final View_MessageGroupInfo view;

	GroupMemberClickListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("create_id", 3);
		intent.putExtra("gid", view.groupId);
		ViewInstance.StartActivity(ViewEventTag.View_CreateMSG, view.getBaseActivity(), intent);
	}
}
