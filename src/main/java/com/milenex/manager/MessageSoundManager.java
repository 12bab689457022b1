/*
 * Starts and stops voice-message recording and playback threads, handing each one the current
 * listener and the shared frame sizes. Recording builds a new recorder, initialises it and then
 * starts it; the previous recorder, if any, is asked to stop first. Playback runs either on an
 * untracked thread returned to the caller or on the single internally tracked track, which is
 * cancelled before a new one starts.
 */
package com.milenex.manager;

import com.cysabex.util.CallAudioVolume;

public class MessageSoundManager 
{
	/**
	 * Recording buffer size in bytes, written by each recorder's constructor and read whenever its
	 * AudioRecord is created or rebuilt.
	 */
	public static int m_in_bufsize=0;
	final int encodedFrameBytes=20;//编码后数据长度
	final int pcmFrameBytes=320;//编码前长度,「8000采样率」
	public MessageSoundManager$iMessageSoundCallBack m_messageSoundListener=null;
	MessageSoundManager$MessageSoundRecord recordThread=null;
	MessageSoundManager$MessageSoundTrack track=null;
	
	
	
	
	boolean playModel=true;
	public void setPlayModel(boolean model)
	{
		// Speakerphone is switched only when the mode actually changes.
		if(model!=playModel)
		{
			playModel=model;
			CallAudioVolume.Instance().setSpeakerPhone(model);
		}
	}
	public boolean getPlayModel()
	{
		return playModel;
	}
	
	
	
	
	public MessageSoundManager()
	{
	}
	
	public void onDestroy(){}
	
	
	
    public boolean startRecord()
    {
        synchronized(this)
        {
	        if(recordThread!=null)
	        {
	        	recordThread.requestStop();
	        }
	        recordThread = new MessageSoundManager$MessageSoundRecord(this);
	        recordThread.initRecord();
        }
        // The listener is copied at start time, so later changes to m_messageSoundListener do not
        // affect a running recording.
        recordThread.callBack=m_messageSoundListener;
        recordThread.start();
        return true;
    }
    public boolean stopRecord()
    {
    	if(recordThread!=null)
    	{
    		recordThread.requestStop();
    		return true;
    	}
    	return false;
    }
	
    
    public MessageSoundManager$MessageSoundTrack playSound(String fileSoundFile)
    {
    	MessageSoundManager$MessageSoundTrack thread=createTrack(fileSoundFile);
        thread.start();
        return thread;
    }
    public void playSoundByInternal(String fileSoundFile){playSoundByInternal(fileSoundFile,true);}
    /**
     * With delay true playback runs on a new thread; with false it runs on the calling thread and
     * blocks until the file ends.
     */
    public void playSoundByInternal(String fileSoundFile,boolean delay)
    {
    	stopSoundByInternal();
        track =createTrack(fileSoundFile);
        
        if(delay)
        {
        	track.start();
        }
        else
        {
        	track.startNoThread();
        }
    }
    /**
     * Wires path and listener into a new, unstarted playback thread.
     */
    MessageSoundManager$MessageSoundTrack createTrack(String fileSoundFile)
    {
    	MessageSoundManager$MessageSoundTrack thread=new MessageSoundManager$MessageSoundTrack(this);
    	thread.soundPath=fileSoundFile;
    	thread.callBack=m_messageSoundListener;
    	return thread;
    }
    public boolean stopSound(MessageSoundManager$MessageSoundTrack thread)
    {
    	thread.cancel();
    	return true;
    }
    public boolean stopSoundByInternal()
    {
    	if(track!=null)
    	{
	    	synchronized(track)
	    	{
	    		track.cancel();
	    		track=null;
	    	}
    	}
    	return true;
    }
}
