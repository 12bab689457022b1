package com.jalreren.Receiver;

import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;

/**
 * ART207: the network came back after a failed configuration request; read it again.
 */
public class ServerIpRetryThread extends Thread {
	@Override
	public void run() {
		if (GetServerIp.getServerIp == null) {
			GetServerIp.getServerIp = new GetServerIp(LoginUserSession.UserName);
		} else {
			GetServerIp.getServerIp.RetryServerConfig(LoginUserSession.UserName, true);
		}
	}
}
