package com.jalreren.views.contacts;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 短信按钮: 选号码发短信; 头像: 编辑这个联系人.
 */
class LookContactClickListener implements View.OnClickListener {
	final View_LookContact view;

	LookContactClickListener(View_LookContact view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (v == view.smsButton) {
			View_LookContact.callShowPhoneChoice(view, false);
		} else if (v == view.avatarView) {
			ViewInstance.StartActivity(ViewEventTag.View_EditContact, view.getBaseActivity(),
					ViewIntent.View_ContactEdit(view.contactId));
		}
	}
}
