package com.jalreren.views.updatechild;

import android.view.View;

/**
 * 保存备注名.
 */
class RemarkNameSaveClickListener implements View.OnClickListener {
	final View_Friend_RemarkName view;

	RemarkNameSaveClickListener(View_Friend_RemarkName view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.initViews();
	}
}
