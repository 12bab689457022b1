/*
 * Keeps per-user boolean flags, one for each tip type, in a SharedPreferences file named after the
 * session user name plus "_tip". setState and getState share one cached instance and reopen it
 * whenever the session name differs from the cached one.
 */
package com.cysabex.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;

/**
 * 首次提示
 * 
 */
public class TipViewSetting {
	/**
	 * The file is picked from the session name and picked again when that name changes.
	 */
	private static SharedPreferences prefs = null;
	/**
	 * Name of the cached file. When UserName is null it becomes "null_tip", because string
	 * concatenation writes null as "null".
	 */
	private static String prefsName = null;

	/**
	 * Each constant's name() is its storage key, so renaming a constant loses that tip's stored
	 * flag.
	 */
	public enum TipType {
		Contact, //名录上面的提示
		Friend,//修改好友的提示:将好有拖拽到昵称列表进行修改
		Message,//消息选好好友改变好友提示
		Chat,//单个聊天窗体
		CreatePhoneChat,//创建角度会话窗体
		MessChating,//群聊聊天窗体
		Calling //对讲窗体
	}

	// 显示
	public static void setState(TipType type, boolean bShow) {
		if (prefs == null || !(LoginUserSession.UserName + "_tip").equals(prefsName)) {
			prefsName = LoginUserSession.UserName + "_tip";
			prefs = AppSetting.ThisApplication.getSharedPreferences(
					prefsName, Context.MODE_PRIVATE);
		}

		SharedPreferences.Editor edit = prefs.edit();

		edit.putBoolean(type.name(), bShow);

		// commit writes the change synchronously before returning.
		edit.commit();
	}

	public static boolean getState(TipType type) {
		if (prefs == null || !(LoginUserSession.UserName + "_tip").equals(prefsName)) {
			prefsName = LoginUserSession.UserName + "_tip";
			prefs = AppSetting.ThisApplication.getSharedPreferences(
					prefsName, Context.MODE_PRIVATE);
		}

		// An unset tip reads as false.
		return prefs.getBoolean(type.name(), false);
	}
}
