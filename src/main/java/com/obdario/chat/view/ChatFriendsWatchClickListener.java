/*
 * Each click opens WatchNewActivity from the chat friends view's context.
 */
package com.obdario.chat.view;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obdario.more.view.WatchNewActivity;

/**
 * 交友页面点击留意按钮监听
 */
class ChatFriendsWatchClickListener implements OnClickListener {
	final ChatFriendsView chatFriendsView;
	
	ChatFriendsWatchClickListener(ChatFriendsView cfv) {
		chatFriendsView = cfv;
	}

	@Override
	public void onClick(View v) {
		// Started without extra intent flags, so the stored context is expected to be an Activity.
		chatFriendsView.context.startActivity(new Intent(chatFriendsView.context, WatchNewActivity.class));
	}

}
