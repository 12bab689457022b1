package com.jalreren.views.user.application;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.event.FastCallBack;

/**
 * 删除按钮 (agent 为软件): 弹出操作菜单.
 */
class DeleteCallback implements FastCallBack {
	final View_Make_Software_Down_Manager view;

	DeleteCallback(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent instanceof AppSoftwareBase) view.ShowDial(((AppSoftwareBase) agent).m_id);
	}
}
