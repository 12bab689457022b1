package com.jalreren.views.chat;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.control.SelectItemInputView;
import com.cysabex.control.info.SelecItemInputInfo;
import com.cysabex.event.FastCallBack;

/** 上方输入框: 2 删掉一项 (取消该行勾选), TextChanged 按输入筛选列表 */
class InputViewBackListener implements FastCallBack {
	final View_Chat_Create view;

	InputViewBackListener(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (id == 2 && agent instanceof SelecItemInputInfo) {
			Object item = ((SelecItemInputInfo) agent).m_tag1;
			if (item instanceof ContactInfoAiliao && view.contactAdapter != null) {
				view.contactAdapter.SelectItem(((ContactInfoAiliao) item).AiliaoName, false);
				view.contactAdapter.notifyDataSetChanged();
			}
			view.updateActionButton(view.contactInputContainer.getListSize());
		} else if (id == SelectItemInputView.TextChanged && agent != null) {
			if (view.currentTab == 0) view.searchInput.setText(agent.toString());
			else view.letterSearchInput.setText(agent.toString());
		}
	}
}
