/*
 * Receives datagrams on a shared UDP socket in a loop and sorts them by their first two bytes.
 * Accepted audio packets are decoded with RtpCallApi.Decrypt for one byte pair and pushed to
 * RtpCallApi.m_jb. Packets with the video values go to the preview view's jitter buffer, and
 * anything else is logged and dropped. The loop ends when free() clears running,
 * CallManager.g_voiceEngineRuning goes false, or the socket closes; ThreadSuccessStop then tells
 * RtpCallApi.StopCall the thread is done.
 */
package com.milenex.tcp;

import android.util.Log;

import com.cysabex.control.call.VideoPreviewSurfaceView;
import com.cysabex.tool.AppLogs;
import com.milenex.manager.CallManager;
import com.milenex.util.RtpPacket;

import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class RtpReceiver extends Thread {
	
	/**
	 * Starts true so a receiver that never ran counts as stopped. run() clears it on entry and
	 * sets it again on every exit path.
	 */
	public boolean ThreadSuccessStop = true;
	
	DatagramSocket socket;

	protected boolean running;
	
	public JitterBuffer jitterBuffer;
	
	
	/**
	 * Takes whatever SSXXTTRecord.sendSocket holds at construction time.
	 */
	public RtpReceiver() {
		this.setName("v_rece");
		
		
		try {
			
			running = true;

			socket = SSXXTTRecord.sendSocket;
			
        } catch (Exception e) {
        	AppLogs.PrintException(e);
        }

	}
	
	public RtpReceiver(DatagramSocket socket) {
		this.setName("v_rece");
		
		
		try {
			
			running = true;

			this.socket = socket;
			
        } catch (Exception e) {
        	AppLogs.PrintException(e);
        }
	}
	
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		try {
			ThreadSuccessStop = false;
			
			
			// 65536 bytes holds any UDP datagram.
			RtpPacket rtpPacket = new RtpPacket(65536);
			
			
			// Scratch buffer for the PLC copy. Header plus trailing data must fit in 320 bytes, or
			// arraycopy throws and the outer catch ends the thread.
			byte[] usePLCPacket = new byte[320];
			
			int lastSequence = -1;
			
			while (running) {
				if (!CallManager.g_voiceEngineRuning) break;
				if (socket == null) break;
				DatagramPacket dPacket=null;
				// A new packet each pass restores the 65536 length, since receive() shrinks it to
				// the last datagram's size.
				dPacket= new DatagramPacket(rtpPacket.packet, 65536);
				if (dPacket != null) {
					try {
						// The timeout lets the loop recheck running and g_voiceEngineRuning every
						// 300 ms.
						socket.setSoTimeout(300);
						socket.receive(dPacket);
					}catch (InterruptedIOException e) {
						Log.d("AL", "rcv rtp:timeout 1!");
						continue;
					}catch (SocketException e) {
						// A closed socket, as after StopCall, ends the thread; other socket errors
						// are retried.
						if (socket.isClosed()) {
							ThreadSuccessStop = true;
							free();
							AppLogs.PrintException(e);
							Log.d("AL ERROR", "rcv rtp thread stopped for socket error!");
							break;
						}
						else {
							Log.d("AL", "rcv rtp:timeout 2!");
						}
						continue;
					}
					
					// Audio needs a full header, an accepted value in each of the first two bytes,
					// and at least getDataTotalSize() bytes.
					if (dPacket.getLength() < rtpPacket.getHeaderSize() || 
						( (rtpPacket.packet[0] != (byte)0x87) && (rtpPacket.packet[0] != (byte)0x86) ) || 
						( (rtpPacket.packet[1] != 0x00) && (rtpPacket.packet[1] != 0x01) ) || 
						dPacket.getLength() < rtpPacket.getDataTotalSize()) {
						
						if (dPacket.getLength() >= 20 && 
							( (rtpPacket.packet[0] == (byte)0x87) || (rtpPacket.packet[0] == (byte)0x86) ) && 
							( (rtpPacket.packet[1] == (byte)0x81) || (rtpPacket.packet[1] == (byte)0x82) ) ) {
							//this is a video packet ...
							//we need to push it to a video jitterBuffer...
							
							
							//mark the video image sync object as in use while pushing
							CallManager.getInstance().videoImageObjSyncHelper.objBeingEngaged = true;
							if (VideoPreviewSurfaceView.GetInstance() != null && CallManager.getInstance().videoImageObjSyncHelper.objIsReady)
								VideoPreviewSurfaceView.GetInstance().pushToJitterBuffer(rtpPacket.packet, dPacket.getLength());
							CallManager.getInstance().videoImageObjSyncHelper.objBeingEngaged = false;
							continue;
						} else {
							Log.d("AL Debug", "Recv error packet len=" + dPacket.getLength() 
									+ "packet flag = " + rtpPacket.packet[0]);
							continue;
						}
					}
					
					
					int thisSequence = rtpPacket.getSequenceNumber();
					
					// 解密
					if (rtpPacket.packet[0] == (byte)0x87 && rtpPacket.packet[1] == 0x01) {
						RtpCallApi.Decrypt(rtpPacket.packet,rtpPacket.getHeaderSize(), rtpPacket.getPayloadSize());
					}
					
					if (CallManager.g_usePLC) {
						if (rtpPacket.packet[1] == 0x00 && dPacket.getLength() > rtpPacket.getDataTotalSize()) {
							// Needs a previous packet. Bytes past the data total are queued as
							// their own packet before the current one.
							if (lastSequence != -1) {
								System.arraycopy(rtpPacket.packet, 0, usePLCPacket, 0, rtpPacket.getHeaderSize());
								int dataSize= dPacket.getLength() - rtpPacket.getDataTotalSize();
								System.arraycopy(rtpPacket.packet, rtpPacket.getDataTotalSize(), usePLCPacket, rtpPacket.getHeaderSize(), dataSize);
								
								//the trailing data belongs to the previous sequence number
								int plcSequence = thisSequence - 1;
								
								// Writes the previous sequence number into bytes 2 to 5, most
								// significant first. For example, thisSequence 100 writes 00 00 00
								// 63.
								usePLCPacket[5] = (byte) (plcSequence & 0XFF);
					            usePLCPacket[4] = (byte) ((plcSequence >> 8) & 0XFF);
					            usePLCPacket[3] = (byte) ((plcSequence >> 16) & 0XFF);
					            usePLCPacket[2] = (byte) ((plcSequence >> 24) & 0XFF);
					            
					            //确保最后一次rtp包的payloadtype 符合载荷数据格式
					            usePLCPacket[6] = (byte) dataSize;
					            
					            RtpCallApi.m_jb.addPacket(usePLCPacket, rtpPacket.getHeaderSize()+dataSize);
					            
							}
						} 
					} 
					RtpCallApi.m_jb.addPacket(rtpPacket.packet, rtpPacket.getDataTotalSize());
						
						
					
					
					if (rtpPacket.getPayloadSize()==0) {
					}
					
					
					// In call state 4 each accepted audio packet resets
					// CallManager.P2PTimerOutSend to 0.
					if (CallManager.g_CallState == 4) {
						CallManager.P2PTimerOutSend = 0;
					}
					
					lastSequence = thisSequence;
				}
			}

			Log.d("AL Debug", "Reciever thread finished jobs, going to died!");
			// This socket is the one shared with RtpCallApi.dSocket.
			if (socket != null) {
				socket.close();
			}
			
			ThreadSuccessStop = true;
		} catch (Exception e) {
			AppLogs.PrintException(e);
			ThreadSuccessStop = true;
			Log.d("AL Debug", "Reciever thread encounter error, going to died!");
			free();
		}
	}
	
	
	
	
	/**
	 * The loop notices after the current receive returns or times out, within about 300 ms.
	 */
	public void free() {
		running = false;
	}
}
