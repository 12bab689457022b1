package com.cysabex.control.adapter;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.List_HashMap;

/**
 * CallContactAdapterNew 的搜索结果: 以过滤出的联系人替换显示的条目并刷新.
 */
class CallContactAdapterNewFilterCallback implements FastCallBack {
	final CallContactAdapterNew adapter;

	CallContactAdapterNewFilterCallback(CallContactAdapterNew adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callback(int count, Object values) {
		adapter.SetItems((List_HashMap<String, ContactPhoneItemInfo>) values);
	}
}
