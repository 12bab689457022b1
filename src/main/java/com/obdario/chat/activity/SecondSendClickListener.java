package com.obdario.chat.activity;

import android.view.View;

/**
 * The send button of the two-button row (gift_btn1) sends like the single send button.
 */
class SecondSendClickListener implements View.OnClickListener {
	final GiftDetailActivity activity;

	SecondSendClickListener(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}
