package com.jalreren.views.chat;

import android.os.Handler;
import android.os.Message;

/** 1 显示群资料, 2 按成员数 (obj) 调整表格高度 */
class UiHandler extends Handler {
	final View_MessageGroupInfo view;

	UiHandler(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			view.setGroupName(view.groupShowName);
			view.SetReceiverVoice();
		} else if (msg.what == 2 && msg.obj instanceof Integer) {
			view.m_aAdapter_messGroup.notifyDataSetChanged();
			view.getGirdViewDefaultHeight((Integer) msg.obj, false);
		}
	}
}
