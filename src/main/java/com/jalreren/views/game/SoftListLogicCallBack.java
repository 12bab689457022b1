package com.jalreren.views.game;

import com.cysabex.contacts.server.GameSoftToServer;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 取一页游戏 (参数: 是否刷新, 请求号), 结果交给 SoftListHandler (1 刷新, 2 下一页; obj {结果, 请求号}).
 */
class SoftListLogicCallBack implements CallBackListener {
	static final int PAGE_SIZE = 10;
	final View_GameSoftList view;

	SoftListLogicCallBack(View_GameSoftList view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		boolean refresh = (Boolean) args.getSender();
		int token = (Integer) args.getEventAges();
		int start = refresh ? 0 : view.pageIndex * PAGE_SIZE;
		EventArges result = GameSoftToServer.getGameSoftWareList(start, PAGE_SIZE);
		view.handler.obtainMessage(refresh ? 1 : 2, new Object[] { result, token }).sendToTarget();
	}
}
