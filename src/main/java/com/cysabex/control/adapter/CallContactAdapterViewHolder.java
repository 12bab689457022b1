package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * CallContactAdapter 一行的视图缓存.
 */
class CallContactAdapterViewHolder {
	final CallContactAdapter adapter;
	TextView name;
	ImageView RightIco;
	TextView phone;
	TextView showNum;

	CallContactAdapterViewHolder(CallContactAdapter adapter) {
		this.adapter = adapter;
	}
}
