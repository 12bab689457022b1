package com.jalreren.views.friend;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/**
 * 数据错误提示: 确定后关闭引导页.
 */
class ShakeGuideOkListener implements CustomizeDialogs$IDialogsCallBack {
	final View_SnsScene_ShakeGuide view;

	ShakeGuideOkListener(View_SnsScene_ShakeGuide view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		view.getBaseActivity().finish();
	}
}
