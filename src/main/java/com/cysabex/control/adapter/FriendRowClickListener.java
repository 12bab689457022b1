package com.cysabex.control.adapter;

import android.view.View;

/**
 * 陌生人资料卡的 "整行" 被点: 以 22 回调 callBack.
 */
class FriendRowClickListener implements View.OnClickListener {
	final ChatingAdapter adapter;

	FriendRowClickListener(ChatingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.callBack != null) {
			adapter.callBack.callback(22, null);
		}
	}
}
