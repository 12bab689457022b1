package com.jalreren.main;

import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 好友提示条 "去看看": 自己的资料 (还没有头像时才有这条提示) */
class FriendTipGoToListener implements FastCallBack {
	final ActivityContact activity;

	FriendTipGoToListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		ViewInstance.StartActivity(ViewEventTag.View_LookFriend, activity, ViewIntent.View_LookFriend(com.cysabex.init.LoginUserSession.UserName));
	}
}
