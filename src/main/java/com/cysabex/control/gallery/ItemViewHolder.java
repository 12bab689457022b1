package com.cysabex.control.gallery;

import android.widget.ImageView;

/**
 * MyGalleryAdapter 一行的视图缓存.
 */
class ItemViewHolder {
	final MyGalleryAdapter adapter;
	ImageView showImage;

	ItemViewHolder(MyGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
