package com.jalreren.views.chat;

import android.os.Looper;

import com.cysabex.contacts.server.ChatServerHelper;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/** 礼物消息 (参数 消息): 工作线程向服务器赠送, 结果写回消息状态 (1 已送, 4 失败) */
class GiftSendCallBackListener implements CallBackListener {
	final View_Chating view;

	GiftSendCallBackListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper() || eventParameters == null) return;
		if (!(eventParameters.getSender() instanceof MessageInfo)) return;
		MessageInfo msg = (MessageInfo) eventParameters.getSender();
		EventArges result = ChatServerHelper.RequestSendGift(msg.friendUsername, msg.m_GiftId, 1, msg.body);
		view.updateMessageState(msg, Integer.valueOf(1).equals(result.getSender()) ? 1 : 4);
		view.uiHandler.sendEmptyMessage(7);
	}
}
