package com.cysabex.control.adapter;

import android.view.View;

/**
 * 软件管理一行的信息区长按 (删除): 以行的位置和该软件回调 m_AppDeleteCallBack.
 */
class SoftWateLongClickListener implements View.OnLongClickListener {
	final SoftWateDownManagerAdapter adapter;

	SoftWateLongClickListener(SoftWateDownManagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		if (adapter.m_AppDeleteCallBack == null) {
			return false;
		}
		int position = (Integer) view.getTag();
		adapter.m_AppDeleteCallBack.callback(position, adapter.getItem(position));
		return true;
	}
}
