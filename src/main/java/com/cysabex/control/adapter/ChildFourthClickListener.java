package com.cysabex.control.adapter;

/**
 * 通话记录展开行的第 4 个操作.
 */
class ChildFourthClickListener extends CallLogChildClickListener {
	ChildFourthClickListener(CallLogListAdapter adapter) {
		super(adapter, 4);
	}
}
