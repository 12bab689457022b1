package com.jalreren.views.contacts;

import com.cysabex.contacts.server.ChatServerHelper;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 送出礼物 (参数: 礼物, 是否播放动画), 结果交给 LookFriendHandler (消息 20, obj {礼物, 动画, 结果}).
 */
class GiftLogicListener implements CallBackListener {
	final View_LookFriend view;

	GiftLogicListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		GiftListInfo gift = (GiftListInfo) args.getSender();
		EventArges result = ChatServerHelper.RequestSendGift(view.m_ailiaoName, gift.m_giftId, 1);
		view.m_handler.obtainMessage(20, new Object[] { gift, args.getEventAges(), result }).sendToTarget();
	}
}
