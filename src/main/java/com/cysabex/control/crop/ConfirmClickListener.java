package com.cysabex.control.crop;

import android.view.View;

/**
 * Save on the crop screen.
 */
class ConfirmClickListener implements View.OnClickListener {
	CropPhoto activity;

	ConfirmClickListener(CropPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.saveCrop();
	}
}
