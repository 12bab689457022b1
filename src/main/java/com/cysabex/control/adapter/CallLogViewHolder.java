package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * CallLogListAdapter 一行的视图缓存.
 */
class CallLogViewHolder {
	final CallLogListAdapter adapter;
	TextView name;
	TextView number;
	TextView address;
	TextView calltimer;
	ImageView ico;
	ImageView ItemSplitLine;
	ImageView RightIco;
	LinearLayout RightBackground;
	TextView PhoneCount;

	CallLogViewHolder(CallLogListAdapter adapter) {
		this.adapter = adapter;
	}
}
