/*
 * Plays the received side of a call. A thread takes one packet per pass from the shared jitter
 * buffer RtpCallApi.m_jb and decodes it with the codec its type selects, or builds concealment
 * audio when no packet is ready. Each frame goes through ProcessStep3 and the echo canceller's
 * speaker input before it is written to a streaming AudioTrack. The constructor sizes the track
 * and buffers, and run() must be started afterwards. While the call state is 4 it also counts
 * concealed frames per 100-frame window and reports a loss level to CallManager.
 */
package com.milenex.tcp;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;

import com.cysabex.tool.AppLogs;
import com.cysabex.util.CallAudioVolume;
import com.milenex.manager.CallManager;
import com.milenex.util.RtpPacket;

public class SSXXQQTrack extends Thread
{
	protected AudioTrack audioTrack;
	/**
	 * Volatile because free() clears it from another thread while run() polls it in its loop
	 * condition.
	 */
	protected volatile boolean running;
	RtpReceiver receiver;
	SSXXQQ decoder = null;
	/**
	 * Track buffer size in bytes, rounded up to a whole number of packets and never below two
	 * packets.
	 */
	public static int m_play_buf_size = 0;
	protected byte[] payloadBuf = null;
	protected byte[] plcBuf = null;
	protected byte[] decodedPcm = null;
	protected byte[] mixBuf = null;
	protected byte[] scratchBuf = null;
	protected RtpPacket rtpPacket = null;
	public static long startTime;
	long lastTickA = 0, lastTickB = 0, lastTickC = 0, lastTickD = 0, lastTickE = 0, lastTickF = 0;
	public boolean ThreadSuccessStop = true;
	/**
	 * Floats so the window's ratio can be computed in place: plcFrameCount is overwritten with
	 * plcFrameCount / frameCount at the end of the window.
	 */
	float frameCount = 0.0F, plcFrameCount = 0.0F;
	/**
	 * Length of the current run of concealed frames; once it reaches 20, plcNetworkOk goes false
	 * for the rest of the window.
	 */
	int consecutivePlc = 0;
	boolean plcNetworkOk = true;
	/**
	 * Set by the first decoded packet; until then, and again after each stats window, gaps play
	 * silence and no statistics are counted.
	 */
	boolean plcActive = false;

	public SSXXQQTrack(RtpReceiver rcver)
	{
		super();
		this.receiver = rcver;
		this.audioTrack = null;
		startTime = 0;

		decoder = new SSXXQQ();

		setName("SSXXQQ");

		try
		{
			this.running = true;
			int nAudioMinBufSize = AudioTrack.getMinBufferSize(RtpCallApi.sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// Rounds up to whole packets, e.g. a 3000-byte minimum with 320-byte packets gives 9
			// plus a 120-byte remainder, so 10 packets and 3200 bytes.
			int bytesLeft = nAudioMinBufSize % (RtpCallApi.samplesPerPacket * 2);
			int bufPackets = nAudioMinBufSize / (RtpCallApi.samplesPerPacket * 2);
			if (bytesLeft > 0)
			{
				bufPackets++;
			}
			if (bufPackets < 2)
			{
				bufPackets = 2;
			}
			m_play_buf_size = (RtpCallApi.samplesPerPacket * 2) * bufPackets;

			audioTrack = new AudioTrack(CallAudioVolume.Instance().getInCallPlayStreamType(), RtpCallApi.sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, m_play_buf_size, AudioTrack.MODE_STREAM);

			payloadBuf = new byte[256];
			plcBuf = new byte[256];
			decodedPcm = new byte[RtpCallApi.samplesPerPacket * 2];
			mixBuf = new byte[RtpCallApi.samplesPerPacket * 2];
			rtpPacket = new RtpPacket(320);
		}
		catch (Exception ex)
		{
			AppLogs.PrintException(ex);
		}
	}

	@Override
	public void run()
	{
		// Cleared while the loop runs and set back to true on both the normal and the exception
		// exit.
		ThreadSuccessStop = false;

		// Type of the last decoded packet, which selects the concealment method; -1 until the
		// first packet arrives.
		int nTakePLCType = -1;
		int nTakePLCCount = 0;
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		try
		{
			decoder.initDecoder();

			System.gc();

			audioTrack.setPlaybackPositionUpdateListener(new TrackPositionListener(this));
			audioTrack.play();
			startTime = System.currentTimeMillis();
			int ret = 0;
			while (running && CallManager.g_voiceEngineRuning && CallManager.g_CallState != 0)
			{
				int decodeRet = 0;
				// A positive result means a packet was read; ret is kept because the concealment
				// branch skips the look-ahead when it is -4.
				ret = RtpCallApi.m_jb.readPacket(rtpPacket.packet, rtpPacket.packet_len);
				if (ret > 0 && rtpPacket.getPayloadSize() > 0)
				{
					nTakePLCType = rtpPacket.getType();
					plcActive = true;
					switch (nTakePLCType)
					{
						case 0 : // VE01
							try
							{
								// Mode 0 decodes the received packet; the concealment branch calls
								// the same method with 1.
								decoder.ve01Decoder(rtpPacket.packet, 0, decodedPcm);
							}
							catch (Exception ex)
							{
								AppLogs.PrintException(ex);
							}
							break;

						case 1 : // new audio codec
							try
							{
								rtpPacket.getPayloadData(payloadBuf);
								RtpCallApi.m_newAudioCodec.Decode(payloadBuf, rtpPacket.getPayloadSize(), decodedPcm, RtpCallApi.samplesPerPacket * 2);
							}
							catch (Exception ex)
							{
								AppLogs.PrintException(ex);
							}
							break;
					}

					// decodeRet 0 marks a real frame for the statistics, and the miss counter
					// restarts.
					decodeRet = 0;
					nTakePLCCount = 0;
				}
				else
				{
					// PLC
					nTakePLCCount++;
					try
					{
						// Codec concealment covers only the first 4 misses in a row; the fifth and
						// later misses play silence until a packet is decoded again.
						if (plcActive)
						{
							if (nTakePLCCount <= 4)
							{
								switch (nTakePLCType)
								{
									case 0 :
										decoder.ve01Decoder(rtpPacket.packet, 1, decodedPcm);
										break;

									case 1 :
										// get plc data
										int decodeLen = 0;
										if (ret != -4)
										{
											// Looks ahead in the jitter buffer: the payload at
											// index 0 is searched with argument 1 for data
											// covering the missing frame, and if that yields
											// nothing, index 1 is searched with argument 2.
											decodeLen = RtpCallApi.m_jb.PeekPacketPayloadDataAtIndex(0, payloadBuf, payloadBuf.length);
											if (decodeLen > 0)
											{
												decodeLen = RtpCallApi.m_newAudioCodec.SearchForLBRR(payloadBuf, decodeLen, 1, plcBuf);
												if (decodeLen > 0)
												{
													AppLogs.PrintLog(3, "AL Debug", "get PLC data at pos 1");
													RtpCallApi.m_newAudioCodec.Decode(plcBuf, decodeLen, decodedPcm, RtpCallApi.samplesPerPacket * 2);
												}
											}

											if (decodeLen <= 0)
											{
												int writePos3Len = RtpCallApi.m_jb.PeekPacketPayloadDataAtIndex(1, payloadBuf, payloadBuf.length);
												if (writePos3Len > 0)
												{
													decodeLen = RtpCallApi.m_newAudioCodec.SearchForLBRR(payloadBuf, writePos3Len, 2, plcBuf);
													if (decodeLen > 0)
													{
														AppLogs.PrintLog(3, "AL Debug", "get PLC data at pos 2");
														RtpCallApi.m_newAudioCodec.Decode(plcBuf, decodeLen, decodedPcm, RtpCallApi.samplesPerPacket * 2);
													}
												}
											}
										}
										if (decodeLen <= 0)
										{
											AppLogs.PrintLog(3, "AL Debug", "get PLC data by force decode");
											// Last fallback: a decode with zero input length,
											// whose non-positive result is only logged.
											decodeLen = RtpCallApi.m_newAudioCodec.Decode(decodedPcm, 0, decodedPcm, RtpCallApi.samplesPerPacket * 2);
											if (decodeLen <= 0)
											{
												AppLogs.PrintLog(3, "AL Debug", "force decode failed!");
											}
										}
										break;

									default :
										AppLogs.PrintLog(3, "AL Debug", "PLC with mute data");
										java.util.Arrays.fill(decodedPcm, (byte) 0);
										break;
								}
							}
							else
							{
								AppLogs.PrintLog(3, "AL Debug", "PLC with mute data for too many continous codec PLC or white noise");
								java.util.Arrays.fill(decodedPcm, (byte) 0);
							}
						}
						else
						{
							java.util.Arrays.fill(decodedPcm, (byte) 0);
						}
					}
					catch (Exception ex)
					{
						AppLogs.PrintException(ex);
					}

					// decodeRet 1 counts this frame as concealed in the statistics below.
					decodeRet = 1;
				}

				if (Build.MODEL.equalsIgnoreCase("MI 2"))
				{
					RtpCallApi.m_ApM3.ProcessStep3(RtpCallApi.m3_play_id, decodedPcm, mixBuf, 0);
				}
				else
				{
					RtpCallApi.m_ApM3.ProcessStep3(RtpCallApi.m3_play_id, decodedPcm, mixBuf, 0);
				}
				// The frame actually played is handed to the echo canceller, which the recording
				// thread uses through MicSound and GetOutSound.
				RtpCallApi.m_aecPrc.SpeakerSound(mixBuf);

				int written = 0;
				// Partial writes are retried; the sleep is the play time of the bytes left, e.g.
				// 100 bytes at 8000 Hz give 100*1000/16000 = 6 ms, with a 2 ms minimum.
				while (written < RtpCallApi.samplesPerPacket * 2)
				{
					int w = audioTrack.write(mixBuf, written, (RtpCallApi.samplesPerPacket * 2) - written);
					if (w < 0)
					{
						// A negative write releases the track and clears running, so the outer
						// loop ends after this pass.
						releaseAudioTrack();
						running = false;
						break;
					}

					written += w;
					if (written == RtpCallApi.samplesPerPacket * 2)
					{
						break;
					}
					long sleep = ((RtpCallApi.samplesPerPacket * 2) - written) * 1000 / (RtpCallApi.sampleRate * 2);
					if (sleep < 2)
					{
						sleep = 2L;
					}
					SystemClock.sleep(sleep);
				}

				if (plcActive)
				{
					if (CallManager.g_CallState == 4)
					{
						frameCount++;
						if (decodeRet == 0)
						{
							consecutivePlc = 0;
						}
						else
						{
							plcFrameCount++;
							if (plcNetworkOk)
							{
								if (consecutivePlc >= 4 * 5)
								{
									// poor network
									plcNetworkOk = false;
								}
								else
								{
									consecutivePlc++;
								}
							}
						}

						// With 100 frames and 12 concealed, the ratio 0.12 reports state 2; below
						// 0.05 reports 0, and a window with every frame concealed reports nothing.
						if (frameCount >= 100)
						{
							if (plcNetworkOk)
							{
								if (plcFrameCount != frameCount)
								{
									plcFrameCount = plcFrameCount / frameCount;
									int state = 0;
									if (plcFrameCount >= 0.05 && plcFrameCount <= 0.1)
									{
										state = 1;
									}
									else if (plcFrameCount > 0.1 && plcFrameCount <= 0.15)
									{
										state = 2;
									}
									else if (plcFrameCount > 0.15 && plcFrameCount <= 0.2)
									{
										state = 3;
									}
									else if (plcFrameCount > 0.2)
									{
										state = 4;
									}

									CallManager.getInstance().setTakePLCNetworkState(state);
								}
							}
							else
							{
								// After a long run of concealed frames the window reports -1
								// regardless of the ratio.
								CallManager.getInstance().setTakePLCNetworkState(-1);
							}

							plcFrameCount = 0;
							frameCount = 0;
							plcNetworkOk = true;
							// Clearing plcActive pauses statistics and makes concealment play
							// silence until the next packet is decoded.
							plcActive = false;
						}
					}
				}
			}

			releaseAudioTrack();
			ThreadSuccessStop = true;
		}
		catch (Exception ex)
		{
			releaseAudioTrack();
			ThreadSuccessStop = true;
			AppLogs.PrintException(ex);
		}
		finally
		{
			System.gc();
		}
	}

	/**
	 * Stop errors are logged but release still runs; audioTrack is nulled, so later calls do
	 * nothing.
	 */
	void releaseAudioTrack()
	{
		try
		{
			if (audioTrack != null)
			{
				try
				{
					audioTrack.stop();
				}
				catch (Exception ex)
				{
					AppLogs.PrintException(ex);
				}
				audioTrack.release();
				audioTrack = null;
			}
		}
		catch (Exception ex)
		{
			audioTrack = null;
		}
	}

	public void free()
	{
		// Only clears the flag; run() releases the track when its loop ends.
		running = false;
	}
}
