/*
 * Queues download tasks onto a private HandlerThread, where QueueHandler processes each task
 * delivered as a Message. Start creates the thread and the handler, and AddDownTask calls Start
 * itself on first use. Each task is keyed by its afterUrl, which the handler's PutDownUrl must
 * accept before the message is queued. CheckMedlaUrlOnQueue asks the same handler about a URL.
 * Stop clears and quits the looper, after which the next AddDownTask starts a fresh thread.
 */
package com.cysabex.net;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载队列
 */
public class DownMediaClient$MediaDownQueue
{
	HandlerThread workerThread = null;
	QueueHandler handler = null;
	Context context;
	public DownMediaClient$MediaDownQueue( Context c)
	{
		context = c;
	}
	public void Start()
	{
		workerThread = new HandlerThread(String.valueOf(this.hashCode()));
		workerThread.start();
		handler = new QueueHandler(this, workerThread.getLooper(),context);
	}

	/**
	 * 添加一个下载任务到队列中，队列处理远程下载文件并发广播，广播数据中带有本地文件url
	 * @param broadcastAction 广播的Action
	 * @param downUrlStringList 要下载的远程url
	 * @param saveLocalPathList 保存到本地目录的绝对路径，没有填""
	 * @param afterUrl 这一次下载的是这个扩展下载的Url
	 */
	public Boolean AddDownTask(String broadcastAction, String[] downUrlStringList,  String[] saveLocalPathList, String urlExtraKey, String pathExtraKey, String afterUrl)
	{
		// Each of the four string arguments must be non-null and non-empty, otherwise the task is
		// rejected with false before anything is queued.
		if( broadcastAction==null || "".equals(broadcastAction))
			return false;

		if( urlExtraKey==null || "".equals(urlExtraKey))
			return false;

		if( pathExtraKey==null || "".equals(pathExtraKey))
			return false;

		if( afterUrl==null || "".equals(afterUrl))
			return false;

		// A non-null URL list needs a path list of the same length; for example, 3 URLs with 2
		// paths returns false.
		if( downUrlStringList!=null)
		{if(saveLocalPathList==null )
			return false;
			if( saveLocalPathList.length != downUrlStringList.length )
				return false;
		}
		Boolean result = true;

		// A null URL list becomes two references to one empty array, so the queued list never
		// holds a null array.
		if( downUrlStringList == null )
		{
			saveLocalPathList = new String[0];
			downUrlStringList = saveLocalPathList;
		}

		if( handler == null)
			Start();

		// When PutDownUrl refuses afterUrl, nothing is sent and the method returns false.
		if( handler.PutDownUrl(afterUrl))
		{
			// The message's what is afterUrl's hash code, and the six entries go into the list in
			// a fixed order that the receiving handler must match.
			Message message = handler.obtainMessage(afterUrl.hashCode());
			List<Object> list = new ArrayList<Object>(6);
			list.add(broadcastAction);
			list.add(downUrlStringList);
			list.add(saveLocalPathList);
			list.add(urlExtraKey);
			list.add(pathExtraKey);
			list.add(afterUrl);
			message.obj = list;
			message.sendToTarget();
		}
		else
		{
			result = false;
		}
		return result;
	}


	/**
	 * 检测一个url是否在队列中
	 */
	public Boolean CheckMedlaUrlOnQueue(String extendUrl)
	{
		// Returns null rather than false when the queue was never started or has been stopped.
		return handler == null ? null : handler.CheckOnDownUrl(extendUrl);
	}

	public Boolean Stop()
	{
		try
		{
			if( handler != null )
			{
				//清空消息队列
				handler.removeMessages(0);
				handler.Clear();
			}
			handler.getLooper().quit();
			handler=null ;
			workerThread = null;
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}
}
