package com.cysabex.control.call;

/**
 * 通话下半部按钮, 事件代码 8.
 */
class HangupTouchListener extends CallingDownTouchListener {
	HangupTouchListener(CallingDownView view) {
		super(view, 8);
	}
}
