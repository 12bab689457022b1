package com.jalreren.views.contacts;

import android.view.View;

/**
 * 短信邀请: 选一个手机号码发送邀请短信.
 */
class LookContactSmsClickListener implements View.OnClickListener {
	final View_LookContact view;

	LookContactSmsClickListener(View_LookContact view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		View_LookContact.callShowPhoneChoice(view, true);
	}
}
