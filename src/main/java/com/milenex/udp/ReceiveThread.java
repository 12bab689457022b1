package com.milenex.udp;

import com.milenex.util.Thread_Ext;

/**
 * Thread of the IM receive loop (ImClientRecever.receiveLoop); it runs while ThreadKeepRunning (stopEx ends it).
 */
public class ReceiveThread extends Thread_Ext {
	ImClientRecever owner;

	public ReceiveThread(ImClientRecever owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		owner.receiveLoop();
	}
}
