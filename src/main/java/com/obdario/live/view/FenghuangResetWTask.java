/*
 * Clears the image on the layout's granuleView2 and hides it; as a Runnable it can be posted or
 * scheduled.
 */
package com.obdario.live.view;

import android.view.View;

class FenghuangResetWTask implements Runnable {
	final FenghuangGiftFrameLayout layout;

	FenghuangResetWTask(FenghuangGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		this.layout.granuleView2.setImageResource(0);
		this.layout.granuleView2.setVisibility(View.GONE);
	}
}
