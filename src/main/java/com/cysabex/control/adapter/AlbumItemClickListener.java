package com.cysabex.control.adapter;

import android.view.View;

/**
 * 相片的删除图标被点: 交给 Delete (回调 OnClickItemCheckChange). 视图的 tag 是相片的位置.
 */
class AlbumItemClickListener implements View.OnClickListener {
	final UserPhotoGridViewAdapter adapter;

	AlbumItemClickListener(UserPhotoGridViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.Delete((Integer) view.getTag());
	}
}
