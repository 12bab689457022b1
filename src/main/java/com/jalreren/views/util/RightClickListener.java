package com.jalreren.views.util;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 右上角 "更多" (rightType 1): 打开更多聊豆的页面 (阅读页 7).
 */
class RightClickListener implements View.OnClickListener {
	final View_ReadView view;

	RightClickListener(View_ReadView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, view.getBaseActivity(), ViewIntent.View_ReadView(7));
	}
}
