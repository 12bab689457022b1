package com.cysabex.tool;

import android.content.Context;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;

/** AppTool.showFormattedConfirmDialog: ok -> callback (1, formattedPrice); cancel -> callback (0, null). */
public class ConfirmDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final Context context;
	final String formattedPrice;
	final FastCallBack fastCallBack;

	public ConfirmDialogListener(Context context, String formattedPrice, FastCallBack fastCallBack) {
		this.context = context;
		this.formattedPrice = formattedPrice;
		this.fastCallBack = fastCallBack;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (fastCallBack == null) return;
		if (dialogCmdID == SystemEnum.DialogPick.ok) fastCallBack.callback(1, formattedPrice);
		else fastCallBack.callback(0, null);
	}
}
