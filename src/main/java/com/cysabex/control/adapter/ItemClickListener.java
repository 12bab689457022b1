package com.cysabex.control.adapter;

import android.view.View;

/**
 * 会话行或头像被点: 以 0 和该行的消息回调 adapterCallBack. 视图的 tag 是行的位置.
 */
class ItemClickListener implements View.OnClickListener {
	final CommChatingAdapter adapter;

	ItemClickListener(CommChatingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.adapterCallBack != null) {
			adapter.adapterCallBack.callback(0, adapter.getItem((Integer) view.getTag()));
		}
	}
}
