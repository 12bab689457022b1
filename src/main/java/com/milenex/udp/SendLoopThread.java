package com.milenex.udp;

import com.milenex.util.Thread_Ext;

/**
 * Thread of the IM send loop (ImClientSend.sendLoop); it runs while ThreadKeepRunning (stopEx ends it).
 */
public class SendLoopThread extends Thread_Ext {
	ImClientSend owner;

	public SendLoopThread(ImClientSend owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		owner.sendLoop();
	}
}
