package com.jalreren.views.call;

import com.cysabex.event.FastCallBack;

/** 视频下半部: 1 视频开关 (Boolean), 2 点视频区 (大小窗口切换), 3 按下 */
class DownVideoViewCallBack implements FastCallBack {
	final Calling_Activity activity;

	DownVideoViewCallBack(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(int id, Object agent) {
		if (id == 1) {
			if (Boolean.TRUE.equals(agent)) activity.requestVideoChange();
			else activity.handleVideoToggle(1);
		} else if (id == 2) {
			activity.swapVideoLayout();
		}
	}
}
