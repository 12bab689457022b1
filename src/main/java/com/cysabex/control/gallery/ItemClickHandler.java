package com.cysabex.control.gallery;

import android.view.View;
import android.widget.AdapterView;

/**
 * 网格中一项被点: 转给外部设置的 OnItemClickListener.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
	final MyFashGallery gallery;

	ItemClickHandler(MyFashGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (gallery.onItemClickListener != null) {
			gallery.onItemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
