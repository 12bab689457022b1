package com.cysabex.tool;

import android.content.DialogInterface;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;

/**
 * The "no network" dialog was cancelled: the callback gets (id, SystemEnum.DialogPick.cancel).
 */
public class CancelCallbackListener implements DialogInterface.OnCancelListener {
	FastCallBack fastCallBack;
	int fastCallBackID;

	public CancelCallbackListener(FastCallBack fastCallBack, int fastCallBackID) {
		this.fastCallBack = fastCallBack;
		this.fastCallBackID = fastCallBackID;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fastCallBack.callback(fastCallBackID, SystemEnum.DialogPick.cancel);
	}
}
