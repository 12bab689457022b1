package com.cysabex.control.adapter;

/**
 * 通话记录展开行的第 6 个操作.
 */
class ChildSixthClickListener extends CallLogChildClickListener {
	ChildSixthClickListener(CallLogListAdapter adapter) {
		super(adapter, 6);
	}
}
