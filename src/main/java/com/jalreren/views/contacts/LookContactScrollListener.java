package com.jalreren.views.contacts;

import com.jalreren.widgets.XScrollView;

/**
 * 向上滚动时背景由透明渐变为不透明 (滚过头部高度时完全不透明).
 */
class LookContactScrollListener implements XScrollView.OnScrollChangedListener {
	final View_LookContact view;

	LookContactScrollListener(View_LookContact view) {
		this.view = view;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		int height = view.headerView.getHeight();
		int alpha = height <= 0 ? 255 : Math.min(255, Math.max(0, t * 255 / height));
		view.backgroundView.getBackground().setAlpha(alpha);
	}
}
