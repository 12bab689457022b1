/*
 * Listens for user info refresh broadcasts. When the userid extra matches the open chat's user, it
 * reloads that user's info into the message adapter and redraws the list.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.cache.db.FriendDao;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

class ChatUserInfoReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	ChatUserInfoReceiver(ChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ActionConstants.USER_INFO_REFRESH_ACTION.equals(action)) {
			String userid = intent.getStringExtra("userid");
			// Broadcasts for other users, or any that arrive before messageAdapter exists, are
			// ignored; a missing extra compares unequal because activity.userId is the receiver of
			// equals.
			if (activity.messageAdapter != null && activity.userId.equals(userid)) {
				String chatUserId = activity.userId;
				// 未登录时没有本地用户库
				UserInfo userinfo = AppHelper.getSharedString(ApplicationBase.instance, "userid") == null ? null
						: FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
						.getStringValue("userid")).getUserInfo(chatUserId);
				// userinfo is null when no user ID is stored in shared preferences; otherwise
				// FriendDao is opened for the stored user ID and queried with the chat user's ID.
				activity.messageAdapter.setUserInfo(userinfo);
				activity.messageAdapter.notifyDataSetChanged();
				return;
			}
		}
	}
}
