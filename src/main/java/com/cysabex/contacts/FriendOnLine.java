/*
 * Tracks which users count as online through one shared map from user name to the last time, in
 * milliseconds, they were seen online, and broadcasts online and last-login events. The
 * UpdateUserOnlineTimer overloads add, refresh or remove entries, and presence in the map means
 * online. RemoveTimerOutUser tests one name against a 60000 ms limit. CheckRemoveTimerOutUser
 * drops every entry at or past that limit and returns the dropped names.
 */
package com.cysabex.contacts;

import android.content.Intent;

import com.cysabex.init.AppSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FriendOnLine
{
	/**
	 * These values go in the event_tag extra and tell receivers which of the two broadcasts
	 * arrived.
	 */
	public final static int UserOnlineResult=100002;
	public final static int UserLastLoginTimerResult=100003;
	/**
	 * Writes and the timeout scan lock on this map; CheckUserOnLine and GetUserOnlineCount read it
	 * without locking.
	 */
	private static HashMap<String,Long> userOnlineTimers=new HashMap<String,Long>();
	public static void SendBroadcastLastDateTimer(String friendaailiao,String userLastLoginDate)
	{
		// One Intent is reused and only its action changes, so the same extras reach each of the
		// three actions.
		Intent intent=new Intent();
		intent.putExtra("event_tag",UserLastLoginTimerResult);
		intent.putExtra("ailiaoname",friendaailiao);
		intent.putExtra("m_timer",userLastLoginDate);
		intent.setAction("com.ailiao.lookfriend");
		AppSetting.ThisApplication.sendBroadcast(intent);
		intent.setAction("com.ailiao.chating");
		AppSetting.ThisApplication.sendBroadcast(intent);
		intent.setAction("com.ailiao.lookdialcall");
		AppSetting.ThisApplication.sendBroadcast(intent);
	}
	
	/**
	 * 发送好友上线下线广播
	 */
	public static void SendBroadcastOnLineStatus(String friendaailiao,boolean status)
	{
		Intent intent = new Intent();
		intent.putExtra("event_tag",UserOnlineResult);
		intent.putExtra("ailiaoname",friendaailiao);
		intent.putExtra("status",status);
		intent.setAction("com.jalreren.main.ActivityContact");
		AppSetting.ThisApplication.sendBroadcast(intent);
		intent.setAction("com.ailiao.lookfriend");
		AppSetting.ThisApplication.sendBroadcast(intent);
		intent.setAction("com.ailiao.chating");
		AppSetting.ThisApplication.sendBroadcast(intent);
		intent.setAction("com.ailiao.lookdialcall");
		AppSetting.ThisApplication.sendBroadcast(intent);
	}
	/**
	 * 获取当前在线用户总数
	 */
	public static int GetUserOnlineCount()
	{
		if(userOnlineTimers!=null){return userOnlineTimers.size();}
		return 0;
	}
	/**
	 * 判断用户在线哪,true在线;false不存在;
	 */
	public static boolean CheckUserOnLine(String ailiaoname)
	{
		if(ailiaoname!=null)
		{
			return userOnlineTimers.containsKey(ailiaoname);
		}
		return false;
	}
	/**
	 * 更新联系人在线停留时间
	 * @param ailiaoname 用户名
	 */
	public static void UpdateUserOnlineTimer(String ailiaoname)
	{
		try
		{
			if(ailiaoname!=null)
			{
				UpdateUserOnlineTimer(ailiaoname, new Date().getTime());
			}
		}catch(Exception ex){}
	}
	/**
	 * 更新联系人在线停留时间
	 * @param ailiaoname 用户名
	 * @param online true:更新在线时间;false:移除在线记录
	 */
	public static void UpdateUserOnlineTimer(String source,String ailiaoname,boolean online)
	{
		try
		{
			// When online is true the current time is stamped; when it is false the entry is
			// removed under the map lock. A null name does nothing.
			if(ailiaoname!=null)
			{
				if(online) UpdateUserOnlineTimer(ailiaoname, new Date().getTime());
				else
				{
					synchronized (userOnlineTimers)
					{
						userOnlineTimers.remove(ailiaoname);
					}
				}
			}
		}catch(Exception ex){}
	}
	/**
	 * 更新联系人在线停留时间
	 * @param ailiaoname 用户名
	 * @param NewOnlineTime 新的在线时间
	 */
	public static void UpdateUserOnlineTimer(String ailiaoname,long NewOnlineTime)
	{
		try
		{
			synchronized (userOnlineTimers)
			{
				userOnlineTimers.put(ailiaoname,NewOnlineTime);
			}
		}catch(Exception ex){}
	}
	/**
	 * 验证联系人在线是否超时在1分钟以上;超时返回false;否则返回true;
	 * @param ailiaoname
	 * @return true:未超时(保持在线);false:超时
	 */
	public static boolean RemoveTimerOutUser(String ailiaoname)
	{
		try
		{
			synchronized (userOnlineTimers)
			{
				if(CheckUserOnLine(ailiaoname))
				{
					// The map is left unchanged. With a stamp of 100000, a check at 159999 gives
					// 59999, which is under the limit, so the result is true; at 160000 the result
					// is false. An absent name gives true.
					if(new Date().getTime()-userOnlineTimers.get(ailiaoname)<60000){}
					else return false;
				}
				return true;
			}
		}catch(Exception ex){}
		return false;
	}

	/**
	 * 检查并删除已经超时的用户,等同于下线通知
	 */
	public static ArrayList<String> CheckRemoveTimerOutUser()
	{
		try
		{
			long timer=new Date().getTime();
			ArrayList<String> list=new ArrayList<String>();
			// Names are gathered under the lock and removed afterwards, because removing during
			// iteration would throw ConcurrentModificationException. Each removal takes the lock
			// again.
			synchronized (userOnlineTimers)
			{
				for(Map.Entry<String, Long> entry : userOnlineTimers.entrySet())
				{
					if((timer-entry.getValue())>=60000)list.add(entry.getKey());
				}
			}
			// When nothing has timed out the result is null, not an empty list.
			if(list.size()>0)
			{
				for(String item:list)UpdateUserOnlineTimer(null,item, false);
				return list;
			}
		}catch(Exception ex){ex.printStackTrace();}
		return null;
	}
}
