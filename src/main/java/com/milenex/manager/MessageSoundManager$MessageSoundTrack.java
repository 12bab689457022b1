/*
 * Plays a message sound file of fixed-size encoded frames. It decodes each frame into one PCM
 * frame and streams it to an AudioTrack at 8000 Hz. The constructor builds the decoder and
 * AudioTrack. run plays either on this thread through start or on the caller's thread through
 * startNoThread, and cancel stops it from outside. Progress goes to callBack as 1 at start, 2 at
 * the end and -1 on failure.
 */
package com.milenex.manager;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Process;

import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.CallAudioVolume;
import com.milenex.tcp.SSXXQQ;
import com.milenex.util.RtpPacket;

import java.io.FileInputStream;
import java.io.InputStream;

public class MessageSoundManager$MessageSoundTrack extends Thread
{
	final MessageSoundManager manager;
	SSXXQQ decoder=null;
	InputStream inputStream=null;
	/**
	 * False while run is active; each exit path of run sets it back to true.
	 */
	public boolean ThreadSuccessStop=true;//线程是否已停止
	protected MessageSoundManager$iMessageSoundCallBack callBack=null;
	protected AudioTrack audioTrack=null;
	protected String soundPath=null;
	protected boolean playing=false;
	protected byte[] pcmBuffer=null;
	protected byte[] encodedBuffer=null;
	protected long timer=0;
	/**
	 * Set by cancel so that a caller-requested stop does not send the end event.
	 */
	boolean userStopped=false;
	public MessageSoundManager$MessageSoundTrack(MessageSoundManager owner)
	{
		super();
		manager=owner;
		ThreadSuccessStop=true;
		decoder=null;
		audioTrack=null;
		pcmBuffer=null;
		encodedBuffer=null;
		userStopped=false;
		callBack=null;
		soundPath=null;
		timer=0;
		inputStream=null;
		playing=false;
		setName("imst");
        decoder=new SSXXQQ();
        try
		{
        	playing=true;
        	// Rounds the minimum buffer up to whole PCM frames, with at least two. A 500-byte
        	// minimum gives 1, plus 1 for the 180-byte remainder, so 2 × 320 = 640; a 200-byte
        	// minimum gives 1, which is raised to 2.
        	int bufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
        	int recommend=bufSize%manager.pcmFrameBytes;
        	recommend=bufSize/manager.pcmFrameBytes+(recommend>0?1:0);
        	bufSize=(recommend>=2?recommend:2)*manager.pcmFrameBytes;//至少2帧
        	audioTrack = new AudioTrack(CallAudioVolume.Instance().getInCallPlayStreamType(),8000,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT,bufSize,AudioTrack.MODE_STREAM);
            pcmBuffer=new byte[manager.pcmFrameBytes];
            encodedBuffer=new byte[manager.encodedFrameBytes];
		}
		catch(Exception ex)
		{
			// Failure here is only logged and audioTrack may stay null; run checks for null before
			// each use of it.
			AppLogs.PrintException(ex);
		};
        
	}
	
	/**
	 * Shared failure exit: releases the track, marks the thread stopped and reports -1.
	 */
	void onFailure(int code)
	{
		releaseAudioTrack(true);
		ThreadSuccessStop=true;
		notifyTrackEvent(-1);
	}
	void notifyTrackEvent(int state)
	{
		if(callBack!=null)
    	{
    		callBack.TrackEventActivated(this, state);
    	}
	}
	
	@Override
    public void start()
    {
		playing=true;
		super.start();
	}
	/**
	 * Plays on the calling thread and returns only when playback ends.
	 */
	public void startNoThread() 
	{
		playing=true;
		run();
    }
	//==========================================================================================================================================================
	@Override
	public void run()
	{
		ThreadSuccessStop=false;
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        if(!MediaManager.CheckFileExists(soundPath))
		{
			onFailure(-1);
			return;
		}
        // A null track passes this check; only a track that failed to initialise aborts playback.
        if(audioTrack!=null && audioTrack.getState()!=AudioTrack.STATE_INITIALIZED)
        {
        	onFailure(-1);
        	return;
        }
        try
        {
        	// Starts positive so the first loop test passes; after that it holds the byte count of
        	// the last read.
        	int offset=manager.encodedFrameBytes;
        	notifyTrackEvent(1);
        	inputStream=new FileInputStream(soundPath);
        	decoder.initDecoder();
        	System.gc();
        	if(audioTrack!=null)
        	{
        		// play and release lock on the same AudioTrack, so a cancel from another thread
        		// does not interleave with starting playback.
        		synchronized(audioTrack)
        		{
        			audioTrack.play();
        		}
        	}
        	// The loop ends on cancel, on end of file, or on a final read shorter than one encoded
        	// frame, which is discarded.
        	while (playing && offset>0 && (offset=inputStream.read(encodedBuffer, 0, manager.encodedFrameBytes))==manager.encodedFrameBytes)
            {
        		//解码一帧20ms的包
        		RtpPacket rtp=new RtpPacket(27);
				rtp.setflag((short)136);//【注意FLAG用的是0x88】
				// Each encoded frame is wrapped in a packet and decoded from the packet bytes; a
				// decode error is only logged and the frame is still written.
				rtp.setPayloadData(encodedBuffer,manager.encodedFrameBytes);
				rtp.setPayloadSize(manager.encodedFrameBytes);
        		try{decoder.ve01Decoder(rtp.packet,0,pcmBuffer);}catch(Exception ex){AppLogs.PrintException(ex);}
        		if(audioTrack!=null && playing)
        		{
        			audioTrack.write(pcmBuffer, 0, manager.pcmFrameBytes);//写一帧解码了的PCM包	
        		}
            }
        	
        	// Normal end: sends event 2 unless cancel was called.
        	releaseAudioTrack(true);
        	ThreadSuccessStop=true;
        	if(!userStopped)
        	notifyTrackEvent(2);
        } 
        catch (Exception e) 
        {
        	// On any error the track is released and, unless the play was cancelled, end event 2
        	// is sent rather than -1.
        	playing=false;
        	releaseAudioTrack(true);
        	ThreadSuccessStop=true;
            AppLogs.PrintException(e);
            if(!playing && !userStopped)
            {
            	notifyTrackEvent(2);
            }
        }
        finally
        {
        	if(inputStream!=null)
        	{
        		try{inputStream.close();}catch(Exception ex){AppLogs.PrintException(ex);}
        		inputStream=null;
        	}
        	System.gc();
        }
	}
	
	/**
	 * Stops and frees the track under its own lock and clears the field, so a later call finds
	 * null and does nothing.
	 */
	void releaseAudioTrack(boolean release)
	{
		try
		{
    		if(audioTrack!=null)
        	{
	    		synchronized(audioTrack)
	    		{
	                try
	                {
	                	audioTrack.stop();
	                	audioTrack.release();
	                }
	                catch(Exception ex)
	                {
	                	
	                }
	    			audioTrack=null;
	    		}
        	}
        }
        catch(Exception ext)
        {
        	AppLogs.PrintException(ext);
            audioTrack=null;
        }
	}
	
	/**
	 * The loop exits at its next check, userStopped suppresses the end event, and the track is
	 * released immediately.
	 */
	protected void cancel()
	{
		playing=false;
		userStopped=true;
		releaseAudioTrack(true);
	}
}
