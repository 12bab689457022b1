/*
 * Keeps an outbound link to the IM server over either TCP or UDP and feeds it from two worker
 * threads. Connection picks or reuses a socket for a server description and starts the threads.
 * Callers enqueue ResendPacket objects with addMeessageQueue, and the send-loop thread takes them
 * from the head of sendQueue, masks their bytes once and writes them, reconnecting when a write
 * fails. The monitor thread wakes every 150 or 300 ms and sends a keep-alive after 30 s without
 * one. It also walks the manager's pending-packet map to re-enqueue timed-out packets or to mark
 * them abandoned and remove them. queueLock wakes the send loop when work arrives.
 */
package com.milenex.udp;

import android.content.Intent;
import android.os.SystemClock;

import com.cysabex.dal.DB_Messages;
import com.cysabex.init.AppSetting;
import com.cysabex.net.GetServerIp$IMServerInfo;
import com.cysabex.net.HttpDebugReport;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppLogs.LogsType;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.milenex.manager.CallAutoSwitch;
import com.milenex.manager.CallManager;
import com.milenex.manager.ConnectToNat;
import com.milenex.manager.IMClientManager;
import com.milenex.util.ResendPacket;
import com.milenex.util.Thread_Ext;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.NoSuchElementException;

public class ImClientSend {
	Thread_Ext monitorThread = null;
	Thread_Ext sendThread = null;
	GetServerIp$IMServerInfo serverInfo = null;
	protected DatagramSocket udpSocket = null;
	protected Socket tcpSocket = null;
	protected boolean useTcp = false;
	/**
	 * Set true only at the end of startSendThreads; Connection uses it to decide whether threads
	 * must be started, and CheckCanSendMessage refuses everything while it is false.
	 */
	boolean sending = false;// 是否启动正常连接和发送线程
	/**
	 * Time of the last keep-alive; the monitor sends ImClientContactModel(0) once 30000 ms have
	 * passed since this value.
	 */
	private long lastKeepAliveTime;
	Object sendLock = new Object();
	/**
	 * Cleared by ResetSend, stop and a failed TCP send so sendLoop leaves its loop;
	 * checkSendThreadIsRuning and startSendThreads set it back.
	 */
	Boolean sendRunning = true;
	/**
	 * Keyed by packet seq and guarded by its own monitor; index 0 is the next packet to send.
	 */
	List_HashMap<Long, ResendPacket> sendQueue = new List_HashMap<Long, ResendPacket>(5);
	/**
	 * Snapshot taken once per monitor pass; every retry method compares it with the packet's
	 * lastSendTime.
	 */
	private long currentTime;
	/**
	 * Refetched from the manager on each pass; pendingCount is the number of entries still to
	 * visit, so the walk stops at the size seen when the pass began.
	 */
	LinkedHashMap<Long, ResendPacket> pendingPackets = null;

	int pendingCount = 0;

	Object queueLock = new Object();

	/**
	 * Both sockets are closed with close errors ignored, then nulled so the next Connection builds
	 * fresh ones; clearing sendRunning makes sendLoop leave its while loop.
	 */
	public void ResetSend() {
		sendRunning = false;
		try {
			if (tcpSocket != null) {
				tcpSocket.close();
			}
		} catch (Exception e) {

		}
		try {
			if (udpSocket != null) {
				udpSocket.close();
			}
		} catch (Exception e) {

		}
		tcpSocket = null;
		udpSocket = null;
	}

	/**
	 * Clears both flags and asks each thread to stop; the notify on sendLock wakes a thread
	 * waiting on that lock.
	 */
	public void stop() {
		try {
			sendRunning = false;
			sending = false;
			if (monitorThread != null) {
				monitorThread.stopEx();
			}

			if (sendThread != null) {
				sendThread.stopEx();
				synchronized (sendLock) {
					sendLock.notify();
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Closes only a connected socket, but always nulls the field so Connection treats TCP as
	 * absent.
	 */
	void closeTcpSocket() {
		if (tcpSocket != null && tcpSocket.isConnected()) {
			try {
				tcpSocket.close();
			} catch (Exception ex) {

			}
		}
		this.tcpSocket = null;
	}

	/**
	 * 跟server 连接 返回0 表示失败，1 表示连接创建成功， 2表示不用重新创建，已连接可用
	 */
	public int Connection(GetServerIp$IMServerInfo _serverInfo) {
		int resutl = 0;
		boolean isChangeServer = false;
		// Fast path: a socket exists, threads are running and the same server is asked for, so
		// nothing is rebuilt and 2 is returned.
		if ((tcpSocket != null || udpSocket != null) && sending && serverInfo != null && _serverInfo.equals(serverInfo)) {
			resutl = 2;
		} else {
			// Also true when no server was set yet, since equals(null) is false for a well-behaved
			// equals.
			isChangeServer = !_serverInfo.equals(serverInfo);

			try {
				// The resolved address is cached on the info object; a lookup failure is swallowed
				// and leaves it null, which the UDP branch turns into 0. The 2 set below is
				// provisional and is overwritten by the transport branches.
				if (_serverInfo.m_serverAddress == null) {
					_serverInfo.m_serverAddress = InetAddress.getByName(_serverInfo.serverHost);
				}
				resutl = 2;
			}
			catch (UnknownHostException e2) {
			}
			// Adopts the new server info; when the old server used the same transport, the whole
			// client is stopped through the manager first, while a switch between TCP and UDP
			// skips that stop.
			if (serverInfo == null || isChangeServer) {
				if (serverInfo != null) {
					if (serverInfo.m_tcpServer == _serverInfo.m_tcpServer) {
						// 同一种模式，停止当前客户端
						IMClientManager.getInstance().IMClientStop(false);
					}
				}
				serverInfo = _serverInfo;
			}

			// TCP: a connected socket is kept when the server is unchanged (result 2) and closed
			// otherwise; an unconnected socket is simply dropped.
			if (serverInfo.m_tcpServer) {
				// 下面是TCP连接的代码
				if (tcpSocket != null && tcpSocket.isConnected()) {
					if (!isChangeServer) {
						resutl = 2;
					} else {
						try {
							tcpSocket.close();
						} catch (Exception ex) {

						}
						this.tcpSocket = null;
					}
				} else {
					this.tcpSocket = null;
				}
				try {
					if (tcpSocket == null) {
						// Options are set before connect because setPerformancePreferences has no
						// effect once the socket is connected; connect waits at most 4000 ms and
						// any exception yields 0.
						tcpSocket = new Socket();

						// 0x10: Set traffic class to values for low-delay.
						tcpSocket.setTrafficClass(0x04 | 0x10);// 0x04:
						// Set traffic
						// class to
						// values for
						// high-reliability
						// (ignore
						// bandwidth and
						// delay).
						tcpSocket.setPerformancePreferences(2, 1, 3);// 决定使用什么取决于使用的应用程序，和要求（连接时间，低延迟，高带宽）。
						tcpSocket.setTcpNoDelay(true);

						tcpSocket.connect(new java.net.InetSocketAddress(serverInfo.m_serverAddress, serverInfo.serverPort), 4000);
						// When the existing socket was kept, this block is skipped and the result
						// stays 2.
						if (tcpSocket.isConnected()) {
							resutl = 1;
						}
					}
				}
				catch (java.net.UnknownHostException ex) {
					AppLogs.PrintException(ex);
					resutl = 0;
				}
				catch (java.io.IOException ex) {
					AppLogs.PrintException(ex);
					resutl = 0;
				}
				catch (Exception ex) {
					AppLogs.PrintException(ex);
					resutl = 0;
				}
				// useTcp follows the server's mode whatever the connect outcome.
				useTcp = true;
			} else {
				useTcp = false;

				try {
					// UDP: one unconnected datagram socket, created once (1) and reused afterwards
					// (2).
					if (udpSocket == null) {
						udpSocket = new DatagramSocket();
						resutl = 1;
					} else {
						resutl = 2;
					}
				}
				catch (SocketException ex) {
					resutl = 0;
				}
				// A host that never resolved forces 0 even when the socket exists.
				if (serverInfo.m_serverAddress == null) {
					resutl = 0;
				}
				// Moving to UDP drops any TCP socket left from an earlier TCP server.
				closeTcpSocket();
			}
		}

		// Threads start only the first time; afterwards a result of 1 or 2 re-arms a send loop
		// that had stopped.
		if (!sending) {
			startSendThreads();
		} else {
			if (resutl == 1 || resutl == 2) {
				checkSendThreadIsRuning();
			}
		}

		return resutl;
	}

	/**
	 * Does nothing while sendRunning is already true.
	 */
	public void checkSendThreadIsRuning() {
		if (!sendRunning) {
			synchronized (sendLock) {
				sendRunning = true;
				sendLock.notify();
			}
		}
	}

	/**
	 * sending stays false during the restart; the old monitor thread is stopped and replaced,
	 * while the send thread is created once and only notified later.
	 */
	private void startSendThreads() {
		sending = false;
		sendRunning = true;
		if (monitorThread != null) {
			monitorThread.stopEx();
		}

		if (sendThread == null) {
			sendThread = new SendLoopThread(this);
			sendThread.setName("TH_S_P");
			sendThread.start();
		} else {
			synchronized (sendLock) {
				sendLock.notify();
			}
		}

		monitorThread = new MonitorLoopThread(this);
		monitorThread.setName("TH_S");
		monitorThread.start();
		sending = true;
	}

	public DatagramSocket getSendSocket() {
		return udpSocket;
	}

	/**
	 * Backdates the keep-alive clock by 27 s, so the next keep-alive fires about 3 s later (30000
	 * - 27000) instead of 30 s.
	 */
	public void ReceverLoginSuccess() {
		// 到这里，说明服务器发送过来了，相应的通讯是没有什么问题的，
		lastKeepAliveTime = System.currentTimeMillis() - 27000;
	}

	public void addMeessageQueue(ResendPacket packet) {
		addMeessageQueue(packet, false);
	}

	/**
	 * is_MoveLast true appends at the tail; false, the one-argument default, puts the packet ahead
	 * of everything queued. The notify comes after sendQueue is released so the waiting loop can
	 * poll at once.
	 */
	public void addMeessageQueue(ResendPacket packet, boolean is_MoveLast) {
			synchronized (sendQueue) {
				if (is_MoveLast) {
					sendQueue.add(packet.seq, packet);
				} else {
					// 添加到第一位置
					sendQueue.insert(0, packet.seq, packet);
				}
			}

			synchronized (queueLock) {
				queueLock.notify();
			}
	}

	public void removeMeessageQueue(long seq) {
		synchronized (sendQueue) {
			sendQueue.remove(seq);
		}
	}

	/**
	 * sendLoop treats a null result as an empty queue.
	 */
	ResendPacket pollPacket() {
		synchronized (sendQueue) {
			return sendQueue.removeIndex(0);
		}
	}

	/**
	 * queueLock is held for the whole loop; wait releases it so addMeessageQueue can take it and
	 * notify.
	 */
	void sendLoop() {
		try {
			ResendPacket packet;
			synchronized (queueLock) {
				while (sendRunning && this.sendThread.ThreadKeepRunning) {
					packet = pollPacket();
					if (packet == null) {
						if (sendRunning && packet == null) {
							queueLock.wait();
						}
					} else {
						// sendPacket returns -1 only on a write exception; 0 means sent or nothing
						// to send.
						if (sendPacket(packet) == -1)// 发送错误的时候会重新链接服务器
						{
							AppLogs.PrintLog("iicall_send", "send message error replay connection");
							// 重新连接
							if (!useTcp) {
								// ResetSend clears sendRunning, and Connection sets it back
								// through checkSendThreadIsRuning when sending is true and the
								// result is 1 or 2, so the loop carries on.
								this.ResetSend();
								int result = Connection(serverInfo);
								if (result == 1 || result == 2) {
									IMClientManager.getInstance().ReceverCheckState();
								}
							} else {
								// A socket that still reports connected ends the loop; otherwise
								// the loop is stopped, the socket dropped and a reconnect tried,
								// with the manager told on success.
								if (tcpSocket != null && tcpSocket.isConnected()) {
									break;
								}
								sendRunning = false;
								closeTcpSocket();
								int result = Connection(serverInfo);
								if (result == 1 || result == 2) {
									IMClientManager.getInstance().ReceverCheckState();
								}
							}
						}
					}

				}
			}
		}
		catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
	}

	void logSendSuccess(long seq) {
		try {
			AppLogs.WriteLog(LogsType.Socket_comm, "send success seq:" + seq);
		}
		catch (Exception ex) {

		}
	}

	/**
	 * Returns 0 for an empty message or a successful write and -1 when the write throws.
	 */
	int sendPacket(ResendPacket packet) {
		if (packet.message != null && packet.message.length > 0) {
			int resutl = 0;
			AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_send", packet.PacketMessage);
			// The bytes are masked in place, so a packet re-queued by a retry method must not be
			// masked again, which would undo the first mask; m_replaySend marks that it is done.
			if (!packet.m_replaySend) {
				packet.m_replaySend = true;
				// The mask follows the transport at first send: TCP XORs every byte with one fixed
				// value, UDP alternates two values, even indices with one and odd with the other.
				for (int i = 0; i < packet.message.length; i++) {
					if (useTcp) {
						packet.message[i] = (byte) (packet.message[i] ^ 0x56);
					} else {
						if (i % 2 == 0) {
							packet.message[i] = (byte) (packet.message[i] ^ 0x87);
						} else {
							packet.message[i] = (byte) (packet.message[i] ^ 0x57);
						}
					}
				}
			}
			DatagramPacket DataPacket;
			try {
				if (serverInfo != null) {
					AppLogs.WriteLog(LogsType.Socket_comm, "socket tcp model:" + serverInfo.m_tcpServer + " socket ip:" + serverInfo.serverHost + " port:" + serverInfo.serverPort);
				}
			}
			catch (Exception ex) {

			}

			// TCP writes the whole array and flushes; UDP sends one datagram to the resolved
			// address and port.
			if (useTcp) {
				{
					try {
						tcpSocket.getOutputStream().write(packet.message, 0, packet.message.length);
						tcpSocket.getOutputStream().flush();
						logSendSuccess(packet.seq);
					}
					catch (java.net.SocketException ex) {
						AppLogs.PrintException(ex);
						AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_send_error_tcp", ex.getMessage());
						resutl = -1;
					}
					catch (java.io.IOException ex) {
						AppLogs.PrintException(ex);
						AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_send_error_tcp", ex.getMessage());
						resutl = -1;
					}
					catch (Exception ex) {
						AppLogs.PrintException(ex);
						AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_send_error_tcp", ex.getMessage());
						resutl = -1;
					}
				}
			} else {
				try {
					DataPacket = new DatagramPacket(packet.message, packet.message.length,
							serverInfo.m_serverAddress,
							serverInfo.serverPort);
					udpSocket.send(DataPacket);
					logSendSuccess(packet.seq);
				}
				catch (java.net.SocketException ex) {
					AppLogs.PrintException(ex);
					AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_send_error_udp", ex.getMessage());
					resutl = -1;
				}
				catch (java.io.IOException ex) {
					AppLogs.PrintException(ex);
					AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_send_error_udp", ex.getMessage());
					resutl = -1;
				}
				catch (Exception ex) {
					AppLogs.PrintException(ex);
					AppLogs.WriteLog(AppLogs.LogsType.Comm, "iicall_send_error_udp", ex.getMessage());
					resutl = -1;
				}
			}
			return resutl;
		}
		return 0;
	}

	/**
	 * For isTcp false the answer is true whenever threads run; for true the socket of the current
	 * mode must be open.
	 */
	public boolean CheckCanSendMessage(boolean isTcp) {
		if (!sending) {
			return false;
		}

		if (!isTcp) {
			return true;
		}
		// 按当前连接模式检查连接是否可用
		return useTcp ? (tcpSocket != null && tcpSocket.isConnected()) : (udpSocket != null && !udpSocket.isClosed());
	}

	final void monitorLoop() {
		try {
			// 用户保存已经废弃的包,这些包是要被移除的，严格说这不叫废弃，叫放弃重试
			ArrayList<Long> needRemoveIds = new ArrayList<Long>(10);

			lastKeepAliveTime = System.currentTimeMillis();
			ResendPacket packet;
			while (this.monitorThread.ThreadKeepRunning) {
				// 如是是在通话中就频繁发送检测
				if (CallManager.g_CallState == 0) {
					SystemClock.sleep(300);
				} else {
					SystemClock.sleep(150);
				}
				currentTime = System.currentTimeMillis();

				// Keep-alive only while the server is up, login succeeded and 30 s have passed.
				if (IMClientManager.ServerStatus && IMClientManager.LoginSuccess && currentTime - lastKeepAliveTime >= 30000)
				{
					IMClientManager.getInstance().ImClientContactModel(0);
					lastKeepAliveTime = System.currentTimeMillis();
				}
				pendingPackets = IMClientManager.getInstance().getPacketList();
				if (pendingPackets != null) {
					pendingCount = pendingPackets.size();
					Iterator<Entry<Long, ResendPacket>> iterator = pendingPackets.entrySet().iterator();
					// Counts down from the starting size instead of using hasNext; a
					// NoSuchElementException or any other exception ends this pass, and the next
					// pass starts over with a fresh iterator.
					while (this.pendingCount > 0) {
						try {
							Entry<Long, ResendPacket> pairs = iterator.next();
							this.pendingCount--;
							if (pairs == null) {
								break;
							}
							packet = pairs.getValue();
							if (packet != null) {
								// Abandoned packets are only collected here and removed after the
								// walk, leaving the iterated map untouched.
								if (!packet.DeprecatedPacket) {
									switch (packet.msgType) {
										case LOGIN: {
											retryLoginPacket(packet);
											break;
										}
										case LOGIN_KEEP_ALIVE: {
											retryKeepAlivePacket(packet);
											break;
										}
										case MSG_TALK:
										case MSG_SMS: {
											retryMessagePacket(packet);
											break;
										}
										case TRANSFER: {
											retryTransferPacket(packet);
											break;
										}
										case P2P_PUBLIC:
										case P2P_KEEP_ALIVE:
										case P2P_RESPONSE:
										case P2P_ACCPET: {
											retryP2pPacket(packet);
											break;
										}
										// GET_FRIEND packets are neither resent nor marked
										// abandoned here, so they stay in the map.
										case GET_FRIEND: {
											// 这个不用重发
											break;
										}
										default:
											retryDefaultPacket(packet);
											break;
									}
								}else
								{
									needRemoveIds.add(packet.seq);
								}
							}
						}
						catch (NoSuchElementException ex) {
							break;
						}
						catch (Exception ex) {
							break;
						}
						if (!this.monitorThread.ThreadKeepRunning) {
							break;
						}
					}

					// A stop request clears sending so the next Connection starts the threads
					// again; otherwise the keep-alive check is repeated after a long walk.
					if (!this.monitorThread.ThreadKeepRunning) {
						this.sending = false;
					} else if (IMClientManager.ServerStatus && IMClientManager.LoginSuccess && currentTime - lastKeepAliveTime >= 30000) {
						// 如果是永远在忙，也要监测了
						IMClientManager.getInstance().ImClientContactModel(0);
						lastKeepAliveTime = System.currentTimeMillis();
					}

					if (needRemoveIds.size() > 0) {
						removePackets(needRemoveIds);
					}
				}
			}// while monitorThread.ThreadKeepRunning 主循环
		}// try 外部
		catch (Exception ex) {
			// Any uncaught failure is reported and the threads restarted; startSendThreads stops
			// this monitor thread and starts a new one.
			AppLogs.PrintException(ex);
			HttpDebugReport.ReportDebug(4, ex);
			startSendThreads();// 异常重启发送线程
		}
	}

	/**
	 * With a packet, marks its message id failed (NetSendErrorMsgStatus with 4, 2) and broadcasts
	 * to both receivers only when that update returns true. With null, every pending MSG_TALK
	 * packet is removed and their ids are joined, e.g. "a,b", into one update and one pair of
	 * broadcasts.
	 */
	public static void SendMsg101Error(ResendPacket packet) {
		try {
			if (packet != null) {
				if (packet.IM_Msg_id != null) {
					DB_Messages db = new DB_Messages();
					if (db.NetSendErrorMsgStatus(packet.IM_Msg_id, 4, 2)) {
						Intent i = new Intent("com.ailiao.chating");// 这是定义的广播消息名
						i.putExtra("event_tag", 3);// 定义的tag，在广播的时候与另外的广播消息类似
						i.putExtra("idlist", packet.IM_Msg_id);
						AppSetting.ThisApplication.sendBroadcast(i);
						Intent i2 = new Intent("com.jalreren.main.ActivityChat");// 这是定义的广播消息名
						i2.putExtra("event_tag", 9);// 定义的tag，在广播的时候与另外的广播消息类似
						i2.putExtra("idlist", packet.IM_Msg_id);
						AppSetting.ThisApplication.sendBroadcast(i2);
					}
				}
			}
			else {
				// 没有指定包时，处理所有未发送成功的聊天消息
				HashMap<Long, ResendPacket> packetList = IMClientManager.getInstance().getPacketList();
				if (packetList != null && packetList.size() > 0) {
					StringBuilder m_ErrorMsg_idList = new StringBuilder();
					ArrayList<Long> m_removerList = new ArrayList<Long>();
					for (Entry<Long, ResendPacket> pairs : packetList.entrySet())
					{
						if (pairs != null) {
							// Packets with an empty id are still removed but left out of the id
							// list.
							if (pairs.getValue().msgType.equals(SystemEnum.IMMessagePacketType.MSG_TALK)) {
								if (!StringUtil.StringEmpty(pairs.getValue().IM_Msg_id)) {
									if (m_ErrorMsg_idList.length() > 0) {
										m_ErrorMsg_idList.append(",");
									}
									m_ErrorMsg_idList.append(pairs.getValue().IM_Msg_id);
								}

								m_removerList.add(pairs.getKey());
							}
						}
					}

					if (m_removerList.size() > 0) {
						removePackets(m_removerList);
					}

					if (m_ErrorMsg_idList.length() > 0) {
						DB_Messages db = new DB_Messages();
						db.NetSendErrorMsgStatus(m_ErrorMsg_idList.toString(), 4, 2);
						Intent i = new Intent("com.ailiao.chating");// 这是定义的广播消息名
						i.putExtra("event_tag", 3);// 定义的tag，在广播的时候与另外的广播消息类似
						i.putExtra("idlist", m_ErrorMsg_idList.toString());
						AppSetting.ThisApplication.sendBroadcast(i);
						Intent i2 = new Intent("com.jalreren.main.ActivityChat");// 这是定义的广播消息名
						i2.putExtra("event_tag", 9);// 定义的tag，在广播的时候与另外的广播消息类似
						i2.putExtra("idlist", m_ErrorMsg_idList.toString());
						AppSetting.ThisApplication.sendBroadcast(i2);

						m_ErrorMsg_idList.setLength(0);
					}
				}
			}

		}
		catch (Exception ex) {
			AppLogs.PrintException(ex);
			HttpDebugReport.ReportDebug(5, ex);
		}
	}

	/**
	 * Passes seq -1, which keeps the packet's default seq, and no message body.
	 */
	public static ResendPacket CreateSendPacket(boolean is_Tcp) {
		return CreateSendPacket(Long.valueOf(-1), null, is_Tcp);
	}

	/**
	 * TCP packets get retryCount 0, so every retry method abandons them on the first timeout;
	 * lastSendTime starts the retry timer now, and getBytes uses the default charset.
	 */
	public static ResendPacket CreateSendPacket(Long sequence, String msg, boolean is_Tcp) {
		ResendPacket packet = new ResendPacket();
		if (is_Tcp) {
			// tcp模式不用重试
			packet.retryCount = 0;
		}

		packet.m_tcpPacket = is_Tcp;

		if (sequence >= 0) {
			packet.seq = sequence.longValue();
		}
		if (msg != null) {
			packet.PacketMessage = msg;
			packet.message = msg.getBytes();
		}
		packet.lastSendTime = System.currentTimeMillis();
		return packet;
	}

	/**
	 * Once getRetryTimer() ms have passed, a TCP or exhausted packet is abandoned; otherwise one
	 * retry is spent and it goes to the front of the queue. Example: retryCount 2 gives two
	 * resends, then abandonment on the third timeout.
	 */
	private boolean retryDefaultPacket(ResendPacket packet) {
		if (currentTime - packet.lastSendTime >= packet.getRetryTimer()) {
			if (packet.retryCount == 0 || packet.m_tcpPacket) {
				packet.DeprecatedPacket = true;
			} else {
				packet.retryCount--;
				packet.lastSendTime = System.currentTimeMillis();
				addMeessageQueue(packet);
			}
		}
		return true;
	}

	/**
	 * As the default rule but queued at the tail, and giving up tells the manager the keep-alive
	 * failed.
	 */
	private boolean retryKeepAlivePacket(ResendPacket packet) {
		if (currentTime - packet.lastSendTime >= packet.getRetryTimer()) {
			if (packet.retryCount == 0 || packet.m_tcpPacket) {
				packet.DeprecatedPacket = true;
				IMClientManager.getInstance().keepAliveException();
			} else {
				packet.retryCount--;
				packet.lastSendTime = System.currentTimeMillis();
				addMeessageQueue(packet, true);
			}
		}
		return true;
	}

	/**
	 * Same rule as the default packet, but resends go to the tail of the queue.
	 */
	private boolean retryTransferPacket(ResendPacket packet) {
		if (currentTime - packet.lastSendTime >= packet.getRetryTimer()) {
			if (packet.retryCount == 0 || packet.m_tcpPacket) {
				packet.DeprecatedPacket = true;
			} else {
				packet.retryCount--;
				packet.lastSendTime = System.currentTimeMillis();
				addMeessageQueue(packet, true);
			}
		}
		return true;
	}

	/**
	 * A P2P_RESPONSE whose retries drop to 1 or fewer outside call state 3 is abandoned when
	 * P2PCallReceverWaitModel is 1, which triggers CheckAutoSwitchCall(12); in every other case it
	 * is resent at the tail.
	 */
	private boolean retryP2pPacket(ResendPacket packet) {
		if (currentTime - packet.lastSendTime >= packet.getRetryTimer()) {
			if (packet.retryCount == 0 || packet.m_tcpPacket) {
				packet.DeprecatedPacket = true;
			} else {
				packet.retryCount--;
				if (packet.retryCount <= 1 && packet.msgType.equals(SystemEnum.IMMessagePacketType.P2P_RESPONSE) && CallManager.g_CallState != 3) {
					if (ConnectToNat.getInstance().P2PCallReceverWaitModel == 1) {
						packet.DeprecatedPacket = true;
						CallAutoSwitch.getInstance().CheckAutoSwitchCall(12);
					} else {
						packet.lastSendTime = System.currentTimeMillis();
						addMeessageQueue(packet, true);
					}
				} else {
					packet.lastSendTime = System.currentTimeMillis();
					addMeessageQueue(packet, true);
				}
			}
		}
		return true;
	}

	/**
	 * Giving up on login moves the manager to the next server.
	 */
	private boolean retryLoginPacket(ResendPacket packet) {
		if (currentTime - packet.lastSendTime >= packet.getRetryTimer()) {
			if (packet.retryCount == 0 || packet.m_tcpPacket) {
				packet.DeprecatedPacket = true;
				IMClientManager.getInstance().selectNextServerChange();
			} else {
				packet.retryCount--;
				packet.lastSendTime = System.currentTimeMillis();
				addMeessageQueue(packet, true);
			}
		}
		return true;
	}

	/**
	 * Resends only while retryCount is above 1, so the last count is never used: with 3 it resends
	 * at 3→2 and 2→1, then the next timeout marks it failed and reports it through
	 * SendMsg101Error.
	 */
	private boolean retryMessagePacket(ResendPacket packet) {
		if (currentTime - packet.lastSendTime >= packet.getRetryTimer()) {
			if (packet.retryCount > 1 && !packet.m_tcpPacket) {
				packet.retryCount--;
				packet.lastSendTime = System.currentTimeMillis();
				addMeessageQueue(packet, true);
			} else {
				packet.DeprecatedPacket = true;
				SendMsg101Error(packet);
			}
		}
		return true;
	}

	/**
	 * Each id is removed through the manager, errors are only logged, and the list is always
	 * cleared so monitorLoop can reuse it.
	 */
	private static void removePackets(ArrayList<Long> removerList) {
		try {
			for (Long needRemoveId : removerList) {
				IMClientManager.getInstance().RemovePacket(needRemoveId);
			}
		}
		catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
		removerList.clear();
	}
}
