package com.cysabex.control.crop;

import android.view.View;

/**
 * The image button / bar (showindex 1): choose how many seconds the photo stays visible.
 */
class PhotoClickListener implements View.OnClickListener {
	CropPhoto activity;

	PhotoClickListener(CropPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showTimeDialog();
	}
}
