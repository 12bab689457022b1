package com.jalreren.views.updatechild;

import android.os.Looper;

import com.cysabex.contacts.server.PublicServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 请求服务器发送验证码; 成功 (结果 "0") 后按钮开始 60 秒倒计时, 否则提示原因.
 */
class VerifySendCallBack implements CallBackListener {
	final View_User_Verify view;

	VerifySendCallBack(View_User_Verify view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		final EventArges result = PublicServerHelper.stateTruthOpreat(0, null);
		view.timerHandler.post(new Runnable() {
			@Override
			public void run() {
				if (view.updateChild == null) return;
				view.updateChild.showProgressToast(null, true);
				if ("0".equals(result.getSender())) {
					view.countdown = 60;
					view.updateCodeButton(1);
					view.timerHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					view.updateChild.showFailToast(String.valueOf(result.getEventAges()), false);
				}
			}
		});
	}
}
