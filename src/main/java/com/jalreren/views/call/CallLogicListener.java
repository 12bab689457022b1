package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 开始呼叫: 工作线程先按号码查出对方 (userInfoAdapter), 再按呼叫方式拨出 (被叫方等接听), 然后主线程显示对方头像 */
class CallLogicListener implements CallBackListener {
	final Calling_Activity activity;

	CallLogicListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			if (activity.callSwitch == null) return;
			activity.callSwitch.userInfoAdapter();
			if (activity.callSwitch.m_isMainCall)
				activity.callSwitch.switchCallStart();
			return;
		}
		activity.loadCallerHeader(true);
		activity.updateCallStateImage();
	}
}
