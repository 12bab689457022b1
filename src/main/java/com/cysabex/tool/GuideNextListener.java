package com.cysabex.tool;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * "Next" on a first-use guide: removes the guide for now (it shows again until skipped).
 */
public class GuideNextListener implements View.OnClickListener {
	FrameLayout layout;
	View guide;

	public GuideNextListener(FrameLayout layout, View guide, Activity activity) {
		this.layout = layout;
		this.guide = guide;
	}

	@Override
	public void onClick(View view) {
		layout.removeView(guide);
	}
}
