package com.jalreren.views.call;

import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.dialogs.GiftShowDialogs$IGiftShowDialogs;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.util.SystemEnum;

/** 赠送礼物框: 赠送或播放时播放礼物动画 (礼物在对话框的 tag) */
class GiftDialogListener implements GiftShowDialogs$IGiftShowDialogs {
	final Calling_Activity activity;

	GiftDialogListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick clickType, GiftShowDialogs dialogSample) {
		Object gift = dialogSample.getTag();
		dialogSample.dismiss();
		if ((clickType == SystemEnum.DialogPick.GiftPay || clickType == SystemEnum.DialogPick.GiftPlay) && gift instanceof GiftListInfo) {
			activity.playGiftAnimation((GiftListInfo) gift, true);
			activity.setGiftViewVisible(false);
		}
	}
}
