package com.cysabex.control;

import android.view.View;

import com.jalreren.R;

/**
 * 号码行被点: 号码区以 0, 拨打区以 1, 连同号码回调 viewCallback.
 */
class RowClickListener implements View.OnClickListener {
	final NumbersListChild child;

	RowClickListener(NumbersListChild child) {
		this.child = child;
	}

	@Override
	public void onClick(View view) {
		if (child.viewCallback != null) {
			child.viewCallback.callback(view.getId() == R.id.numbers_list_actionLayout ? 1 : 0, child.number);
		}
	}
}
