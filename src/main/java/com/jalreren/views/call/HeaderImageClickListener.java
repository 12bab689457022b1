package com.jalreren.views.call;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点击头像: 爱聊用户打开好友资料, 手机联系人打开联系人详情, 否则选择号码拨打.
 */
class HeaderImageClickListener implements View.OnClickListener {
	final View_LookDialCallLog view;

	HeaderImageClickListener(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.isAiliaoUser) {
			ViewInstance.StartActivity(ViewEventTag.View_LookFriend, view.getBaseActivity(),
					ViewIntent.View_LookFriend(view.formattedPhone, view.ailiaoId));
		} else if (view.contactId > 0) {
			ViewInstance.StartActivity(ViewEventTag.View_LookContact, view.getBaseActivity(),
					ViewIntent.View_LookContact(view.contactId));
		} else {
			view.sendCallSelect();
		}
	}
}
