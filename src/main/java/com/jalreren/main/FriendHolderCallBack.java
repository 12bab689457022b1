package com.jalreren.main;

import android.os.Message;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 上方常用好友 (FriendHolder: callback(0, msg), msg.obj 为好友): 查看好友 */
class FriendHolderCallBack implements FastCallBack {
	final ActivityContact activity;

	FriendHolderCallBack(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		Object obj = agent instanceof Message ? ((Message) agent).obj : agent;
		if (obj instanceof ContactInfoAiliao)
			ViewInstance.StartActivity(ViewEventTag.View_LookFriend, activity, ViewIntent.View_LookFriend(((ContactInfoAiliao) obj).AiliaoName));
	}
}
