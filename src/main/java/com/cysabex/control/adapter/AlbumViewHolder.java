package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * UserPhotoGridViewAdapter 一行的视图缓存.
 */
class AlbumViewHolder {
	final UserPhotoGridViewAdapter adapter;
	ImageView photoImage;
	ImageView deleteIcon;
	RelativeLayout photoLayout;

	AlbumViewHolder(UserPhotoGridViewAdapter adapter) {
		this.adapter = adapter;
	}
}
