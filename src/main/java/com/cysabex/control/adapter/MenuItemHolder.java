package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * DialogsMenuListListAdapter 一行的视图缓存.
 */
class MenuItemHolder {
	final DialogsMenuListListAdapter adapter;
	TextView OneText;
	TextView TwoText;
	ImageView Ico;
	ImageView NewTipIco;

	MenuItemHolder(DialogsMenuListListAdapter adapter) {
		this.adapter = adapter;
	}
}
