package com.jalreren.main;

import android.content.Intent;
import android.view.View;

/** The debug row (shown only when AppSetting.ThisAppRunOnDebug): opens the server address setting (SetIpActivity). */
class DebugClickListener implements View.OnClickListener {
	final ActivitySetting activity;

	DebugClickListener(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SetIpActivity.class));
	}
}
