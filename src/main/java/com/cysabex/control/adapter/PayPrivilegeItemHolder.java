package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * PayPrivilegeAdapter 一行的视图缓存.
 */
class PayPrivilegeItemHolder {
	final PayPrivilegeAdapter adapter;
	ImageView image;
	TextView title;
	TextView content;
	TextView huodong;
	TextView money;

	PayPrivilegeItemHolder(PayPrivilegeAdapter adapter) {
		this.adapter = adapter;
	}
}
