package com.jalreren.main;

import android.view.View;

/** 关闭广告条 */
class CloseAdClickListener implements View.OnClickListener {
	final ActivityContact activity;

	CloseAdClickListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webContainer.setVisibility(View.GONE);
	}
}
