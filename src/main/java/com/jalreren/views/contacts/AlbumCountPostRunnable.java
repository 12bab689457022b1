package com.jalreren.views.contacts;

import android.view.View;

/**
 * 有照片时显示相册栏, 没有时隐藏.
 */
class AlbumCountPostRunnable implements Runnable {
	final View_LookFriend view;
	final int size;

	AlbumCountPostRunnable(View_LookFriend view, int size) {
		this.view = view;
		this.size = size;
	}

	@Override
	public void run() {
		view.m_ll_show_album_Layout.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
	}
}
