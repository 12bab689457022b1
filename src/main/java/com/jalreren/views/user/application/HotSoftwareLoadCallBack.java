package com.jalreren.views.user.application;

import com.cysabex.contacts.server.SoftWareToServer;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 取一页热门软件 (参数: 是否第一页, 请求号), 结果交给 HotSoftwareHandler
 * (1 第一页, 2 下一页; obj {结果, 请求号}).
 */
class HotSoftwareLoadCallBack implements CallBackListener {
	static final int PAGE_SIZE = 10;
	final View_Make_Hot_Software view;

	HotSoftwareLoadCallBack(View_Make_Hot_Software view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		boolean first = Boolean.TRUE.equals(args.getSender());
		int token = (Integer) args.getEventAges();
		EventArges result = SoftWareToServer.getSoftWareList(first ? 0 : view.loadCount, PAGE_SIZE);
		view.uiHandler.obtainMessage(first ? 1 : 2, new Object[] { result, token }).sendToTarget();
	}
}
