package com.jalreren.views.chat;

import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.dialogs.GiftShowDialogs$IGiftShowDialogs;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.util.SystemEnum;

/** 赠送礼物框 (礼物在 tag): 赠送 -> 发礼物消息, 播放 -> 预览动画 */
class GiftSendDialogListener implements GiftShowDialogs$IGiftShowDialogs {
	final View_Chating view;

	GiftSendDialogListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick clickType, GiftShowDialogs dialogSample) {
		Object gift = dialogSample.getTag();
		dialogSample.dismiss();
		if (!(gift instanceof GiftListInfo)) return;
		if (clickType == SystemEnum.DialogPick.GiftPay) view.sendGiftMessage((GiftListInfo) gift);
		else if (clickType == SystemEnum.DialogPick.GiftPlay) view.playGiftAnimation((GiftListInfo) gift, false, false);
	}
}
