package com.jalreren.views.game;

import android.view.View;

/**
 * 相册按钮: 显示或收起截图.
 */
class AlbumClickListener implements View.OnClickListener {
	final View_GameSoft_LookInfo view;

	AlbumClickListener(View_GameSoft_LookInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		boolean shown = view.gallery.getVisibility() == View.VISIBLE;
		view.gallery.setVisibility(shown || view.imageMap.size() == 0 ? View.GONE : View.VISIBLE);
	}
}
