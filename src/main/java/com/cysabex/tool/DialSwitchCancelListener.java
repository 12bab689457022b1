package com.cysabex.tool;

import android.content.DialogInterface;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;

/**
 * The dial-mode choice was cancelled: the callback gets (0, SystemEnum.DialogPick.cancel).
 */
public class DialSwitchCancelListener implements DialogInterface.OnCancelListener {
	FastCallBack fastCallBack;

	public DialSwitchCancelListener(FastCallBack fastCallBack) {
		this.fastCallBack = fastCallBack;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fastCallBack.callback(0, SystemEnum.DialogPick.cancel);
	}
}
