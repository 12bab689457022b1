package com.cysabex.control.adapter;

import android.view.View;

/**
 * 陌生人资料卡的 "查看资料" 被点: 以 19 回调 callBack.
 */
class FriendDetailClickListener implements View.OnClickListener {
	final ChatingAdapter adapter;

	FriendDetailClickListener(ChatingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.callBack != null) {
			adapter.callBack.callback(19, null);
		}
	}
}
