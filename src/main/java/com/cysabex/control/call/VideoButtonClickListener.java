package com.cysabex.control.call;

import android.view.View;

/**
 * 视频按钮被点: 以 10 和按钮回调 m_FastCallBack.
 */
class VideoButtonClickListener implements View.OnClickListener {
	final CallingDownView view;

	VideoButtonClickListener(CallingDownView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.dispatchCallback(10, v);
	}
}
