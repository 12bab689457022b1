/*
 * Watches contact data. Every onChange, whatever selfChange says, becomes an application-wide
 * broadcast on the nofince action carrying the ART208 receiver code as event_tag, and self
 * notifications keep the ContentObserver default.
 */
package com.cysabex.contacts;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.cysabex.init.AppSetting;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;

/**
 * 通讯录修改通知
 *
 */

public class ContactsBase$ContactChangeObserver extends ContentObserver
{
	public ContactsBase$ContactChangeObserver(Handler handler)
	{
		super(handler);
	}

	@Override
	public boolean deliverSelfNotifications()
	{
		return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange)
	{
		      Intent intent2 = new Intent("com.jalreren.AppReceiver.nofince");
		      intent2.putExtra("event_tag",AppReceiverType.ART208.getCode());
		      ReceiverBase.SendBroadcast(AppSetting.ThisApplication,intent2);
	}

}
