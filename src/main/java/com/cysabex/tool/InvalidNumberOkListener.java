package com.cysabex.tool;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;

/** "无效号码" 提示的确定按钮: 只关闭提示 (拨号已被取消) */
public class InvalidNumberOkListener implements CustomizeDialogs$IDialogsCallBack {
	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (sender != null) sender.dismiss();
	}
}
