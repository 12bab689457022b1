package com.cysabex.control.call;

/**
 * 通话下半部按钮, 事件代码 5.
 */
class SpeakerTouchListener extends CallingDownTouchListener {
	SpeakerTouchListener(CallingDownView view) {
		super(view, 5);
	}
}
