package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * MessageGroupUserAdapter 一行的视图缓存.
 */
class GroupUserViewHolder {
	final MessageGroupUserAdapter adapter;
	TextView m_name;
	ImageView m_header;
	ImageView m_deleteico;
	LinearLayout m_userInfoLayout;

	GroupUserViewHolder(MessageGroupUserAdapter adapter) {
		this.adapter = adapter;
	}
}
