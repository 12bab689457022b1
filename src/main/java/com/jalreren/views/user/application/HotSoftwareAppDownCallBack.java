package com.jalreren.views.user.application;

import com.cysabex.control.info.MakeLiaodou_SoftWareInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.net.IMFileTransManager;

/**
 * 下载按钮 (agent 为软件): 加入下载队列 (软件类), 并告诉服务器下载了哪个热门软件.
 */
class HotSoftwareAppDownCallBack implements FastCallBack {
	final View_Make_Hot_Software view;

	HotSoftwareAppDownCallBack(View_Make_Hot_Software view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof MakeLiaodou_SoftWareInfo)) return;
		final MakeLiaodou_SoftWareInfo info = (MakeLiaodou_SoftWareInfo) agent;
		info.m_DownType = 0;
		if (IMFileTransManager.getInstance().addTask_Down_Software(info)) {
			info.m_SoftWare_Status = 2;
			new Thread() {
				@Override
				public void run() {
					view.uploadHotType(info.m_id);
				}
			}.start();
		}
	}
}
