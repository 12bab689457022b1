package com.cysabex.control.adapter;

import android.view.View;

/**
 * 联系人展开行中一个操作被点: 以操作序号 (1 第一项, 2 第二项, 3 拨打, 4 好友, 5 邀请) 和该组的联系人
 * 回调 ItemOperaClickListener. 视图的 tag 是组的位置.
 */
class CallContactChildClickListener implements View.OnClickListener {
	final CallContactAdapterNew adapter;
	final int action;

	CallContactChildClickListener(CallContactAdapterNew adapter, int action) {
		this.adapter = adapter;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		if (adapter.ItemOperaClickListener != null) {
			adapter.ItemOperaClickListener.callback(action, adapter.getItemMyOldCall((Integer) view.getTag()));
		}
	}
}
