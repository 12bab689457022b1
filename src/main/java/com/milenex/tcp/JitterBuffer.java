package com.milenex.tcp;

import java.util.LinkedList;

/**
 * Stand-in for the device's jitter buffer (native in the original build): a FIFO of received
 * RTP packets (7-byte header + payload), at most maxStore long; reading starts once minRequest
 * packets are queued.
 */
public class JitterBuffer {
	final LinkedList<byte[]> packets = new LinkedList<byte[]>();
	final int minRequest;
	final int maxStore;
	boolean started = false;

	public JitterBuffer(int minRequest, int maxStore, int deepFrameAlloc, int packetMs) {
		this.minRequest = minRequest;
		this.maxStore = maxStore;
	}

	public synchronized void addPacket(byte[] packet, int length) {
		byte[] copy = new byte[length];
		System.arraycopy(packet, 0, copy, 0, length);
		packets.addLast(copy);
		while (packets.size() > maxStore) packets.removeFirst();
	}

	/** Length of the packet copied into buffer, or 0 when none is ready. */
	public synchronized int readPacket(byte[] buffer, int length) {
		if (!started && packets.size() < minRequest) return 0;
		started = true;
		if (packets.isEmpty()) return 0;
		byte[] packet = packets.removeFirst();
		int count = Math.min(packet.length, length);
		System.arraycopy(packet, 0, buffer, 0, count);
		return count;
	}

	/** Payload of the queued packet at index, or 0 when there is none. */
	public synchronized int PeekPacketPayloadDataAtIndex(int index, byte[] buffer, int length) {
		if (index >= packets.size()) return 0;
		byte[] packet = packets.get(index);
		int count = Math.min(packet.length - 7, length);
		if (count <= 0) return 0;
		System.arraycopy(packet, 7, buffer, 0, count);
		return count;
	}

	public synchronized void Free() {
		packets.clear();
		started = false;
	}
}
