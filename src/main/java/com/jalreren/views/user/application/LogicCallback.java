package com.jalreren.views.user.application;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.dal.DB_GameSoft;
import com.cysabex.dal.DB_MakeLiaodou;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.util.List_HashMap;

/**
 * 后台线程: 从本地库读出下载过的软件 (推广软件或游戏), 交给 UiHandler (消息 1, obj {列表, 请求号}).
 */
class LogicCallback implements CallBackListener {
	final View_Make_Software_Down_Manager view;

	LogicCallback(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		List_HashMap<Long, AppSoftwareBase> list = view.downloadType == 1
				? DB_GameSoft.QueryDownManagerByInstallState()
				: DB_MakeLiaodou.queryMakeLiaodou_SoftWareListDownManager();
		view.handler.obtainMessage(1, new Object[] { list, args.getEventAges() }).sendToTarget();
	}
}
