package com.jalreren.views.contacts;

import android.view.View;

/**
 * 右上角的加号: 陌生人时请求加为好友, 好友时添加或编辑本地联系人.
 */
class AddIconClickListener implements View.OnClickListener {
	final View_LookFriend view;

	AddIconClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.isStrangeUser) {
			view.AddFriendRequest();
		} else {
			view.UserContactAddEdit();
		}
	}
}
