package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * CallLogDetailListAdapter 一行的视图缓存.
 */
class CallLogDetailViewHolder {
	ImageView typeIcon;
	TextView typeText;
	TextView duration;
	TextView date;
}
