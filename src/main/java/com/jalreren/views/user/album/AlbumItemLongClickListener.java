package com.jalreren.views.user.album;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按: 进入或退出编辑 (可删除) 状态.
 */
class AlbumItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final View_UserAlbumManager view;

	AlbumItemLongClickListener(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
		view.photoAdapter.NotifAdapter();
		return true;
	}
}
