package com.cysabex.control.adapter;

import android.widget.TextView;

/**
 * DaquanCiryNameListAdapter 一行的视图缓存.
 */
class CityNameHolder {
	final DaquanCiryNameListAdapter adapter;
	TextView nameText;

	CityNameHolder(DaquanCiryNameListAdapter adapter) {
		this.adapter = adapter;
	}
}
