package com.jalreren.views.call;

import android.view.View;

/** 小窗口里的自己画面: 放大 */
class PreviewClickListener implements View.OnClickListener {
	final Calling_Activity activity;

	PreviewClickListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchVideoLayout(true, false);
	}
}
