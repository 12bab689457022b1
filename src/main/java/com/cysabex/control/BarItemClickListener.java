package com.cysabex.control;

import android.view.View;
import android.widget.AdapterView;

/**
 * 切换栏中一个会话被点: 以位置和该会话的 ChatMissUserInfo 回调 m_iBarOnClickListener.
 */
class BarItemClickListener implements AdapterView.OnItemClickListener {
	final ChatSwitchUserBar bar;

	BarItemClickListener(ChatSwitchUserBar bar) {
		this.bar = bar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (bar.m_iBarOnClickListener != null) {
			bar.m_iBarOnClickListener.callback(position, bar.adapter.getItem(position));
		}
	}
}
