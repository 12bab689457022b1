package com.cysabex.control.call;

/**
 * 通话下半部按钮, 事件代码 9.
 */
class CancelTouchListener extends CallingDownTouchListener {
	CancelTouchListener(CallingDownView view) {
		super(view, 9);
	}
}
