package com.cysabex.control.adapter;

import android.view.View;

/**
 * 通话记录展开行中一个操作被点: 以操作序号 (1 语音, 2 视频, 3 聊天, 4 位置, 5 拦截, 6 添加资料, 7 留言)
 * 和该组的通话记录回调 ItemOperaClickListener. 视图的 tag 是组的位置.
 */
class CallLogChildClickListener implements View.OnClickListener {
	final CallLogListAdapter adapter;
	final int action;

	CallLogChildClickListener(CallLogListAdapter adapter, int action) {
		this.adapter = adapter;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		if (adapter.ItemOperaClickListener != null) {
			adapter.ItemOperaClickListener.callback(action, adapter.getGroup((Integer) view.getTag()));
		}
	}
}
