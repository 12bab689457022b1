package com.cysabex.control.adapter;

import android.view.View;

/**
 * 会话内容长按: 以 1 和该行的消息回调 adapterCallBack. 视图的 tag 是行的位置.
 */
class ContentLongClickListener implements View.OnLongClickListener {
	final CommChatingAdapter adapter;

	ContentLongClickListener(CommChatingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		if (adapter.adapterCallBack == null) {
			return false;
		}
		adapter.adapterCallBack.callback(1, adapter.getItem((Integer) view.getTag()));
		return true;
	}
}
