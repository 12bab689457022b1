package com.cysabex.control.gallery;

import android.view.View;
import android.widget.AdapterView;

/**
 * 网格中一项被长按: 转给外部设置的 OnItemLongClickListener.
 */
class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
	final MyFashGallery gallery;

	ItemLongClickHandler(MyFashGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return gallery.onItemLongClickListener != null && gallery.onItemLongClickListener.onItemLongClick(parent, view, position, id);
	}
}
