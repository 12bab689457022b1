package com.jalreren.views.util;

import android.view.View;

/**
 * 关闭围观界面.
 */
class CloseClickListener implements View.OnClickListener {
	final SquareView view;

	CloseClickListener(SquareView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getBaseActivity().finish();
	}
}
