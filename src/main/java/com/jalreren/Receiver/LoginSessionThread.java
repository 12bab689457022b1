package com.jalreren.Receiver;

/**
 * ART212, sent by CallAutoSwitch.cancelCallBackPhone with the callback call's sessionid/sessionkey:
 * cancel the pending callback call on the server. The code has no callback-call URL (see
 * com.milenex.manager.BackPhoneListener), so there is nothing to cancel; kept so the event is handled.
 */
class LoginSessionThread extends Thread {
	final AppReceiver receiver;
	final String sessionId;
	final String sessionKey;

	LoginSessionThread(AppReceiver receiver, String sessionId, String sessionKey) {
		super("A_R_SESSION");
		this.receiver = receiver;
		this.sessionId = sessionId;
		this.sessionKey = sessionKey;
	}

	@Override
	public void run() {
	}
}
