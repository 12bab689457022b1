package com.jalreren.main;

import android.os.Looper;

import com.cysabex.contacts.server.PublicServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 真实号码显示状态和余额 (PublicServerHelper.stateTruthNumber 获取): 工作线程请求,
 * 成功 (0) 时 tags = {状态, 金币}; 然后消息 4 刷新余额和图标.
 */
class TruthStateListener implements CallBackListener {
	final ActivityDial activity;

	TruthStateListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		EventArges result = PublicServerHelper.stateTruthNumber(0, false);
		if (result.getSender() instanceof Integer && ((Integer) result.getSender()) == 0
				&& result.getOtherEventAges() instanceof String[]) {
			String[] tags = (String[]) result.getOtherEventAges();
			activity.truthFlag = tags.length > 0 ? tags[0] : null;
			activity.moneyValue = tags.length > 1 ? tags[1] : null;
			ActivityDial.m_getValue = true;
		}
		activity.myHandler.sendEmptyMessage(4);
	}
}
