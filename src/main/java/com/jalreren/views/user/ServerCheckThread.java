package com.jalreren.views.user;

/**
 * Tells the server about the login (UserLogin.NofinceServerLogin) in the background.
 */
public class ServerCheckThread extends Thread {
	@Override
	public void run() {
		UserLogin.NofinceServerLogin(true);
	}
}
