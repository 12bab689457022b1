package com.cysabex.control.adapter;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.util.List_HashMap;
import com.cysabex.event.FastCallBack;

/**
 * ContactListAdapter 的搜索结果: 以过滤出的列表替换显示的条目并刷新.
 */
class ContactListFilterListener implements FastCallBack {
	final ContactListAdapter adapter;

	ContactListFilterListener(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callback(int count, Object values) {
		adapter.SetItems((List_HashMap<Long, ContactInfoPhone>) values);
	}
}
