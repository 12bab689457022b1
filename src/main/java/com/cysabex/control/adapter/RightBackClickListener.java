package com.cysabex.control.adapter;

import android.view.View;

/**
 * 通话记录行右侧区域被点: 以组的位置和该组的通话记录回调 RightIcoCallBack.
 */
class RightBackClickListener implements View.OnClickListener {
	final CallLogListAdapter adapter;

	RightBackClickListener(CallLogListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		if (adapter.RightIcoCallBack != null) {
			adapter.RightIcoCallBack.callback(position, adapter.getGroup(position));
		}
	}
}
