package com.cysabex.control.adapter;

/**
 * 通话记录展开行的第 5 个操作.
 */
class ChildFifthClickListener extends CallLogChildClickListener {
	ChildFifthClickListener(CallLogListAdapter adapter) {
		super(adapter, 5);
	}
}
