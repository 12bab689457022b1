package com.jalreren.views.game;

import com.cysabex.net.IMFileTransManager;

import android.view.View;

/**
 * 下载条: 还没开始或失败时加入下载队列 (游戏类), 下载中时不动.
 */
class ProgressClickListener implements View.OnClickListener {
	final View_GameSoft_LookInfo view;

	ProgressClickListener(View_GameSoft_LookInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.gameInfo == null) return;
		int status = view.gameInfo.m_SoftWare_Status;
		if (status == 0 || status == 5) {
			view.gameInfo.m_DownType = 1;
			if (IMFileTransManager.getInstance().addTask_Down_Software(view.gameInfo)) {
				view.gameInfo.m_SoftWare_Status = 2;
				view.updateInstallState(2, 0);
			}
		}
	}
}
