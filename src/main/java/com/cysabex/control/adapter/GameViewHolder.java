package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Game_SoftListAdapter 一行的视图缓存.
 */
class GameViewHolder {
	final Game_SoftListAdapter adapter;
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

	GameViewHolder(Game_SoftListAdapter adapter) {
		this.adapter = adapter;
	}
}
