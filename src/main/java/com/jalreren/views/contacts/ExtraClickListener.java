package com.jalreren.views.contacts;

import android.view.View;

/**
 * 子项 (联系人): 添加或编辑本地联系人.
 */
class ExtraClickListener implements View.OnClickListener {
	final View_LookFriend view;

	ExtraClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.UserContactAddEdit();
	}
}
