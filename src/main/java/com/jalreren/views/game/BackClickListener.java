package com.jalreren.views.game;

import android.view.View;

/**
 * 返回: 关闭游戏列表.
 */
class BackClickListener implements View.OnClickListener {
	final View_GameSoftList view;

	BackClickListener(View_GameSoftList view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
