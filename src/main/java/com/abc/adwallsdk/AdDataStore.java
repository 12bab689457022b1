package com.abc.adwallsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 广告墙应用的本地记录 (SharedPreferences "beewall_ads", 每个广告一条 JSON, 以广告编号为键) 和下载开始时间.
 */
public class AdDataStore {
	private final SharedPreferences prefs;

	public AdDataStore(Context context) {
		prefs = context.getSharedPreferences("beewall_ads", Context.MODE_PRIVATE);
	}

	/** 按广告编号查找, 找不到时按包名查找; 都没有时为 null */
	public AdInfo2 getAdInfo(String key) {
		try {
			String json = prefs.getString("ad_" + key, null);
			if (json != null) {
				return AdInfo2.fromJson(new JSONObject(json));
			}
			for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
				if (entry.getKey().startsWith("ad_")) {
					AdInfo2 info = AdInfo2.fromJson(new JSONObject((String) entry.getValue()));
					if (key.equals(info.getPackageName())) {
						return info;
					}
				}
			}
		} catch (JSONException e) {
			LogUtil2.printException(e);
		}
		return null;
	}

	public void addAdInfo(AdInfo2 info) {
		updateAdInfo(info);
	}

	public void updateAdInfo(AdInfo2 info) {
		try {
			prefs.edit().putString("ad_" + info.getAdId(), info.toJson().toString()).commit();
		} catch (JSONException e) {
			LogUtil2.printException(e);
		}
	}

	public void saveDownloadTime(long time, String adId) {
		prefs.edit().putLong("download_" + adId, time).commit();
	}
}
