package com.cysabex.net;

/**
 * TestPingServer.callTakeingPingStart: one probe and its reply (receiveReply, 1 s timeout) after
 * another until callTakeingPingEnd.
 */
public class TakingPingThread extends Thread {
	TestPingServer owner;

	public TakingPingThread(TestPingServer owner, String threadName) {
		super(threadName);
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.takingPing) {
			owner.receiveReply();
		}
		if (owner.socket != null) owner.socket.close();
	}
}
