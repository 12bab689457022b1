/*
 * Connects the client to its push server in stages. getServerInfo sends a fixed-layout login
 * packet over UDP to each entry of hostList in turn and parses the first reply into server info.
 * initConnection then opens the long-lived channel through Protocol.InitPush, trying the returned
 * address, its backup hosts, and then a DNS-resolved or configured fallback address.
 * registerDevice and pushLog send framed packets over the same handle and keep the returned ids,
 * tokens and intervals in AppConfig and AppConfigHolder. Response codes other than success go to
 * handleErrorCode, which sends broadcasts and, for some codes, clears stored server state.
 */
package app.connect;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import core.sdk.log.Logger;
import core.sdk.service.AppConfigHolder;
import core.sdk.service.config.AppConfig;
import core.sdk.service.device.DeviceInfoProvider;
import core.sdk.service.device.ReportHelper;
import core.sdk.service.device.crypto.AesCipher;
import core.sdk.service.protocol.response.LoginResponse;
import core.sdk.service.protocol.response.SyncResponse;
import core.sdk.service.protocol.response.codec.MessageDispatcher;
import core.sdk.service.protocol.response.codec.PacketCodec;
import app.dimen.BroadcastHelper;
import app.dimen.ErrorMessages;
import app.dimen.NetworkUtils;
import app.dimen.StringUtils;

import app.helper.AppHelper;

import cn.jiguang.api.SdkType;
import cn.jiguang.service.Protocol;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连接管理器
 */
public final class ConnectManager  {
	/**
	 * Filled once in the static initializer with 86 decoded entries and read by fixed index
	 * everywhere below. Entry 0 is passed as the tag of every Logger call, and other entries are
	 * joined into log text, broadcast actions and bundle keys.
	 */
	private static final String strings[];

	/**
	 * Has four entries, indexed by retryCount in fetchServerInfoWithRetry. Indices 0 to 2 are
	 * looked up through resolveHost with a time limit, and index 3 through a plain
	 * InetAddress.getByName call.
	 */
	private static final List<String> hostList = new ArrayList<String>();

	static {
		String[] decoded = new String[86];
		for (int i = 0; i < decoded.length; i++) {
			decoded[i] = AppHelper.fromChars(unmask(""));
		}
		strings = decoded;

		hostList.add(new String(unmask("")).intern());
		hostList.add(AppHelper.fromChars(unmask("")));
		hostList.add(AppHelper.fromChars(unmask("")));
		hostList.add(AppHelper.fromChars(unmask("")));
	}

	/**
	 * 还原混淆过的字符串 (按下标循环异或)
	 */
	private static char[] unmask(String masked) {
		char[] chars = masked.toCharArray();
		int i = 0;
		do {
			// The key for each char depends only on its index modulo 5, so the five key values
			// repeat every five chars. XOR is its own inverse, so masking a result again with the
			// same cycle gives back the input.
			int k = i % 5;
			chars[i] = (char) (chars[i] ^ (k == 0 ? 73 : k == 1 ? 12 : k == 2 ? 120 : k == 3 ? 69 : 19));
			i++;
		} while (i < chars.length);
		return chars;
	}

	/**
	 * 检查同步间隔是否为 86400
	 *
	 * @return boolean
	 */
	public static boolean isOneDayElapsed() {
		// Uses exact equality, so any other stored interval, larger or smaller, returns false.
		return AppConfig.getSyncInterval() == 86400;
	}

	/**
	 * 初始化 handle
	 *
	 * @param connection 连接
	 * @param handle     长连的handle指针
	 * @return int
	 */
	private static int initViaDns(cn.jiguang.c.b.g connection, long handle) {
		String fallbackHost = "";
		String host = "";
		int result = -1;
		int port = 0;
		try {
			// resolveHost waits at most 3 s, and a null result is turned into an exception so that
			// control goes straight to the configured fallback below.
			InetAddress address = resolveHost(strings[29]);
			if (address == null) {
				throw new Exception();
			} else {
				host = address.getHostAddress();
				List<Integer> ports = cn.jiguang.c.c.e_2.a(strings[30]);
				// Port 3000 is tried after every port from the list. The list must be modifiable:
				// add on an unmodifiable list throws, which lands in the catch and skips to the
				// fallback.
				ports.add(3000);
				Iterator<Integer> portIterator = ports.iterator();

				while (portIterator.hasNext()) {
					port = portIterator.next();
					Logger.logDebug(strings[0], strings[31] + host + strings[20] + port);
					// The host is the same for every candidate, so an empty host skips all of them
					// and leaves result at -1. A zero port skips only that candidate.
					if (!StringUtils.isEmpty(host) && 0 != port) {

						result = initWithAddress(connection, handle, host, port);
						if (0 != result) {
							continue;
						}
						break;
					}
				}
			}
		} catch (Exception ex) {
			Logger.logDebug(strings[0], strings[33]);
		}

		// The configured fallback is used only when no resolved address connected. If its host is
		// empty or its port is 0, -1 is returned without trying it.
		if (0 != result) {
			fallbackHost = AppConfig.getFallbackHost();
			port = AppConfig.getFallbackPort();
			Logger.logInfo(strings[0], strings[28] + fallbackHost + strings[20] + port);
			if (StringUtils.isEmpty(fallbackHost) || 0 == port) {
				Logger.logInfo(strings[0], strings[32]);
				return -1;
			} else {

				result = initWithAddress(connection, handle, fallbackHost, port);
			}
		}

		return result;
	}

	/**
	 * 初始化信道
	 *
	 * @param connection 连接
	 * @param handle     长连的handle指针
	 * @param host       服务器ip
	 * @param port       服务器port
	 * @return int
	 */
	private static int initWithAddress(cn.jiguang.c.b.g connection, long handle, String host, int port) {
		// When connection.b() is true, InitPush is never called and the method returns -991.
		if (connection.b()) {
			Logger.logError(strings[0], strings[27]);
			return -991;
		} else {
			int result = Protocol.InitPush(handle, host, port);
			if (0 != result) {
				// b() is checked again only to choose the log level. The returned InitPush result
				// is the same either way.
				if (connection.b()) {
					Logger.logTrace(strings[0], strings[26] + result);
				} else {
					Logger.logInfo(strings[0], strings[26] + result);
				}
			}
			return result;
		}
	}

	/**
	 * 向api获取服务器地址
	 *
	 * @param context Context
	 * @return 服务器地址信息
	 */
	public synchronized static cn.jiguang.c.b.j getServerInfo(Context context) {
		// Starts at hostList index 0 with port 19000 and the network check enabled. Being
		// synchronized on the class, it also excludes initConnection while it runs.
		return fetchServerInfoWithRetry(context, false, 0, 19000);
	}

	/**
	 * 向api获取服务器地址 的具体实现
	 *
	 * @param context    Context
	 * @param isReverse  为 true 时不再检查网络状态
	 * @param retryCount hostList 中的下标
	 * @param port       服务器端口
	 * @return 服务器地址信息
	 */
	private static cn.jiguang.c.b.j fetchServerInfoWithRetry(Context context, boolean isReverse, int retryCount, int port) {
		DatagramSocket datagramSocket = null;

		byte[] rcvBuffer = new byte[1024];
		DatagramPacket receivePacket;
		DatagramPacket sendPacket;
		byte[] sendData;
		String host = "";
		InetAddress address;

		while (true) {
			boolean hasNetwork = AppConfig.hasNetworkAccess(NetworkUtils.getNetworkType(context));
			// Acts as an if, because the body returns. The check only happens while isReverse is
			// false, that is, on the first attempt when called from getServerInfo. With no usable
			// network and offline use not allowed, the stored default host is parsed and nothing
			// is sent.
			while (!isReverse && !hasNetwork && !AppConfig.isOfflineAllowed()) {
				Logger.logWarn(strings[0], strings[24]);
				return parseServerInfo(AppConfig.getDefaultHost());
			}

			host = "";
			try {
				// Each attempt opens a new socket, which the finally block closes before the next
				// attempt.
				datagramSocket = new DatagramSocket();
				host = hostList.get(retryCount);
				Logger.logInfo(strings[0], strings[15] + host + strings[20] + port + strings[21] + retryCount);
				if (retryCount <= 2) {
					address = resolveHost(host);
					if (address == null) {
						throw new Exception(strings[19] + host);
					}
				} else {
					address = InetAddress.getByName(host);
				}

				sendData = buildLoginPacket(context, AppConfigHolder.appKey, AppConfig.getUid());
				sendPacket = new DatagramPacket(sendData, sendData.length, address, port);
				// When no reply comes within 6 s, receive throws. The catch below then logs it and
				// the loop moves on to the next host.
				datagramSocket.setSoTimeout(6000);
				datagramSocket.send(sendPacket);
				receivePacket = new DatagramPacket(rcvBuffer, rcvBuffer.length);
				Logger.logInfo(strings[0], strings[23]);
				datagramSocket.receive(receivePacket);
				// Only the bytes actually received are copied, and decoding uses the platform
				// default charset. Replies longer than the 1024-byte buffer are cut off by the
				// DatagramPacket.
				byte[] data = new byte[receivePacket.getLength()];
				System.arraycopy(receivePacket.getData(), 0, data, 0, data.length);
				String info = new String(data);
				Logger.logWarn(strings[0], strings[22] + info);
				cn.jiguang.c.b.j connectionInfo = parseServerInfo(info);
				if (connectionInfo != null) {
					Logger.logNotice(strings[0], strings[16] + host);
					AppConfig.markServerValid();
				} else {
					Logger.logAlert(strings[0], strings[17] + host);
				}
				// A reply that fails to parse also returns here, as null. Only exceptions make the
				// loop try the next host.
				return connectionInfo;
			} catch (AssertionError assertionError) {
				Logger.logDebug(strings[0], strings[14] + host, assertionError);
			} catch (Exception exception) {
				Logger.logDebug(strings[0], strings[14] + host, exception);
			} finally {
				try {
					if (datagramSocket != null) {
						datagramSocket.close();
					}
				} catch (AssertionError assertionError) {
					Logger.logFatal(strings[0], strings[18] + assertionError.toString());
				}

			}

			// After the first failure the network check is switched off for the rest. For example,
			// if indices 0, 1, 2 and 3 all throw, retryCount reaches 4 and null is returned, so
			// there are at most four attempts.
			isReverse = true;
			++retryCount;

			if (retryCount >= 4) {
				return null;
			}
		}
	}

	/**
	 * 解析服务器地址信息
	 *
	 * @param response 返回的字符串
	 * @return 服务器地址信息
	 */
	private static cn.jiguang.c.b.j parseServerInfo(String response) {
		// Both a and b are fed the same response string. The object is kept only when its e()
		// check is false, and any exception also gives null.
		try {
			cn.jiguang.c.b.j connectionInfo = new cn.jiguang.c.b.j();
			connectionInfo.a(response);
			connectionInfo.b(response);
			if (!connectionInfo.e()) {
				return connectionInfo;
			}
		} catch (Exception ex) {
			Logger.logDebug(strings[0], strings[25], ex);
		}

		return null;
	}

	/**
	 * 错误信息处理回调
	 *
	 * @param context   Context
	 * @param errorCode 错误码
	 * @param isScope   是否记录错误日志
	 */
	public static void handleErrorCode(Context context, int errorCode, boolean isScope) {
		// isScope only controls the logging. The broadcast and clearing below happen whatever its
		// value.
		if (isScope) {
			Logger.logStatus(strings[0], strings[13] + errorCode);
			String errorMsg = ErrorMessages.getErrorMessage(errorCode);
			if (!TextUtils.isEmpty(errorMsg)) {
				Logger.logAlert(strings[0], strings[12] + errorMsg);
			}
		}

		// Codes 1006, 1005 and 1009 send a broadcast and then clear the stored server state. 1008
		// and 10001 only broadcast, 1007 only logs, and any other code is logged with its number.
		if (1006 == errorCode) {
			String action = strings[5] + AppConfigHolder.appPackageName + strings[2];
			BroadcastHelper.sendBroadcast(context, action, -1);
			clearConnectionState();
		} else if (1007 == errorCode) {
			Logger.logWarn(strings[0],strings[9]);
		} else if (1005 == errorCode) {
			String action = strings[5] + AppConfigHolder.appPackageName + strings[4] + AppConfigHolder.appKey + strings[7];
			BroadcastHelper.sendBroadcast(context, action, -1);
			clearConnectionState();
		} else if (1009 == errorCode) {
			String action = strings[11] + AppConfigHolder.appKey + strings[10];
			BroadcastHelper.sendBroadcast(context, action, -1);
			clearConnectionState();
		} else if (1008 == errorCode) {
			String action = strings[11] + AppConfigHolder.appKey + strings[3];
			BroadcastHelper.sendBroadcast(context, action, -1);
		} else if (10001 == errorCode) {
			BroadcastHelper.sendBroadcast(context, strings[8], -1);
		} else {
			Logger.logWarn(strings[0], strings[6] + errorCode);
		}
	}

	/**
	 * 信道状态回调
	 *
	 * @param context        Context
	 * @param connectAction  连接状体
	 */
	public static void setChannelState(Context context, cn.jiguang.c.b.a_2 connectAction) {
		Logger.logInfo(strings[0],strings[77]);
		// The new action is stored before the broadcast is sent, and a repeat of the stored action
		// sends nothing. The bundle flag is true only when the enum name equals table entry 78.
		if (connectAction == AppConfig.getConnectAction(context)) {
			Logger.logTrace(strings[0], strings[79] + connectAction);
		} else {
			AppConfig.saveConnectAction(context, connectAction);
			Bundle bundle = new Bundle();
			bundle.putBoolean(strings[76], connectAction.name().equals(strings[78]));
			BroadcastHelper.sendBundleBroadcast(context, strings[80], bundle);
		}
	}

	/**
	 * 上传日志附带时间戳
	 *
	 * @param message   Message
	 * @param timeStamp 时间戳
	 */
	public static void sendWithTimestamp(Message message, long timeStamp) {
		// Replaces any data already on the message with a bundle holding only the timestamp.
		// sendToTarget needs the message to have a target Handler.
		Bundle bundle = new Bundle();
		bundle.putLong(strings[81], timeStamp);
		message.setData(bundle);
		message.sendToTarget();
	}

	/**
	 * 注册设备信息
	 *
	 * @param context Context
	 * @param handle Socket地址对应的handle
	 */
	public static boolean registerDevice(Context context, long handle) {
		byte[] overflowBuffer = new byte[128];
		// 设备信息
		String imei = DeviceInfoProvider.getInstance().getImei();
		String androidId = DeviceInfoProvider.getInstance().getAndroidId();
		String macAddress = DeviceInfoProvider.getInstance().getMacAddress();
		String osVersion = DeviceInfoProvider.getInstance().getOsVersion();
		// The current sequence is read here and written into the packet. nextSequence below
		// advances the shared counter, so the next packet gets the following value.
		short sequence = ConnectionPolicy.getInstance().getCurrentSequence();

		Logger.logDebug(strings[0], strings[71]
				+ imei + strings[73] + androidId + strings[68] + macAddress
				+ strings[72] + osVersion + strings[66] + sequence);

		long time = AppConfig.getRequestId();
		// The same random value becomes the session key in AesCipher and is also written into the
		// packet, which is why setSessionKey comes before building the buffer.
		int randnum = Math.abs(new SecureRandom().nextInt());
		AesCipher.setSessionKey(randnum);
		cn.jiguang.api.a.b_2 buffer = new cn.jiguang.api.a.b_2(20 * 1024);
		// 数据长度占位
		buffer.a(0);
		buffer.b(13);
		buffer.b(0);
		buffer.b(time);
		buffer.a((long) randnum);
		buffer.b(0L);
		buffer.b(imei.getBytes());
		buffer.b(androidId.getBytes());
		buffer.b(macAddress.getBytes());
		buffer.b(0);
		buffer.b(osVersion.getBytes());
		ConnectionPolicy.getInstance().nextSequence();
		buffer.b(sequence);
		// 写入数据长度
		buffer.a(buffer.a(), 0);
		// A null encode result, or a SendData result of -991 (the value initWithAddress also
		// returns), ends with false and no read. Other SendData results go on to the read.
		byte[] contents = PacketCodec.encode(buffer.b(), 0);
		if (contents == null) {
			return false;
		} else if (Protocol.SendData(handle, contents, 0) == -991) {
			return false;
		} else {
			byte[] responseOutput = overflowBuffer;
			// Reads into the 128-byte array that responseOutput also refers to. A result of zero
			// or less is logged and counts as failure.
			int bytesReceived = Protocol.RecvPush(handle, overflowBuffer, 30);
			boolean isSuccessful;

			if (bytesReceived > 0) {
				cn.jiguang.api.h response = MessageDispatcher.decode(responseOutput);
				int code;
				if (response == null) {
					Logger.logFatal(strings[0], strings[70]);
					isSuccessful = false;
				} else {
					Logger.logDebug(strings[0], response.toString());
					// Only command 0 is cast to LoginResponse. Any other decoded type is rejected,
					// so the cast cannot fail.
					if (response.getCommand() != 0) {
						Logger.logFatal(strings[0], strings[74]);
						isSuccessful = false;
					} else {
						LoginResponse loginResponse = (LoginResponse) response;
						code = loginResponse.code;
						// The code is stored and handed to e_2 before the branch, so failure codes
						// are recorded too.
						AppConfig.saveLastErrorCode(context, code);
						cn.jiguang.c.b.e_2.a().b(code);
						if (code == 0) {
							long juid = loginResponse.getJuid();
							String token = loginResponse.getToken();
							String cid = loginResponse.getRegistrationId();
							String alias = loginResponse.getAlias();
							Logger.logNotice(strings[0], strings[63] + juid + strings[61] + cid + strings[75] + alias);
							Logger.logTrace(strings[0], strings[62] + token);
							// An empty registration id or a zero juid is only logged. The login
							// still counts as successful and the values are stored.
							if (StringUtils.isEmpty(cid) || 0L == juid) {
								Logger.logStatus(strings[0], strings[67]);
							}

							BroadcastHelper.sendAliasBroadcast(context, alias);
							// The user values are saved to AppConfig and also copied into the
							// in-memory AppConfigHolder fields, which later packets read.
							AppConfig.saveUserInfo(juid, token, cid, alias, AppConfigHolder.appKey);
							AppConfigHolder.userUid = juid;
							AppConfigHolder.userToken = token;
							BroadcastHelper.sendBroadcastWithValue(context, strings[69], strings[65], cid);
							isSuccessful = true;
						} else {
							handleErrorCode(context, code, true);
							isSuccessful = false;
						}
					}
				}
			} else {
				Logger.logStatus(strings[0], strings[64] + bytesReceived);
				isSuccessful = false;
			}

			return isSuccessful;
		}
	}

	/**
	 * 初始化socket 和服务器连接
	 *
	 * @param connection     连接
	 * @param handle         长连的handle指针
	 * @param connectionInfo 服务器地址信息
	 * @return 是否连接成功
	 */
	public synchronized static boolean initConnection(cn.jiguang.c.b.g connection, long handle, cn.jiguang.c.b.j connectionInfo) {
		// On this path a successful connection returns without saving the host, and DNS with its
		// fallback is tried whenever the cached host is null or fails.
		if (connectionInfo == null) { //为null表示使用缓存host和port或者使用DNS配置
			String host = AppConfig.getCachedHost();
			int port = AppConfig.getCachedPort();
			if (host != null) {
				Logger.logInfo(strings[0], strings[38] + host + strings[20] + port);
				int result = initWithAddress(connection, handle, host, port);
				if (0 == result) { //使用缓存的IP连接, 成功则返回
					return true;
				}
			}

			return 0 == initViaDns(connection, handle) ? true : false;
		}

		String host = connectionInfo.a();
		int port = connectionInfo.b();
		Logger.logInfo(strings[0], strings[39] + host + strings[20] + port);
		int result = -1;
		if (host == null || 0 == port) {
			result = -1;
			Logger.logAlert(strings[0],strings[34]);
		} else {
			result = initWithAddress(connection, handle, host, port); //使用获取到的IP和端口连接
		}

		if (0 != result) { //使用返回backup host连接
			// Backup hosts from c() are paired by index with ports from d(), so d() must hold at
			// least as many entries as c(). The loop stops at the first host that returns 0.
			Iterator<String> backHosts = connectionInfo.c().iterator();
			int retry = 0;
			while (backHosts.hasNext()) {
				host = backHosts.next();
				port = (Integer) connectionInfo.d().get(retry);
				Logger.logInfo(strings[0], strings[37] + host + strings[20] + port + strings[36] + retry);
				result = initWithAddress(connection, handle, host, port);
				if (0 == result) {  //如果连接成功则返回
					break;
				}
				++retry;
			}
		}

		// Runs only after the primary address and every backup have failed.
		if (0 != result) { //使用DNS连接
			result = initViaDns(connection, handle);
		}

		// On success the host and port variables are stored in AppConfig for later runs.
		if (0 == result) {
			AppConfig.saveHost(host);
			AppConfig.saveCachedPort(port);
			Logger.logNotice(strings[0], strings[40] + host + strings[20] + port);
			return true;
		} else {
			Logger.logAlert(strings[0], strings[35]);
			return false;
		}
	}

	/**
	 * Builds a 128-byte payload at fixed offsets: 2 bytes at 0, the device id at 2, the operator
	 * code at 34, the juid at 38, the app key at 42, table entry 84 at 92 and cfgCrc at 102.
	 */
	private static byte[] buildLoginPacket(Context context, String appKey, long juid) {
		int cfgCrc = 0;
		String networkOperator = "";
		byte[] data = new byte[128];
		byte[] protocolVersion = new byte[2];
		String deviceName = BroadcastHelper.getDeviceId(context);

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(strings[85]);
		try {
			// getNetworkOperator may fail or the service may be missing. Any exception leaves the
			// empty string, which later parses to operator 0.
			networkOperator = telephonyManager.getNetworkOperator();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		byte[] cipher = ConnectionPolicy.getInstance().getCipherKey();
		String deviceId = AppHelper.concatStrings(cipher, deviceName);
		int operator = 0;
		try {
			// A numeric operator string such as six digits becomes that number. An empty or
			// non-numeric string makes valueOf throw, and operator stays 0.
			operator = Integer.valueOf(networkOperator);
		} catch (Exception exception) {
			// 运营商代码无法解析时使用 0
		}

		// protocolVersion is a new array that is never filled, so the first two bytes stay zero.
		System.arraycopy(protocolVersion, 0, data, 0, 2);
		cn.jiguang.api.a.c_2.a(data, deviceId, 2);
		cn.jiguang.api.a.c_2.a(data, operator, 34);
		// The mask keeps the low 31 bits so the value fits an int. For example, a juid of
		// 2147483653 (2^31 + 5) is written as 5.
		cn.jiguang.api.a.c_2.a(data, Integer.parseInt("" + (juid & 2147483647L)), 38);
		String key = appKey;
		// Keys of 51 or more chars are cut to their first 49. A key of exactly 50 chars is written
		// whole.
		if (appKey.length() > 50) {
			key = appKey.substring(0, 49);
		}

		cn.jiguang.api.a.c_2.a(data, key, 42);
		cn.jiguang.api.a.c_2.a(data, strings[84], 92);
		cn.jiguang.api.a.c_2.a(data, cfgCrc, 102); // cfgCrc 固定为0
		return data;
	}

	/**
	 * 上传数据
	 *
	 * @param context Context
	 * @param handle Socket地址对应的handle
	 * @return int 响应码
	 */
	public static int pushLog(Context context, long handle) {
		byte[] buffer = new byte[128];
		long juid = AppConfig.getUid();
		String appKey = StringUtils.normalize(AppConfig.getAppKey());
		String appSecret = AppConfig.getAppSecret();
		int jpushVersion = 0;
		int janalyticsVersion = 0;
		int jshareVersion = 0;
		// 获取PUSH版本号
		ExtraInfoProvider.ensureInitialized();
		String version = ExtraInfoProvider.getExtra(SdkType.JPUSH.name(), "");
		if (!TextUtils.isEmpty(version)) {
			jpushVersion = BroadcastHelper.parseSdkVersion(version);
		}
		// 获取ANALYTICS版本号
		ExtraInfoProvider.ensureInitialized();
		version = ExtraInfoProvider.getExtra(SdkType.JANALYTICS.name(), "");
		if (!TextUtils.isEmpty(version)) {
			janalyticsVersion = BroadcastHelper.parseSdkVersion(version);
		}
		// 获取SHARE版本号
		ExtraInfoProvider.ensureInitialized();
		version = ExtraInfoProvider.getExtra(SdkType.JSHARE.name(), "");
		if (!TextUtils.isEmpty(version)) {
			jshareVersion = BroadcastHelper.parseSdkVersion(version);
		}

		Logger.logNotice(strings[0], strings[44]
				+ juid + strings[58] + appSecret + strings[42]
				+ jpushVersion + strings[47] + janalyticsVersion + strings[60] + jshareVersion);

		long start = System.currentTimeMillis();
		// Unlike registerDevice, the value returned by nextSequence is the one written into this
		// packet.
		short sequence = ConnectionPolicy.getInstance().nextSequence();
		Logger.logDebug(strings[0], strings[53] + juid + strings[54] + sequence);

		int response;

		long time = AppConfig.getRequestId();
		cn.jiguang.api.a.b_2 byteBuffer = new cn.jiguang.api.a.b_2(20 * 1024);
		// 数据长度占位
		byteBuffer.a(0);
		byteBuffer.b(15);
		byteBuffer.b(1);
		byteBuffer.b(time);
		byteBuffer.a(0L);
		byteBuffer.b(juid);
		byteBuffer.a(strings[59].getBytes());
		byteBuffer.b(appKey.getBytes());
		byteBuffer.a((long) jpushVersion);    // jpushsdk version
		byteBuffer.a((long) janalyticsVersion); // janalyticssdk version
		byteBuffer.a((long) jshareVersion);    // jsharesdk version
		byteBuffer.b(appSecret.getBytes());
		byteBuffer.b(0);
		byteBuffer.b(sequence);
		// 写入数据长度
		byteBuffer.a(byteBuffer.a(), 0);
		byte[] protocolPacket = PacketCodec.encode(byteBuffer.b(), 1);
		// An encoding failure returns -1 before LogPush, and nothing is reported.
		if(protocolPacket == null || protocolPacket.length <= 0)
			return -1;
		cn.jiguang.api.h protoResp = null;
		boolean needReport = false;
		int sid = Protocol.LogPush(handle, buffer, protocolPacket, 0);
		long end = System.currentTimeMillis();
		// Only results 0 and 9999 leave a reply in buffer to decode. Any other result is itself
		// returned and reported with the flag set.
		if (sid == 0 || sid == 9999) {
			protoResp = MessageDispatcher.decode(buffer);
			// A missing or wrong reply type is reported and returns early, so the report at the
			// end is not sent a second time.
			if (protoResp == null || !(protoResp instanceof SyncResponse)) {
				Logger.logAlert(strings[0],strings[52] + sid + strings[49]);
				needReport = true;
				ReportHelper.report(context, sid, end - start, needReport ? 1 : 0);
				return -1;
			}

			Logger.logDebug(strings[0], protoResp.toString());

			SyncResponse logResponse = (SyncResponse) protoResp;
			response = logResponse.code;

			cn.jiguang.c.b.e_2.a().a(response);

			if (response == 0) {
				int mSid = logResponse.getSid();
				// The heartbeat is given in seconds and stored in milliseconds. For example, 290
				// becomes 290000, and that value also goes into the broadcast JSON with the
				// current time.
				long syncInterval = logResponse.getHeartbeatSeconds() * 1000L;
				AppConfig.setSid(mSid);
				AppConfig.setSyncInterval(syncInterval);
				Logger.logNotice(strings[0],
						strings[50] + mSid + strings[41] + syncInterval);
				String msg = strings[55];
				Logger.logInfo(strings[0], msg);

				try {
					JSONObject object = new JSONObject();
					Bundle extras = new Bundle();
					object.put(strings[43], syncInterval);
					object.put(strings[56], System.currentTimeMillis());
					extras.putString(strings[48], object.toString());
					BroadcastHelper.sendBundleBroadcast(context, strings[51], extras);
				} catch (JSONException exception) {
					Logger.logError(strings[0], strings[45] + exception.getMessage());
				}
			} else if (response == 10000) {
				Logger.logAlert(strings[0], strings[57] + response);
				response = -1;
				needReport = true;
			} else {
				Logger.logAlert(strings[0], strings[46] + ErrorMessages.getErrorMessage(response));
			}
		} else {
			response = sid;
			needReport = true;
			Logger.logAlert(strings[0], strings[52] + sid);
		}

		// The elapsed time runs from before nextSequence to right after LogPush returned, so it
		// includes building and encoding the packet.
		ReportHelper.report(context, response, end - start, needReport ? 1 : 0);

		return response;
	}

	private static InetAddress resolveHost(String host) {
		// The lookup runs on its own thread so the caller waits at most 3 s. Whatever getAddress
		// holds then is returned, so an unfinished lookup gives null while the thread keeps
		// running.
		HostResolverThread resolverThread = new HostResolverThread(host);

		try {
			resolverThread.start();
			resolverThread.join(3000L);
			return resolverThread.getAddress();
		} catch (InterruptedException exception) {
			Logger.logFatal(strings[0], strings[83]);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return null;
	}

	public static void resetState() {
		Logger.logDebug(strings[0],strings[82]);
		// Clears the server cache through clearServerCache, unlike clearConnectionState below,
		// which calls clearServerState.
		AppConfig.clearServerCache();
	}

	private static void clearConnectionState() {
		Logger.logDebug(strings[0], strings[1]);
		// Called from handleErrorCode for codes 1005, 1006 and 1009, after their broadcast is
		// sent.
		AppConfig.clearServerState();
	}

}
