package com.cysabex.control.call;

/**
 * 通话下半部按钮, 事件代码 6.
 */
class GiftTouchListener extends CallingDownTouchListener {
	GiftTouchListener(CallingDownView view) {
		super(view, 6);
	}
}
