package com.cysabex.control;

import android.view.View;

/**
 * 未读数角标被点: 展开会话栏, 已展开时收起.
 */
class BarTipClickListener implements View.OnClickListener {
	final ChatSwitchUserBar bar;

	BarTipClickListener(ChatSwitchUserBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View view) {
		if (bar.contentLayout.getVisibility() == View.VISIBLE && bar.isAnimating) {
			bar.hideBar();
		} else {
			bar.contentLayout.setVisibility(View.VISIBLE);
			bar.isAnimating = true;
			bar.AdapterNotifyData();
		}
	}
}
