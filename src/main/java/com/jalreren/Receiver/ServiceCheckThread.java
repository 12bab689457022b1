package com.jalreren.Receiver;

import com.cysabex.contacts.UserContacts;
import com.jalreren.Server.IICallService;

/**
 * Waits for the background service to run, then does what the broadcast asked: the users'
 * balance check (check_userlist) and/or the login (check_login). Only one runs at a time.
 */
public class ServiceCheckThread extends Thread {
	AppReceiver receiver;
	boolean checkLogin;
	boolean checkUserList;

	public ServiceCheckThread(AppReceiver receiver, String threadName, boolean checkLogin, boolean checkUserList) {
		super(threadName);
		this.receiver = receiver;
		this.checkLogin = checkLogin;
		this.checkUserList = checkUserList;
	}

	@Override
	public void run() {
		synchronized (AppReceiver.ServiceCheckLock) {
			AppReceiver.ServiceCheckLock = true;
		}
		try {
			if (!IICallService.waitingServerRunCheck(60)) return;
			if (checkUserList) UserContacts.backgroundCheckUserMoneyState();
			if (checkLogin) receiver.requestServiceLogin();
		} finally {
			synchronized (AppReceiver.ServiceCheckLock) {
				AppReceiver.ServiceCheckLock = false;
			}
		}
	}
}
