package com.jalreren.views.chat;

import android.view.View;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.control.info.SelecItemInputInfo;
import com.cysabex.util.List_HashMap;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 确定: 选了一个好友 (类型 1 或只选一人) 时打开聊天; 有群 id 时把所选的人加入该群; 否则用所选的人建群.
 * 电话联系人 (第二个标签) 打开短信聊天.
 */
class ConfirmButtonClickListener implements View.OnClickListener {
	final View_Chat_Create view;

	ConfirmButtonClickListener(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		List_HashMap<String, Long> members = new List_HashMap<String, Long>();
		StringBuilder names = new StringBuilder();
		String phone = null;
		String showName = null;
		for (SelecItemInputInfo info : view.contactInputContainer.getInfoItemList()) {
			if (info.m_tag1 instanceof ContactInfoAiliao) {
				ContactInfoAiliao contact = (ContactInfoAiliao) info.m_tag1;
				members.add(contact.AiliaoName, contact.AiliaoId);
				phone = contact.AiliaoName;
			} else if (info.m_tag1 instanceof ContactPhoneItemInfo) {
				phone = ((ContactPhoneItemInfo) info.m_tag1).ContactPhone;
			}
			showName = info.m_text;
			if (names.length() > 0) names.append(',');
			names.append(info.m_text);
		}
		if (phone == null) return;
		if (view.currentTab == 1) {
			ViewInstance.StartActivity(ViewEventTag.View_Chating, view.getBaseActivity(), ViewIntent.View_Chating(phone, showName, 1));
			view.getBaseActivity().finish();
		} else if (view.groupId > 0 && view.createType != 2) {
			view.addMembersToGroup(members, names.toString());
		} else if (members.size() == 1 && view.createType != 2) {
			ViewInstance.StartActivity(ViewEventTag.View_Chating, view.getBaseActivity(), ViewIntent.View_Chating(phone, showName, 2));
			view.getBaseActivity().finish();
		} else {
			view.createGroupChat(members, view.phoneStr, names.toString());
		}
	}
}
