/*
 * Thread that streams one URL into a temp media file and reports progress and the final result
 * either to a Handler or as a broadcast. The caller sets the URL and, if wanted, SaveFileName,
 * then calls SetHandler or SetIntent before start; if both are set, the handler is used. Progress
 * goes out only when the whole-number percentage rises, either on the first handler code or as
 * broadcast status 0. Success sends the saved path on the complete code, or as status 1 with extra
 * "msg". An exception or a false from createNewFile ends in the fail code or status -1. One Intent
 * instance is reused, so every broadcast carries all extras put on it so far.
 */
package com.cysabex.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cysabex.init.AppSetting;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.MediaModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownMediaClient$ProgressDownload extends Thread
{
	public String SaveFileName =null;
	public String DownUrl;
	String intentAction = null;
	int[] messageWhats = null;
	boolean canceled = false;
	Handler handler = null;
	Intent intent = null;

	public DownMediaClient$ProgressDownload()
	{
		
	}
	public DownMediaClient$ProgressDownload(String downUrl)
	{
		SetDownUrl(downUrl);
	}
	public void SetIntent(String intentAction)
	{
		this.intentAction = intentAction;
		this.intent = new Intent(intentAction);
	}
	public void SetHandler( Handler handler,int downingWhat,int complteWhat,int failWhat)
	{
		this.handler = handler;
		// Slots 0, 1 and 2 hold the progress, complete and fail codes that run reads.
		messageWhats = new int[]{downingWhat,complteWhat,failWhat};
	}

	public void SetDownUrl( String DownUrl )
	{
		this.DownUrl = DownUrl;
	}

	@Override
	public void run()
	{
		String saveFileName = null;

		int percent = 0;
		int percentTemp = 0;
		try
		{
		    URL url = new URL(this.DownUrl);
		    URLConnection conn = url.openConnection();
		    InputStream inStream = conn.getInputStream();
		    int filesize = conn.getContentLength(); // 根据响应获取文件大小
		    // Without an explicit SaveFileName, a generated temp file name is used.
		    if (SaveFileName == null || "".equals(SaveFileName))
		    {
		    	saveFileName = MediaManager.CreateFileName(MediaManager.MediaModel.Temp);
		    }
		    else
		    {
		    	saveFileName = SaveFileName;
		    }

		    String savePath = MediaManager.CreateTempMediaPath(saveFileName);
		    if(MediaManager.createNewFile(new File(savePath),true))
		    {
		        FileOutputStream out = new FileOutputStream(savePath, true);
		        try
		        {
		        byte[] buf = new byte[1024*8];
		        int count = 0;
		        int length = 0;
		        // 开始循环下载
						while ((length = inStream.read(buf)) != -1)
		        {
		            out.write(buf, 0, length);
		            count += length;
		            // Example: 40960 of 81920 bytes gives 50. The 100L makes the product long, so
		            // large files don't overflow int. If the server sends no length, filesize is
		            // -1 and the value goes negative, so no progress is reported.
		            percentTemp = (int) (count * 100L / filesize);
		            // Only a rise of at least one whole percent sends an update, which limits the
		            // messages to at most about 100.
		            if (percentTemp > percent)
		            {
		            	percent = percentTemp;
		            	if( handler != null)
		            	{
		            		sendPercent(messageWhats[0],percent);
		            	}
		            	else if( intentAction != null)
		            	{
		    		    	intent.putExtra("status", 0);
		    		    	intent.putExtra("percent",percent);
		    		    	AppSetting.ThisApplication.sendBroadcast(intent);
		            	}
		            }
		        }
		        }
		        finally
		        {
		            out.close();
		            inStream.close();
		        }
		        // Reached only after the stream ended normally; the finally block has already
		        // closed both streams.
		        if(handler != null )
		        {
	        		sendResult(messageWhats[1],savePath);
		        }
		        else if( intentAction != null)
		        {
		        		intent.putExtra("status", 1);
		        		intent.putExtra("msg", savePath);
		        		AppSetting.ThisApplication.sendBroadcast(intent);
		        }
		        // Returning here skips the failure report below, which is reached on an exception
		        // or when createNewFile returns false.
		        return;
		    }
		}
		catch(Exception ex)
		{
		}
		if(handler != null )
        {
    		sendResult(messageWhats[2],null);
        }
        else if( intentAction != null)
        {
    		intent.putExtra("status", -1);
    		AppSetting.ThisApplication.sendBroadcast(intent);
        }
		
	}


	private void sendPercent(int what,int percent)
	{
		Message msg = new Message();
        msg.what = what;
        msg.obj = new Integer(percent);
        handler.sendMessage(msg);
	}
	
	private void sendResult(int what,String str)
	{
		Message msg = new Message();
        msg.what = what;
        msg.obj = str;
        handler.sendMessage(msg);
	}
}
