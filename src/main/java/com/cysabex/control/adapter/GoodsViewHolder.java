package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Goods_SoftwareAdapter 一行的视图缓存.
 */
class GoodsViewHolder {
	final Goods_SoftwareAdapter adapter;
	int getPosition;
	ImageView softImage;
	ImageView upLabel;
	ImageView downStatus;
	TextView nameText;
	TextView desText;
	TextView downText;
	TextView typeText;
	RelativeLayout downButton;
	TextView sizeText;
	RelativeLayout itemLayout;

	GoodsViewHolder(Goods_SoftwareAdapter adapter) {
		this.adapter = adapter;
	}
}
