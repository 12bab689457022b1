package com.cysabex.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * DialogsLisViewAdapter 一行的视图缓存.
 */
class DialogItemHolder {
	final DialogsLisViewAdapter adapter;
	ImageView Ico;
	TextView OneText;
	View itemButtonLayout;

	DialogItemHolder(DialogsLisViewAdapter adapter) {
		this.adapter = adapter;
	}
}
