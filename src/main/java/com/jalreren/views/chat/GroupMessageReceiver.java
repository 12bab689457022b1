package com.jalreren.views.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** View_MessageGroupInfo.MessageGroupNotince: 群资料或成员变化时重新加载 */
class GroupMessageReceiver extends BroadcastReceiver {
	final View_MessageGroupInfo view;

	GroupMessageReceiver(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.reloadGroup();
	}
}
