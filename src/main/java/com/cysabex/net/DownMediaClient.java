/*
 * Static helpers that fetch URLs over HTTP into temp media files and return local paths, with an
 * empty string meaning failure. DownMediaFile handles one URL, and DownMediaFileList loops over
 * many of them to build a URL-to-path map. The two ThreadDownLoad overloads wrap a URL list in a
 * MediaClient thread set up for broadcast or for handler reporting. The returned thread is not
 * started, so the caller must call start on it.
 */
package com.cysabex.net;

import android.os.Handler;

import com.cysabex.tool.MediaManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class DownMediaClient
{

   
	/**
	 * 下载完媒体文件后保存到本地，获得绝对路径
	 */
	public static String DownMediaFile(String downUrlString)
	{
		String resultPath = "";
		URL downurl;
		try
		{
			downurl = new URL(downUrlString);
		}
		catch (MalformedURLException e)
		{
			// A malformed URL returns the empty string without opening a connection.
			return resultPath;
		}
		HttpURLConnection con = null;
		try
		{
			con = (HttpURLConnection) downurl.openConnection();
			con.setDoInput(true);
			con.connect();
			// Only a 200 response with no error stream is saved; any other status leaves
			// resultPath empty.
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK && con.getErrorStream() == null)
			{
				InputStream is = con.getInputStream();
				if (is != null)
				{
					resultPath = saveStreamToTempFile( is);
				}
			}
		}
		catch (Exception e)
		{
			// Errors while connecting or saving are only logged, so the caller just sees the empty
			// string.
			e.printStackTrace();
		}
		
		finally
		{
			try
			{
				if(con!=null)
					con.disconnect();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		return resultPath;
	}

    public static HashMap<String, String> DownMediaFileList(String[] downUrlStringList)
    {
	      HashMap<String, String> downResultList = null;
	      // Returns null for null or empty input, and also when every URL failed, never an empty
	      // map.
	      if(downUrlStringList==null || downUrlStringList.length==0)
	      {
	        	return downResultList;
	      }
	      for (String downurl : downUrlStringList)
	      {
	    	    //先判断是否已经下载过了
	        	if (downResultList!=null && downResultList.containsKey(downurl))
				{
					
				}
	        	else
		      {
	        		String saveLocalPath = DownMediaFile(downurl);
	                if (!"".equals(saveLocalPath))
	                {
	                	if (downResultList == null)
	                	{
	                		downResultList = new HashMap<String, String>();
	                	}
	                	downResultList.put(downurl, saveLocalPath);
	      	    	}
				}
	            	
	      }
	      System.gc();
	      return downResultList;
    }
	
	
	private static String saveStreamToTempFile(  InputStream stream)
	{
		String savePath = MediaManager.CreateTempMediaPath();
		boolean result = MediaManager.SaveFile(savePath,stream);
		// An empty string tells callers the save failed.
		return result == false ? "" : savePath;
	}

	public static DownMediaClient$MediaClient ThreadDownLoad(String broadcastAction, String urlExtraKey, String pathExtraKey, String[] downUrlStringList)
	{
		// No thread is made for a null or empty list, so callers must handle null.
		if( downUrlStringList == null || downUrlStringList.length ==0 )
		{
			return null;
		}
		else
		{
			DownMediaClient$MediaClient client = new DownMediaClient$MediaClient(downUrlStringList);
			client.setBroadcast(broadcastAction, urlExtraKey, pathExtraKey);
			return client;
		}
	}
	
	public static DownMediaClient$MediaClient ThreadDownLoad(Handler handler,int messageWhat , String[] downUrlStringList)
	{
		if( downUrlStringList == null || downUrlStringList.length ==0 )
		{
			return null;
		}
		else
		{
			DownMediaClient$MediaClient client = new DownMediaClient$MediaClient(downUrlStringList);
			client.setHandler(handler,messageWhat);
			return client;
		}
	}
	
}
