package com.jalreren.views.updatechild;

import android.os.Looper;

import com.cysabex.contacts.server.PublicServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 取服务器上的真实号码显示状态 (结果码 1 为显示), 交给 DialConfigHandler (消息 1).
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
		int code = result.getSender() instanceof Integer ? (Integer) result.getSender() : -1000;
		if (code == 0 || code == 1) {
			view.uiHandler.obtainMessage(1, code == 1).sendToTarget();
		}
	}
}
