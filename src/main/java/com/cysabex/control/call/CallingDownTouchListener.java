package com.cysabex.control.call;

import android.view.MotionEvent;
import android.view.View;

/**
 * 通话下半部一个按钮的触摸: 按下时显示按下状态, 在按钮上松开时以按钮的事件代码和按钮回调 m_FastCallBack.
 * 代码: 1 通讯录, 2 拨号盘, 3 静音, 4 静音区, 5 免提, 6 礼物, 7 键盘, 8 挂断, 9 取消,
 * 10 视频按钮, 11 滑块接听, 12 滑块拒接.
 */
class CallingDownTouchListener implements View.OnTouchListener {
	final CallingDownView view;
	final int code;

	CallingDownTouchListener(CallingDownView view, int code) {
		this.view = view;
		this.code = code;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			if (event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight()) {
				view.dispatchCallback(code, v);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			break;
		}
		return true;
	}
}
