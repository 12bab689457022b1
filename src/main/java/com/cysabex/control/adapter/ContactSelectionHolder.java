package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ContactSelectionAdapter 一行的视图缓存.
 */
class ContactSelectionHolder {
	final ContactSelectionAdapter adapter;
	TextView name;
	ImageView right;
	TextView letter;

	ContactSelectionHolder(ContactSelectionAdapter adapter) {
		this.adapter = adapter;
	}
}
