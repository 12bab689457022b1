package com.cysabex.control.dialogs;

import android.view.View;

import com.cysabex.util.SystemEnum;

/**
 * CustomizeDialogs 的按钮: 回调 ok / cancel / retry (参数: 对话框的 tag), 然后关闭对话框
 * (canCloseOnCallBack 为 false 时不关).
 */
public class ButtonClickListener implements View.OnClickListener {
	CustomizeDialogs dialog;

	public ButtonClickListener(CustomizeDialogs dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		SystemEnum.DialogPick pick = view == dialog.positiveButton ? SystemEnum.DialogPick.ok
				: view == dialog.retryButton ? SystemEnum.DialogPick.retry : SystemEnum.DialogPick.cancel;
		CustomizeDialogs$IDialogsCallBack callBack = dialog.callBack;
		if (callBack != null) callBack.EventActivated(pick, dialog, null, dialog.getTag());
		if (dialog.canCloseOnCallBack) dialog.cancel(true);
	}
}
