package com.milenex.udp;

import com.milenex.util.Thread_Ext;

/**
 * Thread of the IM keep-alive and resend monitor (ImClientSend.monitorLoop); it runs while ThreadKeepRunning (stopEx ends it).
 */
public class MonitorLoopThread extends Thread_Ext {
	ImClientSend owner;

	public MonitorLoopThread(ImClientSend owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		owner.monitorLoop();
	}
}
