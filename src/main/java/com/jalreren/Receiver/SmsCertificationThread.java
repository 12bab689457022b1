package com.jalreren.Receiver;

import com.cysabex.init.LoginUserSession;

/**
 * 验证码/认证检查 (AppReceiver ART103, sent by the service while the user is not certified).
 * The verification request itself is made by the attestation screen (View_Attestation); this thread
 * only refreshes the stored certification state from the database.
 */
class SmsCertificationThread extends Thread {
	final AppReceiver receiver;
	final boolean isSms;

	SmsCertificationThread(AppReceiver receiver, boolean isSms) {
		super("A_R_CERT");
		this.receiver = receiver;
		this.isSms = isSms;
	}

	@Override
	public void run() {
		LoginUserSession.checkUserCertification(true);
	}
}
