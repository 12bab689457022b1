package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * CallLogListAdapter 一行的视图缓存.
 */
class ChildViewHolder {
	final CallLogListAdapter adapter;
	LinearLayout audioCallLayout;
	LinearLayout videoCallLayout;
	LinearLayout leaveMessageLayout;
	TextView audioCallTextView;
	LinearLayout chatLayout;
	LinearLayout locationLayout;
	LinearLayout addDataLayout;
	LinearLayout blockingLayout;
	ImageView audioCallIco;
	ImageView chatIco;
	ImageView locationIco;
	ImageView fileIco;
	ImageView addDataIco;
	ImageView blockingIco;

	ChildViewHolder(CallLogListAdapter adapter) {
		this.adapter = adapter;
	}
}
