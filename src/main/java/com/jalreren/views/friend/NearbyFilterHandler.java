package com.jalreren.views.friend;

import android.os.Handler;
import android.os.Message;

import com.cysabex.dal.DB_MyFriends;
import com.cysabex.tool.AppTool;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 搜索结果: 找到帐号时打开其资料页, 否则显示服务器的原因.
 */
class NearbyFilterHandler extends Handler {
	final View_Sns_NearbyFilterActivity view;

	NearbyFilterHandler(View_Sns_NearbyFilterActivity view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != View_Sns_NearbyFilterActivity.ASYNC_TYPE_SEARCH) return;
		view.searchPending = false;
		view.getBaseActivity().GetProgreeDialogs().dismiss();
		if (msg.obj instanceof DB_MyFriends.MyFriendInfo) {
			DB_MyFriends.MyFriendInfo info = (DB_MyFriends.MyFriendInfo) msg.obj;
			ViewInstance.StartActivity(ViewEventTag.View_LookFriend, view.getBaseActivity(),
					ViewIntent.View_LookFriend(info.loginUsername, info.AiliaoId));
		} else if (msg.obj != null) {
			AppTool.showErrorMsg(view.getBaseActivity(), msg.obj.toString());
		}
	}
}
