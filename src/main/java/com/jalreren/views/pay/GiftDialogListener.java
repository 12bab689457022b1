package com.jalreren.views.pay;

import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.dialogs.GiftShowDialogs$IGiftShowDialogs;
import com.cysabex.util.SystemEnum;

/**
 * 支付后赠送礼物的提示: 确定时关闭支付页.
 */
class GiftDialogListener implements GiftShowDialogs$IGiftShowDialogs {
	final View_pay_select view;

	GiftDialogListener(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick clickType, GiftShowDialogs dialogSample) {
		dialogSample.dismiss();
		if (clickType == SystemEnum.DialogPick.ok) view.getBaseActivity().finish();
	}
}
