package com.jalreren.views.updatechild;

import android.os.Looper;

import com.cysabex.contacts.server.PublicServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 把真实号码显示状态 (参数 sender) 提交给服务器; 结果码 0 为成功 (消息 2), 否则消息 3.
 */
class DialConfigSaveListener implements CallBackListener {
	final View_Setting_DialConfig view;

	DialConfigSaveListener(View_Setting_DialConfig view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
		boolean shown = Boolean.TRUE.equals(args.getSender());
		EventArges result = PublicServerHelper.stateTruthNumber(1, shown);
		if (Integer.valueOf(0).equals(result.getSender())) {
			view.uiHandler.obtainMessage(2, shown).sendToTarget();
		} else {
			view.uiHandler.obtainMessage(3, result.getEventAges()).sendToTarget();
		}
	}
}
