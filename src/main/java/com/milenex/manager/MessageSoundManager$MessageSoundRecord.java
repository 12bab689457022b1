/*
 * Records microphone audio on its own thread and writes it to a new message sound file as a plain
 * run of fixed-size encoded frames. The constructor picks the sample rate and frame size and sizes
 * the shared input buffer, initRecord creates the AudioRecord, and run then creates the file,
 * gathers whole PCM frames, encodes each one and appends it. requestStop clears the recording flag
 * to end the loop. The normal and failure paths both release the recorder and streams and report
 * the outcome through callBack.
 */
package com.milenex.manager;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.milenex.tcp.SSXXTT;

import java.io.FileOutputStream;
import java.io.InputStream;

public class MessageSoundManager$MessageSoundRecord extends Thread
{
	final MessageSoundManager manager;
	/**
	 * Encoder owned by this thread; run initialises it before the first frame is encoded.
	 */
	SSXXTT encoder=null;
	InputStream inputStream=null;
    FileOutputStream outputStream=null;
	protected MessageSoundManager$iMessageSoundCallBack callBack=null;
	protected String soundPath=null;
	protected AudioRecord audioRecord;
	protected int sampleRate;
	/**
	 * Bytes of 16-bit mono PCM per frame: the default 320 bytes is 160 samples, 20 ms at 8000 Hz,
	 * and 640 bytes is the same 20 ms at 16000 Hz.
	 */
	protected int frameBytes;
	protected byte[] frameBuffer;
	protected boolean recording;
	/**
	 * Milliseconds of audio written to the file so far; each encoded frame adds 20.
	 */
	protected long soundTimer=0;
		/**
		 * False only while run is past file creation and still recording; every exit path of run
		 * sets it back to true.
		 */
		protected boolean stopped=true;
	public String getSoundPath(){return soundPath;}
	public long getSoundTimer(){return soundTimer;}
	
	
	//==========================================================================================================================================================
	public MessageSoundManager$MessageSoundRecord(MessageSoundManager owner)
	{
		super();
		manager=owner;
		encoder=new SSXXTT();
		setName("imsr");
		audioRecord =null;
    	// One device model records at 16000 Hz with 640-byte frames, which run downsamples to 8000
    	// Hz before encoding.
    	if (Build.MODEL.equals("GT-S7568"))//三星货--专用代码
		{
        	sampleRate=16000;
        	frameBytes=640;
		}
		else 
		{
			sampleRate=8000;
			frameBytes=manager.pcmFrameBytes;
		}
    	int bufSize=AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
    	// getMinBufferSize returns a negative error code for an unsupported format; that code is
    	// clamped to 0 here.
    	if(bufSize<0)
    		bufSize=0;
    	// Rounds the minimum buffer up to a whole number of frames. For example, a 1000-byte
    	// minimum with 320-byte frames gives 1000/320 = 3, plus 1 for the 40-byte remainder, so 4
    	// × 320 = 1280. The static field is shared with the rebuild code in run.
    	MessageSoundManager.m_in_bufsize=(bufSize/frameBytes+(bufSize%frameBytes==0?0:1)) * frameBytes;
    	frameBuffer=new byte[frameBytes];
	}
	
	//==========================================================================================================================================================
	public void initRecord()
    {
    	// Must run before start, because run calls startRecording on this object without creating
    	// it; the manager does this in startRecord.
    	audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,MessageSoundManager.m_in_bufsize);
    	recording = true;
    	setPriority(Thread.MAX_PRIORITY);
    }
	
	/**
	 * Stops and frees the AudioRecord and ignores its errors. With release set it also closes the
	 * file streams; passing false keeps the output file open so run can rebuild the recorder and
	 * keep writing.
	 */
	void releaseAudioRecord(boolean release)
	{
		try
		{
    		if(audioRecord!=null)
        	{
	    		audioRecord.stop();
	            audioRecord.release();
        	}
		}
		catch(Exception et){}
    	audioRecord=null;
    	if(release)
    	{
			try
			{
				if(inputStream!=null)
	        	{
					inputStream.close();
	        	}
	        	if(outputStream!=null)
	        	{
		        	outputStream.close();
	        	}
			}
			catch(Exception et){}
    	}
	}
	/**
	 * Failure exit used before any audio is read: it releases everything and reports false.
	 */
	void finishRecording()
	{
		releaseAudioRecord(true);
		stopped=true;
		if(callBack!=null)
    	{
			callBack.RecordEventActivated(this,false);
    	}
	}
	public void run()
    {
		soundPath=MediaManager.CreateImMessageMediaPath(MediaManager.FileType.Sound, MediaManager.CreateFileName(MediaManager.MediaModel.ImMessage));
		try
		{
    		if(!MediaManager.createNewFile(soundPath))
			{
    			finishRecording();
				return;
			}
    		this.outputStream=new FileOutputStream(soundPath);
		}
		catch(Exception ext){finishRecording();return;}
		
		stopped=false;
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		try
        {
			// rcd counts the bytes already in frameBuffer for the current frame, and recSize is
			// how many are still needed.
			int rcd=0;
			byte[] amrB=new byte[manager.pcmFrameBytes];//1帧「采样率8000,20MS的数据
			byte[] amr20=new byte[manager.encodedFrameBytes];
			encoder.initEncoder();
        	audioRecord.startRecording();
        	int recSize=this.frameBytes;
        	// Reports zero elapsed time once, before the first frame.
        	if(callBack!=null)
        	callBack.RecordTimerChange(this, 0);
        	while (recording)
            {
        		int thisReaded=audioRecord.read(frameBuffer, rcd, recSize);
        		if(thisReaded<0)/*读取失败,重建AudioRecord*/
        		{
        			// Keeps the output stream open and replaces only the AudioRecord, trying twice
        			// with a 5 ms pause between attempts. If the second attempt also fails, the
        			// loop ends and the normal end-of-recording path runs.
        			releaseAudioRecord(false);
        			boolean sleep=false;
        			int createAudioState=0;
        			try 
            		{
            			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,MessageSoundManager.m_in_bufsize);
            			createAudioState=audioRecord.getState();
            			if(createAudioState!=AudioRecord.STATE_INITIALIZED)
            			{
            				SystemClock.sleep(5);//再试一次
            				releaseAudioRecord(false);
            				audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT,MessageSoundManager.m_in_bufsize);
                			createAudioState=audioRecord.getState();
                			if(createAudioState!=AudioRecord.STATE_INITIALIZED)
                			{
                				releaseAudioRecord(false);
                				break;
                			}
                			sleep=true;
            			}
            			else
            			{
            				SystemClock.sleep(2);
            			}
            			if(sleep)
            			SystemClock.sleep(2);
               	 		audioRecord.startRecording();
            		}catch (Exception e) {}
            		
               	 	// The partial frame is dropped and reading restarts at the start of
               	 	// frameBuffer.
               	 	rcd = 0;
               	 recSize=this.frameBytes;
               	 	continue;
        		}
        		// Short reads are accumulated. For example, a 200-byte read of a 320-byte frame
        		// sets recSize to 120, and the next read fills from offset 200 on.
        		rcd+=thisReaded;
        		if(rcd<this.frameBytes)/*不足一帧,继续读取*/
        		{
        			recSize=this.frameBytes-rcd;
        			continue;
        		}
        		else 
            	{
        			recSize=this.frameBytes;
        			rcd = 0;
        		}
        		if(this.sampleRate==8000)
        		{
        			// Encoder errors are swallowed; the block in amr20 is still written and the
        			// timer still advances.
        			try{encoder.ve01Encoder(frameBuffer,amr20,136);}catch(Exception ext){}
            		//写到文件就可以了
		            outputStream.write(amr20,0,manager.encodedFrameBytes);
		            soundTimer+=20;//20毫秒
		            // At 20 ms per frame the callback fires every 50 frames, at 1000 ms, 2000 ms
		            // and so on.
		            if(soundTimer%1000==0 && callBack!=null)/*1秒*/
	            	{
	            		callBack.RecordTimerChange(this, soundTimer);
	            	}
            	}
        		else//三星货专用,降采样到8000
				{
        			// Keeps one 16-bit sample out of every dv and copies both of its bytes. At
        			// 16000 Hz dv is 2, so 160 samples from the 640-byte frame fill the 320-byte
        			// 8000 Hz frame.
        			int dv=this.sampleRate/8000;
        			for (int i = 0; i < 160; i++) 
        			{
        				amrB[i*2]=frameBuffer[i*2*dv];
        				amrB[i*2+1]=frameBuffer[i*2*dv+1];
        			}
        			try{encoder.ve01Encoder(amrB,amr20,136);}catch(Exception ext){}
					outputStream.write(amr20,0,manager.encodedFrameBytes);
					soundTimer+=20;//20毫秒
					if(soundTimer%1000==0 && callBack!=null)/*1秒*/
                	{
						callBack.RecordTimerChange(this, soundTimer);
                	}
					
					
            	}
            }//END while
        	 // Normal end after the loop: frees everything and reports true.
        	 releaseAudioRecord(true);
        	 frameBuffer=null;
    		 stopped=true;
    		 if(callBack!=null)
        	 {
    			 callBack.RecordEventActivated(this,true);
        	 }
        }
        catch (Exception e) 
        {
        	releaseAudioRecord(true);
    		stopped=true;
            AppLogs.PrintException(e);
            if(callBack!=null)
        	{
				// Reports true when a stop had already been requested before the exception, and
				// false otherwise.
				callBack.RecordEventActivated(this,!recording);
        	}
        }
    }//END run
	/**
	 * Called from another thread. Clearing recording ends the loop at its next check, and the
	 * recorder and streams are released at once from the caller's thread.
	 */
	protected void requestStop()
    {
		recording=false;
		releaseAudioRecord(true);
		System.gc();
    }
}
