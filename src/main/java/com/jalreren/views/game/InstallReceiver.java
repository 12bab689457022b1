package com.jalreren.views.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 游戏下载进度 ("com.jalreren.views.game.GameInfo": "id", "percent"): 是这个游戏时更新进度.
 */
class InstallReceiver extends BroadcastReceiver {
	final View_GameSoft_LookInfo view;

	InstallReceiver(View_GameSoft_LookInfo view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (view.gameInfo == null || intent.getLongExtra("id", 0) != view.gameInfo.m_id) return;
		int percent = intent.getIntExtra("percent", -2);
		if (percent >= 0) view.showProgressBarPerent(percent);
	}
}
