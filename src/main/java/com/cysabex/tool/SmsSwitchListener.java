package com.cysabex.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 发短信方式选择 (DialSwitchDialogs.CreateSendMessageSwitchDialogs): 1 the app's own message
 * (chat screen), 2 the phone's SMS app, 11 close. The callback, if any, then gets (menuId, number).
 */
public class SmsSwitchListener implements DialogMenu$IDialogsMenuCallBack {
	final long contactId;
	final String number;
	final String name;
	final Context activity;
	final FastCallBack fastCallBack;

	public SmsSwitchListener(long contactId, String number, String name, Context activity, FastCallBack fastCallBack) {
		this.contactId = contactId;
		this.number = number;
		this.name = name;
		this.activity = activity;
		this.fastCallBack = fastCallBack;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		if (dialogMenu != null) dialogMenu.dismiss();
		if (menuId == 1) {
			Intent intent = ViewIntent.View_Chating(contactId > 0 ? contactId : 0L, number, name, 2);
			ViewInstance.StartActivity(ViewEventTag.View_Chating, activity, intent);
		} else if (menuId == 2) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				activity.startActivity(intent);
			} catch (Exception ex) {
				// no SMS app
			}
		}
		if (fastCallBack != null) fastCallBack.callback(menuId, number);
	}
}
