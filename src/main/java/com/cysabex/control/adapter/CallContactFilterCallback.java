package com.cysabex.control.adapter;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.util.List_HashMap;
import com.cysabex.event.FastCallBack;

/**
 * CallContactAdapter 的搜索结果: 以过滤出的列表替换显示的条目并刷新.
 */
class CallContactFilterCallback implements FastCallBack {
	final CallContactAdapter adapter;

	CallContactFilterCallback(CallContactAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callback(int count, Object values) {
		adapter.SetItems((List_HashMap<String, ContactPhoneItemInfo>) values);
	}
}
