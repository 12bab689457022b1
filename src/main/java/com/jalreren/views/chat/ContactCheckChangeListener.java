package com.jalreren.views.chat;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.control.info.SelecItemInputInfo;
import com.cysabex.event.FastCallBack;

/** 勾选 / 取消一行 (callback(1 选中 | 0 取消, 条目)): 同步到上方输入框 (键为条目的 hashCode) */
class ContactCheckChangeListener implements FastCallBack {
	final View_Chat_Create view;

	ContactCheckChangeListener(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent == null) return;
		if (id == 1) {
			SelecItemInputInfo info = new SelecItemInputInfo();
			info.m_tag1 = agent;
			info.m_text = agent instanceof ContactInfoAiliao ? ((ContactInfoAiliao) agent).ShowName
					: agent instanceof ContactPhoneItemInfo ? ((ContactPhoneItemInfo) agent).ContactName : agent.toString();
			view.contactInputContainer.addInfoItem(agent.hashCode(), info);
		} else {
			view.contactInputContainer.removeView((Object) agent.hashCode());
		}
		view.updateActionButton(view.contactInputContainer.getListSize());
	}
}
