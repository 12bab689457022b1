package com.cysabex.tool;

import android.content.Context;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 充值/开通类提示的按钮: 确定打开充值选择页面 (View_pay_select); 有回调时回调 (id, 按下的按钮).
 * Base of MoneyExtListener, MoneyGoListener, ServerLayoutListener.
 */
public class OpenPayListener implements CustomizeDialogs$IDialogsCallBack {
	final Context context;
	final FastCallBack fastCallBack;
	final int callbackId;

	public OpenPayListener(Context context, int callbackId, FastCallBack fastCallBack) {
		this.context = context;
		this.callbackId = callbackId;
		this.fastCallBack = fastCallBack;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			ViewInstance.StartActivity(ViewEventTag.View_pay_select, context, null);
		}
		if (fastCallBack != null) fastCallBack.callback(callbackId, dialogCmdID);
	}
}
