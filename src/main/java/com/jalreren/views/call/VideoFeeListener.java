package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.contacts.server.TruthServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 真心话视频计费: 工作线程请求, 成功后申请视频 */
class VideoFeeListener implements CallBackListener {
	final Calling_Activity activity;
	boolean success;

	VideoFeeListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			String user = activity.callSwitch == null ? null : activity.callSwitch.m_callPhoneStr;
			success = Boolean.TRUE.equals(TruthServerHelper.RequestTruthVideoFee(user).getSender());
			return;
		}
		if (success) activity.requestVideoChange();
	}
}
