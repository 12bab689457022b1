package com.jalreren.views.updatechild;

import android.view.View;

/**
 * 清空按钮: 确认后清除全部记录.
 */
class OldSceneClearClickListener implements View.OnClickListener {
	final View_Chat_OldSceneList view;

	OldSceneClearClickListener(View_Chat_OldSceneList view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.confirmClear(0);
	}
}
