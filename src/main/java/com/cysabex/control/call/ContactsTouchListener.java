package com.cysabex.control.call;

/**
 * 通话下半部按钮, 事件代码 1.
 */
class ContactsTouchListener extends CallingDownTouchListener {
	ContactsTouchListener(CallingDownView view) {
		super(view, 1);
	}
}
