package com.cysabex.control.call;

import android.view.View;

/**
 * 视频区被点: 以 2 和视图回调 m_iViewBack.
 */
class VideoViewClickListener implements View.OnClickListener {
	final CallingDownVideoView view;

	VideoViewClickListener(CallingDownVideoView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.dispatchCallback(2, v);
	}
}
