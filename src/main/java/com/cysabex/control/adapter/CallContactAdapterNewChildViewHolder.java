package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * CallContactAdapterNew 一行的视图缓存.
 */
class CallContactAdapterNewChildViewHolder {
	final CallContactAdapterNew adapter;
	LinearLayout firstLayout;
	LinearLayout secondLayout;
	LinearLayout friendLayout;
	LinearLayout inviteLayout;
	LinearLayout callLayout;
	ImageView firstIcon;
	ImageView secondIcon;
	ImageView thirdIcon;

	CallContactAdapterNewChildViewHolder(CallContactAdapterNew adapter) {
		this.adapter = adapter;
	}
}
