/*
 * Builds the client's line-based protocol messages and manages the connection objects that carry
 * them, in one shared instance. Each message is a series of "Key: value\r\n" header lines ended by
 * an empty line, wrapped by ImClientSend.CreateSendPacket into a ResendPacket. A packet may be
 * stored in a map keyed by its sequence, then goes to the sender's queue only when the sender says
 * it can send. The connection cycle is UpdateServerInfo to pick a server, IMClientStart to
 * connect, IMClientStop or CloseConnection to end, and selectNextServerChange to fail over. After
 * login, ReceverLoginSuccess rewrites the SessionKey header of stored packets; the static
 * ServerStatus and LoginSuccess flags are shared with other code.
 */
package com.milenex.manager;

import android.content.Intent;

import com.cysabex.control.call.VideoPreviewSurfaceView;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.GetServerIp;
import com.cysabex.net.GetServerIp$IMServerInfo;
import com.cysabex.net.UserLoginUtil;
import com.cysabex.phone.Phone;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Base64;
import com.cysabex.util.Function;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.IMMessagePacketType;
import com.jalreren.R;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;
import com.milenex.tcp.RtpCallApi;
import com.milenex.udp.ImClientRecever;
import com.milenex.udp.ImClientSend;
import com.milenex.util.ResendPacket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Random;

public class IMClientManager {
	public static final int g_keepAliveTimeSpace = 30000;
	/**
	 * XOR masks removed again in LoginSuccessUpdatePacketSession. TCP packets apply the byte mask
	 * to every byte. UDP packets use the short mask on even indexes and the other byte mask on odd
	 * ones; the result is cast back to byte, so only the short's low eight bits reach the data.
	 */
	public static final byte g_tcpXorValue = 86;
	public static final byte g_udpXorValue_1 = 87;
	public static final short g_udpXorValue_2 = 135;
	private static IMClientManager instance = null;
	/**
	 * Static and starts at 0, so the first nextSequence call seeds it with a random value.
	 */
	private static int sequenceSeed = 0;
	/**
	 * HaveGoToBackGroundLogin allows a background login while this is 4 or less. It is reset to 0
	 * on server change, on IMClientStop(true), on CloseConnection, on login success and on
	 * wake-up, and is never incremented here.
	 */
	public int m_BackGroundLoginErrorCount = 0;
	/**
	 * Written into the SessionKey header of nearly every packet. ImClientContactModel refuses to
	 * send while it is null.
	 */
	public String m_sessionKey;
	private GetServerIp$IMServerInfo serverInfo = null;
	/**
	 * Index into GetServerIp.g_imServerList of the active server, or -1 when none is chosen;
	 * selectNextServerChange starts scanning just after it.
	 */
	public int SERVER_SelectIndex = -1;// 服务器地址索引
	/**
	 * Channel id of the current call. NATRequestCall sets it to the current time in milliseconds.
	 * It is copied into Channel headers and into each call packet's NatCallSessionKey.
	 */
	public long NATCallSessionKey = 0;
	/**
	 * Created lazily by AddPacket, so every reader checks for null first. Keyed by packet seq, and
	 * iterated in insertion order.
	 */
	private LinkedHashMap<Long, ResendPacket> packetMap = null;

	private ImClientSend sender = null;
	private ImClientRecever receiver = null;

	/**
	 * True only when the list holds at least one item and the first item is not empty per
	 * StringUtil.StringEmpty. An empty head item therefore hides every later item from
	 * getOfflineMessageItem.
	 */
	public boolean HaveGetOfflineMessage() {
		return offlineMessageList != null && offlineMessageList.size() > 0 && !StringUtil.StringEmpty( offlineMessageList.get( 0 ) );
	}
	public ArrayList<String> offlineMessageList = null;
	/**
	 * Pops the head item while holding the list's own lock. It returns null when the list is
	 * missing or empty, and also when an exception is swallowed.
	 */
	public String getOfflineMessageItem() {
		{
			try {
				if ( offlineMessageList != null ) {
					synchronized ( offlineMessageList ) {
						if ( HaveGetOfflineMessage() ) {
							String val = offlineMessageList.get( 0 );
							offlineMessageList.remove( 0 );
							return val;
						}
					}
				}
			}
			catch ( Exception ex ) {

			}
		}
		return null;
	}

	/**
	 * Synchronized on the manager instance, but the fields that reset the counter write it without
	 * that lock.
	 */
	public synchronized boolean HaveGoToBackGroundLogin() {
		return m_BackGroundLoginErrorCount <= 4;
	}
	public LinkedHashMap<Long, ResendPacket> getPacketList() {
		return packetMap;
	}

	public static boolean ServerStatus = false;
	public static boolean LoginSuccess = false;
	/**
	 * Only records the server and its index and clears the error count; nothing connects until
	 * IMClientStart reads serverInfo.
	 */
	public void UpdateServerInfo( GetServerIp$IMServerInfo _serverInfo, int serverIndex ) {
		m_BackGroundLoginErrorCount = 0;
		serverInfo = _serverInfo;
		SERVER_SelectIndex = serverIndex;

	}
	public String debugGetLoginServerIPInfo() {
		if ( serverInfo == null ) return "server info is empty";
		return serverInfo.serverHost + ":" + serverInfo.serverPort;
	}

	/**
	 * The sender object is reused across restarts and only created when absent, for example after
	 * CloseConnection.
	 */
	public void IMClientStart() {
		if ( sender == null )
			this.sender = new ImClientSend();

		int code = sender.Connection( this.serverInfo );

		// Return code 0 resets the receiver and clears ServerStatus. Codes 1 and 2 make sure a
		// receiver is bound to the sender. Any other code changes nothing here.
		if ( code == 0 ) {
			if ( receiver != null )
				receiver.ResetRecever();
			ServerStatus = false;
		}
		else if ( code == 1 || code == 2 ) {
			this.ReceverCheckState();
		}

	}
	public void checkSendThreadIsRuning() {
		if ( sender != null )
			sender.checkSendThreadIsRuning();
	}

	/**
	 * The first call creates a receiver bound to the sender and starts it. Later calls rebind and
	 * restart it only when checkReplaceRecever reports that the sender no longer matches.
	 */
	public void ReceverCheckState() {
		if ( receiver == null ) {
			receiver = new ImClientRecever( sender );
			receiver.start();
		}
		else if ( receiver.checkReplaceRecever( this.sender ) ) {
			receiver.ResetSendSocket( this.sender );
			receiver.start();
		}
	}

	/**
	 * Resets the sender and receiver but keeps both objects, so the next IMClientStart can reuse
	 * them. With true, the background-login error count also starts over.
	 */
	public void IMClientStop( boolean backGroundLoingToo ) {
		if ( backGroundLoingToo )
			this.m_BackGroundLoginErrorCount = 0;

		ServerStatus = false;

		if ( this.sender != null )
			this.sender.ResetSend();

		if ( this.receiver != null )
			this.receiver.ResetRecever();

	}

	/** 不在接收心跳与断开状态，也不会在进行重连 */
	public void CloseConnection() {
		// Unlike IMClientStop, this stops the sender and receiver and drops them. The next
		// IMClientStart then builds a new ImClientSend, and ReceverCheckState builds a new
		// receiver.
		ImClientSend.SendMsg101Error( null );

		this.m_BackGroundLoginErrorCount = 0;
		ServerStatus = false;

		if ( this.sender != null ) {
			this.sender.stop();
			this.sender = null;
		}

		if ( this.receiver != null ) {
			this.receiver.stop();
			this.receiver = null;
		}
	}

	public void ReceverLoginSuccess() {
		this.m_BackGroundLoginErrorCount = 0;
		// Stored packets get the new session key before LoginSuccess is set and before the sender
		// is told of the login.
		getInstance().LoginSuccessUpdatePacketSession();

		LoginSuccess = true;
		if ( this.sender != null )
			this.sender.ReceverLoginSuccess();

		// Passes the index of the server that just accepted the login.
		GetServerIp.checkCanRemoveCacheImServerInfo( this.SERVER_SelectIndex );
	}
	/**
	 * Stops the client, then picks the next list entry after SERVER_SelectIndex that is not the
	 * current host and port. Example: three entries, index 0, entry 1 equal to the current
	 * host:port; entry 1 is skipped and entry 2 is selected, then retryLogin runs. If no entry
	 * qualifies, the index stays at list size, the server data is reset and false is returned.
	 */
	public boolean selectNextServerChange() {
		getInstance().IMClientStop( true );
		int serverSelectIndex = -1;

		if ( GetServerIp.g_imServerList.size() > 1 ) {
			// 没有可切换的服务器时保持越界
			serverSelectIndex = GetServerIp.g_imServerList.size();
			// i is raised before each read, so scanning begins one past the current index; with
			// index -1 it begins at 0. Null entries are skipped.
			for ( int i = SERVER_SelectIndex; i + 1 < GetServerIp.g_imServerList.size(); ) {
				i++;
				GetServerIp$IMServerInfo _info = GetServerIp.g_imServerList.get( i );
				if ( _info != null ) {
					if ( serverInfo != null ) {
						if ( _info.serverHost.equals( serverInfo.serverHost ) ) {
							// An entry on the same host with a port of 0 or less is not treated as
							// the current server and can be chosen.
							if ( _info.serverPort > 0 ) {
								if ( serverInfo.serverPort == _info.serverPort ) {
									continue;
								}
							}
						}
					}
					getInstance().UpdateServerInfo( _info, i );
					serverSelectIndex = i;
					UserLoginUtil.getInstance().retryLogin();
					break;
				}
			}
		}
		else {
			serverSelectIndex = -1;
			try {
				if ( GetServerIp.g_imServerList.size() == 1 ) {
					// A single-entry list has nothing to switch to; MAX_VALUE is at least the list
					// size, so it always takes the reset branch.
					serverSelectIndex = Integer.MAX_VALUE;
				}
			}
			catch ( Exception ex ) {
			}
		}

		// An empty list leaves the index at -1, which is below size 0, so the method returns true
		// without choosing a server.
		if ( serverSelectIndex >= GetServerIp.g_imServerList.size() ) {
			GetServerIp.ResetServerData( true );
			// Resets server data, sets login status 3 and clears the selection, then reports that
			// failover did not happen.
			UserLoginUtil.getInstance().UpdateLoginStatus( 3 );

			getInstance().SERVER_SelectIndex = -1;
			return false;
		}
		return true;
	}
	public void keepAliveException() {
		// Stored keep-alive packets are flagged deprecated, so LoginSuccessUpdatePacketSession
		// leaves them alone. Login is then cleared, the client is stopped, and a broadcast with
		// check_login and the ART3 event tag is sent.
		getInstance().UpdateTartePacketListState( true, SystemEnum.IMMessagePacketType.LOGIN_KEEP_ALIVE.getCode() );
		LoginSuccess = false;
		IMClientManager.getInstance().IMClientStop( true );

		Intent intent = new Intent( "com.jalreren.AppReceiver.nofince" );
		intent.putExtra( "check_login", true );
		intent.putExtra( "event_tag", AppReceiverType.ART3.getCode() );
		ReceiverBase.SendBroadcast( AppSetting.ThisApplication, intent );

	}
	/**
	 * Creates the instance lazily on the first call, without locking.
	 */
	public static IMClientManager getInstance() {
		if ( instance == null ) {
			instance = new IMClientManager();

			instance.m_BackGroundLoginErrorCount = 0;
		}
		return instance;
	}

	/**
	 * Returns null when the map has not been created yet or the sequence is unknown.
	 */
	public ResendPacket getPacket( Long _sequence ) {
		if ( packetMap != null ) {
			return packetMap.get( _sequence );
		}
		return null;
	}

	public void RemovePacket( Long _sequence ) {
		if ( packetMap != null ) {
			packetMap.remove( _sequence );
		}
	}

	/**
	 * Null packets are ignored. A packet whose seq is already present replaces the old value; a
	 * LinkedHashMap keeps the key's first insertion position.
	 */
	public void AddPacket( ResendPacket p ) {
		if ( p != null ) {
			if ( packetMap == null )
				packetMap = new LinkedHashMap<Long, ResendPacket>();
			synchronized ( packetMap ) {
				packetMap.put( p.seq, p );
			}
		}
	}

	/** 排队包 */
	private boolean queuePacket( final ResendPacket p, boolean addPacket, boolean waitAckPacket ) {
		// Always requires the sender's login check, unlike storeAndQueuePacket calls made from
		// UserLoginIn.
		return storeAndQueuePacket( p, addPacket, true, waitAckPacket );
	}

	/** 保存并且排队包 */
	private boolean storeAndQueuePacket( final ResendPacket p, boolean addPacket, boolean checkLoginStatus, boolean waitAckPacket ) {
		if ( p == null ) return false;
		if ( addPacket ) {

			// Stored before the send check, so a packet is kept for later session rewriting even
			// when it cannot be queued now.
			AddPacket( p );
		}
		if ( sender != null ) {
			// Returns false when there is no sender or it refuses to send under the given login
			// requirement; true means only that the packet was queued.
			if ( sender.CheckCanSendMessage( checkLoginStatus ) ) {
				sender.addMeessageQueue( p, waitAckPacket );
				return true;
			}
		}
		return false;
	}

	public int getSendSocketLocalPort() {
		// Returns -1 when the sender has no socket.
		return sender.getSendSocket() != null ? sender.getSendSocket().getLocalPort() : -1;
	}
	public boolean getSendSocketKeepRunning() {
		// Reports whether a sender exists and can send with the login check applied.
		return sender != null && sender.CheckCanSendMessage( true );
	}

	/** 更新发往目标的包的状态 */
	public void UpdateTartePacketListState( boolean packetDeprecated, int... msgTypes ) {
		// Sets DeprecatedPacket on every stored packet whose msgType code is among msgTypes.
		// Exceptions are logged and swallowed, which leaves some packets updated and others not.
		try {
			if ( packetMap != null ) {
				ArrayList<Integer> msgTpyeMap = StringUtil.FormatIntegerArray( msgTypes );
				{
					synchronized ( packetMap ) {
						for ( Entry<Long, ResendPacket> entry : packetMap.entrySet() ) {
							if ( msgTpyeMap.contains( entry.getValue().msgType.getCode() ) ) {
								entry.getValue().DeprecatedPacket = packetDeprecated;
							}
						}
					}
				}
			}
		}
		catch ( Exception ex ) {
			AppLogs.PrintException( ex );
		}
	}
	/** 删除目标的包 */
	public void RemoveTaretPacketList( int... msgTypes ) {
		RemoveTaretPacketList( null, msgTypes );
	}
	/**
	 * Every stored packet of a listed type is removed from the sender's queue. It is removed from
	 * the map only when friendName is null or empty, or equals the packet's FriendAiliaoName.
	 */
	public void RemoveTaretPacketList( String friendName, int... msgTypes ) {
		try {
			if ( packetMap != null ) {
				ArrayList<Integer> msgTpyeMap = StringUtil.FormatIntegerArray( msgTypes );
				{
					synchronized ( packetMap ) {
						// Iterates a snapshot of the keys, so removing entries from the map does
						// not disturb the loop.
						ArrayList<Long> keys = new ArrayList<Long>( packetMap.keySet() );
						ResendPacket entry = null;
						for ( int i = 0; i < keys.size(); i++ ) {
							entry = packetMap.get( keys.get( i ) );
							if ( entry != null ) {
								if ( msgTpyeMap.contains( entry.msgType.getCode() ) ) {
									if ( this.sender != null )
										this.sender.removeMeessageQueue( entry.seq );
									if ( friendName != null && !"".equals( friendName ) ) {
										if ( friendName.equals( entry.FriendAiliaoName ) ) {
											packetMap.remove( keys.get( i ) );
											// Makes the next pass revisit the same snapshot key.
											// That key now maps to null and is skipped, so no
											// entry is processed twice.
											i--;
										}
									}
									else {
										packetMap.remove( keys.get( i ) );
										i--;
									}
								}
							}
						}
					}
				}
			}
		}
		catch ( Exception ex ) {
			AppLogs.PrintException( ex );
		}
	}

	public boolean CheckTaretPacketOnList( String command, String friendName ) {
		try {
			// An empty command or friend name never matches.
			if ( StringUtil.StringEmpty( command ) ) return false;
			if ( StringUtil.StringEmpty( friendName ) ) return false;
			if ( packetMap != null ) {
				{
					synchronized ( packetMap ) {
						ArrayList<Long> keys = new ArrayList<Long>( packetMap.keySet() );
						for ( int i = 0; i < keys.size(); i++ ) {
							ResendPacket entry = packetMap.get( keys.get( i ) );
							// Matches only when both the packet's Command and its FriendAiliaoName
							// equal the arguments. A null entry raises an exception, which is
							// logged, and the method returns false.
							if ( command.equals( entry.Command ) && friendName.equals( entry.FriendAiliaoName ) ) {
								return true;
							}
						}
					}
				}
			}
		}
		catch ( Exception ex ) {
			AppLogs.PrintException( ex );
		}
		return false;
	}

	/** 重置sessionKey为最新的sessionKey */
	public void LoginSuccessUpdatePacketSession() {
		// Runs on login success. It skips deprecated packets and replaces the SessionKey value in
		// every other stored packet with m_sessionKey.
		if ( packetMap != null && packetMap.size() > 0 ) {
			synchronized ( packetMap ) {
				for ( Entry<Long, ResendPacket> entry : packetMap.entrySet() ) {
					ResendPacket pk = entry.getValue();
					if ( !pk.DeprecatedPacket ) {
						// Packets flagged m_replaySend are XORed byte by byte with the mask for
						// their transport. Applying the same XOR twice restores the bytes, and
						// clearing the flag stops a second pass from reapplying it.
						if ( pk.m_replaySend ) {
							for ( int j = 0; j < pk.message.length; j++ ) {
								if ( pk.m_tcpPacket ) {
									pk.message[ j ] = (byte)( pk.message[ j ] ^ g_tcpXorValue );
								}
								else {
									// UDP alternates masks by position. Index 0 uses the short
									// mask, index 1 the byte mask, index 2 the short mask again,
									// and so on.
									if ( j % 2 == 0 ) {
										pk.message[ j ] = (byte)( pk.message[ j ] ^ g_udpXorValue_2 );
									}
									else {
										pk.message[ j ] = (byte)( pk.message[ j ] ^ g_udpXorValue_1 );
									}
								}
							}
							pk.m_replaySend = false;
						}
						String message = new String( pk.message );
						// Decodes the bytes with the platform default charset and finds the
						// header; its value runs to the next CRLF.
						int startPoint = message.indexOf( "SessionKey: " );
						if ( message != null && startPoint > -1 ) {
							int endPoint = message.indexOf( "\r\n", startPoint );
							if ( endPoint > -1 ) {
								// String.replace swaps every occurrence of the old key text, not
								// only the header value. Example: "SessionKey: abc\r\n" has "abc"
								// replaced by the new key, and the result is encoded back to
								// bytes.
								entry.getValue().message = message.replace( message.subSequence( startPoint + "SessionKey: ".length(), endPoint ), m_sessionKey ).getBytes();
								// Talk messages get a fresh send time. On a TCP server they are
								// queued again at once; on UDP they stay stored with their retry
								// count raised by 2.
								if ( entry.getValue().msgType.equals( SystemEnum.IMMessagePacketType.MSG_TALK ) ) {
									entry.getValue().lastSendTime = System.currentTimeMillis();
									if ( serverInfo.m_tcpServer ) {
										entry.getValue().retryCount += 0;
										entry.getValue().m_tcpPacket = true;
										if ( this.sender != null )
											this.sender.addMeessageQueue( entry.getValue() );
									}
									else {
										entry.getValue().m_tcpPacket = false;
										entry.getValue().retryCount += 2;
									}

								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Reseeds to 1..100000 whenever the seed is 0 or below, then pre-increments, so the first
	 * value is 2..100001. Example: a seed of 41 returns 42. At Integer.MAX_VALUE the increment
	 * wraps negative; that value is returned once and the next call reseeds.
	 */
	static long nextSequence() {
		if ( sequenceSeed <= 0 ) {
			sequenceSeed = new Random().nextInt( 100000 ) + 1;
		}
		return ++sequenceSeed;
	}
	static boolean isTcpServer( GetServerIp$IMServerInfo serverInfo ) {
		// With no server info, packets are built as UDP.
		if ( serverInfo == null )
			return false;
		return serverInfo.m_tcpServer;
	}
	/** 用户登录 */
	public boolean UserLoginIn( String userName, String passWord ) {
		// Login carries no SessionKey header, because the key comes from the server's reply.
		long sequence = nextSequence();
		String message = "Sequence: " + sequence + "\r\n";
		message += "Type: Login\r\n";
		message += "IsTest: False\r\n";
		message += "LoginType: Username\r\n";
		message += "Language: Chinese\r\n";
		message += "Protocol: " + 102 + "\r\n";
		message += "Background: " + ( AppSetting.g_app_ScreenOff ? "true" : "false" ) + "\r\n";
		message += "DeviceId: " + Phone.DeviceId() + "\r\n";
		message += "Platform: Android\r\n";

		message += "Version: " + AppTool.getVersionName() + "\r\n";

		message += "UserName: " + userName + "\r\n";

		// The password is sent as the MD5 digest of the password wrapped in a fixed prefix and
		// suffix.
		message += "Password: " + MyCrpty.MD5( "A" + passWord + "FFFF" ) + "\r\n\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.msgType = IMMessagePacketType.LOGIN;

		// Stored and waits for an ack, but skips the login check, since the sender must accept it
		// before login exists.
		return storeAndQueuePacket( p, true, false, true );
	}

	/* 模式0:在线;模式1:休眠;模式2:唤醒 */
	public boolean ImClientContactModel( int model ) {
		// Model 1 sends Sleep and model 2 sends WakeUp, which also resets the error count. Any
		// other value sends KeepAlive. Returns true even when the packet could not be queued.
		if ( this.m_sessionKey == null ) return false;
		long sequence = nextSequence();

		String message = "KeepAlive";
		if ( model == 1 ) {
			message = "Sleep";
		}
		else if ( model == 2 ) {
			m_BackGroundLoginErrorCount = 0;
			message = "WakeUp";
		}

		message = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + sequence + "\r\n" + "Type: " + message + "\r\n" + "UserName: " + LoginUserSession.UserName + "\r\n" + "Waiter: "
				+ LoginUserSession.getLastMiShu() + "\r\n\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		// Tagged as a keep-alive, so keepAliveException can deprecate every stored keep-alive at
		// once.
		p.msgType = IMMessagePacketType.LOGIN_KEEP_ALIVE;

		queuePacket( p, true, true );
		return true;
	}

	/** 发送输入状态：开始或停止 */
	public boolean ClientMsgInputState( String userName, boolean beginInput, String targetFriendName ) {
		// The payload "MsgInput:<friend>:Start" or "...:Stop" is Base64-encoded behind a CMD:
		// prefix and sent as a transfer that is neither stored nor flagged offline.
		String msg = "CMD:" + Base64.encodeToString( "MsgInput:" + targetFriendName + ":" + ( beginInput ? "Start" : "Stop" ), 2 );
		return sendClientTransfer( userName, msg, false, false );
	}
	/** 大表情游戏状态 */
	public boolean ClientMsgBigShowState( String userName, int secne, String gamename, String expressid, String netchallengeid, String gametime ) {
		long sysTime = System.currentTimeMillis();
		// The whole text goes in the CMD header with an empty Message. The third field is the
		// milliseconds since the stored bigshow_sysTime; with nothing stored, the default 0 makes
		// it the full current time.
		return ClientMsgSend( userName, "", "MsgBigShow:" + secne + ":" + gamename + ":" + ( sysTime - AppData.getLongData( "bigshow_sysTime", 0 ) ) + ":" + expressid + ":"
				+ netchallengeid + ":" + gametime, sysTime, 0, 0, 0 );
	}

	/** 转发内容到另一终端 */
	boolean sendClientTransfer( String userName, String transferMsg, boolean isOfflineRec, boolean udpSpeed_message ) {
		// The transfer text is inserted as one raw line between the fixed headers, so it must not
		// contain its own CRLF.
		long sequence = nextSequence();
		String message = "SessionKey: " + m_sessionKey + "\r\n";
		message += "Sequence: " + sequence + "\r\n";
		message += "Type: ClientTransfer\r\n";
		message += transferMsg + "\r\n";
		message += "IsOfflineRec: " + ( isOfflineRec ? "true" : "false" ) + "\r\n";
		message += "Version: " + 102 + "\r\n";
		message += "From: " + LoginUserSession.UserName + "\r\n";
		message += "To: " + userName + "\r\n";
		message += "\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		// Only these messages are stored in the packet map, tagged as TRANSFER with the call
		// channel and friend. Other transfers are queued without a map entry.
		if ( udpSpeed_message ) {
			p.NatCallSessionKey = NATCallSessionKey;
			p.msgType = IMMessagePacketType.TRANSFER;
			p.FriendAiliaoName =  userName;
		}

		queuePacket( p, udpSpeed_message, true );
		return true;
	}

	/** 转发确认 */
	public boolean ClientTransferAck( long sequence, String userName ) {
		// Reuses the incoming message's sequence and is queued without being stored.
		String message = "SessionKey: " + m_sessionKey + "\r\n";
		message += "Sequence: " + sequence + "\r\n";
		message += "Type: " + "ClientTransferAck" + "\r\n";
		message += "Version: " + 102 + "\r\n";
		message += "From: " + LoginUserSession.UserName + "\r\n";
		message += "To: " + userName + "\r\n";
		message += "\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		queuePacket( p, false, true );
		return true;
	}

	/** 公共消息确认 */
	public boolean PublicMsgAck( long seq, String accept_reject ) {
		// The accept_reject argument becomes the Type header value itself, with RetValue fixed to
		// Success.
		String message = "SessionKey: " + m_sessionKey + "\r\n";
		message += "Sequence: " + seq + "\r\n";
		message += "Type: " + accept_reject + "\r\n";
		message += "RetValue: Success\r\n";
		message += "From: " + LoginUserSession.UserName + "\r\n";
		message += "\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( seq, message, isTcpServer( serverInfo ) );
		queuePacket( p, false, true );
		return true;
	}
	/** 服务器消息收到回馈数据 */
	public boolean ServerMsgAck( long seqServer, String msgType ) {
		// Uses a SeqServer header instead of Sequence, and the server's number as the packet seq.
		// The type gets an Ack suffix, for example "Foo" becomes "FooAck".
		String message = "SessionKey: " + m_sessionKey + "\r\n";
		message += "SeqServer: " + seqServer + "\r\n";
		message += "Type: ServerMsg\r\n";
		message += "MsgType: " + msgType + "Ack\r\n";
		message += "From: " + LoginUserSession.UserName + "\r\n\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( seqServer, message, isTcpServer( serverInfo ) );
		queuePacket( p, false, true );
		return true;
	}

	/** 用户登出 */
	public boolean UserLoginOut() {
		long sequence = nextSequence();
		// Queued under the login check, but neither stored nor waiting for an ack.
		String message = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + sequence + "\r\n" + "Type: LogOut" + "\r\n" + "UserName: " + LoginUserSession.UserName + "\r\n\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		queuePacket( p, false, false );
		return true;
	}

	/** 用户登录时取离线数据 */
	public boolean UserLoginDate( String lastMishuId ) {
		// Numbers that LoginUserSession recognises as a mishu are replaced by
		// LoginUserSession.MishuId before being sent as BuddyName.
		if ( LoginUserSession.CheckNumberIsMishu( lastMishuId ) ) {
			lastMishuId = LoginUserSession.MishuId;
		}

		long sequence = nextSequence();
		String message = "SessionKey: " + m_sessionKey + "\r\n";
		message += "Sequence: " + sequence + "\r\n";
		message += "Type: LoginDate\r\n";
		message += "UserName: " + LoginUserSession.UserName + "\r\n";
		message += "BuddyName: " + lastMishuId + "\r\n\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		queuePacket( p, true, false );
		return true;
	}

	private static String buildCapabilityString() {
		// Each line ends in CRLF, so the result can be spliced between other headers of a call
		// request or answer.
		return "Capbility: Audio,Video\r\n" + "AudioCodec: " + RtpCallApi.GetSupportedAudioCodec() + "\r\n" + "VideoCodec: " + VideoPreviewSurfaceView.getSupportedVideoCodec()
				+ "\r\n" + "VideoEncrypt: 1\r\n" + "VideoQuality: " + VideoPreviewSurfaceView.getSupportedVideoQuality() + "\r\n";
	}

	/** 用户请求朋友列表 */
	public boolean UserGetFriendList( int requestPageIndex ) {
		int pageIndex = requestPageIndex;
		// A negative page request is sent as page 0.
		if ( pageIndex < 0 ) {
			pageIndex = 0;
		}

		long sequence = nextSequence();

		String message = "SessionKey: " + m_sessionKey + "\r\n";
		message += "Sequence: " + sequence + "\r\n";
		message += "Type: Roster\r\n";
		message += "UserName: " + LoginUserSession.UserName + "\r\n";
		message += "PageIndex: " + pageIndex + "\r\n\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.msgType = IMMessagePacketType.GET_FRIEND;
		queuePacket( p, true, true );
		return true;
	}

	/** 客户端收到P2P/中转协商请求 */
	public boolean NATAck( long seq, String userName, long natKeyValue ) {
		// The Channel comes from the natKeyValue argument, not from NATCallSessionKey.
		String message = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + seq + "\r\n" + "Type: NAT\r\n" + "Channel: " + natKeyValue + "\r\n" + "From: "
				+ LoginUserSession.UserName + "\r\n" + "To: " + userName + "\r\n" + "Command: Ack\r\n\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( seq, message, isTcpServer( serverInfo ) );
		queuePacket( p, false, true );
		return true;
	}

	/**
	 * 发送Nat，Req
	 * 
	 * @param userName
	 *            目标，
	 * @param command
	 *            指令，
	 */
	boolean sendNatCommandNow( String userName, String command ) {
		// Draws a fresh sequence; NATRinging uses the WithSeq form to reuse a caller's sequence.
		return sendNatCommandWithSeq( nextSequence(), userName, command );
	}

	boolean sendNatCommandWithSeq( long sequence, String userName, String command ) {
		String message = "SessionKey: " + m_sessionKey + "\r\n";
		message += "Sequence: " + sequence + "\r\n";
		message += "Type: NAT\r\n";
		message += "Channel: " + NATCallSessionKey + "\r\n";
		message += "From: " + LoginUserSession.UserName + "\r\n";
		message += "To: " + userName + "\r\n";
		message += "Command: " + command + "\r\n\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		// Stored as P2P_PUBLIC with friend and channel, so NATResulStop and NATResulP2PFailure can
		// purge it.
		p.msgType = IMMessagePacketType.P2P_PUBLIC;
		p.FriendAiliaoName = userName;
		p.NatCallSessionKey = NATCallSessionKey;

		queuePacket( p, true, true );
		return true;
	}

	/** 请求方确认对方处于响铃状态 */
	public boolean NATRinging( long sequence, String userName ) {
		return sendNatCommandWithSeq( sequence, userName, "Ringing" );
	}

	/** 请求切换到视频 */
	public boolean NATVideoChange_Request( String userName ) {
		return sendNatCommandNow( userName, "VideoRequest" );
	}
	/** 答复切换到视频的请求. */
	public boolean NATVideoChange_Reply( String userName, boolean accept ) {
		return sendNatCommandNow( userName, accept ? "VideoAccept" : "VideoStop" );
	}

	// 发送通话保活
	public boolean NATKeepAliveCall( String userName, boolean isP2P ) {
		long sequence = nextSequence();
		// Sent at most once per call, with no ack wait, though it is still stored as
		// P2P_KEEP_ALIVE.
		String message = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + sequence + "\r\n" + "Type: NAT\r\n" + "Channel: " + NATCallSessionKey + "\r\n" + "Command: KeepAlive\r\n"
				+ "P2P: " + ( isP2P ? "true" : "false" ) + "\r\n" + "From: " + LoginUserSession.UserName + "\r\n" + "To: " + userName + "\r\n" + "\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.msgType = IMMessagePacketType.P2P_KEEP_ALIVE;
		p.FriendAiliaoName = userName;
		p.NatCallSessionKey = NATCallSessionKey;

		queuePacket( p, true, false );
		return true;
	}

	/** 请求P2P/中转 */
	public boolean NATRequestCall( String userName, boolean startNewCall, boolean isNotSendRingMsg, boolean isVideo, boolean isTrueHeart, int bigSocketGameId ) {
		// A new call, or no channel yet, gets the current time as its channel; otherwise the
		// existing channel is reused. Example: a second request with startNewCall false keeps the
		// earlier channel.
		if ( startNewCall || NATCallSessionKey <= 0 ) {// 新通话
			NATCallSessionKey = System.currentTimeMillis();
		}

		String specialType = "";
		if ( isTrueHeart ) {
			// Game id 1 maps to Bigshow and 2 to PayAccepted; any other id maps to TrueHeart.
			// Without isTrueHeart the SpecialType header is empty.
			switch ( bigSocketGameId ) {
			case 1: {
				specialType = "Bigshow";
			}
				break;
			case 2: {
				specialType = "PayAccepted";
			}
				break;
			default: {
				specialType = "TrueHeart";
			}
				break;
			}
		}
		long sequence = nextSequence();
		String message = "SessionKey: " + m_sessionKey + "\r\nSequence: " + sequence + "\r\nType: NAT\r\n" + buildCapabilityString() + "RtpHead: " + 135
				+ "\r\nCommand: Request\r\nSpecialType: " + specialType + "\r\nRing: " + ( isNotSendRingMsg ? "false" : "true" ) + "\r\nPLC: true\r\nKeepAlive: true\r\nProtocol: "
				+ 102 + "\r\nMedia: " + ( isVideo ? "Video" : "Audio" ) + "\r\nChannel: " + NATCallSessionKey + "\r\nFrom: " + LoginUserSession.UserName + "\r\nTo: "
				+ userName + "\r\n\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.NatCallSessionKey = NATCallSessionKey;
		p.msgType = IMMessagePacketType.P2P_RESPONSE;
		// UDP call requests start with a retry count of 6; TCP keeps whatever CreateSendPacket
		// set.
		if ( !isTcpServer( serverInfo ) ) {
			p.retryCount = 6;
		}
		p.Command = "Request";
		p.FriendAiliaoName = userName;
		queuePacket( p, true, true );
		return true;
	}

	/** 中止P2P/中转 */
	public boolean NATResulStop( String userName ) {
		return NATResulStop( userName, NATCallSessionKey );
	}

	/**
	 * callMark allows stopping a call other than the current one. It is written to both the
	 * Channel header and the packet.
	 */
	public boolean NATResulStop( String userName, long callMark ) {
		long sequence = nextSequence();
		String message = "SessionKey: " + m_sessionKey + "\r\n";
		message += "Sequence: " + sequence + "\r\n";
		message += "Type: NAT\r\n";
		message += "Command: Stop\r\n";
		message += "Channel: " + callMark + "\r\n";
		message += "From: " + LoginUserSession.UserName + "\r\n";
		message += "To: " + userName + "\r\n";
		message += "\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.msgType = IMMessagePacketType.P2P_PUBLIC;
		p.Command = "Stop";
		p.NatCallSessionKey = callMark;
		p.FriendAiliaoName = userName;

		// Purges this friend's earlier call packets before queueing. The new Stop packet is also
		// P2P_PUBLIC, so queueing it after the purge keeps it from being removed.
		RemoveTaretPacketList( userName, new int[] { IMMessagePacketType.P2P_RESPONSE.getCode(), IMMessagePacketType.P2P_ACCPET.getCode(), IMMessagePacketType.P2P_PUBLIC.getCode(),
				IMMessagePacketType.P2P_KEEP_ALIVE.getCode() } );

		queuePacket( p, true, false );
		return true;
	}

	/** P2P失败 */
	public boolean NATResulP2PFailure( String userName ) {
		long sequence = nextSequence();

		String message = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + sequence + "\r\n" + "Type: NAT\r\n" + "Command: P2PFailure\r\n" + "Channel: " + NATCallSessionKey + "\r\n"
				+ "From: " + LoginUserSession.UserName + "\r\n" + "To: " + userName + "\r\n" + "\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.msgType = IMMessagePacketType.P2P_PUBLIC;
		p.NatCallSessionKey = NATCallSessionKey;
		p.Command = "P2PFailure";
		p.FriendAiliaoName = userName;

		// Same purge-then-queue order as NATResulStop, so the failure notice survives the cleanup.
		RemoveTaretPacketList( userName, new int[] { IMMessagePacketType.P2P_RESPONSE.getCode(), IMMessagePacketType.P2P_ACCPET.getCode(), IMMessagePacketType.P2P_PUBLIC.getCode(),
				IMMessagePacketType.P2P_KEEP_ALIVE.getCode() } );

		queuePacket( p, true, false );
		return true;
	}

	/** 客户端收到服务器转发的应答 */
	public boolean NATAnswerCall( long seq, String userName, String natIP, int natPort, int keyValue, short rtpHead, boolean plc ) {

		// Answers a forwarded request under its own sequence, adding this side's NAT address,
		// port, key and RTP head to the capability lines.
		String message = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + seq + "\r\n" + "Type: NAT\r\n" + "Channel: " + NATCallSessionKey + "\r\n"
		+ buildCapabilityString() + "From: " + LoginUserSession.UserName + "\r\n" + "To: " + userName + "\r\n" + "NatIP: " + natIP + "\r\n" + "NatPort: " + natPort + "\r\n" + "KeyValue: "
				+ keyValue + "\r\n" + "RtpHead: " + String.valueOf( rtpHead ) + "\r\n" + "KeepAlive: true\r\n" + "Protocol: " + 102 + "\r\n" + "PLC: "
				+ ( plc ? "true" : "false" ) + "\r\n" + "Command: Answer\r\n" + "\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( seq, message, isTcpServer( serverInfo ) );
		p.msgType = IMMessagePacketType.P2P_PUBLIC;
		p.FriendAiliaoName = userName;
		p.NatCallSessionKey = NATCallSessionKey;
		queuePacket( p, true, true );
		return true;
	}

	/** 客户端收到P2P/中转应答 */
	public boolean NATAcceptedCall( String userName, boolean isP2P ) {
		long sequence = nextSequence();
		String message = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + sequence + "\r\n" + "Type: NAT\r\n" + "Channel: " + NATCallSessionKey + "\r\n" + "Command: Reply\r\n"
				+ "P2P: " + ( isP2P ? "true" : "false" ) + "\r\n" + "Result: Accepted\r\n" + "From: " + LoginUserSession.UserName + "\r\n" + "To: " + userName + "\r\n\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.msgType = IMMessagePacketType.P2P_ACCPET;
		p.NatCallSessionKey = NATCallSessionKey;
		p.FriendAiliaoName = userName;
		p.Command = "Reply";
		// The accept reply starts with a retry count of 3 on both transports.
		p.retryCount = 3;
		queuePacket( p, true, true );
		return true;
	}

	/** 用户拒绝P2P/中转应答 */
	public boolean NATResultRefused( String userName, int noopenReason ) {
		long sequence = nextSequence();
		// KeyValue carries the caller's reason code for refusing.
		String message = "SessionKey: " + m_sessionKey + "\r\nSequence: " + sequence + "\r\nType: NAT\r\nChannel: " + NATCallSessionKey + "\r\nCommand: Reply\r\nResult: RefusedByUser\r\nKeyValue: "
				+ noopenReason + "\r\nFrom: " + LoginUserSession.UserName + "\r\nTo: " + userName + "\r\n\r\n";

		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.msgType = IMMessagePacketType.P2P_PUBLIC;
		p.Command = "Reply";
		p.NatCallSessionKey = NATCallSessionKey;
		p.FriendAiliaoName = userName;
		queuePacket( p, true, false );
		return true;
	}

	/** 繁忙拒绝P2P/中转应答 */
	public boolean NATResultBusy( long seq, String userName, Long natCallSessionKey ) {
		// The channel comes from the caller rather than NATCallSessionKey, so a second incoming
		// call can be refused without touching the current one.
		String message = "SessionKey: " + m_sessionKey + "\r\nSequence: " + seq + "\r\nType: NAT\r\nChannel: " + natCallSessionKey + "\r\nCommand: Reply\r\nResult: UserBusy\r\nFrom: "
				+ LoginUserSession.UserName + "\r\nTo: " + userName + "\r\n\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( seq, message, isTcpServer( serverInfo ) );
		p.msgType = IMMessagePacketType.P2P_PUBLIC;
		p.Command = "Reply";
		p.NatCallSessionKey = natCallSessionKey;
		p.FriendAiliaoName = userName;
		queuePacket( p, true, false );
		return true;
	}

	// 通话申请。
	/** 客户端聊天消息 */
	public boolean NATUserOfflineAlertCall( String userName ) {
		// Sends a Talk message carrying a fixed Base64 command instead of a NAT packet. Its MsgID
		// is the current time, while IM_Msg_id stays null.
		String userMsg = Base64.encodeToString( "CMD[[CallReq:startTime]]", 2 );
		long sequence = nextSequence();

		String message = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + sequence + "\r\n" + "Type: ClientMsg\r\n" + "MsgType: Talk\r\n" + "From: " + LoginUserSession.UserName + "\r\n"
				+ "To: " + userName + "\r\n" + "MsgID: " + String.valueOf( System.currentTimeMillis() ) + "\r\n" + "Message: " + userMsg + "\r\n\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.FriendAiliaoName = userName;
		p.msgType = IMMessagePacketType.MSG_TALK;
		if ( !isTcpServer( serverInfo ) ) {
			p.retryCount = 3;
		}

		p.IM_Msg_id = null;
		queuePacket( p, true, true );
		return true;
	}

	/** 公告确认 */
	public boolean BulletinAck( String bulletinId ) {
		// Has no Sequence header and uses seq 0; it is queued without being stored.
		String message = "SessionKey: " + m_sessionKey + "\r\n" + "Type: Bulletin\r\n" + "ID: " + bulletinId + "\r\n" + "userName: " + LoginUserSession.UserName + "\r\n" + "\r\n";
		queuePacket( ImClientSend.CreateSendPacket( 0L, message, isTcpServer( serverInfo ) ), false, true );
		return true;
	}

	public boolean ClientMsgSend( String userName, String message, long sysTime, long secne_id, long clusterId ) {
		// The shorter overloads fill in a null command, mode 0 and no extra header line, then end
		// in the eight-argument form.
		return ClientMsgSend( userName, message, null, sysTime, secne_id, clusterId, 0 );
	}

	public boolean ClientMsgSend( String userName, String message, long sysTime, long secneId, long clusterId, int mode ) {
		return ClientMsgSend( userName, message, null, sysTime, secneId, clusterId, mode );
	}

	public boolean ClientMsgSend( String userName, String message, String cmdString, long sysTime, long secneId, long clusterId, int mode ) {
		return ClientMsgSend( userName, message, cmdString, sysTime, secneId, clusterId, mode, null );
	}

	/** 客户端聊天消息 */
	public boolean ClientMsgSend( String userName, String message, String cmdString, long sysTime, long secneId, long clusterId, int mode, String muid ) {

		// The visible text is always Base64-encoded. The command is encoded only when non-empty;
		// otherwise the CMD header is left blank.
		String userMsg = Base64.encodeToString( message, 2 );
		if ( secneId > 0 ) {
			if ( !StringUtil.StringEmpty( cmdString ) ) {
				// The scene id is joined with a literal backslash-r, hash, backslash-n separator,
				// not real line breaks. Example: "Media:2:7" with scene 5 becomes
				// "Media:2:7\r#\nSceneId:5" as plain characters.
				cmdString += "\\r#\\nSceneId:" + secneId;
			}
			else {
				cmdString = "SceneId:" + secneId;
			}
		}
		if ( !StringUtil.StringEmpty( cmdString ) ) {
			cmdString = Base64.encodeToString( cmdString, 2 );
		}
		else {
			cmdString = "";
		}
		// Cluster messages blank the recipient and send MsgType Cluster plus a ClusterID header.
		// Mishu numbers are mapped to MishuId.
		if ( clusterId > 0 ) {
			userName = "";
		}
		else if ( LoginUserSession.CheckNumberIsMishu( userName ) ) {
			userName = LoginUserSession.MishuId;
		}
		long sequence = nextSequence();
		String prefix = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + sequence + "\r\n" + "Type: ClientMsg\r\n" + "MsgType: "
				+ ( clusterId > 0 ? ( "Cluster\r\nClusterID: " + clusterId ) : "Talk" ) + "\r\n" + "From: " + LoginUserSession.UserName + "\r\n" + "To: " + userName + "\r\n" + "MsgID: "
				+ String.valueOf( sysTime ) + "\r\n" + "Mode: " + mode + "\r\n" + "CMD: " + cmdString + "\r\n";
		if ( muid != null ) {
			// muid is appended as a raw header line, so callers pass a complete "Key: value"
			// string such as "ModeTag: 1".
			prefix += muid + "\r\n";
		}
		prefix += "Message: " + userMsg + "\r\n\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( sequence, prefix, isTcpServer( serverInfo ) );
		p.FriendAiliaoName = userName;
		p.msgType = IMMessagePacketType.MSG_TALK;
		// Matches the MsgID header, so a stored message can be tied back to its id.
		p.IM_Msg_id = String.valueOf( sysTime );
		queuePacket( p, true, false );
		return true;
	}

	/** 更新群名称 */
	public boolean ClientMsgSendGroupUpdateName( long clusterId, String clusterName ) {
		// nextSequence() serves as the MsgID and uses up a sequence number of its own, separate
		// from the packet's sequence.
		return ClientMsgSend( "", "CMD[[ClusterName:" + LoginUserSession.UserName + ":" + LoginUserSession.UserId + ":" + clusterName + "]]", "", nextSequence(), 0, clusterId, 0 );
	}

	/** 解散 */
	public boolean ClientMsgSendGroupDismiss( long clusterId ) {
		return ClientMsgSend( "", "CMD[[ClusterDismiss]]", "", nextSequence(), 0, clusterId, 0 );
	}

	/** 删除群成员 */
	public boolean ClientMsgSendGroupRemove( long clusterId, String memberName, Long memberId ) {
		return ClientMsgSend( "", "CMD[[ClusterRemove:" + memberName + ":" + memberId + "]]", "", nextSequence(), 0, clusterId, 0 );
	}

	/** 邀请 */
	public boolean ClientMsgSendGroupInvate( long clusterId, String userNames ) {
		return ClientMsgSend( "", "CMD[[ClusterInvite:" + LoginUserSession.UserName + ":" + LoginUserSession.UserId + ":" + userNames + "]]", "", nextSequence(), 0, clusterId, 0 );
	}

	/** 发送大表情 */
	public boolean ClientMsgSendBigFace( String userName, String expressId, long sysTime, long scene_id, long clusterId, int mode ) {
		// The expression id is sent both as the visible text and in a Media:2 command.
		return ClientMsgSend( userName, expressId, "Media:2:" + expressId, sysTime, scene_id, clusterId, mode );
	}

	/** 发送媒体消息 */
	public boolean ClientMsgSendMediaMsg( String userName, String cmdString, long sysTime, int mediaType, long scene_id, long clusterId, long mode ) {
		return ClientMsgSendMediaMsg( userName, cmdString, sysTime, mediaType, scene_id, clusterId, mode, 0, 0 );
	}

	/** 发送媒体消息 */
	public boolean ClientMsgSendMediaMsg( String userName, String cmdString, long sysTime, int mediaType, long scene_id, long clusterId, long mode, int tm_tag, int tm_mode ) {
		// Media type 1 is an image and 2 is voice; any other type returns false and sends nothing.
		// An image also gets a ModeTag header when tm_tag is 1.
		String msg = "";
		String muid = null;
		switch ( mediaType ) {
		case 1:
			msg = Function.GetResourcesString( R.string.sent_you_media_format, "一张图片" );
			cmdString = "Media:0:" + sysTime + ":" + cmdString;
			if ( tm_tag == 1 ) {
				muid = "ModeTag: " + tm_mode;
			}
			break;
		case 2:
			msg = Function.GetResourcesString( R.string.sent_you_media_format, "一段语音" );
			cmdString = "Media:1:" + sysTime + ":" + cmdString;
			break;
		default: {
			return false;
		}
		}

		return ClientMsgSend( userName, msg, cmdString, scene_id, clusterId, mode, tm_tag, muid );
	}

	/** 好友邀请 */
	public boolean ClientMsgFriendRequest( String userName, long sysTime ) {
		// The friend-invite helpers differ only in the fixed command text sent as the message
		// body.
		return ClientMsgSend( userName, "CMD[[InviteReq]]", sysTime, 0, 0 );
	}

	/** 好友邀请返回 */
	public boolean ClientMsgFriendResponseAck( String userName, long sysTime ) {
		return ClientMsgSend( userName, "CMD[[InviteAck]]", sysTime, 0, 0 );
	}

	/** 加为好友返回 */
	public boolean ClientMsgFriendResponse( String userName, long sysTime ) {
		return ClientMsgSend( userName, "CMD[[InviteRes]]", sysTime, 0, 0 );
	}

	/** 客户端聊天消息回馈数据 */
	public boolean ClientMsgAck( long seq, String userName, String packLine, String createTime ) {
		// Acknowledges under the sender's sequence; AckType and MsgID echo what the caller passes
		// in.
		String message = "SessionKey: " + m_sessionKey + "\r\n" + "Sequence: " + seq + "\r\n" + "Type: ClientMsg\r\n" + "From: " + LoginUserSession.UserName + "\r\n" + "To: " + userName
				+ "\r\n" + "MsgType: ReceiveAck\r\n" + "ClientAck: true\r\n" + "AckType: " + packLine /* 包触发类型 */+ "\r\nMsgID: " + createTime + "\r\n\r\n";
		queuePacket( ImClientSend.CreateSendPacket( seq, message, isTcpServer( serverInfo ) ), false, true );
		return true;
	}

	/** 阅读某个人的消息 */
	public boolean ClientMsgRead( String userName, String clearCmd ) {
		long sequence = nextSequence();
		// Encodes with Base64.encode and flag 0 and builds a String from the bytes, unlike the
		// other messages, which use encodeToString with flag 2.
		String data = new String( Base64.encode( ( "CMD[[Read:" + clearCmd + "]]" ).getBytes(), 0 ) );
		String message = "SessionKey: " + m_sessionKey + "\r\n";
		message += "Sequence: " + sequence + "\r\n";
		message += "Type: ClientMsg\r\n";
		message += "MsgType: Talk\r\n";
		message += "From: " + LoginUserSession.UserName + "\r\n";
		message += "To: " + userName + "\r\n";
		message += "MsgID: " + System.currentTimeMillis() + "\r\n";
		message += "Message: " + data + "\r\n\r\n";
		ResendPacket p = ImClientSend.CreateSendPacket( sequence, message, isTcpServer( serverInfo ) );
		p.FriendAiliaoName = userName;
		p.msgType = IMMessagePacketType.MSG_TALK;
		queuePacket( p, true, false );
		return true;
	}

	/** 读取离线消息 */
	public boolean ClientMsgReadOfficeMsg( String sequeueId ) {
		// A null id sends nothing. Otherwise the request is stored and queued without waiting for
		// an ack.
		if ( sequeueId == null ) return false;
		long sequence = nextSequence();
		String msg = "SessionKey: " + m_sessionKey + "\r\nSequence: " + sequence + "\r\nType: OfflineMsg\r\nUserName: " + LoginUserSession.UserName + "\r\nMsgID: " + sequeueId + "\r\n\r\n";
		queuePacket( ImClientSend.CreateSendPacket( sequence, msg, isTcpServer( serverInfo ) ), true, false );
		return true;
	}
}
