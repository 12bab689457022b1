package com.jalreren.views.chat;

import android.view.View;

import com.cysabex.control.viewflow.MyViewFlowsType;
import com.jalreren.R;

/** 下方工具栏: 表情, 键盘, 更多 */
class ChatingBarClickListener implements View.OnClickListener {
	final View_Chating_UI view;

	ChatingBarClickListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.emojiIcon) {
			view.hideKeyboard(v);
			view.setFaceBarVisible(true);
			view.setFaceViewVisible(true);
		} else if (id == R.id.keyboardIcon) {
			view.setFaceBarVisible(false);
		} else if (id == R.id.moreIcon) {
			view.hideKeyboard(v);
			view.setFaceBarVisible(true);
			view.setFaceViewVisible(true);
			view.showChatMenu(MyViewFlowsType.ChatMenu_Full);
		} else {
			view.setFaceBarVisible(false);
		}
	}
}
