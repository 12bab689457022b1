/*
 * Finishes the IP settings activity whenever the view it is set on is clicked.
 */
package com.obdario.more.view;

import android.view.View;

class SetIpCloseListener implements View.OnClickListener {
	final SetIpActivity setIpActivity;

	SetIpCloseListener(SetIpActivity setIpActivity) {
		this.setIpActivity = setIpActivity;
	}

	@Override
	public void onClick(View arg0) {
		setIpActivity.finish();
	}
}
