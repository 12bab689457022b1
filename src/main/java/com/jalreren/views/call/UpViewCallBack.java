package com.jalreren.views.call;

import com.cysabex.event.FastCallBack;

/** 上半部 (callback(viewId, view)): 点头像或按钮 -> 加好友 */
class UpViewCallBack implements FastCallBack {
	final Calling_Activity activity;

	UpViewCallBack(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		activity.showAddFriendSponse(false, 0);
	}
}
