/*
 * Measures one VoIP server's response time on a background thread by exchanging PingPacket probes
 * over UDP with the server's port plus one. The thread takes its GetServerIp$VoidServerInfo entry
 * from GetServerIp.g_voipServerList by index and writes results back into it. Those results are
 * the sum of round trips in difftime, the current probe number in state, and pingCancelFla once
 * pinging stops. Probes go out one at a time, and a reply or a 2-second timeout triggers the next
 * until state reaches 5, so six probes are counted.
 */
package com.cysabex.net;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PingServer  extends Thread{

	boolean running;
	DatagramSocket socket;
	public InetAddress HostAddRess;
	int index = 0;
	int sendCount = 0;
	GetServerIp$VoidServerInfo serverInfo;
	
	public PingServer(int index){
		this.index = index;
		// Requires g_voipServerList to hold an entry at index.
		serverInfo = GetServerIp.g_voipServerList.get(index);
		running = true;
	}
	
	boolean continuePinging() {

		boolean b = true;
		// A state from 0 to 4 sends another probe after 50 ms. State 5, a stop request or the
		// cancel flag ends pinging and marks the entry cancelled.
		if (serverInfo.state < 5 && running && !serverInfo.pingCancelFla) {
			SystemClock.sleep(50);
			sendPing();
		} else {
			serverInfo.pingCancelFla = true;
			running = false;
			b = false;
		}

		return b;
	}


	@Override
	public void run() {

		try{
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(2000);
		} catch (SocketException e) {
		}

		try {
			HostAddRess = InetAddress.getByName(serverInfo.serverHost);
			serverInfo.m_serverAddress = HostAddRess;
		} catch (UnknownHostException e) {
			serverInfo.m_serverAddress = null;
			e.printStackTrace();
		}

		// Runs outside the inner try, so a missing socket fails into the outer catch and adds the
		// 10-second penalty.
		sendPing();

        do {
			if (!running) {
				break;
			}

			try {

				PingPacket fromServerPacket = new PingPacket();
				DatagramPacket packet = new DatagramPacket(fromServerPacket.data, fromServerPacket.packet_length);
				socket.receive(packet);
				long tmpCurrentTimer = System.currentTimeMillis();
				

				int indexNumber = fromServerPacket.getIndexNumber();

				// A reply is matched by its index byte to the probe now outstanding.
				if (indexNumber == serverInfo.state) {
					serverInfo.difftime += (tmpCurrentTimer - serverInfo.sendtime);
					if (!continuePinging()) {
						break;
					}

				} else {
					// 收到旧的回包: 撤回先前计入的超时, 改计该包的实际耗时
					serverInfo.difftime -= 2000;
                	 
					serverInfo.difftime += (tmpCurrentTimer - fromServerPacket.getTimestamp());
					// Waits only for what is left of the current probe's 2-second window, at least
					// 5 ms; e.g. a stale reply 600 ms after sending leaves 1400 ms.
					int timeout = 2000 - (int) (tmpCurrentTimer - serverInfo.sendtime);
					if(timeout<=0){
						timeout = 5;
					}

					try {
						socket.setSoTimeout(timeout);

					} catch (SocketException e) {
						e.printStackTrace();
					}

				}

			} catch (SocketTimeoutException e) {
                // A lost probe costs a flat 2000 ms.
                serverInfo.difftime += 2000;
				
				
				if(!continuePinging()){
					 break;
				}
			} catch (Exception e) {
				// Any other error adds a 10-second penalty and ends the thread. This includes the
				// SocketException raised when Cancel or free closes the socket.
				serverInfo.pingCancelFla = true;
				serverInfo.difftime += 10000;
				running = false;
				break;
			}

		} while (true);

		}catch (Exception ex){
			serverInfo.pingCancelFla = true;
			serverInfo.difftime += 10000;
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception ex) {
				}
			}
		}

	}
	
	void sendPing() {
		try {
			socket.setSoTimeout(2000);
		} catch (SocketException e) {
			e.printStackTrace();
		}

		PingPacket sendPacket = new PingPacket();

		serverInfo.sendtime = System.currentTimeMillis();
		sendPacket.setTimestamp(serverInfo.sendtime);
		sendPacket.setSequenceNumber(index);

		serverInfo.state = sendCount;

		sendPacket.setIndexNumber(serverInfo.state);
		sendCount++;

		DatagramPacket packet = new DatagramPacket(sendPacket.data, 10,
				HostAddRess, serverInfo.serverPort + 1);

		try {
			socket.send(packet);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void Cancel() {
		try {
			running = false;
			if (socket != null) {
				socket.close();
				socket.disconnect();
				socket = null;
			}
		} catch (Exception e) {
		}
		// 调用socket的close()方法，并置零。
	}

	public void free() {
		running = false;
		try {
			if (socket != null) {
				socket.close();
				socket.disconnect();
				socket = null;
			}
		} catch (Exception e) {
		}
	}
}
