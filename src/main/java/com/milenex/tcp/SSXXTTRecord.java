/*
 * Captures microphone audio for a call and sends it. A thread fills one frame at a time from
 * AudioRecord, resamples it to RtpCallApi.sampleRate when the capture rate differs, and feeds it
 * into the shared echo canceller, which SSXXQQTrack fills with the played audio. Frames that come
 * out of GetOutSound may be processed, are then encoded with VE01 or the newer codec, and are
 * wrapped in an RtpPacket with a rising sequence number. The packet is passed to
 * RtpCallApi.SyncSend. The constructor picks the capture rate, the buffer size and the audio
 * source, run() restarts the microphone after read errors, and free() stops the loop.
 */
package com.milenex.tcp;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.util.CallAudioVolume;
import com.cysabex.util.StringUtil;
import com.milenex.manager.CallManager;
import com.milenex.manager.ConnectToNat;
import com.milenex.util.RtpPacket;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class SSXXTTRecord extends Thread
{
	protected AudioRecord audioRecord;
	/**
	 * Bytes of capture per packet at m_in_rate, so the frame covers the same time as one packet at
	 * RtpCallApi.sampleRate.
	 */
	protected int frameSize;
	protected boolean running;
	protected byte[] captureBuf;
	/**
	 * Static, so each new instance replaces it; run() closes it when its loop ends.
	 */
	public static DatagramSocket sendSocket;
	public String SERVERIP;
	public int SERVERPORT;
	public static int m_in_rate = 0;
	public static int m_in_bufsize = 0;
	protected SSXXTT encoder = null;
	public boolean ThreadSuccessStop = true;
	/**
	 * Incremented once per packet handed to SyncSend.
	 */
	int seqNum = 0;

	public SSXXTTRecord(DatagramSocket socket, String ip, int port)
	{
		super();

		encoder = new SSXXTT();
		setName("SSXXTT");

		this.audioRecord = null;
		running = true;
		sendSocket = socket;
		SERVERPORT = port;
		SERVERIP = ip;

		m_in_rate = getInputSampleRate();

		int nAudioMinBufSize = AudioRecord.getMinBufferSize(m_in_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// A negative result is treated as 0, which leaves the buffer at the eight-frame minimum
		// set below.
		if (nAudioMinBufSize < 0)
		{
			nAudioMinBufSize = 0;
		}

		// E.g. m_in_rate 8000, sampleRate 16000 and samplesPerPacket 320 give 8000*640/16000 = 320
		// bytes, half the bytes of one packet at the codec rate.
		frameSize = (m_in_rate * RtpCallApi.samplesPerPacket * 2) / RtpCallApi.sampleRate;
		// Rounds the minimum buffer up to whole frames; the result is raised to at least 8 frames
		// afterwards.
		int packets = nAudioMinBufSize / frameSize + ((nAudioMinBufSize % frameSize != 0) ? 1 : 0);
		m_in_bufsize = frameSize * packets;
		// Holds one frame; partial reads are appended at an offset until it is full.
		captureBuf = new byte[frameSize];

		if (m_in_bufsize < frameSize * 8)
		{
			m_in_bufsize = frameSize * 8;
		}

		String strMODEL = Build.MODEL;
		boolean useVoiceCommunication = false;
		if (Build.VERSION.SDK_INT >= 11)
		{
			// On API 11 and later, the listed device models record from VOICE_COMMUNICATION; all
			// others record from MIC.
			if (strMODEL.startsWith("GT-I930") || strMODEL.equalsIgnoreCase("SCH-I939") || strMODEL.startsWith("GT-I950") || strMODEL.equalsIgnoreCase("SCH-I959") || strMODEL.equalsIgnoreCase("HUAWEI P6T00") || strMODEL.startsWith("GT-N71") || strMODEL.startsWith("MI 3") || strMODEL.equalsIgnoreCase("MI 2"))
			{
				useVoiceCommunication = true;
			}
		}
		if (useVoiceCommunication && Build.VERSION.SDK_INT >= 11)
		{
			audioRecord = new AudioRecord(AudioSource.VOICE_COMMUNICATION, m_in_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, m_in_bufsize);
		}
		else
		{
			audioRecord = new AudioRecord(AudioSource.MIC, m_in_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, m_in_bufsize);
		}

		setPriority(Thread.MAX_PRIORITY);
	}

	/**
	 * Returns RtpCallApi.sampleRate unless the system info string is empty, contains one of a set
	 * of substrings, or the manufacturer is "unknown", in which case it returns 8000.
	 */
	private int getInputSampleRate()
	{
		String devModel = AppTool.GetSystemInfo().toString();
		int resultRate = RtpCallApi.sampleRate;
		if (StringUtil.StringEmpty(devModel))
		{
			resultRate = 8000;
		}
		else
		{
			devModel = devModel.toLowerCase();
			if (devModel.indexOf("yulong") > -1 || devModel.indexOf("bird") > -1 || devModel.indexOf("coolpad") > -1 || devModel.indexOf("gionee") > -1 || devModel.indexOf("dell") > -1 || devModel.indexOf("x2011") > -1)
			{
				resultRate = 8000;
			}
			else if (devModel.indexOf("xt882") > -1)
			{
				AppLogs.PrintLog(3, "AL Debug", "XT882 detected, 8000 sample rate set!");
				resultRate = 8000;
			}
			else
			{
				String devManufacturer = "";
				// A null or empty manufacturer stays "" and so is not treated as "unknown".
				if (Build.MANUFACTURER != null && !Build.MANUFACTURER.equals(""))
				{
					devManufacturer = Build.MANUFACTURER.toLowerCase();
				}
				if ("unknown".equals(devManufacturer))
				{
					resultRate = 8000;
				}
			}
		}

		return resultRate;
	}

	/**
	 * Stop and release errors are ignored, and audioRecord is always nulled, so repeated calls are
	 * harmless.
	 */
	void releaseRecorder()
	{
		try
		{
			if (audioRecord != null)
			{
				audioRecord.stop();
				audioRecord.release();
				AppLogs.PrintLog(3, "AL Debug", "Audio recorder reset!");
			}
		}
		catch (Exception ex)
		{
		}

		audioRecord = null;
	}

	@Override
	public void run()
	{
		ThreadSuccessStop = false;

		InetAddress dstAddr = null;
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

		// Each PCM buffer holds one frame at the codec rate; the 320-byte encode buffer also sets
		// the RtpPacket capacity.
		byte[] encodeBuf = new byte[RtpCallApi.samplesPerPacket * 2];
		byte[] resampledBuf = new byte[RtpCallApi.samplesPerPacket * 2];
		byte[] encodedWithAlMinBuffer = new byte[320];
		byte[] lastPlcBuf = new byte[RtpCallApi.samplesPerPacket * 2];
		int lastPlcLen = 0;
		RtpPacket rtpPacket = null;
		DatagramPacket datagramPkt = null;
		long nRecordReadedTotalLen = 0;
		int encodedLen = 0;
		int totalBufferSize = 0;

		try
		{
			rtpPacket = new RtpPacket(encodedWithAlMinBuffer.length);
			dstAddr = InetAddress.getByName(this.SERVERIP);
			encoder.initEncoder();
			audioRecord.startRecording();
			datagramPkt = new DatagramPacket(rtpPacket.packet, rtpPacket.packet_len, dstAddr, SERVERPORT);

			// nRecordReadedTotalLen is the write offset in captureBuf, and totalBufferSize is the
			// number of bytes still needed for the frame.
			nRecordReadedTotalLen = 0;
			totalBufferSize = this.frameSize;

			byte[] test = new byte[47];
			Arrays.fill(test, (byte) 0);

			while (this.running && CallManager.g_voiceEngineRuning)
			{
				// A negative read rebuilds the recorder from MIC after resetting the echo
				// canceller; if a second rebuild also fails to initialize, the loop ends.
				int recordReadedLen = audioRecord.read(captureBuf, (int) nRecordReadedTotalLen, totalBufferSize);
				if (recordReadedLen < 0)
				{
					Log.d("AL", "Restart mic...");

					releaseRecorder();

					try
					{
						RtpCallApi.m_aecPrc.ResetAEC();
						audioRecord = new AudioRecord(AudioSource.MIC, m_in_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, m_in_bufsize);

						boolean release = false;
						if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
						{
							release = true;
							SystemClock.sleep(5);
							releaseRecorder();
							audioRecord = new AudioRecord(AudioSource.MIC, m_in_rate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, m_in_bufsize);
							if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
							{
								releaseRecorder();
								break;
							}
						}
						else
						{
							SystemClock.sleep(2);
						}

						if (release)
						{
							SystemClock.sleep(2);
						}

						audioRecord.startRecording();
					}
					catch (Exception ex)
					{
					}

					nRecordReadedTotalLen = 0;
					totalBufferSize = this.frameSize;
					continue;
				}

				nRecordReadedTotalLen += recordReadedLen;

				if (nRecordReadedTotalLen < this.frameSize)
				{
					// E.g. frameSize 320 with 200 bytes read asks for 120 more at offset 200.
					totalBufferSize = (int) (this.frameSize - nRecordReadedTotalLen);
				}
				else
				{
					totalBufferSize = this.frameSize;

					if (RtpCallApi.sampleRate != m_in_rate)
					{
						if (RtpCallApi.m_ApM5 != null)
						{
							int recordFromPcmLen = RtpCallApi.m_ApM5.Resample(captureBuf, this.frameSize, resampledBuf, RtpCallApi.samplesPerPacket * 2);
							// A failed resample, or no resampler, sends a silent frame so the
							// timing continues.
							if (recordFromPcmLen <= 0)
							{
								Arrays.fill(resampledBuf, (byte) 0);
							}
							AppLogs.PrintLog(3, "AL Debug", "resample out len = " + recordFromPcmLen);
						}
						else
						{
							Arrays.fill(resampledBuf, (byte) 0);
						}
					}
					else
					{
						System.arraycopy(captureBuf, 0, resampledBuf, 0, this.frameSize);
					}

					// Muting sends zeros instead of skipping the frame, so the echo canceller
					// still gets one frame per capture.
					if (CallAudioVolume.Instance().microphoneMute)
					{
						Arrays.fill(resampledBuf, (byte) 0);
					}

					RtpCallApi.m_aecPrc.MicSound(resampledBuf, 1);
					nRecordReadedTotalLen = 0;
				}

				// Polled on every pass, even after a partial read; null means no output is ready,
				// and the thread sleeps 5 ms and reads again.
				byte[] aecOutPcm = RtpCallApi.m_aecPrc.GetOutSound();
				if (aecOutPcm == null)
				{
					SystemClock.sleep(5);
					continue;
				}

				if (CallManager.g_callType == 0)
				{
					// For call type 0 the frame goes through scrambleSamples, ProcessStep3 with
					// the record id, and scrambleSamples again before encoding.
					RtpCallApi.scrambleSamples(aecOutPcm);
					RtpCallApi.m_ApM3.ProcessStep3(RtpCallApi.m3_record_id, aecOutPcm, encodeBuf, 0);
					RtpCallApi.scrambleSamples(encodeBuf);
					aecOutPcm = encodeBuf;
				}

				int waveFormat = RtpCallApi.GetAudioCodecId();
				try
				{
					if (CallManager.g_callType == 0)
					{
						// VE01 output is taken as 20 bytes; the third argument is 135 for call
						// type 0 or the peer's RTP version, and the packet flag below is set to
						// the same value.
						encoder.ve01Encoder(aecOutPcm, encodedWithAlMinBuffer, 135);
						// fixed VE01 frame length
						encodedLen = 20;
					}
					else if (waveFormat == 0)
					{
						encoder.ve01Encoder(aecOutPcm, encodedWithAlMinBuffer, ConnectToNat.getInstance().P2PPeerRtpVer);
						encodedLen = 20;
					}
					else if (waveFormat == 1)
					{
						// The newer codec returns its length, and only a positive length is
						// encrypted in place.
						encodedLen = RtpCallApi.m_newAudioCodec.Encode(aecOutPcm, encodedWithAlMinBuffer, encodedWithAlMinBuffer.length);
						if (encodedLen > 0)
						{
							RtpCallApi.Encrypt(encodedWithAlMinBuffer, 0, encodedLen);
						}
					}
				}
				catch (Exception ex)
				{
				}

				if (encodedLen > 0)
				{
					if (CallManager.g_callType == 0)
					{
						rtpPacket.setflag((short) 135);
					}
					else if (waveFormat == 0)
					{
						rtpPacket.setflag(ConnectToNat.getInstance().P2PPeerRtpVer);
					}
					else
					{
						rtpPacket.setflag((short) 135);
					}

					rtpPacket.settype(waveFormat);
					rtpPacket.setSequenceNumber(seqNum++);
					// Longer frames are only logged and are still sent.
					if (encodedLen > 127)
					{
						AppLogs.PrintLog("AL Debug", "encoded frame len exceed 127!");
					}

					rtpPacket.setPayloadData(encodedWithAlMinBuffer, encodedLen);
					int pktTotalLen = rtpPacket.getDataTotalSize();

					if (!CallManager.g_usePLC)
					{
					}

					// append the previous frame's payload (or a copy of this one) as redundancy for PLC
					if (CallManager.g_usePLC && waveFormat == 0)
					{
						// The sent length grows by the redundant bytes, e.g. a 20-byte VE01
						// payload makes it getDataTotalSize() plus 20; the first packet repeats
						// its own payload.
						if (lastPlcLen > 0)
						{
							System.arraycopy(lastPlcBuf, 0, rtpPacket.packet, rtpPacket.getDataTotalSize(), lastPlcLen);
							pktTotalLen = pktTotalLen + lastPlcLen;
						}
						else
						{
							System.arraycopy(rtpPacket.packet, rtpPacket.getHeaderSize(), rtpPacket.packet, rtpPacket.getDataTotalSize(), rtpPacket.getPayloadSize());
							pktTotalLen = pktTotalLen + rtpPacket.getPayloadSize();
						}

						// Saved only after the append, so the next packet carries this frame as
						// its redundancy.
						System.arraycopy(rtpPacket.packet, rtpPacket.getHeaderSize(), lastPlcBuf, 0, rtpPacket.getPayloadSize());
						lastPlcLen = rtpPacket.getPayloadSize();
					}

					// setData resets the length to the whole array, so setLength must follow it to
					// cut the packet to header, payload and redundancy.
					datagramPkt.setData(rtpPacket.packet);
					datagramPkt.setLength(pktTotalLen);
					try
					{
						RtpCallApi.SyncSend(datagramPkt.getData(), datagramPkt.getLength());
					}
					catch (Exception ex)
					{
						// Send errors are logged and capture continues.
						Log.d("AL Debug", "send audio packet error!");
					}
				}
			}

			releaseRecorder();

			captureBuf = null;

			if (sendSocket != null)
			{
				// The static socket is closed after the recorder is released on a normal exit.
				sendSocket.close();
			}

			ThreadSuccessStop = true;
		}
		catch (Exception ex)
		{
			releaseRecorder();
			ThreadSuccessStop = true;
			AppLogs.PrintException(ex);
		}
	}

	/**
	 * Stop recording.
	 */
	public void free()
	{
		running = false;
		// The recorder is also released here; since audioRecord is then null, the later call from
		// run() does nothing.
		releaseRecorder();
		System.gc();
	}
}
