package com.cysabex.net;

import java.net.DatagramPacket;

/**
 * TestPingServer.testCallSwitchPing: while receiving, marks each echoed probe (by its index) as
 * answered with the time it came back.
 */
public class PingReceiverThread extends Thread {
	TestPingServer owner;

	public PingReceiverThread(TestPingServer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PingPacket[] packets = owner.packets;
		while (owner.receiving && owner.socket != null) {
			try {
				PingPacket reply = new PingPacket();
				owner.socket.receive(new DatagramPacket(reply.data, reply.packet_length));
				int index = reply.getIndexNumber();
				if (packets != null && index >= 0 && index < packets.length && packets[index] != null) {
					packets[index].m_reveverTimer = System.currentTimeMillis();
					packets[index].packetState = true;
				}
			} catch (Exception e) {
				// timeout or closed socket: check the flag again
			}
		}
	}
}
