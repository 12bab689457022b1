/*
 * Stamps and checks a per-process random integer on broadcasts, so receivers can accept only
 * intents sent through this class. SendBroadcast adds the token and limits delivery to this app's
 * package, and CheckBroadcastAuthentication compares the extra with the same static token.
 */
package com.jalreren.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cysabex.init.AppSetting;

import java.security.SecureRandom;

/**
 * 广播接收基础类
 */
public class ReceiverBase extends BroadcastReceiver
{
	private static final int RECEIVER_TOKEN = createToken();
	
	/**
	 * Zero is rejected because getIntExtra returns 0 when the extra is absent, so an unstamped
	 * intent can never match.
	 */
	private static int createToken()
	{
		SecureRandom random = new SecureRandom();
		int token;
		do
		{
			token = random.nextInt();
		} while (token == 0);
		return token;
	}
	
	/**
	 * 处理Intent 安全验证
	 */
	public static void setIntentAuthentication(Intent intent)
	{
		if(intent!=null)
		{
			intent.putExtra("receiver_uuid", RECEIVER_TOKEN);
		}
	}
	/**
	 * 处理Intent 发送广播
	 */
	public static void SendBroadcast(Context context,Intent intent)
	{
		if(intent==null) intent =new Intent();
		setIntentAuthentication(intent);
		intent.setPackage(context.getPackageName());
        context.sendBroadcast( intent);
	}
	/**
	 *  监听Intent 安全验证
	 */
	public static boolean CheckBroadcastAuthentication(Intent intent)
	{
		if(intent!=null)
		{
			return  (intent.getIntExtra("receiver_uuid", 0)==RECEIVER_TOKEN);
		}
		return false;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{	
	}
	
}
