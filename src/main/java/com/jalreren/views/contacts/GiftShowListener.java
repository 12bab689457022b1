package com.jalreren.views.contacts;

import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.dialogs.GiftShowDialogs$IGiftShowDialogs;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.util.SystemEnum;

/**
 * 看礼物的框: 付款 (回赠) 时送出同样的礼物. 礼物由 UserChatingHelper.showDialogToSendGift 记在框的 tag 中.
 */
class GiftShowListener implements GiftShowDialogs$IGiftShowDialogs {
	final View_LookFriend view;

	GiftShowListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick clickType, GiftShowDialogs dialogSample) {
		if ((clickType == SystemEnum.DialogPick.ok || clickType == SystemEnum.DialogPick.GiftPay)
				&& dialogSample.getTag() instanceof GiftListInfo) {
			View_LookFriend.callSendGiftRequest(view, (GiftListInfo) dialogSample.getTag(), true);
		}
		dialogSample.dismiss();
	}
}
