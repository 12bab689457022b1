package com.jalreren.views.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** View_CommFriendMessage.ChatingCommFriendNofince: 有新消息 (phone: 该好友的消息已读) 时重新加载 */
class MessageReceiver extends BroadcastReceiver {
	final View_CommFriendMessage view;

	MessageReceiver(View_CommFriendMessage view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.hasExtra("phone")) {
			view.refreshFriendMessage(intent.getStringExtra("phone"));
			return;
		}
		view.handler.post(view.loadRunnable);
	}
}
