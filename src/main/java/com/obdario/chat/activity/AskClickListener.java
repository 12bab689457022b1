package com.obdario.chat.activity;

import android.view.View;

import com.obdario.common.util.TextParseUtil;

/**
 * The "ask for this gift" button of the new gift shop: the open chat sends an ask-for-gift
 * message (type 18, the gift in its UserExt) and the detail closes.
 */
class AskClickListener implements View.OnClickListener {
	final GiftDetailActivity activity;

	AskClickListener(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NewChatActivity.instance != null && activity.gift != null) {
			NewChatActivity.instance.sendGiftMessage(activity.gift.getName(), TextParseUtil.parseIntQuiet(activity.gift.getId()), activity.gift);
		}
		activity.finish();
	}
}
