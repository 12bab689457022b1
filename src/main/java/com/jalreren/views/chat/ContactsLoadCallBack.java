package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.contacts.UserContacts;
import com.cysabex.control.adapter.ContactSelectAdapter;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 第二个标签的电话联系人列表: 主线程建 adapter */
class ContactsLoadCallBack implements CallBackListener {
	final View_Chat_Create view;

	ContactsLoadCallBack(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() != Looper.getMainLooper() || view.letterListView == null) return;
		view.m_adapter_newchat_contact = new ContactSelectAdapter(view.getBaseActivity(), UserContacts.getInstance().PhoneContactCompareList);
		view.m_adapter_newchat_contact.OnClickItemCheckChange = new ContactCheckChangeListener(view);
		view.letterListView.setAdapter(view.m_adapter_newchat_contact);
		view.letterSearchInput.setAdapter(view.m_adapter_newchat_contact);
	}
}
