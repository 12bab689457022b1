package com.jalreren.views.user.application;

import com.cysabex.contacts.server.SoftWareToServer;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 取软件详情 (参数 sender 为 id), 交给 SoftwareInfoHandler (消息 1).
 */
class SoftwareInfoLoadCallBack implements CallBackListener {
	final View_Make_Software_Info view;

	SoftwareInfoLoadCallBack(View_Make_Software_Info view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		EventArges result = SoftWareToServer.getSoftWareInfo((Long) args.getSender());
		view.handler.obtainMessage(1, result).sendToTarget();
	}
}
