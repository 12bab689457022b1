package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Hot_SoftwareAdapter 一行的视图缓存.
 */
class HotViewHolder {
	final Hot_SoftwareAdapter adapter;
	ImageView logoImage;
	TextView nameText;
	TextView desText;

	HotViewHolder(Hot_SoftwareAdapter adapter) {
		this.adapter = adapter;
	}
}
