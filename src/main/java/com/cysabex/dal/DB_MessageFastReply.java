/*
 * Keeps each user's quick-reply texts in a SharedPreferences file whose name is the logged-in user
 * name followed by "messageFastReply". Each text is stored under a millisecond timestamp key, with
 * its value prefixed "1:" for a default entry or "0:" otherwise. A boolean "init" key records that
 * the preset replies were written, and getMessage skips it and returns the texts with the prefix
 * removed, newest timestamp first.
 */
package com.cysabex.dal;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.StringUtil;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class DB_MessageFastReply {
	
	/**
	 * Adds a reply that is not a default one and returns its timestamp key, or 0 if nothing was
	 * saved.
	 */
	public static Long InsertMessage(String msg)
	{
		return insertMessageNow(msg,false);
	}
	
	static long insertMessageNow(String msg,boolean isDefault)
	{
		// 0 is returned for an empty message or when the commit fails.
		long id = 0;
		if(!StringUtil.StringEmpty(msg))
		{
			// The current time in milliseconds is used as the key, which also sets the order
			// getMessage returns.
			long softid = System.currentTimeMillis();
			if(saveMessage(softid, msg, isDefault))
			{
				id = softid;
			}
			
		}
		return id;
	}

	public static boolean UpdateMessage(long msgId,String msg)
	{
		return saveMessage(msgId, msg, false);
	}
	
	/**
	 * Writes or overwrites one entry; an empty message is rejected before the preferences file is
	 * opened.
	 */
	static boolean saveMessage(long msgId,String msg,boolean isDefault)
	{
		boolean ret_value = false;
		if(StringUtil.StringEmpty(msg))
		{
			return false;
		}
		// The file name depends on LoginUserSession.UserName, so each user name has its own set of
		// replies.
		SharedPreferences sp = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"messageFastReply", Context.MODE_PRIVATE);
		if(sp!=null)
		{
			SharedPreferences.Editor editor = sp.edit();
			int type = isDefault?1:0;
			// The prefix is one digit and a colon, which is why getMessage cuts two characters
			// from each value.
			editor.putString(String.valueOf(msgId), type+":"+msg);
			// commit writes synchronously and returns whether it succeeded, and that result is
			// returned.
			if(editor.commit())
			{
				ret_value = true;
			}
		}
		return ret_value;
		
	}
	
	public static boolean DeleteMessage(long msgid)
	{
		boolean ret_value = false;
		SharedPreferences sp = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"messageFastReply", Context.MODE_PRIVATE);
		if(sp!=null)
		{
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(String.valueOf(msgid));
			if(editor.commit())
			{
				ret_value = true;
			}
		}
		return ret_value;
	}
	
	/**
	 * The reverse-order comparator puts larger, newer timestamp keys first.
	 */
	public static TreeMap<Long, String> getMessage(){
		@SuppressWarnings({ "rawtypes", "unchecked" })
		TreeMap<Long, String> treemap = new TreeMap(Collections.reverseOrder());
		SharedPreferences sp = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"messageFastReply", Context.MODE_PRIVATE);
		if(sp!=null)
		{
			Map<String, ?> map = sp.getAll();
			// "init" is taken out first because its key is not a number and its value is not a
			// String, so the loop below could not parse it.
			map.remove("init");
			if(map!=null&&map.size()>0)
			{
				for (Map.Entry<String, ?> entry : map.entrySet()) {
					// Each remaining key must parse as a long and each value must be a String of
					// at least two characters.
					treemap.put(Long.parseLong(entry.getKey()), ((String)entry.getValue()).substring(2));
				}
			}
			map.clear();
		}
		return treemap;
	}
	
	/**
	 * 预制快捷回复
	 */
	public static void initMessageFastReply()
	{
		SharedPreferences sp = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"messageFastReply", Context.MODE_PRIVATE);
		// Presets are written only once per user file; the "init" flag stops later calls.
		if(sp!=null&&!sp.getBoolean("init", false))
		{
			SharedPreferences.Editor editor = sp.edit();
			// Preset keys are offsets from one timestamp, so the entry at msgId+17 sorts first in
			// getMessage and the one at msgId comes last.
			long msgId = System.currentTimeMillis();
			editor.putString(String.valueOf(msgId+17),"0:在你的个人相册传几张照片给大家欣赏下吧.");
			editor.putString(String.valueOf(msgId+16),"0:hi,美女");
			editor.putString(String.valueOf(msgId+15),"0:hi,帅哥");
			editor.putString(String.valueOf(msgId+14),"0:你还在吗?");
			editor.putString(String.valueOf(msgId+13),"0:在干嘛呢？");
			editor.putString(String.valueOf(msgId+12),"0:886,下次聊");
			editor.putString(String.valueOf(msgId+11),"0:现在有点忙,等下聊");
			editor.putString(String.valueOf(msgId+10),"0:爱聊语音一下好吗?");
			editor.putString(String.valueOf(msgId+9),"0:你有什么爱好呢?");
			editor.putString(String.valueOf(msgId+8),"0:你的签名很有趣嘛");
			editor.putString(String.valueOf(msgId+7),"0:爱聊视频一下好吗?");
			editor.putString(String.valueOf(msgId+5),"0:请问你怎么称呼?");
			editor.putString(String.valueOf(msgId+4),"0:美女,你的头像美极了!");
			editor.putString(String.valueOf(msgId+3),"0:收到消息请回复一下好吗?");
			editor.putString(String.valueOf(msgId+2),"0:你是哪里人啊?");
			editor.putString(String.valueOf(msgId+1),"0:你做什么工作的?");
			editor.putString(String.valueOf(msgId),"0:亲,传个头像给俺瞧瞧吧");
			// The flag is written in the same commit as the presets.
			editor.putBoolean("init", true);
			editor.commit();
		}
	}

}
