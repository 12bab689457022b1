package com.jalreren.views.util;

import android.view.View;
import android.widget.AdapterView;

/**
 * 滑到另一张图: 显示它的页码, 说明和赞踩数, 需要时下载大图.
 */
class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final View_ReadImageList view;

	GalleryItemSelectedListener(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
		View_ReadImageList.callShowImageAt(view, position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
