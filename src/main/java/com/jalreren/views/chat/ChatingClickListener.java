package com.jalreren.views.chat;

import android.view.View;

import com.jalreren.R;

/** 标题栏和输入栏上的按钮 */
class ChatingClickListener implements View.OnClickListener {
	final View_Chating_UI view;

	ChatingClickListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sendMessageButton) {
			view.getChating().sendTextInput();
		} else if (id == R.id.callButton) {
			view.startCall();
		} else if (id == R.id.addContainIcon) {
			view.getChating().onAddFriendClick();
		} else if (id == R.id.headerImageView || id == R.id.groupAvatarView || id == R.id.mishuIcon || id == R.id.textView4) {
			view.openContactDetail();
		} else if (id == R.id.textView1) {
			view.getChating().editSmsSign();
		} else if (id == R.id.imageView_Background) {
			view.showModeMenu(v);
		} else if (id == R.id.tabFace) {
			view.switchFaceTab(0);
		} else if (id == R.id.tabGif) {
			view.switchFaceTab(1);
		}
	}
}
