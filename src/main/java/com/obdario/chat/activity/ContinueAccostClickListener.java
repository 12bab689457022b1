package com.obdario.chat.activity;

import android.view.View;

/**
 * "继续搭讪" on a sent accost gift: the detail closes and the open chat goes on with its accost
 * (NewChatActivity.showAccostTips).
 */
class ContinueAccostClickListener implements View.OnClickListener {
	final GiftDetailActivity activity;

	ContinueAccostClickListener(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NewChatActivity.instance != null) {
			NewChatActivity.instance.showAccostTips();
		}
		activity.finish();
	}
}
