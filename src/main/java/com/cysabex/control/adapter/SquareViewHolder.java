package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * SquareListAdapter 一行的视图缓存.
 */
class SquareViewHolder {
	ImageView head;
	TextView nick;
	ImageView gov;
	ImageView vip;
	ImageView red;
	ImageView blue;
	ImageView yellow;
	ImageView show;
	TextView time;
	TextView content;
}
