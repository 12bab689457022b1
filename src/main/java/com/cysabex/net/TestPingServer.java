/*
 * Runs two kinds of UDP ping test against one server address and port using PingPacket.
 * testCallSwitchPing sends a burst of ten probes while a PingReceiverThread listens, then counts
 * fast replies. callTakeingPingStart instead sets up a rolling window of ten RTT slots that
 * TakingPingThread fills through receiveReply, and getCallTakeingRating summarizes them. Both
 * tests assign the shared socket field and send to serverAddress and serverPort, so the address
 * must be set first. checkSwitchCallGoToBackCall separately decides, from the network type,
 * whether a retry count is still below its limit.
 */
package com.cysabex.net;

import android.os.SystemClock;

import com.cysabex.tool.AppLogs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedList;

public class TestPingServer {

	DatagramSocket socket = null;
	InetAddress serverAddress = null;
	int serverPort = 0;
	int sequence = 0;
	PingPacket[] packets = null;
	boolean receiving = false;
	LinkedList<Integer> idQueue = null;
	ArrayList<Integer> rttList = null;
	boolean takingPing = false;
	int currentIndex = 0;

	public void setPingServerInfo(GetServerIp$ServerInfo server) {
		this.serverAddress = server.m_serverAddress;
		if (serverAddress == null) {
			try {
				serverAddress = InetAddress.getByName(server.serverHost);
				server.m_serverAddress = serverAddress;;
			} catch (UnknownHostException e) {
			}
		}
		// Pings go to the server's port plus one, and a newly resolved address is cached back into
		// the server entry.
		this.serverPort = server.serverPort+1;
	}

	public void setPingServerInfoByNAT(String ip) {
		// Port 7001 becomes 7002 after the +1 in the overload.
		setPingServerInfo(ip,7001);
	}

	public void setPingServerInfo(String serverIp, int port) {
		try {
			serverAddress = InetAddress.getByName(serverIp);
		} catch (UnknownHostException e) {
			AppLogs.PrintException(e);
			serverAddress = null;
		}
		this.serverPort = port+1;
	}

	/**
	 * Static, so the limit carries over between calls and instances.
	 */
	static int callSwitchCount = 0;

	/**
	 * 按当前网络类型判断次数是否仍低于上限
	 */
	public boolean checkSwitchCallGoToBackCall(int count, boolean isPlayback) {
		// On wifi, playback raises the limit to 8 on first use and then by 2 per call up to 10,
		// while other calls set it to 6; e.g. three playback calls give limits 8, 10, 10. Off wifi
		// the stored limit resets to 0, and the limit is 10, or 9 on call code 2 without playback.
		boolean b = false;
		int net = NetState.CheckPhoneCallNetType();
		if (net == 1) {//wifi
			if (isPlayback) {
				if (callSwitchCount <= 0) {
					callSwitchCount = 8;
				} else {
					callSwitchCount += 2;
				}
				if (callSwitchCount > 10) {
					callSwitchCount = 10;
				}
			} else {
				callSwitchCount = 6;
			}

			if (count < callSwitchCount) {
				b = true;
			}
		} else {
			callSwitchCount = 0;
			int max = 10;
			if(isPlayback)max=10;
			else if (net == 2) {//2，3G网络
				max = 9;
			}
			if (count < max) {
				b = true;
			}
		}

		return b;
	}

	/****
	 * 测试服务器是否可以连接
	 * @return
	 */
	public int testCallSwitchPing() {
		return testCallSwitchPing(false);
	}

	public int testCallSwitchPing(boolean startCpboos) {
		int ret = 0;
		if (startCpboos) {
			// With the flag, the first VoIP server in the shared list is pinged; otherwise the
			// address set earlier is used.
			if (GetServerIp.g_voipServerList != null && GetServerIp.g_voipServerList.size() > 0) {
				setPingServerInfo(GetServerIp.g_voipServerList.get(0));
			}
		}


		// Runs at most two rounds. A round with no usable replies waits 500 ms and tries again,
		// and 0 is returned if both rounds fail.
		for (int i = 2; i > 0; i--) {
			try {
				socket = new DatagramSocket();
				socket.setSoTimeout(2000);
			} catch (SocketException e) {
			}

			packets = new PingPacket[10];
			startReceiver();


			long lastTime = 0;
			long v = 0;
			for (int j = 0; j < 10; j++) {
				PingPacket packet = createPacket(j);
				packets[j] = packet;
				sendPacket(packet);
				// Ten probes go out 80 ms apart, followed by 280 ms more for late replies, so a
				// round lasts about 1.1 s.
				SystemClock.sleep(80);
			}
			SystemClock.sleep(280);
			// Clearing receiving and closing the socket mark the end of the listening window;
			// replies after this are not counted.
			receiving = false;

			try {
				socket.disconnect();
				socket.close();
			} catch (Exception ex) {
			}

			lastTime = 0;
			int C = 0;
			int num = 20;
			for (int j = 0; j < 10; j++) {
				PingPacket packet = packets[j];
				if (packet != null && packet.packetState) {
					// Only replies marked in packetState with a round trip under 500 ms count
					// toward the result.
					if ((packet.m_reveverTimer - packet.getTimestamp()) < 500) {
						if (lastTime == 0) {
							lastTime = packet.m_reveverTimer - packet.getTimestamp();
						} else {
							v = (packet.m_reveverTimer - packet.getTimestamp() - lastTime);
							if (v > 200) {
								num++;
							}
							lastTime = packet.m_reveverTimer - packet.getTimestamp();
						}
						C++;
						packets[j] = null;
					}
				} else {
					lastTime = 0;
				}
			}

			if (C == 0) {
				SystemClock.sleep(500);
			} else {
				ret = C;
				break;
			}
		}


		return ret;


	}

	void startReceiver() {
		receiving = true;
		PingReceiverThread td = new PingReceiverThread(this);
		td.start();
	}

	/********
	 * 启动线程来测试
	 */
	public void callTakeingPingStart() {
		initTakingPing();
		takingPing = true;
		TakingPingThread m = new TakingPingThread(this, "take_p");
		m.setPriority(3);
		m.start();
	}

	void initTakingPing() {
		// Ten slots, each starting at 0 meaning no sample; the socket waits at most 1 s for each
		// reply.
		idQueue = new LinkedList<Integer>();
		rttList = new ArrayList<Integer>(10);

		for (int i = 0; i < 10; i++) {
			idQueue.add(i);
			rttList.add(0);
		}

		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(1000);
		} catch (SocketException e) {
			AppLogs.PrintException(e);
		}
	}

	public void callTakeingPingEnd() {
		takingPing = false;
	}

	void receiveReply() {
		try {
			// Advances to the next slot, clears it, and sends a probe carrying that slot number.
			// The reply's index byte picks which slot gets the RTT, and a missed reply leaves the
			// slot at 0.
			idQueue.poll();
			currentIndex++;
			idQueue.add(currentIndex);
			rttList.set(currentIndex, 0);

			sendTakingPacket(currentIndex);
			PingPacket fromServerPacket = new PingPacket();
			DatagramPacket packet = new DatagramPacket(fromServerPacket.data, fromServerPacket.packet_length);
			socket.receive(packet);
			String m = "" + (System.currentTimeMillis() - fromServerPacket.getTimestamp());
			try {
				rttList.set(fromServerPacket.getIndexNumber(), Integer.parseInt(m));
			} catch (Exception ex) {
			}

		} catch (SocketTimeoutException e) {
		} catch (Exception ex) {
		}

		// The slot number wraps after 9, so later rounds reuse slots 1 to 9.
		if (currentIndex >= 9) {
			currentIndex = 0;
		}
	}

	/**
	 * Averages only the positive RTTs and maps the mean to 5 (up to 200 ms), 4 (400), 3 (700), 2
	 * (1000) or 1 (above that); no samples gives 0. Example: 150 and 350 average 250, giving 4.
	 */
	public int getCallTakeingRating() {
		int result = 0;
		int count = 0;
		if (idQueue != null && rttList != null) {
			int sum = 0;
			for (int i = 0; i < rttList.size(); i++) {
				if (rttList.get(i) > 0) {
					count++;
					sum += rttList.get(i);
				}
			}

			if (count > 0) {
				int avg = sum / count;
				if (avg > 0 && avg <= 200) {
					result = 5;
				} else if (avg > 200 && avg <= 400) {
					result = 4;
				} else if (avg > 400 && avg <= 700) {
					result = 3;
				} else if (avg > 700 && avg <= 1000) {
					result = 2;
				} else if (avg > 1000) {
					result = 1;
				}
			}
		}
		return result;
	}

	PingPacket createPacket(int num) {
		PingPacket packet = new PingPacket();
		long currTime = System.currentTimeMillis();
		packet.setTimestamp(currTime);
		packet.setSequenceNumber(num);
		packet.setIndexNumber(num);
		return packet;
	}

	void sendTakingPacket(int num) {
		PingPacket packet = new PingPacket();
		long currTime = System.currentTimeMillis();
		packet.setTimestamp(currTime);
		// Sequence is always 0 here; only the index identifies the slot.
		packet.setSequenceNumber(0);
		packet.setIndexNumber(num);
		sendPacket(packet);
	}

	void sendPacket(PingPacket packet) {
		// With no resolved address the probe is dropped without error, so the test just sees no
		// replies.
		if (serverAddress == null) {
			return;
		}
		DatagramPacket sendPacket = new DatagramPacket(packet.data, 10,
				serverAddress, serverPort);
		try {
			socket.send(sendPacket);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
