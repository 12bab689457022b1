package com.cysabex.control.adapter;

/**
 * 联系人展开行的第 3 个操作.
 */
class CallContactChildThirdClickListener extends CallContactChildClickListener {
	CallContactChildThirdClickListener(CallContactAdapterNew adapter) {
		super(adapter, 3);
	}
}
