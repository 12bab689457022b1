package com.cysabex.tool;

import android.content.DialogInterface;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;

/**
 * AppTool.ShowPublicDialog was cancelled: the callback gets (id, SystemEnum.DialogPick.cancel).
 */
public class PublicDialogCancelListener implements DialogInterface.OnCancelListener {
	FastCallBack fastCallBack;
	int fastCallBackID;

	public PublicDialogCancelListener(FastCallBack fastCallBack, int fastCallBackID) {
		this.fastCallBack = fastCallBack;
		this.fastCallBackID = fastCallBackID;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		fastCallBack.callback(fastCallBackID, SystemEnum.DialogPick.cancel);
	}
}
