package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * CallContactAdapterNew 一行的视图缓存.
 */
class CallContactAdapterNewGroupViewHolder {
	final CallContactAdapterNew adapter;
	TextView name;
	ImageView RightIco;
	TextView phone;
	TextView showNum;
	ImageView RightSplitLine;
	LinearLayout RightLayout;

	CallContactAdapterNewGroupViewHolder(CallContactAdapterNew adapter) {
		this.adapter = adapter;
	}
}
