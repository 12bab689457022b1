/*
 * Receives messages from the IM server over whichever UDP or TCP socket the paired ImClientSend
 * uses, and routes each one by its Type field to the login, keep-alive, NAT call-setup, chat,
 * roster, bulletin and log handlers. A single background thread runs receiveLoop; start(), stop()
 * and ResetSendSocket() are called from other threads to swap sockets and to wake the thread while
 * it waits on the shared lock. On UDP each datagram is one message. On TCP, bytes from successive
 * reads are joined and cut at blank-line boundaries. Handlers send acknowledgements back through
 * IMClientManager and pass payloads on to ImTalkManager, ImCallManager, ConnectToNat and broadcast
 * intents.
 */
package com.milenex.udp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.content.Context;

import com.cysabex.contacts.FriendOnLine;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;
import com.cysabex.net.HttpDebugReport;
import com.cysabex.net.UserLoginUtil;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppLogs.LogsType;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.Base64;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.StringUtil;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ImCallManager;
import com.jalreren.Receiver.ImReceiveExplanation;
import com.jalreren.Receiver.ImReceiveType;
import com.jalreren.Receiver.ImTalkManager;
import com.jalreren.Receiver.ReceiverBase;
import com.milenex.manager.CallAutoSwitch;
import com.milenex.manager.CallManager;
import com.milenex.manager.ConnectToNat;
import com.milenex.manager.IMClientManager;
import com.milenex.util.ClientMessageStream;
import com.milenex.util.Thread_Ext;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Random;

/**
 * Owns the receive thread and the socket references copied from an ImClientSend, so both sides
 * must be kept on the same transport and socket instance.
 */
public class ImClientRecever
{
	Thread_Ext receiveThread = null;
	DatagramSocket udpSocket = null;
	Socket tcpSocket = null;
	/**
	 * Set true by start() once the thread exists and false by stop(); checkReplaceRecever reads
	 * it. The loop itself checks the thread's own ThreadKeepRunning, not this field.
	 */
	public boolean ThreadKeepRunning;
	/**
	 * Chooses the branch in receiveLoop: false reads datagrams from udpSocket, true reads the
	 * stream of tcpSocket.
	 */
	boolean useTcp = false;

	/**
	 * Copies the sender's sockets and transport flag so both sides share one connection; the
	 * thread is not started until start() is called.
	 */
	public ImClientRecever(ImClientSend pSend)
	{
		this.udpSocket = pSend.udpSocket;
		this.tcpSocket = pSend.tcpSocket;
		this.useTcp = pSend.useTcp;
		this.messageStream = new ClientMessageStream();
	}

	/**
	 * 监察发送socket是否改变
	 * 
	 * @return 是否需要替换
	 */
	public boolean checkReplaceRecever(ImClientSend pSend)
	{
		// Returns true (replace) when the thread is not running, the transport changed, this side
		// holds no socket, or the socket's hashCode differs from the sender's. An exception, for
		// example from a null socket on pSend, is logged and yields false.
		if (this.ThreadKeepRunning == false)
		{
			return true;
		}
		try
		{
			if (this.useTcp != pSend.useTcp)
			{
				return true;
			}
			if (this.useTcp)
			{
				if (this.tcpSocket != null && this.tcpSocket.hashCode() == pSend.tcpSocket.hashCode())
				{
					return false;
				}
			}
			else
			{
				if (this.udpSocket != null && this.udpSocket.hashCode() == pSend.udpSocket.hashCode())
				{
					return false;
				}
			}
		}
		catch (Exception ex)
		{
			AppLogs.PrintException(ex);
			return false;
		}
		return true;
	}

	/**
	 * Points this receiver at the sender's current sockets and drops buffered stream content, so
	 * bytes from the old connection are not joined to the new one.
	 */
	public void ResetSendSocket(ImClientSend pSend)
	{
		this.udpSocket = pSend.udpSocket;
		this.tcpSocket = pSend.tcpSocket;
		this.useTcp = pSend.useTcp;
		this.messageStream.Clear();
	}

	/**
	 * The first call creates and starts the thread. Later calls only notify the lock, which wakes
	 * a loop parked because it had no UDP socket, after end of stream, or after an exception.
	 */
	public void start()
	{
		if (this.ThreadKeepRunning == false)
		{
			this.receiveThread = new ReceiveThread(this);
			this.receiveThread.setName("TH_R");
			this.receiveThread.start();
			this.ThreadKeepRunning = true;
		}
		else
		{
			synchronized (lock)
			{
				lock.notify();
			}
		}
	}

	/**
	 * Clears both socket references and any half-received TCP text and bytes. With udpSocket null
	 * the UDP branch parks on the lock until start() or stop() notifies it.
	 */
	public void ResetRecever()
	{
		this.tcpSocket = null;
		this.udpSocket = null;
		this.messageStream.Clear();
		if (this.streamBuffer != null)
		{
			this.streamBuffer.setLength(0);
		}
		this.pendingBytes = new byte[0];
	}

	/**
	 * Calls stopEx on the thread, then notifies the lock so a parked loop can re-check its running
	 * flag. Sockets are closed afterward, which also unblocks a receive or read call in progress.
	 * Each close sits in its own try so one failure does not skip the other.
	 */
	public void stop()
	{
		if (this.receiveThread != null)
		{
			this.receiveThread.stopEx();
			try
			{
				synchronized (lock)
				{
					lock.notify();
				}
			}
			catch (Exception ex)
			{
			}
		}
		try
		{
			if (this.udpSocket != null)
			{
				this.udpSocket.close();
				this.udpSocket = null;
			}
		}
		catch (Exception ex)
		{
		}
		try
		{
			if (this.tcpSocket != null)
			{
				this.tcpSocket.close();
			}
		}
		catch (Exception ex)
		{
		}
		this.messageStream.Dispose();
		// Clearing offlineMessageList here lets the next successful login rebuild it in
		// handleLogin.
		IMClientManager.getInstance().offlineMessageList = null;
		this.ThreadKeepRunning = false;
	}

	/**
	 * Monitor shared by receiveLoop, which waits on it, and by start() and stop(), which notify
	 * it.
	 */
	Object lock = new Object();
	byte[] buffer;
	/**
	 * Size of each fresh read buffer. It holds one datagram or one TCP chunk; larger datagrams are
	 * truncated by DatagramSocket.receive.
	 */
	int packetSize = 1500;
	int bufferSize = 1024;
	/**
	 * Decoded TCP text that has not yet reached a blank-line terminator; created on the first TCP
	 * read.
	 */
	StringBuffer streamBuffer = null;
	/**
	 * Trailing bytes of an incomplete multi-byte character from the previous TCP read. They are
	 * prepended to the next chunk.
	 */
	byte[] pendingBytes = new byte[0];
	String header = null;

	/**
	 * Decodes the pending bytes plus the first len bytes of buffer with the platform default
	 * charset, replacing malformed input. Passing endOfInput=false makes the decoder stop before
	 * an incomplete trailing sequence rather than replace it. For example, if a read ends with the
	 * first two bytes of a three-byte UTF-8 character, those two bytes stay in pendingBytes and
	 * complete the character on the next read.
	 */
	private String decodeChunk(int len)
	{
		byte[] data = new byte[this.pendingBytes.length + len];
		System.arraycopy(this.pendingBytes, 0, data, 0, this.pendingBytes.length);
		System.arraycopy(this.buffer, 0, data, this.pendingBytes.length, len);
		CharsetDecoder dec = Charset.defaultCharset().newDecoder()
				.onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE);
		ByteBuffer in = ByteBuffer.wrap(data);
		// Capacity is input length times the decoder's worst case plus one, so decode never runs
		// out of room and never leaves input unread for lack of output space.
		CharBuffer out = CharBuffer.allocate((int) (data.length * dec.maxCharsPerByte()) + 1);
		dec.decode(in, out, false);
		this.pendingBytes = new byte[in.remaining()];
		in.get(this.pendingBytes);
		out.flip();
		return out.toString();
	}

	/**
	 * Returns text up to and including the first CRLFCRLF and removes it from streamBuffer, or
	 * returns null when no full terminator has arrived. Calling it in a loop yields every complete
	 * message in the buffer, one per call.
	 */
	private String extractHeader()
	{
		int end = this.streamBuffer.indexOf("\r\n\r\n");
		if (end <= -1)
		{
			return null;
		}
		this.header = this.streamBuffer.substring(0, end + 4);
		this.streamBuffer.delete(0, end + 4).toString();
		return this.header;
	}

	/**
	 * Runs on the receive thread until that thread's running flag is cleared. A new buffer is
	 * allocated each pass, so earlier message bytes are never overwritten.
	 */
	final void receiveLoop()
	{
		while (this.receiveThread.ThreadKeepRunning)
		{
			try
			{
				this.buffer = new byte[this.packetSize];
				if (this.useTcp == false)
				{
					// UDP branch: with no socket, the thread waits on the lock and re-checks;
					// otherwise it blocks in receive for one datagram.
					packet = new DatagramPacket(this.buffer, this.buffer.length);
					if (packet != null)
					{
						if (this.udpSocket == null)
						{
							synchronized (lock)
							{
								try
								{
									lock.wait();
									AppLogs.WriteLog(LogsType.Socket_comm, "recever wait end error on");
								}
								catch (InterruptedException e)
								{
									AppLogs.PrintException(e);
								}
							}
							continue;
						}
						this.udpSocket.receive(packet);
						try
						{
							int packetLength = packet.getLength();
							if (packetLength > 0)
							{
								// Each received byte is XORed in place, using one constant at even
								// indexes and another at odd indexes, before the bytes become
								// text.
								for (int i = 0; i < packetLength;)
								{
									if (i % 2 == 0)
									{
										this.buffer[i] = (byte) (this.buffer[i] ^ 0x87);
									}
									else
									{
										this.buffer[i] = (byte) (this.buffer[i] ^ 0x57);
									}
									i++;
								}
								// Decodes with the default charset. Each datagram is handed to
								// dispatch as one whole message, and any exception from dispatch
								// is logged here so the loop keeps receiving.
								this.message = new String(this.buffer, 0, packetLength);
								if (this.message != null)
								{
									AppLogs.PrintLog("recvdebug", "接收到消息");
									dispatch(this.message);
								}
							}
						}
						catch (Exception ex)
						{
							AppLogs.PrintException(ex);
						}
					}
					continue;
				}
				// TCP branch: when the socket reports not connected, the loop goes straight to its
				// next pass without waiting.
				if (this.tcpSocket.isConnected())
				{
					int len = this.tcpSocket.getInputStream().read(this.buffer, 0, this.buffer.length);
					if (len > 0)
					{
						for (int i = 0; i < len; i++)
						{
							// Every TCP byte is XORed with one constant. This is done before
							// decodeChunk so that split characters are joined from the restored
							// bytes.
							this.buffer[i] = (byte) (this.buffer[i] ^ 0x56);
						}
						if (this.streamBuffer == null)
						{
							this.streamBuffer = new StringBuffer();
						}
						this.streamBuffer.append(decodeChunk(len));
						// Drains every complete message now in the buffer; a partial one stays for
						// the next read.
						while ((this.message = extractHeader()) != null)
						{
							dispatch(this.message);
						}
						continue;
					}
					// A read of zero or -1 (end of stream) is reported as a keep-alive failure,
					// and the thread then parks until start() or stop() notifies it.
					IMClientManager.getInstance().keepAliveException();
					synchronized (lock)
					{
						try
						{
							lock.wait();
						}
						catch (InterruptedException e)
						{
							AppLogs.PrintException(e);
						}
					}
				}
				else
				{
					continue;
				}
			}
			catch (Exception ex)
			{
				AppLogs.PrintException(ex);
				synchronized (lock)
				{
					try
					{
						lock.wait();
						AppLogs.WriteLog(LogsType.Socket_comm, "recever wait end error on");
					}
					catch (InterruptedException e)
					{
						AppLogs.PrintException(e);
					}
				}
			}
		}
	}

	/**
	 * Type field of the message being dispatched, held as a field and overwritten on each call.
	 */
	private String type;

	/**
	 * 消息分发
	 * 
	 * @param message
	 */
	private void dispatch(String message)
	{
		// Drops null and empty input, logs the text, then reads the Type field. Any message that
		// carries a nonzero Sequence is passed to RemovePacket before the type branch. Unknown
		// types fall through with no action.
		AppLogs.PrintLog("recvdebug", "接收到消息2");
		if (message == null)
		{
			return;
		}
		if (message.equals(""))
		{
			return;
		}
		AppLogs.PrintLog("recvdebug", "接收到消息3");
		Log.d("recvdebug", message.toString());
		AppLogs.PrintLog("recvdebug", "接收到消息4");
		AppLogs.WriteLog(LogsType.Comm, "iicall_recever", message);
		this.type = ImReceiveExplanation.getParamValue(message, "Type");
		if (message.indexOf("Sequence") > -1)
		{
			long SeqVale = ImReceiveExplanation.getParamnSequence(message, "Sequence");
			if (SeqVale != 0)
			{
				IMClientManager.getInstance().RemovePacket(SeqVale);
			}
		}
		// KeepAlive, Sleep and Wakeup all go to handleStatus with modes 0, 1 and 2. Only KeepAlive
		// records LastAliveTime.
		if (this.type.equals("KeepAlive"))
		{
			this.handleStatus(message, 0);
			AppData.setLongData("LastAliveTime", System.currentTimeMillis());
			return;
		}
		else if (this.type.indexOf("ClientMsg") > -1)
		{
			String msg = ImReceiveExplanation.getParamValue(message, "Message");
			if (msg.startsWith("[RedDot]"))
			{
				String divicName = msg.replace("[RedDot]", "");

				AppLogs.PrintLog("recvdebug", "红点位置:" + divicName);
				if (divicName.equals("czld"))
				{
					Intent intentRedDot = new Intent("MORE_REDDOT");
					intentRedDot.putExtra("location", "czld");
					ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intentRedDot);
				}
				else
					if (divicName.equals("fxal"))
					{
						Intent intentRedDot = new Intent("MORE_REDDOT");
						intentRedDot.putExtra("location", "fxal");
						ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intentRedDot);
					}
			}
			else
			{
				this.handleClientMsg(message);
			}
			return;
		}
		else if (this.type.equals("NAT"))
		{
			this.handleNat(message);
			return;
		}
		else if (this.type.equals("KickOff"))
		{
			this.handleKickOff(message);
			return;
		}
		else if (this.type.equals("Roster"))
		{
			this.handleRoster(message);
			return;
		}
		else if (this.type.equals("ServerMsg"))
		{
			this.handleServerMsg(message);
			return;
		}
		else if (this.type.equals("ClientTransfer"))
		{
			this.handleClientTransfer(message);
			return;
		}
		else if (this.type.equals("Login"))
		{
			this.handleLogin(message);
			return;
		}
		else if (this.type.equals("Bulletin"))
		{
			this.handleBulletin(message);
			return;
		}
		else if (this.type.equals("Sleep"))
		{
			this.handleStatus(message, 1);
			return;
		}
		else if (this.type.equals("Wakeup"))
		{
			this.handleStatus(message, 2);
			return;
		}
		else if (this.type.equals("LoginDate"))
		{
			this.handleLoginDate(message);
			return;
		}
		else if (this.type.equals("PrintLog"))
		{
			this.handlePrintLog(message);
		}
		else if (this.type.equals("GetLog"))
		{
			this.handleGetLog(message);
		}
	}

	private void handleRoster(String message)
	{
		ImTalkManager.Instance().SendMessage(ImReceiveType.FRIEND_LIST, message);
	}

	/**
	 * A Failed result reports a keep-alive failure. Redirection first stores the new server info,
	 * then reports the failure. Only mode 0 (KeepAlive) otherwise marks the server reachable, and
	 * a Waiter value of "1" refreshes the online timer for the id "80000".
	 */
	private void handleStatus(String message, int checkStatusType)
	{
		if ("Failed".equals(ImReceiveExplanation.getParamValue(message, "RetValue")))
		{
			IMClientManager.getInstance().keepAliveException();
		}
		else
			if ("Redirection".equals(ImReceiveExplanation.getParamValue(message, "RetValue")))
			{
				GetServerIp.redirectionImServerInfo(message);
				IMClientManager.getInstance().keepAliveException();
			}
			else
				if (checkStatusType == 0)
				{
					String status = ImReceiveExplanation.getParamValue(message, "Waiter");
					IMClientManager.ServerStatus = true;
					if (status != null)
					{
						if ("1".equals(status))
						{
							FriendOnLine.UpdateUserOnlineTimer("80000");
						}
					}
				}
	}

	/**
	 * NAT commands seen for the channel in lastChannel. They are cleared when a message arrives
	 * for a different channel and are used to drop repeats after Stop.
	 */
	private ArrayList<String> natCommands = null;
	private long lastChannel = 0;

	/**
	 * On Success with no login recorded yet, this stores the session key, user id and offline
	 * message ids, and picks a secretary from Waiter, formatted "id:flag,id:flag". Every Success
	 * then resets server crypto state and reports login status 1. The Redirection and error paths
	 * stop the client unless a redirected retry starts.
	 */
	private void handleLogin(String message)
	{
		String retStatus = ImReceiveExplanation.getParamValue(message, "RetValue");
		if (retStatus.equals("Success"))
		{

			if (IMClientManager.LoginSuccess == false)
			{
				IMClientManager.getInstance().m_sessionKey = ImReceiveExplanation.getParamValue(message, "SessionKey");
				LoginUserSession.UserId = StringUtil.StringToLong(
						ImReceiveExplanation.getParamValue(message, "UserID"), 0);
				String offlineIds = ImReceiveExplanation.getParamValue(message, "OfflineMsg");

				String masIds = ImReceiveExplanation.getParamValue(message, "Waiter");
				IMClientManager.getInstance().offlineMessageList = StringUtil
						.StringToArrayList(offlineIds, ",");
				try
				{
					SharedPreferences localSp = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Context.MODE_PRIVATE);

					String lastMishu_local = localSp.getString("Mishu", null);

					// Keeps the saved secretary if its id is in the list. For example, with Waiter
					// "a:1,b:0" and saved "b", MishuId becomes b and flag 0 removes b's online
					// timer.
					String[] array = StringUtil.StringToArray(masIds.trim(), ",");

					boolean bFindMishu = false;
					for (int i = 0; i < array.length; i++)
					{
						String[] mishuArray = StringUtil.StringToArray(array[i], ":");
						if (mishuArray.length == 2)
						{
							if (mishuArray[0].equals(lastMishu_local) == true)
							{
								LoginUserSession.MishuId = mishuArray[0];
								LoginUserSession.setLastMiShu(LoginUserSession.MishuId);
								bFindMishu = true;

								if ("1".equals(mishuArray[1]))
								{
									FriendOnLine.UpdateUserOnlineTimer(LoginUserSession.MishuId);
								}
								else
								{
									FriendOnLine.RemoveTimerOutUser(LoginUserSession.MishuId);
								}
								break;
							}
						}
					}
					SharedPreferences.Editor editor = localSp.edit();
					editor.putString("Login_User_ID", String.valueOf(LoginUserSession.UserId));
					// A random entry is chosen only when no saved secretary exists. If one is
					// saved but missing from the list, MishuId is left unchanged and the
					// preference is kept.
					if (bFindMishu == false
							&& (lastMishu_local == null || (lastMishu_local != null && lastMishu_local.equals(""))))
					{
						// nextInt(length) already returns a value in [0, length), and the
						// following range check repeats that bound with a time-based index.
						int index = new Random(System.currentTimeMillis()).nextInt(array.length);
						if (index < 0 || index >= array.length)
						{
							index = (int) System.currentTimeMillis() % array.length;
							if (index < 0)
							{
								index = 0 - index;
							}
						}
						String[] mishuArray = array[index].split(":");
						LoginUserSession.MishuId = mishuArray[0];
						if ("1".equals(mishuArray[1]))
						{
							FriendOnLine.UpdateUserOnlineTimer(LoginUserSession.MishuId);
						}
						else
						{
							FriendOnLine.RemoveTimerOutUser(LoginUserSession.MishuId);
						}
						editor.putString("Mishu", String.valueOf(LoginUserSession.MishuId));
					}
					editor.commit();
				}
				catch (Exception ex)
				{
					AppLogs.PrintException(ex);
					AppSetting.ThisApplication.getSharedPreferences("user_sjb", Context.MODE_PRIVATE).edit()
							.putString("Login_User_ID", String.valueOf(LoginUserSession.UserId)).commit();
				}
			}
			MyCrpty.resetSeverCrpty();
			UserLoginUtil.getInstance().UpdateLoginStatus(1);
			IMClientManager.getInstance().ReceverLoginSuccess();
			IMClientManager.ServerStatus = true;
		}
		else
		{
			// Returns only if the redirect was stored and retryLogin accepted. Otherwise the
			// client stops with status 2.
			if (retStatus.equals("Redirection"))
			{
				if (GetServerIp.redirectionImServerInfo(message))
				{
					if (UserLoginUtil.getInstance().retryLogin())
					{
						return;
					}
				}
				IMClientManager.LoginSuccess = false;
				IMClientManager.getInstance().IMClientStop(true);
				UserLoginUtil.getInstance().UpdateLoginStatus(2, "登录异常,请重试");
				return;
			}
			// ErrorMsg is expected Base64 of UTF-8 text. If decoding fails the raw value is shown.
			// ErrorCode "1" maps to status 4 and anything else to status 2.
			String ErrorMessage = ImReceiveExplanation.getParamValue(message, "ErrorMsg");
			try
			{
				ErrorMessage = new String(Base64.decode(ErrorMessage, 0), "UTF8");
			}
			catch (Exception ex)
			{
			}
			IMClientManager.LoginSuccess = false;
			IMClientManager.getInstance().IMClientStop(false);
			UserLoginUtil.getInstance().UpdateLoginStatus(
					("1".equals(ImReceiveExplanation.getParamValue(message, "ErrorCode")) ? 4 : 2), ErrorMessage);
		}
	}

	/**
	 * Acts only when CallManager.g_CallState is 0 and the kick names this session's key. When a
	 * UDP socket exists, its local port must also equal the send socket's port, so a kick for an
	 * older socket is ignored. It then resets the login, tells the main tab with event_tag 2, and
	 * stops the client.
	 */
	private void handleKickOff(String message)
	{
		if (CallManager.g_CallState == 0)
		{
			String sessionKeyString = ImReceiveExplanation.getParamValue(message, "SessionKey");
			if (sessionKeyString.equals(IMClientManager.getInstance().m_sessionKey) == true)
			{
				if (this.udpSocket != null)
				{
					if (this.udpSocket.getLocalPort() != IMClientManager.getInstance().getSendSocketLocalPort())
					{
						return;
					}
				}
				try
				{
					LoginUserSession.ResetLoginInfo(true);
					IMClientManager.LoginSuccess = false;
					UserLoginUtil.IsOnLoginIng = true;
					Intent intent = new Intent("com.jalreren.main.MainTabAction");
					intent.putExtra("event_tag", 2);
					AppSetting.ThisApplication.sendBroadcast(intent);
					IMClientManager.getInstance().IMClientStop(true);
				}
				catch (Exception ex)
				{
					HttpDebugReport.ReportDebug(2, ex);
				}
			}
		}
	}

	private void handleLoginDate(String message)
	{
		ImTalkManager.Instance().SendMessage(ImReceiveType.FRIEND_LAST_LOGIN_DATA, message);
	}

	/**
	 * Acts only when Sequence is positive: it acks with PrintLogAck, then applies LogLevel and
	 * LogType, each defaulting to -1 when missing.
	 */
	private void handlePrintLog(String message)
	{
		long seqVale = ImReceiveExplanation.getParamnSequence(message, "Sequence");
		if (seqVale > 0)
		{
			IMClientManager.getInstance().PublicMsgAck(seqVale, "PrintLogAck");
			int logLeve = ImReceiveExplanation.getParamValueToNumber(message, "LogLevel", -1);
			int logType = ImReceiveExplanation.getParamValueToNumber(message, "LogType", -1);
			AppLogs.saveLogs(logLeve, logType);
		}
	}

	/**
	 * Acts only when Sequence is positive: it acks, then broadcasts the ART4 event code so a
	 * receiver elsewhere handles the request.
	 */
	private void handleGetLog(String message)
	{
		long seqVale = ImReceiveExplanation.getParamnSequence(message, "Sequence");
		if (seqVale > 0)
		{
			IMClientManager.getInstance().PublicMsgAck(seqVale, "GetLog");
			Intent intent = new Intent("com.jalreren.AppReceiver.nofince");
			intent.putExtra("event_tag", AppReceiverType.ART4.getCode());
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
		}
	}

	/**
	 * Drops Failed results. CMD is Base64-decoded as UTF-8; if decoding throws, the raw CMD is
	 * tested instead. Only commands starting with "MsgInput:" are forwarded, as a TRANSFER
	 * message.
	 */
	private void handleClientTransfer(String message)
	{
		String retStatus = ImReceiveExplanation.getParamValue(message, "RetValue");
		if ("Failed".equals(retStatus))
		{
			return;
		}
		String Cmd = ImReceiveExplanation.getParamValue(message, "CMD");
		try
		{
			if (StringUtil.StringEmpty(Cmd) == false)
			{
				Cmd = new String(Base64.decode(Cmd, 2), "UTF8");
			}
		}
		catch (Exception ex)
		{
		}
		if (StringUtil.StringEmpty(Cmd) == false)
		{
			if (Cmd.startsWith("MsgInput:"))
			{
				ImTalkManager.Instance().SendMessage(ImReceiveType.TRANSFER, message);
			}
		}
	}

	/**
	 * Acks with SeqServer and SubType only when SeqServer is positive, but forwards the message
	 * whatever its sequence.
	 */
	private void handleServerMsg(String message)
	{
		long seqVale = ImReceiveExplanation.getParamnSequence(message, "SeqServer");
		if (seqVale > 0)
		{
			IMClientManager.getInstance().ServerMsgAck(seqVale,
					ImReceiveExplanation.getParamValue(message, "SubType"));
		}
		ImTalkManager.Instance().SendMessage(ImReceiveType.SERVER_MESSAGE, message);
	}

	/**
	 * Messages without an ID are dropped. The ack is sent before the AdvType check, so a bulletin
	 * suppressed by the per-user do-not-disturb flag is still acknowledged. Only AdvType 1 checks
	 * that flag.
	 */
	private void handleBulletin(String message)
	{
		String advertisementID = ImReceiveExplanation.getParamValue(message, "ID");
		if (advertisementID != null)
		{
			IMClientManager.getInstance().BulletinAck(advertisementID);
		}
		else
		{
			return;
		}
		if (ImReceiveExplanation.getParamnSequence(message, "AdvType") == 1)
		{
			// 秘书为免打扰
			if (!AppData.getBooleanData("mishu_not_disturb" + LoginUserSession.getLastUserName(), false))
			{
				ImTalkManager.Instance().SendMessage(ImReceiveType.MISU_PLACARD, message);
			}
		}
		else
		{
			ImTalkManager.Instance().SendMessage(ImReceiveType.MISU_PLACARD, message);
		}
	}

	/**
	 * Handles peer-to-peer call signaling. Ack is ignored. Answer and Request set up call state
	 * without going through sendNatAck. Every other command is acked first, then forwarded to
	 * ImCallManager, except KeepAlive for another session and Ringing.
	 */
	private void handleNat(String message)
	{
		String command = ImReceiveExplanation.getParamValue(message, "Command");
		if (command.equals("Ack"))
		{
			return;
		}
		else
		{
			if (this.natCommands == null)
			{
				this.natCommands = new ArrayList<String>(3);
			}
			String friendName = ImReceiveExplanation.getParamValue(message, "From");
			ImReceiveExplanation.getParamValue(message, "To");
			long seqVale = ImReceiveExplanation.getParamnSequence(message, "Sequence");
			String friendId = ImReceiveExplanation.getParamValue(message, "FromID");
			String channel = ImReceiveExplanation.getParamValue(message, "Channel");

			// A missing or unparsable Channel becomes 0, and the value 123 is also mapped to 0, so
			// the later sessionId > 0 checks treat both as having no session.
			long sessionId = StringUtil.StringToLong(channel, 0);
			if (sessionId == 123)
			{
				sessionId = 0;
			}
			// On a repeated channel, a P2PFailure, or any command after Stop has been seen, is
			// dropped. A new channel starts a fresh command list.
			if (lastChannel == sessionId)
			{
				if (this.natCommands != null)
				{
					if (this.natCommands.contains("Stop") || command.equals("P2PFailure"))
					{
						return;
					}
				}
			}
			else
			{
				if (this.natCommands != null)
				{
					if (this.natCommands.size() > 0)
					{
						this.natCommands.clear();
					}
				}
			}
			if (this.natCommands != null)
			{
				this.natCommands.add(command);
			}
			lastChannel = sessionId;
			// Answer to an outgoing call: a positive sessionId that differs from NATCallSessionKey
			// gets only an ack. Otherwise, when g_CallState is 2, the state moves to 7 and
			// ConnectToNat receives the callee's NAT address, key, RTP head port (134 when not
			// positive) and codecs.
			if (command.equals("Answer"))
			{
				if (seqVale > 0)
				{
					if (sessionId > 0 && IMClientManager.getInstance().NATCallSessionKey != sessionId)
					{
						IMClientManager.getInstance().NATAck(seqVale, friendName, sessionId);
						return;
					}
					int randomKey = ImReceiveExplanation.getParamValueToNumber(message, "KeyValue");
					if (CallManager.g_CallState == 2)
					{
						CallManager.g_CallState = 7;
						String caller_nat_ip = ImReceiveExplanation.getParamValue(message, "NatIP");
						int caller_nat_port = ImReceiveExplanation.getParamValueToNumber(message, "NatPort");
						int rtcpPort = ImReceiveExplanation.getParamValueToNumber(message, "RtpHead");
						if ("true".equals(ImReceiveExplanation.getParamValue(message, "PLC")))
						{
							CallManager.g_usePLC = true;
						}
						else
						{
							CallManager.g_usePLC = false;
						}
						CallManager.P2PTimerOutSend = 0;
						// Protocol values above 100 set P2PClientIsCanNotNatTest.
						boolean NasTest = ImReceiveExplanation.getParamValueToNumber(message, "Protocol") > 100;
						IMClientManager.getInstance().NATRinging(seqVale, friendName);
						ConnectToNat.getInstance(true).SetPeerInfo(1, caller_nat_ip,
								caller_nat_port, randomKey);
						ConnectToNat.getInstance().SetPeerFriendInfo(friendId, friendName,
								(rtcpPort <= 0 ? 134 : rtcpPort),
								"true".equals(ImReceiveExplanation.getParamValue(message, "KeepAlive")));
						ConnectToNat.getInstance().P2PClientIsCanNotNatTest = NasTest;
						ConnectToNat.getInstance().P2PCallReceverWaitModel = 3;
						/**
						 * 设置通信设置包
						 * */
						ConnectToNat.getInstance().SetCapbilities(
								ImReceiveExplanation.getParamValue(message, "Capbility"),
								ImReceiveExplanation.getParamValueToNumber(message, "VideoQuality"),
								ImReceiveExplanation.getParamValueToNumber(message, "VideoEncrypt"));
						ConnectToNat.getInstance().SetAudioCode(
								ImReceiveExplanation.getParamValue(message, "AudioCodec"));
						ConnectToNat.getInstance().SetVideoCode(
								ImReceiveExplanation.getParamValue(message, "VideoCodec"));
						ConnectToNat.getInstance().SendReport();
					}
					// An Answer or Request proves the peer is online, so its timer and online
					// broadcast are refreshed if it was marked offline.
					if (FriendOnLine.CheckUserOnLine(friendName) == false)
					{
						FriendOnLine.UpdateUserOnlineTimer(friendName);
						FriendOnLine.SendBroadcastOnLineStatus(friendName, true);
					}
				}
				return;
			}
			else
				if (command.equals("Request"))
				{
					if (seqVale > 0)
					{
						// This reduces to: g_CallState is not 0 or 8 and the message has no
						// "Resend:". Only then, with a positive sessionId different from
						// NATCallSessionKey, is the caller answered busy. A resend in such a state
						// matches neither inner branch and is ignored.
						if (CallManager.g_CallState != 0
								&& CallManager.g_CallState != 8
								&& (message.indexOf("Resend:") > -1 == false || CallManager.g_CallState == 0))
						{
							if (message.indexOf("Resend:") > -1 == false)
							{
								if (CallManager.g_CallState != 0 && sessionId > 0
										&& IMClientManager.getInstance().NATCallSessionKey != sessionId)
								{
									// 错误的请求会话密码
									IMClientManager.getInstance().NATResultBusy(seqVale, friendName, sessionId);
									return;
								}
							}
						}
						else
						{
							if (CallManager.g_CallState == 0
									|| CallManager.g_CallState == 8)
							{
								// In state 8, the request is answered busy when there is no
								// CallAutoSwitch, or when its form type is 2 and SpecialType is
								// neither TrueHeart nor Bigshow. Other form types accept.
								if (CallManager.g_CallState == 8)
								{
									boolean Busy = false;
									CallAutoSwitch callAutoSwitch = CallAutoSwitch.getInstance(false);
									if (callAutoSwitch == null)
									{
										Busy = true;
									}
									else
									{
										switch (callAutoSwitch.m_callFormType)
										{
											case 2:
											{
												Busy = true;
												if ("TrueHeart".equals(ImReceiveExplanation.getParamValue(message,
														"SpecialType"))
														|| "Bigshow".equals(ImReceiveExplanation.getParamValue(
																message, "SpecialType")))
												{
													Busy = false;
												}
												break;
											}
										}
									}
									if (Busy)
									{
										IMClientManager.getInstance().NATResultBusy(seqVale, friendName, sessionId);
										return;
									}
								}
								// Accepting moves the state to 7, clears earlier P2P info and
								// records this channel as NATCallSessionKey before answering. That
								// way, later Answer and KeepAlive checks match this session.
								CallManager.g_CallState = 7;
								CallManager.ResetP2PInfo();
								String caller_nat_ip = ImReceiveExplanation.getParamValue(message, "NatIP"); // 呼叫者的IP
								int caller_nat_port = ImReceiveExplanation.getParamValueToNumber(message, "NatPort"); // 呼叫者的端口
								int randomKey = ImReceiveExplanation.getParamValueToNumber(message, "KeyValue");
								int rtcpPort = ImReceiveExplanation.getParamValueToNumber(message, "RtpHead");
								IMClientManager.getInstance().NATCallSessionKey = sessionId;
								if ("true".equals(ImReceiveExplanation.getParamValue(message, "PLC")))
								{
									CallManager.g_usePLC = true;
								}
								else
								{
									CallManager.g_usePLC = false;
								}
								IMClientManager.getInstance().NATAnswerCall(
										seqVale,
										friendName, caller_nat_ip, caller_nat_port, randomKey, (short) 135,
										CallManager.g_usePLC); // 应答
								boolean NasTest = ImReceiveExplanation.getParamValueToNumber(message, "Protocol") > 100;
								ConnectToNat.getInstance(true).SetPeerInfo(2,
										caller_nat_ip, caller_nat_port, randomKey);
								ConnectToNat.getInstance().SetPeerFriendInfo(friendId, friendName,
										(rtcpPort <= 0 ? 134 : rtcpPort),
										"true".equals(ImReceiveExplanation.getParamValue(message, "KeepAlive")));

								ConnectToNat.getInstance().P2PClientIsCanNotNatTest = NasTest;
								/**
								 * 设置请求类型
								 * */
								ConnectToNat.getInstance().SetClientRequestModel(
										ImReceiveExplanation.getParamValue(message, "Media"));
								/**
								 * 设置通信设置包
								 * */
								ConnectToNat.getInstance().SetCapbilities(
										ImReceiveExplanation.getParamValue(message, "Capbility"),
										ImReceiveExplanation.getParamValueToNumber(message, "VideoQuality"),
										ImReceiveExplanation.getParamValueToNumber(message, "VideoEncrypt"));
								ConnectToNat.getInstance().SetAudioCode(
										ImReceiveExplanation.getParamValue(message, "AudioCodec"));
								ConnectToNat.getInstance().SetVideoCode(
										ImReceiveExplanation.getParamValue(message, "VideoCodec"));
								ConnectToNat.getInstance().SetAutoAccpetCall(
										ImReceiveExplanation.getParamValue(message, "SpecialType"));
								ConnectToNat.getInstance().SendReport();
								StatisticsManager.operateOwn(AppSetting.ThisApplication, 44);
							}
						}
					}
					return;
				}
			this.sendNatAck(seqVale, friendName, sessionId);
			// KeepAlive for another session is acked but not forwarded. A matching one resets
			// P2PTimerOutSend and is then forwarded as P2P_MUTUAL.
			if (command.equals("KeepAlive"))
			{
				if (sessionId > 0 && IMClientManager.getInstance().NATCallSessionKey != sessionId)
				{
					return;
				}
				CallManager.P2PTimerOutSend = 0;
			}
			else
				if (command.equals("Ringing"))
				{
					// Ringing is acked but never forwarded. It clears CalledWait only when the
					// message carries "Sequence:".
					if (message.indexOf("Sequence:") > -1)
					{
						ConnectToNat.getInstance().CalledWait = false;
					}
					return;
				}
			ImCallManager.Instance().SendMessage(ImReceiveType.P2P_MUTUAL, message);
			return;
		}
	}

	/**
	 * Sends the NAT ack for every command except Ack, Answer and Request.
	 */
	void sendNatAck(long seqVale, String friendName, long sessionId)
	{

		IMClientManager.getInstance().NATAck(seqVale, friendName, sessionId);

	}

	/**
	 * Failed results are dropped. ReceiveAck and ServerAck are delivery confirmations passed on as
	 * dialog ack types. Any other message is acked only if it is Offline or has no positive
	 * ClusterID, and is then forwarded as a received dialog message.
	 */
	private void handleClientMsg(String message)
	{
		String retStatus = ImReceiveExplanation.getParamValue(message, "RetValue");
		if ("Failed".equals(retStatus))
		{
			return;
		}
		String msgtype = ImReceiveExplanation.getParamValue(message, "MsgType");

		if (msgtype.equals("ReceiveAck"))
		{
			if ("ClusterNotExist".equals(ImReceiveExplanation.getParamValue(message, "RetValue")))
			{
				ImTalkManager.Instance().SendMessage(ImReceiveType.DIALOGIZE_RECEVER_CLUSTER_NO_EXTIST, message);
			}
			else
			{
				ImTalkManager.Instance().SendMessage(ImReceiveType.DIALOGIZE_CLIENT_ACK, message);
			}
		}
		else
			if (msgtype.equals("ServerAck"))
			{
				ImTalkManager.Instance().SendMessage(ImReceiveType.DIALOGIZE_SERVER_ACK, message);
			}
			else
			{
				long seqVale = ImReceiveExplanation.getParamnSequence(message, "Sequence");
				String sendFrom = ImReceiveExplanation.getParamValue(message, "From");
				if ("Offline".equals(msgtype)
						|| StringUtil.StringToLong(ImReceiveExplanation.getParamValue(message, "ClusterID"), 0) <= 0)
				{
					IMClientManager.getInstance().ClientMsgAck(seqVale, sendFrom, msgtype,
							ImReceiveExplanation.getParamValue(message, "MsgID"));
				}
				ImTalkManager.Instance().SendMessage(ImReceiveType.DIALOGIZE_RECEVER, message);
			}
	}

	/**
	 * Packet and message are fields reused across passes of receiveLoop on the receive thread, not
	 * locals.
	 */
	DatagramPacket packet;
	String message;
	/**
	 * Cleared whenever the socket is reset and disposed by stop(), so a stopped receiver needs a
	 * new instance before it can read a stream again.
	 */
	ClientMessageStream messageStream = null;
	String pendingText = null;
}
