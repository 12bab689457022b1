package com.cysabex.tool;

import android.app.Activity;
import android.content.Intent;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.milenex.manager.CallManager;

/**
 * 拨号方式选择 (DialSwitchDialogs.createDialSwitchDialogs, item ids 1,3,4,6,5 and settings 10):
 * 1 free P2P call to the Ailiao friend (the dialog's tag is the ContactInfoAiliao), 3 VoIP direct call,
 * 4 callback call, 6 the phone's own dialer, 5 automatic choice, 10 the dial settings (EntityUpdateChild
 * type 7). The callback, if any, then gets (0, menuId).
 */
public class DialSwitchSelectListener implements DialogMenu$IDialogsMenuCallBack {
	final Activity activity;
	final Object context;
	final String number;
	final long uid;
	final String photo;
	final int isDaquanCallNumber;
	final String moduleTip;
	final FastCallBack fastCallBack;

	public DialSwitchSelectListener(Activity activity, Object context, String number, long uid, String photo,
			int isDaquanCallNumber, String moduleTip, FastCallBack fastCallBack) {
		this.activity = activity;
		this.context = context;
		this.number = number;
		this.uid = uid;
		this.photo = photo;
		this.isDaquanCallNumber = isDaquanCallNumber;
		this.moduleTip = moduleTip;
		this.fastCallBack = fastCallBack;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		Intent intent = null;
		switch (menuId) {
		case 1: {
			Object tag = dialogMenu == null ? null : dialogMenu.getTag();
			if (tag instanceof ContactInfoAiliao) intent = ViewIntent.Activity_CallOut_P2P(((ContactInfoAiliao) tag).AiliaoName, false);
			break;
		}
		case 3:
			intent = ViewIntent.Activity_CallOut_VOIP(number, uid, photo, false, isDaquanCallNumber, moduleTip);
			break;
		case 4:
			intent = ViewIntent.Activity_CallOut_Back(number, uid, photo, isDaquanCallNumber, moduleTip);
			break;
		case 5:
			intent = ViewIntent.Activity_CallOut(number, uid, -1L, photo, 0, isDaquanCallNumber, moduleTip);
			break;
		case 6:
			AppTool.SystemPhoneCall(activity, number);
			break;
		case 10: {
			Intent setting = new Intent();
			setting.putExtra("type", 7);
			ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, activity, setting);
			break;
		}
		default:
			break;
		}
		if (dialogMenu != null) dialogMenu.dismiss();
		if (intent != null && CallManager.CheckPhoneIsTalk(activity, activity.getClass())) {
			ViewInstance.StartActivity(ViewEventTag.Activity_Calling, activity, intent);
		}
		if (fastCallBack != null) fastCallBack.callback(0, menuId);
	}
}
