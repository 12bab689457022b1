package com.cysabex.control.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * 在界面线程上刷新联系人列表.
 */
class CallContactAdapterNewHandler extends Handler {
	final CallContactAdapterNew adapter;

	CallContactAdapterNewHandler(CallContactAdapterNew adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.notifyDataSetChanged();
	}
}
