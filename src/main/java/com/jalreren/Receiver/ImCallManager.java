/*
 * Keeps one lazily built instance. The first Instance() call starts a handler thread named after
 * the class and attaches an ImTalkHandler to its looper. DestoryManager tears it down, ignores
 * failures and clears the instance, so the next call rebuilds it.
 */
package com.jalreren.Receiver;

/**
 * IM消息体处理及相关应用
 *
 */
public class ImCallManager extends ImReceiveBase
{
	
	static ImCallManager sInstance=null;
	public static ImCallManager Instance(){
		if(sInstance==null){
			sInstance=new ImCallManager();
			sInstance.startThread(ImCallManager.class.getName());
			ImTalkHandler mHandler=new ImTalkHandler(sInstance.handlerThread.getLooper());
			sInstance.setHandler(mHandler,true);
		}
		return sInstance;
	}
	public static void DestoryManager(){
		if(sInstance!=null){
			try{
				sInstance.Destory();
			}catch(Exception ex){}
			sInstance=null;
		}
	}	
	
	
}
