package com.jalreren;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.util.SystemEnum;

/**
 * 退出确认: 确定时退出应用.
 */
public class DialogCallBack implements CustomizeDialogs$IDialogsCallBack {
	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			AppSetting.ThisApplication.ExitApp();
		}
	}
}
