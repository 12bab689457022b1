/*
 * Closes the SetFanngkActivity it was built with on any click, whatever view sends it.
 */
package com.obdario.view.activity;

import android.view.View;

class SetFanngkFinishListener implements View.OnClickListener {

	private final SetFanngkActivity activity;
	SetFanngkFinishListener(SetFanngkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();		
	}
}
