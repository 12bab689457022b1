package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * AiliaoListAdapter 一行的视图缓存.
 */
class ViewHolder {
	final AiliaoListAdapter adapter;
	LinearLayout m_lly_mainLayout;
	TextView name;
	TextView sign;
	ImageView header;
	TextView letter;
	ImageView m_serverVip;
	ImageView m_serverYellow;
	ImageView m_serverBlue;
	ImageView m_serverRed;
	ImageView userState;
	ImageView m_albumState;
	ImageView m_checkbox;

	ViewHolder(AiliaoListAdapter adapter) {
		this.adapter = adapter;
	}
}
