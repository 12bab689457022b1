package com.jalreren.views.game;

import android.content.Intent;
import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 右上角按钮: 打开游戏的下载管理 ("type" 1).
 */
class MoreClickListener implements View.OnClickListener {
	final View_GameSoftList view;

	MoreClickListener(View_GameSoftList view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("type", 1);
		ViewInstance.StartActivity(ViewEventTag.View_Make_Software_Down_Manager, view.getBaseActivity(), intent);
	}
}
