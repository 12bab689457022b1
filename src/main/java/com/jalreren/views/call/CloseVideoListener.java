package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.milenex.manager.CallingTypeEnum.CallVideoState;
import com.milenex.manager.IMClientManager;

/** 关闭视频: 工作线程通知对方, 然后界面回到语音 */
class CloseVideoListener implements CallBackListener {
	final Calling_Activity activity;

	CloseVideoListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			if (activity.callSwitch != null) {
				IMClientManager.getInstance().NATVideoChange_Reply(activity.callSwitch.m_callPhoneStr, false);
				activity.callSwitch.m_videoState = CallVideoState.NONE;
			}
			return;
		}
		activity.setVideoMode(false);
		activity.setCallingLayoutVisible(true);
	}
}
