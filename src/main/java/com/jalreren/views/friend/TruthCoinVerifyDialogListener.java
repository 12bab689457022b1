package com.jalreren.views.friend;

import android.content.Intent;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 手机验证提示: "去验证" 打开验证页 (25), "知道了" 继续 (第 2 步).
 */
class TruthCoinVerifyDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final View_Sns_TruthCoin view;

	TruthCoinVerifyDialogListener(View_Sns_TruthCoin view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			Intent intent = new Intent();
			intent.putExtra("type", 25);
			ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, view.getContext(), intent);
		} else {
			view.handleStep(2);
		}
	}
}
