package com.jalreren.Receiver;

import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;

/**
 * ART206: reads the server configuration (GetServerIp, which also checks for an update or a
 * patch) once; later ART206 broadcasts start it again.
 */
public class ServerPacketCheck extends Thread {

	public ServerPacketCheck(AppReceiver receiver) {
	}

	@Override
	public void run() {
		try {
			if (GetServerIp.getServerIp == null) {
				GetServerIp.getServerIp = new GetServerIp(LoginUserSession.UserName);
			} else {
				GetServerIp.getServerIp.RetryServerConfig(LoginUserSession.UserName, false);
			}
		} finally {
			AppReceiver.LoginTaskStarted = false;
		}
	}
}
