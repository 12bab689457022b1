package com.cysabex.control.call;

/**
 * 通话下半部按钮, 事件代码 7.
 */
class KeypadTouchListener extends CallingDownTouchListener {
	KeypadTouchListener(CallingDownView view) {
		super(view, 7);
	}
}
