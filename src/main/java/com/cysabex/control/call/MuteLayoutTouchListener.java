package com.cysabex.control.call;

/**
 * 通话下半部按钮, 事件代码 4.
 */
class MuteLayoutTouchListener extends CallingDownTouchListener {
	MuteLayoutTouchListener(CallingDownView view) {
		super(view, 4);
	}
}
