package com.jalreren.views.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 游戏下载的进度 (GAME_ACTION: "id", "percent", "stop"): 更新该游戏一行的下载状态.
 */
class SoftReceiver extends BroadcastReceiver {
	final View_GameSoftList view;

	SoftReceiver(View_GameSoftList view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		long id = intent.getLongExtra("id", 0);
		if (id == 0 || !intent.hasExtra("percent")) return;
		view.NotifyChangedByView(id, intent.getIntExtra("percent", 0), !intent.getBooleanExtra("stop", false));
	}
}
