package com.cysabex.control.adapter;

import android.widget.TextView;

/**
 * DaquanCityNameGridListAdapter 一行的视图缓存.
 */
class CityGridHolder {
	final DaquanCityNameGridListAdapter adapter;
	TextView nameText;

	CityGridHolder(DaquanCityNameGridListAdapter adapter) {
		this.adapter = adapter;
	}
}
