/*
 * Background thread that downloads a fixed array of URLs one after another through
 * DownMediaClient.DownMediaFile and reports the results in one of two modes. With a broadcast
 * action set, it sends an app-wide broadcast for each file that downloads successfully, carrying
 * the URL and the local path under the configured extra keys. With only a handler set, it collects
 * the successful URLs into a map and posts that map as one message at the end. StopThread sets a
 * volatile flag that is checked before each URL, so a download already in progress still finishes.
 */
package com.cysabex.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.cysabex.init.AppSetting;

import java.util.HashMap;

public class DownMediaClient$MediaClient extends Thread
{
	String broadcastAction =null;
	String[] urls;
	String urlExtraKey = null;
	String pathExtraKey = null;
	int messageWhat =0;
	/**
	 * Volatile so a StopThread call from another thread is seen by the loop in run.
	 */
	volatile boolean stopped = false;
	Handler handler = null;
	protected DownMediaClient$MediaClient(String[] downUrlStringList)
	{
		this.urls = downUrlStringList;
	}
	protected void setBroadcast(String broadcastAction,String urlExtraKey,String pathExtraKey)
	{
		this.broadcastAction = broadcastAction;
		this.urlExtraKey = urlExtraKey;
		this.pathExtraKey = pathExtraKey;
	}
	protected void setHandler(Handler handler,int messageWhat)
	{
		this.handler = handler;
		this.messageWhat =messageWhat;
	}
	
	@Override
    public void run() {
        // Broadcast mode wins if both setBroadcast and setHandler were called; with neither set,
        // run does nothing.
        if (broadcastAction != null)
        	for (String downurl : urls)
        	{
	            if(stopped)
		            	return;
	            String saveLocalPath =  DownMediaClient.DownMediaFile(downurl);
	            // An empty string from DownMediaFile means that download failed, so a failed URL
	            // produces no broadcast.
	            if (!"".equals(saveLocalPath))
	            {
	            	Intent intent = new Intent(broadcastAction);
	                intent.putExtra(urlExtraKey, downurl);
	                intent.putExtra(pathExtraKey, saveLocalPath);
	            	AppSetting.ThisApplication.sendBroadcast(intent);
	            }
      	    }
        else if( handler != null)
        {
            HashMap<String, String> downResultList = null;
            for (String downurl : urls)
      	    {
        	    if(stopped)
		              break;
        	    //先判断是否已经下载过了
        	    if (downResultList!=null && downResultList.containsKey(downurl))
                {
        	    	
                }
	            else 
	            {
	            	String saveLocalPath = DownMediaClient.DownMediaFile(downurl);
            		if (!saveLocalPath.equals("")) {
            			if (downResultList == null) {
            				downResultList = new HashMap<String, String>();
            			}
            			// Each successful URL is stored as both key and value, so the receiver
            			// learns which URLs succeeded but not their local paths.
            			downResultList.put(downurl, downurl);
            		}
	            }
      	    }
            // No message is posted when no URL succeeded; stopping after some successes still
            // posts the partial map.
            if(downResultList != null && handler != null)
            {
	            Message msg = new Message();
	            msg.obj = downResultList;
	            msg.what = messageWhat;
	            handler.sendMessage(msg);
            }
        }
    }

	public void StopThread()
	{
		stopped = true;
	}
}
