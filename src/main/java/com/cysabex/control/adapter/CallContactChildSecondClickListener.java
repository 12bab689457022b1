package com.cysabex.control.adapter;

/**
 * 联系人展开行的第 2 个操作.
 */
class CallContactChildSecondClickListener extends CallContactChildClickListener {
	CallContactChildSecondClickListener(CallContactAdapterNew adapter) {
		super(adapter, 2);
	}
}
