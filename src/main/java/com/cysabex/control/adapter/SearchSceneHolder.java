package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * SearchSceneListAdapter 一行的视图缓存.
 */
class SearchSceneHolder {
	final SearchSceneListAdapter adapter;
	TextView name;
	TextView sign;
	ImageView header;
	ImageView headerSign;
	TextView headerText;
	TextView sexage;
	ImageView sexLogo;
	TextView time;
	TextView rankvalue;
	ImageView album_flag;

	SearchSceneHolder(SearchSceneListAdapter adapter) {
		this.adapter = adapter;
	}
}
