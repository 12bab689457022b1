package com.jalreren.Receiver;

import com.cysabex.util.MyRingAudio;

/**
 * ART213 (CallAutoSwitch.ResetTruthRequest when a 真心大咖 wait ends early): the ring is stopped by the
 * receiver; this thread plays the short end-of-wait tone (ring 2; sp_id 22 uses none).
 */
class SessionCheckThread extends Thread {
	final AppReceiver receiver;
	final boolean isSp22;

	SessionCheckThread(AppReceiver receiver, boolean isSp22) {
		super("A_R_TRUTH");
		this.receiver = receiver;
		this.isSp22 = isSp22;
	}

	@Override
	public void run() {
		if (!isSp22) MyRingAudio.getCallMusicPlayer().playRing(2);
	}
}
