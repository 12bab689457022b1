/*
 * Finishes the medal dialog activity whenever the view this listener is set on is clicked.
 */
package com.obdario.more.view;

import android.view.View;

class MedalDialogCloseListener implements View.OnClickListener {
	final MedalDialogActivity medalDialogActivity;

	MedalDialogCloseListener(MedalDialogActivity medalDialogActivity) {
		this.medalDialogActivity = medalDialogActivity;
	}

	@Override
	public void onClick(View v) {
		medalDialogActivity.finish();
	}
}
