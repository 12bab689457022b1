package com.jalreren.main;

import android.view.View;

/** 关闭广告条 */
class AdCloseClickListener implements View.OnClickListener {
	final ActivityDial activity;

	AdCloseClickListener(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adLayout.setVisibility(View.GONE);
	}
}
