package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ContactSelectAdapter 一行的视图缓存.
 */
class ContactSelectHolder {
	final ContactSelectAdapter adapter;
	TextView name;
	TextView phone;
	TextView letter;
	ImageView m_checkbox;
	TextView attri;

	ContactSelectHolder(ContactSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
