package com.jalreren.views.contacts;

import com.jalreren.widgets.XScrollView;

/**
 * 向上滚动时标题栏背景由透明变为不透明 (滚过顶部栏高度时完全不透明).
 */
class ScrollChangedListener implements XScrollView.OnScrollChangedListener {
	final View_LookFriend view;

	ScrollChangedListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		view.m_scrollOffset = t;
		int height = view.m_view_top_bar.getHeight();
		int alpha = height <= 0 ? 255 : Math.min(255, Math.max(0, t * 255 / height));
		view.m_view_title_bg.getBackground().setAlpha(alpha);
	}
}
