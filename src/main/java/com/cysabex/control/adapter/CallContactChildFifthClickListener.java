package com.cysabex.control.adapter;

/**
 * 联系人展开行的第 5 个操作.
 */
class CallContactChildFifthClickListener extends CallContactChildClickListener {
	CallContactChildFifthClickListener(CallContactAdapterNew adapter) {
		super(adapter, 5);
	}
}
