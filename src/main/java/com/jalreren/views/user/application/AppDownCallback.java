package com.jalreren.views.user.application;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.event.FastCallBack;
import com.cysabex.net.IMFileTransManager;

/**
 * 继续下载 (agent 为软件): 重新加入下载队列 (本页的下载类别).
 */
class AppDownCallback implements FastCallBack {
	final View_Make_Software_Down_Manager view;

	AppDownCallback(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof AppSoftwareBase)) return;
		AppSoftwareBase info = (AppSoftwareBase) agent;
		info.m_DownType = view.downloadType;
		if (IMFileTransManager.getInstance().addTask_Down_Software(info)) info.m_SoftWare_Status = 2;
	}
}
