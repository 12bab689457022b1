package com.cysabex.control.adapter;

/**
 * 通话记录展开行的第 2 个操作.
 */
class ChildSecondClickListener extends CallLogChildClickListener {
	ChildSecondClickListener(CallLogListAdapter adapter) {
		super(adapter, 2);
	}
}
