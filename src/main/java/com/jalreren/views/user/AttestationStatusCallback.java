package com.jalreren.views.user;

import android.os.Looper;

import com.cysabex.contacts.server.PublicServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 查询号码验证状态 (Touchuan_Verify_State); 结果 "0" 为已验证 (消息 3).
 */
class AttestationStatusCallback implements CallBackListener {
	final View_Attestation view;

	AttestationStatusCallback(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() == Looper.getMainLooper() || view.codeExpired) return;
		EventArges result = PublicServerHelper.stateTruthOpreat(0, null);
		if ("0".equals(result.getSender())) view.myHandler.sendEmptyMessage(3);
	}
}
