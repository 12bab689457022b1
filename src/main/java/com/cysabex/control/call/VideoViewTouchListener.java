package com.cysabex.control.call;

import android.view.MotionEvent;
import android.view.View;

/**
 * 视频区的触摸: 按下时以 3 和该事件回调 m_iViewBack (例如显示或隐藏控制栏). 不消费事件, 点击照常生效.
 */
class VideoViewTouchListener implements View.OnTouchListener {
	final CallingDownVideoView view;

	VideoViewTouchListener(CallingDownVideoView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.dispatchCallback(3, event);
		}
		return false;
	}
}
