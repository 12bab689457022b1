package com.cysabex.control.adapter;

/**
 * 联系人展开行的第 4 个操作.
 */
class CallContactChildFourthClickListener extends CallContactChildClickListener {
	CallContactChildFourthClickListener(CallContactAdapterNew adapter) {
		super(adapter, 4);
	}
}
