package com.cysabex.control.adapter;

import android.view.View;

/**
 * 软件管理一行的信息区被点 (查看详情): 以行的位置和该软件回调 m_AppOpneInfoCallBack. 视图的 tag 是行的位置.
 */
class SoftWateCheckClickListener implements View.OnClickListener {
	final SoftWateDownManagerAdapter adapter;

	SoftWateCheckClickListener(SoftWateDownManagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		if (adapter.m_AppOpneInfoCallBack != null) {
			adapter.m_AppOpneInfoCallBack.callback(position, adapter.getItem(position));
		}
	}
}
