package com.jalreren.views.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * TruthCoinNofince: 带 "role" 时更新角色; 随后刷新界面 (消息 1).
 */
class TruthCoinReceiver extends BroadcastReceiver {
	final View_Sns_TruthCoin view;

	TruthCoinReceiver(View_Sns_TruthCoin view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String role = intent.getStringExtra("role");
		if (role != null) view.cachedRole = role;
		view.handler.removeMessages(1);
		view.handler.sendEmptyMessage(1);
	}
}
