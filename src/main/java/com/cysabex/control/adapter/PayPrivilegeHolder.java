package com.cysabex.control.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * PayPrivilegeCommAdapter 一行的视图缓存.
 */
class PayPrivilegeHolder {
	final PayPrivilegeCommAdapter adapter;
	TextView titleText;
	TextView huodongText;
	TextView infoText;
	Button payButton;

	PayPrivilegeHolder(PayPrivilegeCommAdapter adapter) {
		this.adapter = adapter;
	}
}
