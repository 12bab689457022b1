package com.cysabex.control.adapter;

/**
 * 通话记录展开行的第 3 个操作.
 */
class ChildThirdClickListener extends CallLogChildClickListener {
	ChildThirdClickListener(CallLogListAdapter adapter) {
		super(adapter, 3);
	}
}
