package com.jalreren.views.chat;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.util.GiftUtil;

/**
 * 聊天页主线程消息: 1/4/7 刷新列表, 10 刷新资料和列表, 13 录音结束, 14 录音中, 24 礼物动画 (礼物 id),
 * 26 语音动画.
 */
class ChatUiHandler extends Handler {
	final View_Chating view;

	ChatUiHandler(View_Chating view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			view.refreshFriendInfo();
			view.refreshMessageList();
			break;
		case 13:
			view.stopRecordAnimation();
			break;
		case 14:
			view.startRecordAnimation();
			break;
		case 24:
			if (msg.obj instanceof Long) {
				GiftListInfo gift = GiftUtil.getGiftInforById((Long) msg.obj);
				if (gift != null) view.playGiftAnimation(gift, true, false);
			}
			break;
		case 26:
			view.startVoiceAnimation();
			break;
		default:
			view.refreshMessageList();
			break;
		}
	}
}
