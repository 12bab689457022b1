package com.cysabex.tool;

import android.app.Activity;
import android.content.SharedPreferences;

import com.cysabex.init.AppSetting;

/**
 * 新功能提示 (红点) 的状态, 保存在 "app_new_setting". 版本变化时全部重新显示.
 */
public class AppNewSetting {
	public enum AppNewTipType {
		NONE, Calling_Video, ChatMenu_CallVideo, ChatMenu_SendGift, DialogMenu_BackGroup, DialogMenu_GroupMsg,
		Set_More_About, Set_More_Card, Set_More_ChargeCoin, Set_More_Dial, Set_More_Exchange, Set_More_FeeSet,
		Set_More_Game, Set_More_Liaodou, Set_More_Openprivilege, Set_More_Phone_Mate, Set_More_Query,
		Set_More_Recharge, Set_More_Share, Set_More_Taobao, Set_More_TongYong, Set_Tab_Contact
	}

	static final String PREFS_NAME = "app_new_setting";
	static final String KEY_VERSION = "version";

	static SharedPreferences getPreferences() {
		return AppSetting.ThisApplication.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	}

	public static void initSharedPreference(String version) {
		SharedPreferences preferences = getPreferences();
		if (!version.equals(preferences.getString(KEY_VERSION, null))) {
			preferences.edit().clear().putString(KEY_VERSION, version).commit();
		}
	}

	public static boolean getState(AppNewTipType type) {
		if (type == AppNewTipType.NONE) return false;
		return getPreferences().getBoolean(type.name(), true);
	}

	public static void setState(AppNewTipType type, boolean show) {
		getPreferences().edit().putBoolean(type.name(), show).commit();
	}
}
