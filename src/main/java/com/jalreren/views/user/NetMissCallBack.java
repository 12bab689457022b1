package com.jalreren.views.user;

import com.cysabex.event.FastCallBack;

/**
 * After the "no network" dialog: show the login page.
 */
public class NetMissCallBack implements FastCallBack {
	UserLogin login;

	public NetMissCallBack(UserLogin login) {
		this.login = login;
	}

	@Override
	public void callback(int id, Object agent) {
		login.switchPage(3, 1);
	}
}
