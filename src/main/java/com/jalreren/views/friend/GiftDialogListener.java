package com.jalreren.views.friend;

import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.dialogs.GiftShowDialogs$IGiftShowDialogs;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.util.SystemEnum;

/**
 * 送礼对话框: 确定/付费时发送所选礼物 (对话框的 tag).
 */
class GiftDialogListener implements GiftShowDialogs$IGiftShowDialogs {
	final View_SnsScene_DakaDetail view;

	GiftDialogListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick clickType, GiftShowDialogs dialogSample) {
		if ((clickType == SystemEnum.DialogPick.ok || clickType == SystemEnum.DialogPick.GiftPay)
				&& dialogSample.getTag() instanceof GiftListInfo) {
			view.sendGift((GiftListInfo) dialogSample.getTag());
		}
		dialogSample.dismiss();
	}
}
