package com.jalreren.views.game;

import android.view.View;

/**
 * 展开或收起游戏介绍.
 */
class DescClickListener implements View.OnClickListener {
	final View_GameSoft_LookInfo view;

	DescClickListener(View_GameSoft_LookInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		boolean expanded = view.descText.getMaxLines() == Integer.MAX_VALUE;
		view.descText.setMaxLines(expanded ? 3 : Integer.MAX_VALUE);
	}
}
