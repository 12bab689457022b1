package com.cysabex.control.adapter;

/**
 * 通话记录展开行的第 7 个操作.
 */
class ChildSeventhClickListener extends CallLogChildClickListener {
	ChildSeventhClickListener(CallLogListAdapter adapter) {
		super(adapter, 7);
	}
}
