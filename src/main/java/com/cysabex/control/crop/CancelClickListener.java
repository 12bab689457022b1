package com.cysabex.control.crop;

import android.app.Activity;
import android.view.View;

/**
 * Cancel on the crop screen: closes it with RESULT_CANCELED.
 */
class CancelClickListener implements View.OnClickListener {
	CropPhoto activity;

	CancelClickListener(CropPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
