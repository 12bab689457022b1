package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;

import app.dimen.DensityUtil;

/**
 * A touch on the gift detail's scroll area puts the quantity keyboard away; the touch still
 * reaches the scroll view.
 */
class GiftScrollTouchListener implements View.OnTouchListener {
	final GiftDetailActivity activity;

	GiftScrollTouchListener(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			DensityUtil.hideKeyboard(activity, activity.numberEdit);
		}
		return false;
	}
}
