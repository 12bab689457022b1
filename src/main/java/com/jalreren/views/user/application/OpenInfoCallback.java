package com.jalreren.views.user.application;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点一行 (agent 为软件): 打开软件详情 (游戏列表的下载打开游戏详情).
 */
class OpenInfoCallback implements FastCallBack {
	final View_Make_Software_Down_Manager view;

	OpenInfoCallback(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof AppSoftwareBase)) return;
		long softwareId = ((AppSoftwareBase) agent).m_id;
		if (view.downloadType == 1) {
			ViewInstance.StartActivity(ViewEventTag.View_Game_Software_Info, view.getBaseActivity(),
					ViewIntent.View_Game_Software_Info(softwareId));
		} else {
			ViewInstance.StartActivity(ViewEventTag.View_Make_Software_Info, view.getBaseActivity(),
					ViewIntent.View_Make_Software_Info(softwareId));
		}
	}
}
