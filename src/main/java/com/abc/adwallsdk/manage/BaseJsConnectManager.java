/*
 * Holds the Context and Handler that subclasses such as LocationJsConnectManager use to reach
 * system services and post messages to the owning view's handler.
 */
package com.abc.adwallsdk.manage;

import android.content.Context;
import android.os.Handler;

/**
 * Js连接管理的业务基类，内部只保存一些简单的属性
 */
public class BaseJsConnectManager {
	protected Handler handler;
	public Context context;
	private String simpleName = getClass().getSimpleName();
	
	/**
	 * 管理JS回调传过来的信息，并管理JS的调用(以handler传递消息)
	 * 
	 * @param context
	 * @param handler
	 */
	public BaseJsConnectManager(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
	}

}
