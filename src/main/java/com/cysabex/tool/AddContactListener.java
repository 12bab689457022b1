package com.cysabex.tool;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;

/**
 * AppTool.selectAddContactDialog: 1 creates a new phone contact with the number and name,
 * 2 adds the number to an existing contact (the phone's contact picker).
 */
public class AddContactListener implements DialogMenu$IDialogsMenuCallBack {
	final String phone;
	final String nickName;
	final String sex;

	public AddContactListener(String phone, String nickName, String sex) {
		this.phone = phone;
		this.nickName = nickName;
		this.sex = sex;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		Context context = dialogMenu == null ? null : dialogMenu.getContext();
		if (dialogMenu != null) dialogMenu.dismiss();
		if (context == null || (menuId != 1 && menuId != 2)) return;
		Intent intent;
		if (menuId == 1) {
			intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		} else {
			intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		}
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
		if (nickName != null) intent.putExtra(ContactsContract.Intents.Insert.NAME, nickName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception ex) {
			// no contacts app
		}
	}
}
