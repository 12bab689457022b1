package com.cysabex.control.adapter;

import android.view.View;

/**
 * 软件管理一行的状态区 (下载/安装/打开) 被点: 以行的位置和该软件回调 m_AppDownCallBack. 视图的 tag 是行的位置.
 */
class SoftWateItemClickListener implements View.OnClickListener {
	final SoftWateDownManagerAdapter adapter;

	SoftWateItemClickListener(SoftWateDownManagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		if (adapter.m_AppDownCallBack != null) {
			adapter.m_AppDownCallBack.callback(position, adapter.getItem(position));
		}
	}
}
