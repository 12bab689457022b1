package com.cysabex.control.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * DaquanSelectPhoneListAdapter 一行的视图缓存.
 */
class BusinessPhoneHolder {
	final DaquanSelectPhoneListAdapter adapter;
	RatingBar ratingBar;
	TextView phoneText;
	TextView costText;
	TextView nameText;
	TextView addrText;

	BusinessPhoneHolder(DaquanSelectPhoneListAdapter adapter) {
		this.adapter = adapter;
	}
}
