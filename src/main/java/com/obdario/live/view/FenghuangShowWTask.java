/*
 * Makes the layout's granuleView2 visible when run; FenghuangResetWTask undoes this by clearing
 * and hiding it.
 */
package com.obdario.live.view;

import android.view.View;

class FenghuangShowWTask implements Runnable {
	final FenghuangGiftFrameLayout layout;

	FenghuangShowWTask(FenghuangGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		this.layout.granuleView2.setVisibility(View.VISIBLE);
	}
}
