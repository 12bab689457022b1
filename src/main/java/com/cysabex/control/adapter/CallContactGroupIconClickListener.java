package com.cysabex.control.adapter;

import android.view.View;

/**
 * 联系人行右侧图标被点: 以组的位置和该联系人回调 m_adapterCallBack. 视图的 tag 是组的位置.
 */
class CallContactGroupIconClickListener implements View.OnClickListener {
	final CallContactAdapterNew adapter;

	CallContactGroupIconClickListener(CallContactAdapterNew adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		if (adapter.m_adapterCallBack != null) {
			adapter.m_adapterCallBack.callback(position, adapter.getItemMyOldCall(position));
		}
	}
}
