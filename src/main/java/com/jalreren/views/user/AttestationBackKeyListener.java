package com.jalreren.views.user;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 仍在等待验证时先提示, 否则关闭页面.
 */
class AttestationBackKeyListener implements CallBackListener {
	final View_Attestation view;

	AttestationBackKeyListener(View_Attestation view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.showTimeoutDialog(false);
	}
}
