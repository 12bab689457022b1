package com.abc.adwallsdk;

import android.content.Context;

/**
 * 接入者的账号和游戏编号 (游戏编号存在 "beewall" 设置里).
 */
public class GameInfoHolder {
	final String appKey;

	public GameInfoHolder(String appKey) {
		this.appKey = appKey;
	}

	public static String getGameId(Context context) {
		return context.getSharedPreferences("beewall", Context.MODE_PRIVATE).getString("gameId", "");
	}
}
