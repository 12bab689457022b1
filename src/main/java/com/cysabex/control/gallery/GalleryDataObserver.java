package com.cysabex.control.gallery;

import android.database.DataSetObserver;

/**
 * 适配器数据变化后重新计算横向滚动区域的宽度.
 */
class GalleryDataObserver extends DataSetObserver {
	final MyFashGallery gallery;

	GalleryDataObserver(MyFashGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onChanged() {
		gallery.updateLayoutWidths();
	}

	@Override
	public void onInvalidated() {
		gallery.updateLayoutWidths();
	}
}
