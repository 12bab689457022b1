package com.jalreren.views.util;

import com.cysabex.event.FastCallBack;

/**
 * 点一下图片: 显示或隐藏上下栏.
 */
class GalleryCallBack implements FastCallBack {
	final View_ReadImageList view;

	GalleryCallBack(View_ReadImageList view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		view.hideBars = !view.hideBars;
		View_ReadImageList.callSetBarsVisible(view);
	}
}
