package com.cysabex.control.adapter;

/**
 * 通话记录展开行的第 1 个操作.
 */
class ChildFirstClickListener extends CallLogChildClickListener {
	ChildFirstClickListener(CallLogListAdapter adapter) {
		super(adapter, 1);
	}
}
