package com.cysabex.control.call;

/**
 * 通话下半部按钮, 事件代码 2.
 */
class DialpadTouchListener extends CallingDownTouchListener {
	DialpadTouchListener(CallingDownView view) {
		super(view, 2);
	}
}
