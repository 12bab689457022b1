package com.cysabex.control.adapter;

import android.view.View;

import com.cysabex.event.FastCallBack;

/**
 * 会话行的 "加好友" 按钮: 以 4 和该行的消息回调 adapterCallBack. 按钮的 tag 是行的位置.
 */
class AddButtonCallBack implements FastCallBack {
	final CommChatingAdapter adapter;

	AddButtonCallBack(CommChatingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void callback(int id, Object agent) {
		if (adapter.adapterCallBack != null) {
			adapter.adapterCallBack.callback(4, adapter.getItem((Integer) ((View) agent).getTag()));
		}
	}
}
