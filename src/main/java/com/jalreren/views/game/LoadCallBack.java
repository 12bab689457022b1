package com.jalreren.views.game;

import com.cysabex.contacts.server.GameSoftToServer;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 取游戏详情 (参数 eventAges 为 id), 交给 ImageHandler (消息 1, obj 结果).
 */
class LoadCallBack implements CallBackListener {
	final View_GameSoft_LookInfo view;

	LoadCallBack(View_GameSoft_LookInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		EventArges result = GameSoftToServer.getSoftGameInfo((Long) args.getEventAges());
		view.handler.obtainMessage(1, result).sendToTarget();
	}
}
