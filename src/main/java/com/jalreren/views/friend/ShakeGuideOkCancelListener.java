package com.jalreren.views.friend;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 没有联系人时的同步提示: 确定打开联系人同步, 两种选择都关闭引导页.
 */
class ShakeGuideOkCancelListener implements CustomizeDialogs$IDialogsCallBack {
	final View_SnsScene_ShakeGuide view;

	ShakeGuideOkCancelListener(View_SnsScene_ShakeGuide view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			ViewInstance.StartActivity(ViewEventTag.View_ContactSyn, view.getBaseActivity(), null);
		}
		view.getBaseActivity().finish();
	}
}
