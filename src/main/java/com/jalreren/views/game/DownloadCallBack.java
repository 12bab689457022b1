package com.jalreren.views.game;

import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.net.IMFileTransManager;

/**
 * 下载按钮 (agent 为游戏): 还没下载完时加入下载队列 (游戏类下载), 状态改为下载中.
 */
class DownloadCallBack implements FastCallBack {
	final View_GameSoftList view;

	DownloadCallBack(View_GameSoftList view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof Game_SoftInfo)) return;
		Game_SoftInfo info = (Game_SoftInfo) agent;
		if (info.m_SoftWare_Status == 3) return;
		info.m_DownType = 1;
		if (IMFileTransManager.getInstance().addTask_Down_Software(info)) {
			info.m_SoftWare_Status = 2;
			view.NotifyChangedByView(info.m_id, Math.max(info.m_percent, 0), true);
		}
	}
}
