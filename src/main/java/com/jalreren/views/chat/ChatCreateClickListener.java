package com.jalreren.views.chat;

import android.view.View;

import com.jalreren.R;

/** 返回, 两个标签, 全选 */
class ChatCreateClickListener implements View.OnClickListener {
	final View_Chat_Create view;

	ChatCreateClickListener(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			view.getBaseActivity().finish();
		} else if (id == R.id.newchat_tab_normal) {
			view.switchTab(0);
		} else if (id == R.id.newchat_tab_group) {
			view.switchTab(1);
		} else if (id == R.id.iv_addfriend) {
			view.selectAllContacts();
		}
	}
}
