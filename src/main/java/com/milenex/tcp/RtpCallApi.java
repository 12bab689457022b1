/*
 * Runs one voice call through static shared state. StartCall opens its own socket and forces
 * AUDIO_CODEC_G729 settings. StartP2PCall instead takes the caller's socket and the codec set
 * through SetAudioCodecId. Both fill the format fields, build the jitter buffer and the M1, M2 and
 * M3 modules (plus M5 for P2P), then start the send, receive and track threads. StopCall undoes
 * this in order: media users, threads, socket, NAT link, then the modules. Static helpers XOR-code
 * sample and packet bytes, fill noise and send datagrams to serverIP:serverPort.
 */
package com.milenex.tcp;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppLogs.LogsType;
import com.milenex.ap.M1;
import com.milenex.ap.M2;
import com.milenex.ap.M3;
import com.milenex.ap.M4;
import com.milenex.ap.M5;
import com.milenex.manager.CallManager;
import com.milenex.manager.ConnectToNat;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class RtpCallApi {
	public static final int AUDIO_CODEC_G729 = 0;
	public static final int AUDIO_CODEC_SILK = 1;
	
	
	/**
	 * StopCall nulls each handle once its ThreadSuccessStop is set, so a handle still set
	 * afterwards belongs to a thread that did not stop in time.
	 */
	protected static SSXXTTRecord sendThread;
	protected static RtpReceiver receiveThread;
	protected static SSXXQQTrack trackThread;
	public static BBXXDD m_aecPrc;
	public static String serverIP;
	public static int serverPort;
	public static boolean m_NeedAec = true;
	/**
	 * Both start methods build a buffer only when this is null, so a surviving one keeps the
	 * packetMs it was created with.
	 */
	public static JitterBuffer m_jb = null;
	
	public static M1 m_ApM1 = null;
	
	public static M2 m_ApM2 = null;
	
	public static M3 m_ApM3 = null;
	public static M4 m_ApM4 = null;
	public static int m3_play_id = -1;
	public static int m3_record_id = -1;
	
	/**
	 * StopCall closes the socket and nulls both, so the next SyncSend builds a new packet and
	 * resolves serverIP again.
	 */
	public static DatagramSocket dSocket = null;
	public static DatagramPacket dPacket = null;
	
	private static int audioCodecId = 0;
	public static NewAudioCodec m_newAudioCodec = null;
	public static M5 m_ApM5 = null;
	
	public static int sampleRate = 8000;
	public static int channelNum = 1;
	public static int packetMs = 20;
	public static int bitRate = 30000;
	public static int samplesPerPacket = 160;
	public static int aecTailMs = 60;

	public static String GetSupportedAudioCodec() {
		return "ACODEC1,ACODEC0";
	}
	
	public static void SetAudioCodecId(int codecId) {
		AppLogs.PrintLog(Log.DEBUG, "AL Debug", "audio codec id: " + codecId);
		audioCodecId = codecId;
	}
	
	public static int GetAudioCodecId() {
		return audioCodecId;
	}
	

	/**
	 * Builds every module before any thread starts, so no thread sees a half-built module. It
	 * shares the class lock with StopCall and SyncSend.
	 */
	public static synchronized void StartCall(String ip, int port) {

		CallManager.CallUnInitSuccess = false;
		CallManager.g_voiceEngineRuning = true;
		
		SetAudioCodecId(AUDIO_CODEC_G729);
		
		
		serverIP = ip;
		serverPort = port;
		try
		{
			// On failure the exception is only printed and dSocket keeps its previous value, which
			// is null after a StopCall. RtpReceiver then leaves its loop at once on a null socket.
			dSocket = new DatagramSocket();
		}catch (SocketException e)
		{
			e.printStackTrace();
		}
		
		long startTime = System.currentTimeMillis();
		
		sampleRate = 8000;
		channelNum = 1;
		packetMs = 20;
		bitRate = 0;
		// 8000 * 20 / 1000 = 160 samples per packet.
		samplesPerPacket = sampleRate * packetMs / 1000;
		
		if (m_jb == null) {
            int JB_minPacketRequest = 3;
            int JB_maxPacketStore = 30;
            int JB_deepFrameAlloc = 320;
            m_jb = new JitterBuffer(JB_minPacketRequest, JB_maxPacketStore, JB_deepFrameAlloc, packetMs);
        }
		
		// This must run before the M1 check below. With AEC off no new M1 is created, and the M1
		// Init further down is skipped.
		setNeedAecFlag();
		
		if (m_NeedAec && m_ApM1 == null) {
			m_ApM1 = new M1();
        }
		
		if (m_ApM2 == null) {
			m_ApM2 = new M2();
        }
		m_ApM2.Init(sampleRate, samplesPerPacket, 2);
		
		if (m_ApM3 == null) {
			m_ApM3 = new M3();
        }
		
		m3_play_id = m_ApM3.Init(sampleRate, samplesPerPacket, 0, 255, 1);
		m3_record_id = m_ApM3.Init(sampleRate, samplesPerPacket, 0, 255, 1);
		m_ApM3.SetConfig(m3_play_id, 3, 9, 1);
		m_ApM3.SetConfig(m3_record_id, 3, 9, 1);
		

		sendThread = new SSXXTTRecord(dSocket, ip, port);
		receiveThread = new RtpReceiver(dSocket);
		trackThread = new SSXXQQTrack(receiveThread);
		
		
		
		if (m_ApM1 != null) {
			aecTailMs = 60;
			m_ApM1.Init(sampleRate, samplesPerPacket, aecTailMs, 1, 3);
        }
		
		
		
		m_aecPrc = new BBXXDD();
		m_aecPrc.Start(4);
		sendThread.start();
		receiveThread.start();
		trackThread.start();
	}

	/**
	 * Reuses the caller's socket, keeps the codec chosen by SetAudioCodecId, stops the NAT
	 * keep-alive and adds an M5 converter when the recorder rate differs from the call rate.
	 */
	public static synchronized void StartP2PCall(DatagramSocket sendSocket,String ip, int port) {

		AppLogs.WriteLog(LogsType.Socket_comm, "p2p call accepet sendSocket hashcode:" + sendSocket.hashCode() + " ip:" + ip + " port:" + port);
		
		CallManager.CallUnInitSuccess = false;
		CallManager.g_voiceEngineRuning = true;
		
			
		//stop keep alive
		ConnectToNat.getInstance().StopKeepAlive();

		
		long startTime = System.currentTimeMillis();

		serverIP = ip;
		serverPort = port;
		RtpCallApi.dSocket = sendSocket;
		
		
		CallManager.getInstance().mediaOutSyncHelper.objIsReady = true;
		
		// A codec id other than these two skips both branches and keeps the previous format
		// fields.
		if (audioCodecId == AUDIO_CODEC_G729) {
			sampleRate = 8000;
			channelNum = 1;
			packetMs = 20;
			bitRate = 0;
			samplesPerPacket = sampleRate * packetMs / 1000;
		} else if (audioCodecId == AUDIO_CODEC_SILK) {
			// need to init codec
			if (Build.MODEL.equals("HUAWEI G510-0010")) {
				sampleRate = 8000;
			}
			else {
				// One device model stays at 8000 Hz. All others use 16000, giving 16000 * 20 /
				// 1000 = 320 samples per packet.
				sampleRate = 16000;
			}
			
			AppLogs.PrintLog(Log.DEBUG, "AL Debug", "Call inner sampleRate=" + sampleRate);
			channelNum = 1;
			packetMs = 20;
			bitRate = 35000;
			samplesPerPacket = sampleRate * packetMs / 1000;
			m_newAudioCodec = new NewAudioCodec();
			m_newAudioCodec.EncoderInit(sampleRate, bitRate, packetMs, 25, 0);
			m_newAudioCodec.DecoderInit(sampleRate);
		}
		
		if (m_jb == null) {
            int JB_minPacketRequest = 3;
            int JB_maxPacketStore = 30;
            int JB_deepFrameAlloc = 320;
            m_jb = new JitterBuffer(JB_minPacketRequest, JB_maxPacketStore, JB_deepFrameAlloc, packetMs);
        }
		
		setNeedAecFlag();
		
		if (m_NeedAec && m_ApM1 == null) {
			m_ApM1 = new M1();
        }
		
		if (m_ApM2 == null) {
			m_ApM2 = new M2();
        }
		m_ApM2.Init(sampleRate, samplesPerPacket, 2);
		
		if (m_ApM3 == null) {
			m_ApM3 = new M3();
        }
		
		
		m3_play_id = m_ApM3.Init(sampleRate, samplesPerPacket, 0, 255, 1);
		m3_record_id = m_ApM3.Init(sampleRate, samplesPerPacket, 0, 255, 1);
		m_ApM3.SetConfig(m3_play_id, 3, 9, 1);
		m_ApM3.SetConfig(m3_record_id, 3, 9, 1);
		

		sendThread = new SSXXTTRecord(dSocket, ip, port);
		receiveThread = new RtpReceiver(dSocket);
		trackThread = new SSXXQQTrack(receiveThread);
		
		
		// 采样率转换采用公用函数，按录音采样率转换成通话内部处理采样率
		if(SSXXTTRecord.m_in_rate != sampleRate){
			m_ApM5 = new M5();
			m_ApM5.Create(SSXXTTRecord.m_in_rate,sampleRate);
		}
		
		
		
		if (m_ApM1 != null) {
			aecTailMs = 60;
			m_ApM1.Init(sampleRate, samplesPerPacket, aecTailMs, 1, 3);
        }
		
		
		
		m_aecPrc = new BBXXDD();
		m_aecPrc.Start(4);
		AppLogs.PrintLog(Log.DEBUG, "AL Debug", "All voice modules ready!Cost " + (System.currentTimeMillis() - startTime) + " ms");
		
		sendThread.start();
		receiveThread.start();
		trackThread.start();
		
	}

	public static boolean CheckPhoneOnCallIng() {
		boolean ret = false;
		if (trackThread != null) {
			ret = trackThread.running;
		} else {
			ret = false;
		}
		return ret;
	}

	/**
	 * Releases the native modules only after the threads have been told to stop and polled, and
	 * sets CallUnInitSuccess only at the very end.
	 */
	public static synchronized void StopCall() {
		
		
		//made for waiting for Video View pushToJitterBuffer USAGE before be uninit
		CallManager.getInstance().mediaOutSyncHelper.objIsReady = false;
		// Waits in 10 ms steps with no limit, so a holder that never clears objBeingEngaged blocks
		// StopCall.
		while (CallManager.getInstance().mediaOutSyncHelper.objBeingEngaged) {
			SystemClock.sleep(10);
		}
		
		
		CallManager.g_voiceEngineRuning = false;
		
		// Counts existing thread objects: 3 minus one per null handle. For example, a null
		// sendThread with the other two set gives 2.
		int threadCount = 3;
		try {
			if (sendThread != null) {
				sendThread.free();
				threadCount = 3;
			} else {
				threadCount = 2;
			}
		} catch (Exception e) {
			
		}

		try {
			if (receiveThread != null) {
				receiveThread.free();
			} else {
				threadCount--;
			}
		} catch (Exception e) {
			
		}
		try {
			if (trackThread != null) {
				trackThread.free();
			} else {
				threadCount--;
			}
		} catch (Exception e) {
			
		}
		
		// Closing the socket makes a blocked receive in RtpReceiver throw a SocketException. The
		// receiver sees the closed socket and stops without waiting out its 300 ms timeout.
		try {
			if (dSocket != null) {
				dSocket.close();
			}
		} catch (Exception e) {
			
		}
		dSocket = null;
		dPacket = null;
		
		ConnectToNat.CloseNatConnect();
		
		
		// Waits 100 ms for one thread and 200 ms otherwise, then makes up to five checks 200 ms
		// apart, about 1.2 s in all before giving up.
		if (threadCount > 0) {
			try {
				if (threadCount < 2) {
					SystemClock.sleep(100);
				}
				else {
					SystemClock.sleep(200);
				}
				
				// Each pass counts threads still running and nulls every handle that has stopped.
				// The loop leaves early once the count reaches zero.
				for (int i = 5; i > 0; i--) {
					// number of threads still running
					int ret = 3;

					if (sendThread == null || sendThread.ThreadSuccessStop) {
						ret--;
						sendThread = null;
					}
					if (receiveThread == null || receiveThread.ThreadSuccessStop) {
						ret--;
						receiveThread = null;
					}
					if (trackThread == null || trackThread.ThreadSuccessStop) {
						ret--;
						trackThread = null;
					}
					if (ret <= 0) {
						break;
					}
					SystemClock.sleep(200);
				}
			} catch (Exception e) {
				
			}
		}
		
		
		try {
			if (m_aecPrc != null) {
				m_aecPrc.free();
			}
			for (int i = 5; i > 0; i--) {
				if (m_aecPrc.ThreadSuccessStop) {
					m_aecPrc = null;
					break;
				}
				SystemClock.sleep(200);
			}
		} catch (Exception e) {
			
		}
		
		if (m_jb != null) {
			m_jb.Free();
			m_jb = null;
        }
		
		if (m_ApM1 != null) {
			m_ApM1.UnInit();
			m_ApM1 = null;
        }
		
		if (m_ApM4 != null) {
			m_ApM4.UnInit();
			m_ApM4 = null;
		}
		
		if (m_ApM2 != null) {
			m_ApM2.UnInit();
			m_ApM2 = null;
        }
		
		if (m_ApM3 != null) {
			m_ApM3.UnInit(m3_play_id);
			m_ApM3.UnInit(m3_record_id);
			m_ApM3 = null;
        }
		
		if (m_newAudioCodec != null) {
			m_newAudioCodec.EncoderUnInit();
			m_newAudioCodec.DecoderUnInit();
        }
		
		m_ApM5 = null;
		
		
		// Callers polling this see true only after every step above; the start methods reset it to
		// false.
		CallManager.CallUnInitSuccess = true;
	}

	/**
	 * XORs the first samplesPerPacket two-byte samples in place with a counter that rises by one
	 * per sample. The low byte goes into the even index and the high byte into the odd one. buf
	 * needs at least 2 * samplesPerPacket bytes, and applying the method twice restores the data.
	 */
	static void scrambleSamples(byte[] buf) {
		
		
		short num = -21417;
		for (int i = 0; i < samplesPerPacket; i++) {
			// XOR each 16-bit sample with a running key
			
			buf[i * 2] = (byte) (buf[i * 2] ^ (byte) (num & 0xFF));
			buf[i * 2 + 1] = (byte) (buf[i * 2 + 1] ^ (byte) ((num >> 8) & 0xFF));
			

			num++;

		}
		
		
	}
	
	/**
	 * XORs len bytes from off with a key that drops by one per byte, wrapping within the byte
	 * range. When at least 12 bytes were coded, it then swaps bytes off+10 and off+11.
	 */
	public static void Encrypt(byte[] src, int off, int len) {
		byte encryptKey = -121;
		for(int i=0; i<len; i++) {
			src[i+off] ^= encryptKey;
			encryptKey--;
			encryptKey %= 256;
		}
		
		if (len >= 12) {
			byte tmp = src[off+10];
			src[off+10] = src[off+11];
			src[off+11] = tmp;
		}
	}

	/**
	 * The swap is undone first because Encrypt swapped after XORing. Bytes 10 and 11 must be back
	 * in place before the same key sequence is applied.
	 */
	public static void Decrypt(byte[] dst, int off, int len) {
		
		if (len >= 12) {
			byte tmp = dst[off+10];
			dst[off+10] = dst[off+11];
			dst[off+11] = tmp;
		}
		
		byte encryptKey = -121;
		for(int i=0; i<len; i++) {
			dst[i+off] ^= encryptKey;
			encryptKey--;
			encryptKey %= 256;
		}
	}
	
	
	/**
	 * Fills the first sampleNeeded bytes, rounded down to even, with random values. For example,
	 * sampleNeeded 10 gives doubleNum 2 (bytes 0-7) and singleNum (10 % 4) / 2 = 1 (bytes 8-9),
	 * and 11 also writes 10 bytes.
	 */
	public static void GenWhiteNoise(byte[] noise, int sampleNeeded) {
		int singleNum = (sampleNeeded % 4) / 2;
		int doubleNum = sampleNeeded / 4;
		int i = 0;
		
		for (i = 0; i < doubleNum; i++) {
			int wN = (int) ((Math.random() - 0.5d) * 32767);
			noise[i*4] = (byte) wN;
			noise[i*4+1] = 0;
			noise[i*4+2] = (byte) (wN >> 8);
			noise[i*4+3] = 0;
		}
		
		// A value is drawn here even when singleNum is 0.
		int wN = (int) ((Math.random() - 0.5) * 32767);
		for (int j = 0; j < singleNum; j++) {
			noise[i*4 + j*2] = (byte) wN;
			noise[i*4 + j*2+1] = 0;
		}

	}
	
	/**
	 * Does nothing when no socket is set. Static synchronization keeps it from interleaving with
	 * StartCall, StartP2PCall or StopCall.
	 */
	public static synchronized void SyncSend (byte[] packet, int bytesToSend) {
		if (dSocket != null) {
			// The address is resolved only when the packet is first built, so later calls keep
			// that destination until StopCall nulls dPacket. A failed lookup sends nothing and is
			// retried on the next call.
			if (dPacket == null) {
				try {
					InetAddress sendToInetAddress = InetAddress.getByName(serverIP);
					dPacket = new DatagramPacket(packet, bytesToSend, sendToInetAddress, serverPort);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			} else {
				// setData resets the length to the whole array, so setLength must follow to send
				// only bytesToSend. setLength throws IllegalArgumentException if bytesToSend
				// exceeds the array, and that is not caught here.
				dPacket.setData(packet);
				dPacket.setLength(bytesToSend);
			}
			try {
				if (dPacket != null) {
					dSocket.send(dPacket);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * m_NeedAec stays true unless the device runs API level 11 or higher and its model matches one
	 * of the listed prefixes or names.
	 */
	public static void setNeedAecFlag() {
		// 判断是否需要回声消除。
		boolean NeedAec = true;
		String pModel = Build.MODEL;
		int version = Build.VERSION.SDK_INT;
		if (version >= 11) {
			if (
					pModel.startsWith("GT-I930") 
					|| pModel.equalsIgnoreCase("SCH-I939") 
					|| pModel.startsWith("GT-I950")
					|| pModel.equalsIgnoreCase("SCH-I959")
					|| pModel.startsWith("GT-N71")
			) {
				NeedAec = false;
			}
		}
		if (NeedAec) {
			AppLogs.PrintLog(Log.DEBUG, "AL Debug", "need aec!");
		}
		m_NeedAec = NeedAec;
	}
}
