package com.cysabex.control.call;

/**
 * 通话下半部按钮, 事件代码 3.
 */
class MuteButtonTouchListener extends CallingDownTouchListener {
	MuteButtonTouchListener(CallingDownView view) {
		super(view, 3);
	}
}
