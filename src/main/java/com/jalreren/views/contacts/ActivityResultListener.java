package com.jalreren.views.contacts;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserContacts;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 从编辑联系人等页面返回: 重新取这个好友对应的本地联系人并刷新号码栏.
 */
class ActivityResultListener implements CallBackListener {
	final View_LookFriend view;

	ActivityResultListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		ContactInfoAiliao info = UserContacts.getInstance().getFriendContactInfo(view.m_ailiaoName);
		if (info != null && info.ContactId > 0) view.m_contactID = info.ContactId;
		View_LookFriend.callRefreshPhoneContact(view, view.m_ailiaoName);
	}
}
