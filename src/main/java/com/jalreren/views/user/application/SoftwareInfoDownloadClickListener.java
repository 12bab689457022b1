package com.jalreren.views.user.application;

import android.view.View;

import com.cysabex.net.IMFileTransManager;

/**
 * 下载条: 详情取到且还没下载时加入下载队列 (软件类).
 */
class SoftwareInfoDownloadClickListener implements View.OnClickListener {
	final View_Make_Software_Info view;

	SoftwareInfoDownloadClickListener(View_Make_Software_Info view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.softwareInfo == null || view.softwareInfo.m_SoftWare_Status == 2 || view.softwareInfo.m_SoftWare_Status == 3) return;
		view.softwareInfo.m_DownType = 0;
		if (IMFileTransManager.getInstance().addTask_Down_Software(view.softwareInfo)) {
			view.softwareInfo.m_SoftWare_Status = 2;
			view.showProgress(0);
		}
	}
}
