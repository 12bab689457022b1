package com.cysabex.control.adapter;

import android.view.View;

/**
 * 陌生人资料卡的 "加为好友" 被点: 以 18 和是否已是好友回调 callBack.
 */
class FriendAddClickListener implements View.OnClickListener {
	final ChatingAdapter adapter;
	final boolean isFriend;

	FriendAddClickListener(ChatingAdapter adapter, boolean isFriend) {
		this.adapter = adapter;
		this.isFriend = isFriend;
	}

	@Override
	public void onClick(View view) {
		if (adapter.callBack != null) {
			adapter.callBack.callback(18, isFriend);
		}
	}
}
