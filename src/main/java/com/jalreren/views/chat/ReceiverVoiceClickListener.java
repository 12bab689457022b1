package com.jalreren.views.chat;

import android.view.View;

import com.cysabex.dal.DB_MessagesGroup;

/** 接收群来电开关 (群状态 0 接收, 1 不接收) */
class ReceiverVoiceClickListener implements View.OnClickListener {
	final View_MessageGroupInfo view;

	ReceiverVoiceClickListener(View_MessageGroupInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.receiverVoiceOn = !view.receiverVoiceOn;
		DB_MessagesGroup.UpdateState(view.groupId, view.receiverVoiceOn);
		view.SetReceiverVoice();
	}
}
