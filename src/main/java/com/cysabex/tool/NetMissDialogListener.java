package com.cysabex.tool;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;

/**
 * "No network" dialog (AppTool.ShowNetMissToSetting): OK opens the network settings; the
 * callback, if any, gets (id, the button: SystemEnum.DialogPick).
 */
public class NetMissDialogListener implements CustomizeDialogs$IDialogsCallBack {
	Activity context;
	FastCallBack fastCallBack;
	int fastCallBackID;

	public NetMissDialogListener(Activity context, FastCallBack fastCallBack, int fastCallBackID) {
		this.context = context;
		this.fastCallBack = fastCallBack;
		this.fastCallBackID = fastCallBackID;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
		if (fastCallBack != null) fastCallBack.callback(fastCallBackID, dialogCmdID);
	}
}
