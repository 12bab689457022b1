package com.cysabex.control.call;

import com.cysabex.control.SwitchChangeView;

/**
 * 视频开关切换: 以 1 和新状态回调 m_iViewBack.
 */
class VideoSwitchCheckedListener implements SwitchChangeView.OnCheckedChangeListener {
	final CallingDownVideoView view;

	VideoSwitchCheckedListener(CallingDownVideoView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(boolean state) {
		view.dispatchCallback(1, state);
	}
}
