package com.jalreren.views.friend;

import com.cysabex.contacts.server.ChatServerHelper;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 向这个用户送出礼物 (sender), 结果交给 DetailHandler (消息 4).
 */
class GiftThreadListener implements CallBackListener {
	final View_SnsScene_DakaDetail view;

	GiftThreadListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		GiftListInfo gift = (GiftListInfo) args.getSender();
		EventArges result = ChatServerHelper.RequestSendGift(view.phone, gift.m_giftId, 1);
		view.messageHandler.obtainMessage(4, result).sendToTarget();
	}
}
