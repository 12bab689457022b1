package com.cysabex.control.adapter;

import android.view.View;

/**
 * 特权行的 "支付" 按钮: 以行的位置和该行的条目回调 m_CallBack. 视图的 tag 是行的位置.
 */
class PayClickListener implements View.OnClickListener {
	final PayPrivilegeCommAdapter adapter;

	PayClickListener(PayPrivilegeCommAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		if (adapter.m_CallBack != null) {
			adapter.m_CallBack.callback(position, adapter.getItem(position));
		}
	}
}
