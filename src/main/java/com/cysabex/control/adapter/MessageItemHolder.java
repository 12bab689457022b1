package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MessageListAdapter 一行的视图缓存.
 */
class MessageItemHolder {
	final MessageListAdapter adapter;
	TextView name;
	TextView body;
	TextView timer;
	TextView state;
	TextView msgNums;
	ImageView msg_phones;
	ImageView header;
	ImageView img_vip;
	ImageView img_yellow;
	ImageView img_red;
	ImageView img_blue;
	ImageView ailiao_state;

	MessageItemHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
}
