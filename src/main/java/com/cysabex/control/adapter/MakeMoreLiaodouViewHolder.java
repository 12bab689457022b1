package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MakeMoreLiaodouAdapter 一行的视图缓存.
 */
class MakeMoreLiaodouViewHolder {
	final MakeMoreLiaodouAdapter adapter;
	ImageView icon;
	TextView name;
	TextView describe;

	MakeMoreLiaodouViewHolder(MakeMoreLiaodouAdapter adapter) {
		this.adapter = adapter;
	}
}
