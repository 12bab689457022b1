package com.cysabex.control.adapter;

/**
 * 联系人展开行的第 1 个操作.
 */
class CallContactChildFirstClickListener extends CallContactChildClickListener {
	CallContactChildFirstClickListener(CallContactAdapterNew adapter) {
		super(adapter, 1);
	}
}
