/*
 * Keeps the app's voice-call state in static flags and a lazily created singleton, and drives two
 * kinds of call: direct calls through a TCP server, and peer-to-peer calls through ConnectToNat
 * and IMClientManager. A direct call runs Makecall, which uses startTCP to pick a reachable server
 * from the server lists and starts a RecvTcp reader. It then writes a header-style text request
 * with every byte XORed with 0x56; DTMF and ping messages use the same framing. Once a call is
 * talking, StartPingVoipServer and StartTakePingServer start the per-second timer and the ping
 * measurement, whose readings feed getTakeNetworkState and the call-history updates. Hang-up and
 * refuse work runs on separate threads, and ResetCallManager tears down sockets, timers and NAT
 * state, then drops the singleton so the next getInstance builds a fresh one.
 */
package com.milenex.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.cysabex.contacts.ContactInfoBase;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;
import com.cysabex.net.GetServerIp$VoidServerInfo;
import com.cysabex.net.NetState;
import com.cysabex.net.TestPingServer;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.CallAudioVolume;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.StringUtil;
import com.jalreren.Receiver.AppReceiver;
import com.jalreren.main.ActivityDial;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.call.Calling_Activity;
import com.milenex.tcp.RtpCallApi;
import com.milenex.util.SimpleSyncHelper;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 管理呼叫状态的类
 * */
public class CallManager
{

	/**
	 * CheckPhoneIsTalk compares these values by order (>= CALLSTATE_CALLING, > CALLSTATE_TALKING),
	 * so their numeric order decides which states count as busy.
	 */
	public static final int CALLSTATE_IDLE = 0;// 空闲状态
	public static final int CALLSTATE_REFUSED = 1;// 拒绝接听状态
	public static final int CALLSTATE_CALLING = 2;// 呼叫状态，我拨出别人， 等待对方接听
	public static final int CALLSTATE_RINGING = 3;// 响铃状态，振铃（别人呼叫我)
	public static final int CALLSTATE_TALKING = 4;// 通话状态
	public static final int CALLSTATE_HUNGUP = 5;// 挂机状态，结束通话
	public static final int CALLSTATE_CLEARED = 6;// 结束通话后，重设所有状态
	public static final int CALLSTATE_P2PTEST = 7;
	public static final int CALLSTATE_WAIING = 8;

	public static boolean CallUnInitSuccess = true;
	/**
	 * The singleton; ResetCallManager2 sets it to null, so the next getInstance returns a new
	 * object with every instance field back at its default.
	 */
	static CallManager sharedInstance = null;
	public static boolean g_voiceEngineRuning = true;
	/**
	 * Static, so it outlives the singleton; only ResetCallManager2, ResetCloseTCPStatus and
	 * AutoP2PHangup in this class put it back to IDLE.
	 */
	public static int g_CallState = CALLSTATE_IDLE;// 拨号状态
	/**
	 * This is the default server. getServerIP treats the exact default host string as "not loaded
	 * yet", and startTCP overwrites both values with whichever server actually accepted the
	 * connection.
	 */
	public static int SERVERPORT = 8093;
	public static String SERVERIP = "reg2.voipserver.example";

	Handler callBackHandler;
	/**
	 * Becomes true only when startTCP holds both a socket and its output stream; DTMF,
	 * sendPingMessage and MarkErrorToHangup all depend on it.
	 */
	public static boolean g_isConnecting = false;
	private RecvTcp recvTcp;
	/**
	 * -1 after a reset, 3 after MakeTrueHeartCall, otherwise the 0/1/2 meanings noted in Makecall;
	 * StartTakePingServer and CheckPhoneIsTalk branch on it.
	 */
	public static int g_callType = -1;
	public static boolean g_usePLC = true;
	/**
	 * A static socket shared by every instance; ResetCloseTCPStatus closes it and sets it to null.
	 */
	public static Socket socket = null;
	OutputStream outputStream;
	DataOutputStream dataOutputStream;
	public int aecModule = 0;
	public boolean agcOn = false;
	public boolean m_Invited = false;

	public void SetCallBackHandler(Handler handler)
	{
		callBackHandler = handler;
	}

	public static CallManager getInstance()
	{// 取呼叫管理类的实例
		// Creation is lazy, and there is no locking around the null check.
		if (sharedInstance == null)
		{
			sharedInstance = new CallManager();
		}
		return sharedInstance;
	}

	/**
	 * Id of the call-history record. UpdateDialStartTimer and UpdateDialEndTimer write to the
	 * database only when this is above 0 and CallIsSuccess is set.
	 */
	public long m_dialCallId = 0; 

	public void SetCallDataId(long ailiao)
	{ 
		m_dialCallId = ailiao;
	}

	/**
	 * 通话时长(秒)
	 * */
	public static int m_CallSecondTimes = 0;


	/**
	 * Advanced only by GetTimerTip(false), and zeroed by StartPingVoipServer and resetPingState.
	 */
	private int callHours = 0;
	private int callMinutes = 0;
	private int callSeconds = 0;

	private String callHoursText = "";
	private String callMinutesText = "";
	private String callSecondsText = "";

	/**
	 * Both counters are set to 0 when the call timer starts and in the reset paths.
	 */
	public static int VOIPTimerOutSend = 0;
	public static int P2PTimerOutSend = 0;


	
	/**
	 * 设置呼叫的电话号码
	 * */
	public String CallPhoneNumber = null;

	public void SetCallPhoneNumber(String phoneNum)
	{
		this.CallPhoneNumber = phoneNum;
	}

	/***
	 * 设置触发本次呼叫用户的号码
	 */
	public Long CaLLAiliaoId = 0L;

	public void SetCallAiliaoId(long ailiaoid)
	{
		this.CaLLAiliaoId = ailiaoid;
	}

	/**
	 * 是否成功建立通话
	 */
	public boolean CallIsSuccess = false;

	public boolean CheckCallIsSuccess()
	{
		return this.CallIsSuccess;
	}

	public int m_thisCallNetWorkType = 0;

	private ContactInfoBase contactInfo = null;

	public boolean m_requestVideo = false;
	public boolean m_haveAccpetCall = false;

	public void SetContactInfo(ContactInfoBase contactInfo)
	{
		this.contactInfo = contactInfo;
	}

	public ContactInfoBase GetContactInfo()
	{
		return contactInfo;
	}

	/**
	 * Empties the lists but keeps the objects, so later readers find empty lists rather than null;
	 * any exception is ignored.
	 */
	void clearPlcStates()
	{
		try
		{
			if (plcStateList != null)
				plcStateList.clear();
			if (netStateList != null)
				netStateList.clear();
		}
		catch (Exception e1)
		{

		}
	}

	/**
	 * The order matters: first stop the timer, ping and NAT state, then free the reader, then
	 * close the output stream, and finally close the socket and set the state to idle through
	 * ResetCloseTCPStatus. The fields after the try block are cleared even when a teardown step
	 * throws.
	 */
	void resetCallResources()
	{
		try
		{
			resetPingState();
			if (recvTcp != null)
			{
				recvTcp.free();
				recvTcp = null;
			}
			if (outputStream != null)
			{
				try
				{
					outputStream.close();
				}
				catch (IOException e)
				{
					AppLogs.PrintException(e);
				}
				outputStream = null;
			}
			ResetCloseTCPStatus();
		}
		catch (Exception e)
		{
			AppLogs.PrintException(e);
		}
		CaLLAiliaoId = 0L;
		CallPhoneNumber = null;
		contactInfo = null;
		callBackHandler = null;
	}

	public static boolean ResetCallManager()
	{
		// CallAutoSwitch is reset before the call state itself.
		CallAutoSwitch.resetCallAutoSwitch();
		return ResetCallManager2();
	}

	public static boolean ResetCallManager2()
	{
		// The result is true only when an instance existed and was torn down; the static flags are
		// reset either way.
		boolean result = false;
		try
		{
			g_CallState = CallManager.CALLSTATE_IDLE;
			g_callType = -1;
			g_isConnecting = false;
			AppReceiver.NetChangeCallLock = false;
			CallAudioVolume.Instance().VolumeUnInit();//恢复声音设置
			if (sharedInstance != null)
			{
				sharedInstance.clearPlcStates();
				sharedInstance.resetCallResources();
				sharedInstance = null;
				result = true;
			}
		}
		catch (Exception e)
		{
			AppLogs.PrintException(e);
		}

		return result;
	}

	public boolean P2PClientCanOpenVideo()
	{
		// The four capability getters read straight from the ConnectToNat singleton, so their
		// values reflect whichever peer it last negotiated with.
		return ConnectToNat.getInstance().m_P2PClientCapbilities_Video;
	}

	public int P2PClientCanOpenVideoQuality()
	{
		return ConnectToNat.getInstance().m_P2PClientCapbilities_VideoQuality;
	}

	public int P2PClientCanOpenVideoEncrypt()
	{
		return ConnectToNat.getInstance().m_P2PClientCapbilities_VideoEncrypt;
	}

	public String P2PClientCanVideoCodec()
	{
		return ConnectToNat.getInstance().m_P2PClientCapbilities_VideoCodec;
	}

	final void keepAliveNat()
	{
		// Sends a NAT keep-alive only when the peer allows it, a P2P-type call is set (type above
		// 0) and a peer name is known. The flag passed is true when P2PConnectionModel is 1.
		if (ConnectToNat.getInstance().P2PClientIsCanKeepAlive)
		{
			if (CallManager.g_callType > 0
					&& !StringUtil.StringEmpty(ConnectToNat.getInstance().P2PToUserName))
			{
				IMClientManager.getInstance().NATKeepAliveCall(ConnectToNat.getInstance().P2PToUserName,
						ConnectToNat.P2PConnectionModel == 1);
			}
		}
	}

	private TestPingServer pingServer = null;
	public SimpleSyncHelper mediaOutSyncHelper = new SimpleSyncHelper();
	public SimpleSyncHelper videoImageObjSyncHelper = new SimpleSyncHelper();

	public TestPingServer getPingServerInstance()
	{
		if (this.pingServer == null)
			this.pingServer = new TestPingServer();
		return this.pingServer;
	}

	/**
	 * Holds a Boolean used as a run-once guard for StartTakePingServer; resetPingState sets it
	 * back to false.
	 */
	Object pingServerStarted = false;

	public void StartTakePingServer()
	{
		synchronized (pingServerStarted)
		{
			if ((boolean) pingServerStarted)
				return;
			pingServerStarted = true;
		}
		// Type 0 pings the current TCP server. Types 1 and 2 ping peerIP when the connection model
		// is 1 and destIP otherwise. For any other type the method returns with the guard still
		// set, so later calls also return until resetPingState runs.
		if (g_callType == 0)
		{
			getPingServerInstance().setPingServerInfo(SERVERIP, SERVERPORT);
		}
		else if (g_callType == 1
				|| g_callType == 2)
		{
			getPingServerInstance().setPingServerInfoByNAT(ConnectToNat.P2PConnectionModel == 1
					? ConnectToNat.getInstance().peerIP
					: ConnectToNat.getInstance().destIP);
		}
		else
			return;
		// The history is seeded with five zeros. getNetworkDelayHistory skips zeros, so its
		// average covers only real readings until they push the seeds out.
		this.networkDelayHistory = new LinkedList<Integer>();
		for (int k = 0; k < 5; k++)
		{
			this.networkDelayHistory.add(0);
		}
		getPingServerInstance().callTakeingPingStart();

	}

	Object pingVoipStarted = false;

	int pingTickCounter = 0;

	public void StartPingVoipServer()
	{

		synchronized (pingVoipStarted)
		{
			if ((boolean) pingVoipStarted)
				return;
			pingVoipStarted = true;
		}
		// Clears the duration fields so the call timer counts from 00:00:00 for this call.
		CallManager.this.callSeconds = 0;
		CallManager.this.callMinutes = 0;
		CallManager.this.callHours = 0;
		CallManager.this.callSecondsText = "00";
		CallManager.this.callMinutesText = "00";
		CallManager.this.callHoursText = "00";
		pingTickCounter = 0;
		CallManager.m_CallSecondTimes = 0;
		P2PTimerOutSend = 0;
		VOIPTimerOutSend = 0;
		AppLogs.PrintAiliaoLog("------------------计时时间清零-----------------");
		this.callPingTimer = new Timer("call_ping");
		callPingTask = new PingTimerTask(this);
		// Runs the task at once and then every 1000 ms on a named Timer thread; resetPingState
		// cancels it.
		this.callPingTimer.schedule(callPingTask, 0, 1000);

	}

	/**
	 * Connects with a 10-second timeout and returns null on any failure instead of throwing.
	 */
	Socket openSocket(String serverIP, int serverPort)
	{

		Socket socket = null;
		try
		{
			socket = new Socket();
			socket.connect(new InetSocketAddress(serverIP, serverPort), 10000);
			// With these arguments (connectionTime 2, latency 1, bandwidth 3), bandwidth ranks
			// highest, then connection time, then latency.
			socket.setPerformancePreferences(2, 1, 3);
		}
		catch (IOException e)
		{
			socket = null;
		}
		catch (Exception e)
		{
			socket = null;
		}
		return socket;
	}

	/**
	 * Tries entries in list order and skips nulls, empty hosts and ports of 0 or less. On the
	 * first socket that connects, it copies the address, host and port into outServerInfo and
	 * stops. It returns null when nothing connects.
	 */
	Socket connectToServerList(ArrayList<GetServerIp$VoidServerInfo> arrServer, String serverIP, int serverPort, GetServerIp$VoidServerInfo outServerInfo)
	{
		Socket socket = null;
		try
		{
			if (arrServer != null)
			{
				for (GetServerIp$VoidServerInfo serverInfo : arrServer)
				{
					if (serverInfo != null && !StringUtil.StringEmpty(serverInfo.serverHost)
							&& serverInfo.serverPort > 0)
					{
						// 有多个服务器时跳过当前使用的服务器
						if (serverIP != null && serverIP.equals(serverInfo.serverHost)
								&& serverInfo.serverPort == serverPort)
						{
							if (arrServer != null && arrServer.size() > 1)
							{
								continue;
							}
						}
						socket = openSocket(serverInfo.serverHost, serverInfo.serverPort);
						if (socket != null)
						{
							outServerInfo.m_serverAddress = serverInfo.m_serverAddress;
							outServerInfo.serverHost = serverInfo.serverHost;
							outServerInfo.serverPort = serverInfo.serverPort;
							break;
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			AppLogs.PrintException(e);
			socket = null;
		}
		return socket;
	}

	/**
	 * Loads the saved server only while SERVERIP still holds the default host. The saved IP key is
	 * built from getLastUserName and the port key from UserName.
	 */
	public String getServerIP()
	{
		if ("reg2.voipserver.example".equals(CallManager.SERVERIP))
		{
			CallManager.SERVERIP = AppData.getStringData("CALL_SERVERIP" + LoginUserSession.getLastUserName(), CallManager.SERVERIP);
			CallManager.SERVERPORT = AppData.getIntegerData("CALL_SERVERPORT" + LoginUserSession.UserName, CallManager.SERVERPORT);
		}
		return CallManager.SERVERIP;
	}

	/**
	 * 
	 * 连接TCP服务器获得接收和发送的SOCK流
	 * */
	public void startTCP()
	{
		try
		{
			Socket connectSocket = null;
			// If the primary list is empty, it is filled by fullBackVoipServerInfo first, so the
			// loop below has entries to try.
			if (GetServerIp.g_voipServerList == null || GetServerIp.g_voipServerList.size() <= 0)
				GetServerIp.fullBackVoipServerInfo();
			/***
			 * 连接服务器
			 */
			String serverIP = getServerIP();
			GetServerIp$VoidServerInfo outServerInfo = new GetServerIp$VoidServerInfo();

			// A successful connection is stored in the static fields and persisted, so the next
			// call starts from that server.
			connectSocket = connectToServerList(GetServerIp.g_voipServerList, serverIP, CallManager.SERVERPORT, outServerInfo);
			CallManager.socket = connectSocket;
			if (connectSocket != null)
			{
				CallManager.SERVERIP = outServerInfo.serverHost;
				CallManager.SERVERPORT = outServerInfo.serverPort;
				AppData.setStringIntData("CALL_SERVERIP" + LoginUserSession.getLastUserName(), CallManager.SERVERIP, "CALL_SERVERPORT" + LoginUserSession.UserName, CallManager.SERVERPORT);
			}
			else
			{
				// The backup list is tried only when the primary list was not already filled from
				// it, which avoids trying the same servers twice.
				if (!GetServerIp.m_isFullVoipServerIsBackList)
				{
					connectSocket = connectToServerList(GetServerIp.getBackVoidServerList(), serverIP, CallManager.SERVERPORT, outServerInfo);
					CallManager.socket = connectSocket;
					if (connectSocket != null)
					{
						CallManager.SERVERIP = outServerInfo.serverHost;
						CallManager.SERVERPORT = outServerInfo.serverPort;
						AppData.setStringIntData("CALL_SERVERIP" + LoginUserSession.getLastUserName(), CallManager.SERVERIP, "CALL_SERVERPORT" + LoginUserSession.UserName, CallManager.SERVERPORT);
					}
				}
			}

			if (CallManager.socket != null)
			{
				outputStream = CallManager.socket.getOutputStream();// 获得TCP的输出流

			}
		}
		catch (IOException e)
		{
		}
		if (outputStream != null && CallManager.socket != null)
		{
			CallManager.g_isConnecting = true;
		}
		else
		{
			CallManager.g_isConnecting = false;
		}
	}

	Timer callPingTimer = null;
	TimerTask callPingTask = null;

	/**
	 * Writes "Type: Ping" followed by a blank line only while connected, with the same per-byte
	 * XOR as the other requests; write errors are ignored.
	 */
	final void sendPingMessage()
	{
		if (g_isConnecting)
		{
			if (outputStream != null)
			{
				byte[] data;
				try
				{
					// A new DataOutputStream wraps the same socket stream on every send; nothing
					// is buffered between sends.
					this.dataOutputStream = new DataOutputStream(outputStream);
					data = "Type: Ping\r\n\r\n".getBytes();
					for (int i = 0; i < data.length; i++)
						data[i] ^= 0x56;
					this.dataOutputStream.write(data);
					this.dataOutputStream.flush();
				}
				catch (IOException e1)
				{

				}
			}
		}
	}

	/**
	 * If close throws, socket keeps its old reference, but the state and connection flag are
	 * already reset.
	 */
	public static void ResetCloseTCPStatus()
	{
		CallManager.g_CallState = CallManager.CALLSTATE_IDLE;
		CallManager.g_isConnecting = false;
		if (socket != null)
		{
			try
			{
				socket.close();
				socket = null;
			}
			catch (IOException e)
			{
				AppLogs.PrintException(e);
			}

		}
	}

	/**
	 * Clearing both run-once guards lets StartTakePingServer and StartPingVoipServer run again for
	 * the next call. The duration texts go back to empty rather than "00".
	 */
	private void resetPingState()
	{
		if (this.callPingTimer != null)
		{
			this.callPingTimer.cancel();
			this.callPingTimer = null;
		}
		if (this.pingServer != null)
		{
			this.pingServer.callTakeingPingEnd();
		}
		CallManager.this.pingServerStarted = false;
		CallManager.this.pingVoipStarted = false;

		this.callSeconds = 0;
		this.callMinutes = 0;
		this.callHours = 0;

		this.callSecondsText = "";
		this.callMinutesText = "";
		this.callHoursText = "";
		pingTickCounter = 0;
		CallManager.VOIPTimerOutSend = 0;
		// This step also closes the NAT connection, so every ping reset ends the P2P link too.
		ResetP2PInfo();
	}

	public static void ResetP2PInfo()
	{
		CallManager.P2PTimerOutSend = 0;
		// Also switches PLC off until something sets it again.
		CallManager.g_usePLC = false;
		ConnectToNat.CloseNatConnect();
	}

	/**
	 * Works without an instance and always stops RTP; the ping reset happens only when the
	 * singleton exists.
	 */
	public static void ResetP2PNatManager()
	{
		if (sharedInstance != null)
			sharedInstance.resetPingState();
		ResetP2PInfo();
		RtpCallApi.StopCall();
	}

	/**
	 * This needs a non-empty number and an idle state, and returns false if startTCP could not
	 * connect.
	 */
	public boolean Makecall(String phoneNumber)
	{
		if (phoneNumber == null || "".equals(phoneNumber))
		{
			return false;
		}
		if (g_CallState != CallManager.CALLSTATE_IDLE)
		{
			return false;
		}
		this.startTCP();
		if (!g_isConnecting)
		{
			return false;
		}
		g_callType = 0; // 0:直接呼出，1:NAT呼出,2:NAT呼入
		// The reader thread is started before the request is written.
		recvTcp = new RecvTcp();
		recvTcp.start();
		// The request is "Key: value" lines joined by CRLF and ended by an empty line. LanIP is
		// included only on Wi-Fi with a non-empty address, and the password is sent as the MD5 of
		// "A" + password + "FFFF".
		StringBuffer sendBuffer = new StringBuffer();
		sendBuffer.append("Type: MakeCall");
		sendBuffer.append(lineSeparator);

		String lanIp = "";
		if (NetState.CheckWifiNetWork())
		{
			lanIp = NetState.GetWifiIp(AppSetting.ThisApplication);
		}
		if (!StringUtil.StringEmpty(lanIp))
		{
			sendBuffer.append("LanIP: " + lanIp);
			sendBuffer.append(lineSeparator);
		}
		sendBuffer.append("Protocol: UDP").append(lineSeparator);
		sendBuffer.append("Version: 100").append(lineSeparator);
		sendBuffer.append("Language: Simplified Chinese").append(lineSeparator);
		sendBuffer.append("PLC: true").append(lineSeparator);
		sendBuffer.append("UserName: ").append(LoginUserSession.UserName).append(lineSeparator);
		sendBuffer.append("Password: ").append(MyCrpty.MD5("A" + LoginUserSession.Password + "FFFF")).append(lineSeparator);
		sendBuffer.append("CalledNumber: ");

		this.CallPhoneNumber = phoneNumber;
		sendBuffer.append(PhoneNumberUtil.Regulate_PhoneNumber(this.CallPhoneNumber));
		sendBuffer.append(lineSeparator).append(lineSeparator);

		try
		{
			dataOutputStream = new DataOutputStream(outputStream);
			byte[] data = sendBuffer.toString().getBytes();
			// Each byte is XORed with 0x56; every message this class writes uses the same step.
			for (int i = 0; i < data.length; i++)
			{
				data[i] ^= 0x56;
			}
			dataOutputStream.write(data);
			dataOutputStream.flush();
			// The state moves to CALLING only after a successful flush. On IOException the method
			// returns false and g_CallState stays unchanged.
			g_CallState = CallManager.CALLSTATE_CALLING;
			ActivityDial.m_getValue = false;
			return true;
		}
		catch (IOException ex)
		{

		}
		catch (NullPointerException e)
		{
			AppLogs.PrintException(e);
		}
		return false;
	}

	/**
	 * Unlike Makecall, this skips the idle-state check. The number is only stored locally and is
	 * not written into the request.
	 */
	public boolean MakeTrueHeartCall(String phoneNumber)
	{

		if (phoneNumber == null || "".equals(phoneNumber))
		{
			return false;
		}


		this.startTCP();
		if (!g_isConnecting)
		{
			return false;
		}
		// Type 3 is outside the cases that StartTakePingServer and CheckPhoneIsTalk handle.
		g_callType = 3; // 3:心跳呼叫
		recvTcp = new RecvTcp();
		recvTcp.start();
		StringBuffer sendBuffer = new StringBuffer();
		sendBuffer.append("Type: TrueHeartCall");
		sendBuffer.append(lineSeparator);
		sendBuffer.append("Protocol: UDP").append(lineSeparator);
		sendBuffer.append("Language: Chinese").append(lineSeparator);

		sendBuffer.append("UserName: ").append(LoginUserSession.UserName).append(lineSeparator);
		sendBuffer.append("Password: ").append(MyCrpty.MD5("A" + LoginUserSession.Password + "FFFF")).append(lineSeparator);

		this.CallPhoneNumber = phoneNumber;
		sendBuffer.append(lineSeparator).append(lineSeparator);

		try
		{
			dataOutputStream = new DataOutputStream(outputStream);
			byte[] data = sendBuffer.toString().getBytes();
			for (int i = 0; i < data.length; i++)
			{
				data[i] ^= 0x56;
			}
			dataOutputStream.write(data);
			dataOutputStream.flush();
			g_CallState = CallManager.CALLSTATE_CALLING;
			ActivityDial.m_getValue = false;
			return true;
		}
		catch (IOException ex)
		{

		}
		catch (NullPointerException e)
		{
			AppLogs.PrintException(e);
		}
		return false;
	}

	char dtmfChar;

	/**
	 * The key is sent only while connected, in the same XOR framing; write errors are ignored.
	 */
	public void DTMF(char keyValue)
	{// 拨DTMF信号键值
		this.dtmfChar = keyValue;
		if (g_isConnecting)
		{
			try
			{
				dataOutputStream = new DataOutputStream(outputStream);
				String sendBuffer = "Type: DTMF\r\n";
				sendBuffer += "Char: " + this.dtmfChar + "\r\n";
				sendBuffer += "\r\n";
				byte[] data = sendBuffer.getBytes();
				for (int i = 0; i < data.length; i++)
				{
					data[i] ^= 0x56;
				}
				dataOutputStream.write(data);
				dataOutputStream.flush();
			}
			catch (IOException ex)
			{
			}
		}
	}

	/**
	 * onlyGetText 为 false 时计时加一秒并返回 null; 为 true 时返回 时:分:秒 文本
	 * */
	public String GetTimerTip(boolean onlyGetText, int tipType)
	{
		// tipType is not used; this simply forwards.
		return GetTimerTip(onlyGetText);
	}

	public String GetTimerTip(boolean onlyGetText)
	{
		if (!onlyGetText)
		{
			// Example: at 00:00:59, one tick makes seconds 60. That rolls to seconds 0 and minutes
			// 1, giving the text 00:01:00. Minutes roll into hours the same way.
			this.callSeconds++;
			if (this.callSeconds >= 60)
			{
				this.callSeconds = 0;
				this.callMinutes++;
			}
			if (this.callSeconds < 10)
				this.callSecondsText = "0" + this.callSeconds;
			else
				this.callSecondsText = "" + this.callSeconds;

			if (this.callMinutes >= 60)
			{
				this.callMinutes = 0;
				this.callHours++;
			}
			if (this.callMinutes < 10)
				this.callMinutesText = "0" + this.callMinutes;
			else
				this.callMinutesText = "" + this.callMinutes;

			if (this.callHours < 10)
				this.callHoursText = "0" + this.callHours;
			else
				this.callHoursText = "" + this.callHours;
		}
		// Recomputed in both modes. Example: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
		CallManager.m_CallSecondTimes = this.callHours * 60 * 60 + this.callMinutes * 60 + this.callSeconds;
		return onlyGetText ? this.callHoursText + ":" + this.callMinutesText + ":" + this.callSecondsText : null;
	}

	public int getSecondTimes()
	{
		return CallManager.m_CallSecondTimes;
	}

	/**
	 * Reports true while the singleton's hang-up flag is 1.
	 */
	public static boolean checkZheBoHangupRuning()
	{
		if (sharedInstance != null)
		{
			synchronized (sharedInstance.m_zheBoHangupRuning)
			{
				if (sharedInstance.m_zheBoHangupRuning.equals(1))
					return true;
			}
		}
		return false;
	}


	/**
	 * An Integer used as the hang-up flag: 0 means idle and 1 means a hang-up thread has been
	 * started.
	 */
	public Object m_zheBoHangupRuning = 0;

	public void Hangup()
	{

		CallAutoSwitch.setCallCancelState();
		CallManager.g_voiceEngineRuning = false;

		// A thread object is built on every call, but it is started only when the flag moves from
		// 0 to 1. Repeated Hangup calls therefore start at most one thread while the flag stays 1.
		Thread hangupThread = new HangupThread(this, "");
		boolean startHangup = false;
		synchronized (m_zheBoHangupRuning)
		{
			if (m_zheBoHangupRuning.equals(0))
			{
				m_zheBoHangupRuning = 1;
				startHangup = true;
			}
		}
		if (startHangup)
		{
			hangupThread.start();
			MyRingAudio.getCallMusicPlayer().playRing(2);//结束声
		}
	}

	public boolean MarkErrorToHangup()
	{
		// When not connected there is nothing to hang up, so only CallAutoSwitch's state is reset.
		if (CallManager.g_isConnecting)
		{
			this.Hangup();
			return true;
		}
		else
		{
			CallAutoSwitch.resetCallStateInfo();
		}
		return false;
	}

	public boolean haveCallAlertMusic()
	{
		return true;
	}

	/**
	 * Work happens only in the RINGING state, and only if the IM socket is running. Any other
	 * state just marks the call as successful and returns true.
	 */
	public boolean SendAccepted()
	{
		boolean isStart = true;
		MyRingAudio.getCallMusicPlayer().stop();
		if (g_CallState == CallManager.CALLSTATE_RINGING)
		{
			if (IMClientManager.getInstance().getSendSocketKeepRunning())
			{
				IMClientManager.getInstance().NATAcceptedCall(ConnectToNat.getInstance().P2PToUserName, ConnectToNat.P2PConnectionModel == 1 ? true : false);
				// The state moves to TALKING and the call timer starts before RTP starts.
				g_CallState = CallManager.CALLSTATE_TALKING;
				CallManager.this.StartPingVoipServer();
				CallAudioVolume.Instance().SetAudioMode(2);
				// For one device model, the ring player is restarted with ring 11 after the audio
				// mode switch.
				if (android.os.Build.MODEL.equalsIgnoreCase("MI 2"))
				{
					MyRingAudio.getCallMusicPlayer().stop();
					MyRingAudio.getCallMusicPlayer().playRing(11);
				}
				// Model 1 sends RTP to the peer address and model 2 to the destination address;
				// other models start no RTP.
				if (ConnectToNat.P2PConnectionModel == 1)
					RtpCallApi.StartP2PCall(ConnectToNat.getInstance().sendSocket, ConnectToNat.getInstance().peerIP, ConnectToNat.getInstance().peerPort);
				else if (ConnectToNat.P2PConnectionModel == 2)
					RtpCallApi.StartP2PCall(ConnectToNat.getInstance().sendSocket, ConnectToNat.getInstance().destIP, ConnectToNat.getInstance().destPort);
				CallManager.this.StartTakePingServer();
				getInstance().CallIsSuccess = true;
			}
			else
			{
				isStart = false;
			}
		}
		else
		{
			getInstance().CallIsSuccess = true;
		}
		// On failure, a stop message goes to the peer unless the state is already idle, and the
		// call info is reset.
		if (isStart == false)
		{
			if (g_CallState != CallManager.CALLSTATE_IDLE)
				IMClientManager.getInstance().NATResulStop(ConnectToNat.getInstance().P2PToUserName);
			CallAutoSwitch.resetCallStateInfo();
			return false;
		}
		return true;

	}

	public void SendCallRefused()
	{
		CallAutoSwitch.setCallCancelState();
		CallManager.g_voiceEngineRuning = false;
		// Refusing runs on its own thread; the ring stops right away on the calling thread.
		RefuseCallThread refuseThread = new RefuseCallThread(this);
		refuseThread.start();
		MyRingAudio.getCallMusicPlayer().stop();
	}

	public void P2PHangup()
	{
		CallAutoSwitch.setCallCancelState();
		CallManager.g_voiceEngineRuning = false;
		Thread lpPrivteThread = new P2PHangupThread(this);
		// Runs at maximum priority. An outgoing call plays end tone 2, while an incoming call
		// (type 2) only stops the ring.
		lpPrivteThread.setPriority(Thread.MAX_PRIORITY);
		lpPrivteThread.start();
		if (g_callType != 2)
			MyRingAudio.getCallMusicPlayer().playRing(2);//结束声
		else
			MyRingAudio.getCallMusicPlayer().stop();
	}

	public void AutoP2PHangup(final String remoteNo, boolean isCallManagerReset, int caseValue)
	{
		AutoP2PHangup(remoteNo, true, isCallManagerReset, caseValue);
	}

	public void AutoP2PHangup(final String remoteNo, boolean isSendClientHangup, boolean isCallManagerReset, int caseValue)
	{
		CallAutoSwitch.setCallCancelState();
		// The state becomes idle at once, before the hang-up thread runs.
		CallManager.g_CallState = CallManager.CALLSTATE_IDLE;
		CallManager.g_voiceEngineRuning = false;
		Thread lpPrivteThread = new AutoP2PHangupThread(this, isCallManagerReset, remoteNo, caseValue);
		lpPrivteThread.setPriority(Thread.MAX_PRIORITY);
		lpPrivteThread.start();
		MyRingAudio.getCallMusicPlayer().stop();
	}

	public boolean P2PMakecall(String callPhone, boolean requestVideo, boolean haveAccpetCall, int talkRoomId)
	{
		// The number is stored even when the call is then refused.
		SetCallPhoneNumber(callPhone);
		if (IMClientManager.getInstance().getSendSocketKeepRunning()
				&& (g_CallState == CallManager.CALLSTATE_IDLE || g_CallState == CallManager.CALLSTATE_WAIING))
		{
			g_CallState = CallManager.CALLSTATE_CALLING;
			m_requestVideo = requestVideo;
			m_haveAccpetCall = haveAccpetCall;
			ConnectToNat.getInstance().SetPeerInfo_ResponseTry(callPhone);
			ConnectToNat.getInstance().P2PCallReceverWaitModel = 1;
			IMClientManager.getInstance().NATRequestCall(callPhone, true, false, m_requestVideo, m_haveAccpetCall, talkRoomId);
		}
		else
			return false;
		return true;
	}

	public boolean P2PMakecall(String callPhone, boolean requestVideo, boolean haveAccpetCall)
	{
		return P2PMakecall(callPhone, requestVideo, haveAccpetCall, 0);
	}

	/**
	 * true 表示空闲
	 */
	public static Boolean CheckPhoneIsTalk(Activity mContext, Class<?> cls)
	{
		return CheckPhoneIsTalk(mContext, cls, false);
	}

	public static Boolean CheckPhoneIsTalk(Activity mContext, Class<?> cls, boolean isMeTryCall)
	{
		// An active CallAutoSwitch takes priority: its calling screen is opened and false is
		// returned.
		if (CallAutoSwitch.getInstance(false) != null)
		{
			Intent intent = ViewIntent.Activity_CallOut_VOIP(CallAutoSwitch.getInstance().m_serverCallPhoneStr, true);
			ViewInstance.StartActivity(ViewEventTag.Activity_Calling, mContext, intent);
			return false;
		}
		else
		{
			if (g_CallState >= CallManager.CALLSTATE_CALLING)
			{
				// With isMeTryCall, states past TALKING (HUNGUP, CLEARED, P2PTEST, WAIING) count
				// as free.
				if (isMeTryCall && g_CallState > CallManager.CALLSTATE_TALKING)
					return true;
				else if (g_callType != 0 && g_CallState < CallManager.CALLSTATE_CALLING)
					return true;

				if (g_callType == 0)
				{
					// If the caller is already the calling screen, it returns true and opens
					// nothing.
					if (cls == Calling_Activity.class)
						return true;
					Intent intent = ViewIntent.Activity_CallOut_VOIP(CallManager.getInstance().CallPhoneNumber, true);
					ViewInstance.StartActivity(ViewEventTag.Activity_Calling, mContext, intent);
				}
				else if (g_callType == 1 || g_callType == 2)
				{
					if (cls == Calling_Activity.class)
						return true;
					// Example: state TALKING, type 2, another activity opens the incoming-call
					// screen and returns false. Types outside 0, 1 and 2 return false without
					// opening anything.
					Intent intent = g_callType == 1 ? ViewIntent.Activity_CallOut_P2P(CallManager.getInstance().CallPhoneNumber, CallManager.getInstance().CaLLAiliaoId, null) : ViewIntent.Activity_CallIn(CallManager.getInstance().CallPhoneNumber, CallManager.getInstance().CaLLAiliaoId, null, false);
					ViewInstance.StartActivity(ViewEventTag.Activity_Calling, mContext, intent);
				}
				return false;
			}
			else
				return true;
		}
	}

	public static boolean UpdateDialStartTimer()
	{
		if (CallManager.getInstance().CallIsSuccess && CallManager.getInstance().m_dialCallId > 0)
		{
			DB_MyOldCall.updatePhoneCallStartTimer(CallManager.getInstance().m_dialCallId);
			return true;
		}
		return false;
	}
	/**
	 * Same as the overload above, and it also records the P2P result value.
	 */
	public static boolean UpdateDialStartTimer(int issucess)
	{
		if (CallManager.getInstance().CallIsSuccess && CallManager.getInstance().m_dialCallId > 0)
		{
			DB_MyOldCall.updatePhoneCallStartTimer(CallManager.getInstance().m_dialCallId);
			DB_MyOldCall.UpdateP2PState(CallManager.getInstance().m_dialCallId,issucess);
			return true;
		}
		return false;
	}

	public static long UpdateDialEndTimer()
	{
		return UpdateDialEndTimer(-1);
	}

	/**
	 * -1 means "use the averaged ping history". The method returns the current time in
	 * milliseconds when the database update succeeds, and 0 otherwise.
	 */
	public static long UpdateDialEndTimer(int networkDelayValue)
	{
		long result = 0;
		if (CallManager.getInstance().CallIsSuccess && CallManager.getInstance().m_dialCallId > 0)
		{
			if (networkDelayValue == -1)
				networkDelayValue = CallManager.getInstance().getNetworkDelayHistory();
			if (DB_MyOldCall.updatePhoneCallEndTimer(CallManager.getInstance().m_dialCallId, true, networkDelayValue, CallManager.getInstance().m_thisCallNetWorkType))
			{
				result = new Date().getTime();
			}
		}
		return result;
	}

	/**
	 * Returns 0 when there is no ping server or the result is not positive. Otherwise it takes the
	 * ping rating, subtracts the average of the newest PLC values, smooths sharp drops, and
	 * appends the result to the history.
	 */
	public int getTakeNetworkState()
	{
		int takeNetwokrDelayValue = 0;
		if (this.pingServer != null)
		{
			takeNetwokrDelayValue = this.pingServer.getCallTakeingRating();
			if (takeNetwokrDelayValue > 0)
			{
				int diff = 0;
				int count = 0;
				if (this.plcStateList != null)
				{
					try
					{
						synchronized (this.plcStateList)
						{
							if (this.plcStateList.size() > 0)
							{
								// count runs from 0 to 3, so up to four entries are read. Example:
								// rating 9 with PLC [1,2,3,4,5] averages 5,4,3,2 to 14/4 = 3,
								// giving 6.
								for (int j = this.plcStateList.size() - 1; j >= 0 && count <= 3; j--)
								{
									diff += this.plcStateList.get(j);
									count++;
								}
							}
						}
					}
					catch (Exception e)
					{
						diff = 0;
					}
				}
				if (diff > 0 && count > 0)
					diff = diff / count;// 取平均数
				if (diff > 0)
				{
					takeNetwokrDelayValue = takeNetwokrDelayValue - diff;
				}
				if (takeNetwokrDelayValue > 0)
				{
					if (this.lastTakeNetworkRating == 0)
					{
						this.lastTakeNetworkRating = takeNetwokrDelayValue;
					}
					else
					{
						// A drop of 3 or more is limited to 2 per call. Example: last 10 and new 5
						// gives 8; next 5 gives 6; then 5 passes. Rises pass through unchanged.
						if (this.lastTakeNetworkRating >= (takeNetwokrDelayValue + 3))
						{
							takeNetwokrDelayValue = this.lastTakeNetworkRating - 2;
							this.lastTakeNetworkRating = takeNetwokrDelayValue;
						}
						else if (this.lastTakeNetworkRating > (takeNetwokrDelayValue + 2))
						{
							takeNetwokrDelayValue = this.lastTakeNetworkRating - 1;
							this.lastTakeNetworkRating = takeNetwokrDelayValue;
						}
						else this.lastTakeNetworkRating = takeNetwokrDelayValue;
					}
				}
				if (takeNetwokrDelayValue > 0 && this.networkDelayHistory != null)
				{
					this.networkDelayHistory.add(takeNetwokrDelayValue);
					// This keeps only the five newest readings by dropping the oldest.
					if (this.networkDelayHistory.size() > 5)
					{
						this.networkDelayHistory.poll();
					}
				}
			}
		}
		return takeNetwokrDelayValue > 0 ? takeNetwokrDelayValue : 0;
	}

	/**
	 * Integer average of the positive entries. Example: [0,0,0,6,9] gives 15/2 = 7; with no
	 * positive entries the result is 0.
	 */
	public int getNetworkDelayHistory()
	{// 取平均网络延时
		int diff = 0;
		int count = 0;
		if (this.networkDelayHistory != null)
		{
			try
			{
				synchronized (this.networkDelayHistory)
				{
					if (this.networkDelayHistory.size() > 0)
					{
						for (int j = 0; j < this.networkDelayHistory.size(); j++)
						{
							if (this.networkDelayHistory.get(j) > 0)
							{
								diff += this.networkDelayHistory.get(j);
								count++;
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				diff = 0;
			}
		}
		if (diff > 0 && count > 0)
			diff = diff / count;// 取平均数
		if (diff <= 0) return 0;
		return diff;
	}

	ArrayList<Integer> plcStateList = null;
	ArrayList<Integer> netStateList = null;
	LinkedList<Integer> networkDelayHistory = null;
	int lastTakeNetworkRating = 0;

	public void setTakePLCNetworkState(int plcState)
	{ // 记录最近的 PLC 网络状态值, -1 时清空
		// 0 is ignored. Otherwise the list is created on first use and holds at most five values,
		// dropping the oldest before adding.
		if (plcState != 0)
		{
			if (this.plcStateList == null)
				this.plcStateList = new ArrayList<Integer>(5);
			synchronized (this.plcStateList)
			{
				if (plcState == -1)
				{
					this.plcStateList.clear();
				}
				else
				{
					if (this.plcStateList.size() > 4)
						this.plcStateList.remove(0);
					this.plcStateList.add(plcState);
				}
			}
		}
	}

	/**
	 * Used by Makecall and MakeTrueHeartCall; DTMF and ping write the same CRLF literally.
	 */
	String lineSeparator = "\r\n";

}
