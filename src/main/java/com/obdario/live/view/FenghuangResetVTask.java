/*
 * Clears the image on the layout's granuleView and hides it; as a Runnable it can be posted or
 * scheduled.
 */
package com.obdario.live.view;

import android.view.View;

class FenghuangResetVTask implements Runnable {
	final FenghuangGiftFrameLayout layout;

	FenghuangResetVTask(FenghuangGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		this.layout.granuleView.setImageResource(0);
		this.layout.granuleView.setVisibility(View.GONE);
	}
}
