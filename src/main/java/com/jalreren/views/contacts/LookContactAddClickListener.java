package com.jalreren.views.contacts;

import android.view.View;

/**
 * 添加为爱聊好友: 先确认, 再以短信邀请.
 */
class LookContactAddClickListener implements View.OnClickListener {
	final View_LookContact view;

	LookContactAddClickListener(View_LookContact view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		View_LookContact.callShowConfirmDialog(view, view.contactId);
	}
}
