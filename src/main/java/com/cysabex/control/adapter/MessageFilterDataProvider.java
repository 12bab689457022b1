package com.cysabex.control.adapter;

import com.cysabex.dal.DB_Messages.MessageInfo;

import java.util.ArrayList;
import com.cysabex.event.FastCallBack;

/**
 * MessageListAdapter 的搜索结果: 以过滤出的列表替换显示的条目并刷新.
 */
class MessageFilterDataProvider implements FastCallBack {
	final MessageListAdapter adapter;

	MessageFilterDataProvider(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callback(int count, Object values) {
		adapter.SetItems((ArrayList<MessageInfo>) values);
	}
}
