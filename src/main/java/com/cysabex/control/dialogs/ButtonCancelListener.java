package com.cysabex.control.dialogs;

import android.content.DialogInterface;

import com.cysabex.util.SystemEnum;

/**
 * CustomizeDialogs 被取消 (返回键等): 与按钮绑定时 (buttonCancelListener) 当作 cancel 按钮回调,
 * 否则交给使用者设的取消监听.
 */
public class ButtonCancelListener implements DialogInterface.OnCancelListener {
	CustomizeDialogs dialog;

	public ButtonCancelListener(CustomizeDialogs dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		if (dialog.buttonCancelListener) {
			if (dialog.callBack != null) dialog.callBack.EventActivated(SystemEnum.DialogPick.cancel, dialog, null, dialog.getTag());
		} else if (dialog.userCancelListener != null) {
			dialog.userCancelListener.onCancel(dialogInterface);
		}
	}
}
