package com.jalreren.Receiver;

import com.cysabex.contacts.UserContacts;

/**
 * ART105: loads the phone's contacts into UserContacts (fromSysUpload: the load follows a system
 * contact change or upload).
 */
public class PhoneContactLoadThread extends Thread {
	boolean fromSysUpload;

	public PhoneContactLoadThread(AppReceiver receiver, boolean fromSysUpload) {
		this.fromSysUpload = fromSysUpload;
	}

	@Override
	public void run() {
		UserContacts.getInstance().FillPhoneList(fromSysUpload);
	}
}
