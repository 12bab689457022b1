package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ContactListAdapter 一行的视图缓存.
 */
class ContactListHolder {
	final ContactListAdapter adapter;
	TextView name;
	TextView phone;
	ImageView right;
	TextView letter;

	ContactListHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
