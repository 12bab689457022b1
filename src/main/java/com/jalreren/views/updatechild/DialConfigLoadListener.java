package com.jalreren.views.updatechild;

import android.os.Looper;

import com.cysabex.contacts.server.PublicServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 取服务器上的真实号码显示状态 (结果码 0 时 tags[0] 为 "1" 即显示), 交给 DialConfigHandler (消息 1).
 */
class DialConfigLoadListener implements CallBackListener {
	final View_Setting_DialConfig view;

	DialConfigLoadListener(View_Setting_DialConfig view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		EventArges result = PublicServerHelper.stateTruthNumber(0, false);
		if (Integer.valueOf(0).equals(result.getSender()) && result.getOtherEventAges() instanceof String[]) {
			view.uiHandler.obtainMessage(1, "1".equals(((String[]) result.getOtherEventAges())[0])).sendToTarget();
		}
	}
}
