package com.jalreren.views.call;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 切换该号码的屏蔽状态, 结果交给 LookDialCallHandler (消息 13).
 */
class ShieldCallBack implements CallBackListener {
	final View_LookDialCallLog view;

	ShieldCallBack(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		EventArges result = FriendServerHelper.RequestOpearBlack(view.formattedPhone, !view.isShield);
		view.myHandler.obtainMessage(13, result).sendToTarget();
	}
}
