/*
 * Runs IM messages on a dedicated background thread. A subclass first calls startThread, then
 * setHandler with a Handler bound to that thread's looper. Only after that may messages be
 * created, sent or removed, because those methods use the handler directly. Each message carries
 * an ImReceiveType code in what and may carry a payload in obj.
 */
package com.jalreren.Receiver;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 消息处理线程基础类
 *
 */
public class ImReceiveBase
{
	boolean ready=false;
	Handler handler=null;
	
	protected HandlerThread handlerThread=null;	
	/**
	 * Quitting the looper ends the thread, but the handler stays set, so later sends are refused
	 * by the Handler and return false.
	 */
	public void Destory()
	{
		if(handlerThread!=null)
		{
			try {
				Looper looper =handlerThread.getLooper();
				looper.quit();
			} catch (Exception e) {
			}
		}
		handlerThread=null;	
	}	
	
	protected void startThread( String logTag)
	{
		handlerThread=new HandlerThread(logTag);
		handlerThread.start();
	}	
	protected void setHandler(Handler handler,boolean clear)
	{
		this.handler=handler;
	}
	
	public Message CreateMessage()
	{
		return handler.obtainMessage();
	}
	public boolean SendMessage(ImReceiveType type)
	{
		return SendMessage(type,null);
	}
	public boolean SendMessage(Message msg)
	{
		return handler.sendMessage( msg);
	}
	public void RemoveMessage(ImReceiveType type)
	{
		RemoveMessage(type,null);
	}
	public void RemoveMessage(ImReceiveType type,Object token)
	{
		if(token==null)
			handler.removeMessages(type.getCode());
		else
			handler.removeMessages(type.getCode(),token);
	}
	public boolean SendMessage(ImReceiveType type,Object obj)
	{
		boolean flag=false;
		if(obj==null)
		{
			flag=handler.sendEmptyMessage(type.getCode());
		}else
		{
			Message message =CreateMessage();
			message.what=type.getCode();
			message.obj=obj;
			flag=handler.sendMessage(message);
		}
		return flag;
	}

}
