package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * DaquanGridListAdapter 一行的视图缓存.
 */
class BusinessGridHolder {
	final DaquanGridListAdapter adapter;
	ImageView imageView;
	ImageView tagIcon;
	TextView phoneText;
	TextView nameText;
	TextView titleText;

	BusinessGridHolder(DaquanGridListAdapter adapter) {
		this.adapter = adapter;
	}
}
