package com.cysabex.control.adapter;

import android.view.View;

/**
 * 联系人行右侧图标被点: 以行的位置和该行的条目回调 m_adapterCallBack. 视图的 tag 是行的位置.
 */
class CallContactIconClickListener implements View.OnClickListener {
	final CallContactAdapter adapter;

	CallContactIconClickListener(CallContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		if (adapter.m_adapterCallBack != null) {
			adapter.m_adapterCallBack.callback(position, adapter.getItem(position));
		}
	}
}
