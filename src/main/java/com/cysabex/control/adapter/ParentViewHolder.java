package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * FriendParentListAdapter 一行的视图缓存.
 */
class ParentViewHolder {
	final FriendParentListAdapter adapter;
	ImageView parent_img;
	TextView parent_number;
	TextView parent_name;

	ParentViewHolder(FriendParentListAdapter adapter) {
		this.adapter = adapter;
	}
}
