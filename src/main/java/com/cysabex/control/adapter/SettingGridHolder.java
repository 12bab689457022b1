package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SettingBackGroundGridAdapter 一行的视图缓存.
 */
class SettingGridHolder {
	final SettingBackGroundGridAdapter adapter;
	ImageView image;
	LinearLayout downLoad;
	ImageView downLoadIcon;
	TextView downLoadError;
	LinearLayout selected;
	LinearLayout downloading;
	LinearLayout imageDisplay;
	ImageView imageDisplayImg;
	TextView imageDisplayText;

	SettingGridHolder(SettingBackGroundGridAdapter adapter) {
		this.adapter = adapter;
	}
}
