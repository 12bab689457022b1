package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * SoftWateDownManagerAdapter 一行的视图缓存.
 */
class SoftWateItemHolder {
	final SoftWateDownManagerAdapter adapter;
	ImageView logoImage;
	ImageView flagImage;
	ImageView statusImage;
	TextView nameText;
	TextView descText;
	TextView statusText;
	TextView typeText;
	RelativeLayout statusLayout;
	TextView sizeText;
	RelativeLayout infoLayout;

	SoftWateItemHolder(SoftWateDownManagerAdapter adapter) {
		this.adapter = adapter;
	}
}
