package com.jalreren.views.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "com.ailiao.lookfriend" 和头像下载完成的广播: 与这个好友有关 (或没有指明用户) 时刷新头像和签名 (消息 3).
 */
public class LookFriendReceiver extends BroadcastReceiver {
	final View_LookFriend view;

	public LookFriendReceiver(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String name = intent.getStringExtra("ailiaoname");
		if (name == null || name.equals(view.m_ailiaoName)) {
			view.m_handler.sendEmptyMessage(3);
		}
	}
}
