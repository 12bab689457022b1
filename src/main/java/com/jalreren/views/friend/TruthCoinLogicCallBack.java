package com.jalreren.views.friend;

import android.os.Looper;
import android.os.Message;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 把我的场所设为在线 (setSceneOnlineState); 结果交给界面 (消息 2).
 */
class TruthCoinLogicCallBack implements CallBackListener {
	final View_Sns_TruthCoin view;

	TruthCoinLogicCallBack(View_Sns_TruthCoin view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		EventArges result = FriendServerHelper.setSceneOnLineState(true);
		Message msg = view.handler.obtainMessage(2, result.getSender());
		msg.getData().putString("msg", result.getEventAges() == null ? "" : String.valueOf(result.getEventAges()));
		view.handler.sendMessage(msg);
	}
}
