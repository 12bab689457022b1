package com.cysabex.tool;

import android.app.Activity;
import android.content.Intent;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * "未找到拨号地区代码" (AppTool.AlterDialToCall_ByCheckNumber): ok opens the city-code setting
 * (EntityUpdateChild type 5) so the user sets it and dials again; cancel dials the number as it is.
 */
public class CityCodeDialListener implements CustomizeDialogs$IDialogsCallBack {
	final Activity activity;
	final String number;
	final Object context;
	final long contactId;
	final String photo;
	final boolean hideNumber;
	final int isDaquanCallNumber;
	final String moduleTip;

	public CityCodeDialListener(Activity activity, String number, Object context, long contactId, String photo,
			boolean hideNumber, int isDaquanCallNumber, String moduleTip) {
		this.activity = activity;
		this.number = number;
		this.context = context;
		this.contactId = contactId;
		this.photo = photo;
		this.hideNumber = hideNumber;
		this.isDaquanCallNumber = isDaquanCallNumber;
		this.moduleTip = moduleTip;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			Intent intent = new Intent();
			intent.putExtra("type", 5);
			ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, activity, intent);
		} else {
			AppTool.dialCall(context, number, contactId, photo, hideNumber, null, false, isDaquanCallNumber, moduleTip);
		}
	}
}
