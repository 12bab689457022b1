package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * PayLiaodouMainXmlAdapter 一行的视图缓存.
 */
class PayLiaodouItemHolder {
	final PayLiaodouMainXmlAdapter adapter;
	ImageView image;
	TextView title;
	TextView content;
	TextView huodong;
	TextView money;

	PayLiaodouItemHolder(PayLiaodouMainXmlAdapter adapter) {
		this.adapter = adapter;
	}
}
