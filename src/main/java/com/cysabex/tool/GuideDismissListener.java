package com.cysabex.tool;

import android.view.View;
import android.widget.FrameLayout;

import com.cysabex.init.AppData;

/**
 * "Skip" on a first-use guide: removes it and stops it from showing again (flag viewId).
 */
public class GuideDismissListener implements View.OnClickListener {
	FrameLayout layout;
	View guide;
	String viewId;

	public GuideDismissListener(FrameLayout layout, View guide, String viewId) {
		this.layout = layout;
		this.guide = guide;
		this.viewId = viewId;
	}

	@Override
	public void onClick(View view) {
		layout.removeView(guide);
		AppData.setBooleanData(viewId, false);
	}
}
