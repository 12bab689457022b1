/*
 * Static helpers that read and write typed values in the shared preferences file "user_sjb", plus
 * a few per-user files whose names start with the logged-in user name. Every accessor gets its
 * file through AppSetting.ThisApplication, so AppSetting.init must have run first.
 * UpdateInvertMessage fetches the invitation texts and links from the server and caches them with
 * a timestamp. CheckInvertUpdate uses that timestamp to decide whether a refresh is due. The
 * getInvert methods read the cached values and fall back to string resources or fixed addresses
 * when nothing is cached. Getters return the caller's default when a key is absent, and setters
 * return the commit result.
 */
package com.cysabex.init;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Base64;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;

/**
 * 
 * APP 全局参数
 * 
 */
public class AppData
{
	/**
	 * 获取邀请定时间
	 */
	public static boolean CheckInvertUpdate()
	{
		// Starts as update needed; it turns false only when a positive share_timer is stored and
		// AppTool.compareTime(timer, 0) is below 24.
		boolean update = true;
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			long timer = setting.getLong("share_timer", 0);
			if (timer > 0)
			{
				if (AppTool.compareTime(timer, 0) < 24)
				{
					update = false;
				}
			}

		}
		return update;
	}

	public static void UpdateInvertMessage()
	{
		try
		{
			HttpNet.RequestCallBackInfo callback = HttpInterfaceUri.getShareMessage();
			// Nothing is written unless the request succeeded and the parsed result code is "0",
			// so a failure keeps the earlier texts and timestamp.
			if (callback.RequestStatus)
			{
				String resultCode = HttpNet.ExplainRequestInfo.Explain(callback.ServerCallBackInfo, 0).m_resultValue;
				if ("0".equals(resultCode))
				{
					SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
					Editor edit = setting.edit();
					// Each value is the text between the named tags in the raw server reply; all
					// seven strings and the timestamp go into one commit.
					edit.putString("share_link", StringUtil.subXmlTagString(callback.ServerCallBackInfo, "<short_link>", "</short_link>"));
					edit.putString("share_link_no", StringUtil.subXmlTagString(callback.ServerCallBackInfo, "<get_link>", "</get_link>"));
					edit.putString("share_body", StringUtil.subXmlTagString(callback.ServerCallBackInfo, "<share_msg>", "</share_msg>"));
					edit.putString("weixin_sns", StringUtil.subXmlTagString(callback.ServerCallBackInfo, "<weixin_sns>", "</weixin_sns>"));
					edit.putString("share_body_no", StringUtil.subXmlTagString(callback.ServerCallBackInfo, "<sms_msg>", "</sms_msg>"));
					edit.putString("share_imgurl", StringUtil.subXmlTagString(callback.ServerCallBackInfo, "<imgurl>", "</imgurl>"));
					edit.putString("share_weibo", StringUtil.subXmlTagString(callback.ServerCallBackInfo, "<wbbody>", "</wbbody>"));
					// CheckInvertUpdate measures the age of the cache from this timestamp.
					edit.putLong("share_timer", System.currentTimeMillis());
					edit.commit();
				}

			}

		}
		catch (Exception ex)
		{
		}
	}

	public static void setWeiboText(String text)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		Editor edit = setting.edit();
		// Overwrites the cached text that getInvertMessage returns for type 1.
		edit.putString("share_weibo", text);
		edit.commit();
	}

	public static String getWeiXinTitleMessage(boolean isSns)
	{
		String message = null;
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			message = setting.getString("weixin_sns", null);
		}
		// Missing or empty cached text falls back to the default invite resource.
		if (StringUtil.StringEmpty(message))
		{
			message = Function.GetResourcesString(R.string.invite_message_default);
		}
		return message;
	}

	public static String getInvertMessage(boolean sms)
	{
		return getInvertMessage(sms, 0);
	}

	public static String getInvertMessage(boolean sms, int type)
	{
		String message = null;
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			// Type 1 reads the weibo text; any other type picks the SMS body or the share body by
			// the sms flag.
			if (type == 1)
			{
				message = setting.getString("share_weibo", null);
			}
			else
			{
				if (sms)
				{
					message = setting.getString("share_body_no", null);
				}
				else
				{
					message = setting.getString("share_body", null);
				}
			}

		}
		// The fallback depends only on sms, not on type: with type 1, sms false and no weibo text
		// cached, the share resource string is returned.
		if (StringUtil.StringEmpty(message))
		{
			if (sms)
			{
				message = Function.GetResourcesString(R.string.invite_message_sms);
			}
			else
			{
				message = Function.GetResourcesString(R.string.invite_message_share);
			}
		}
		return message;
	}

	public static String getInvertImgUrl()
	{
		String url = null;
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			url = setting.getString("share_imgurl", null);
		}
		// Falls back to a fixed image address when no image URL is cached.
		if (StringUtil.StringEmpty(url))
		{
			url = "http://share.example/images/logo.png";
		}
		return url;
	}

	public static String getInvertUrl(boolean long_url)
	{
		String url = null;
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			if (long_url)
			{
				url = setting.getString("share_link", null);
			}
			else
			{
				url = setting.getString("share_link_no", null);
			}
		}
		// Without a cached link the base address is used, and only the long form is extended with
		// a user code.
		if (StringUtil.StringEmpty(url))
		{
			url = "http://share.example";
			String code = "";
			try
			{
				// Any exception while encoding the user name or trimming its last character leaves
				// code empty, so the plain base address is returned.
				code = Base64.encodeToString(LoginUserSession.UserName, 2);
				code = code.substring(0, code.length() - 1);
			}
			catch (Exception ex)
			{
			}

			if (long_url)
			{
				if ("".equals(code) == false)
				{
					url = "http://share.example/" + code + ".html";
				}
			}

		}
		return url;
	}

	/**
	 * 检测指定的key 是否允许上传
	 * 
	 * @param key
	 */

	public static boolean CheckCanUploadContact(String key)
	{
		// Each key is built by appending the caller's key to a fixed prefix, so every key has its
		// own flag; uploading defaults to allowed.
		return getBooleanData("read_contacts" + key, true);
	}

	public static boolean setCanUploadContact(String key, boolean isCanRead)
	{
		return setBooleanData("read_contacts" + key, isCanRead);
	}

	public static boolean getUploadContactSetting(String key)
	{
		// Defaults to false, unlike CheckCanUploadContact.
		return getBooleanData("read_contacts_setting" + key, false);
	}

	public static boolean setUploadContactSetting(String key, boolean isCanRead)
	{
		return setBooleanData("read_contacts_setting" + key, isCanRead);
	}

	public static long getAdViewSwitchTime(long committedId)
	{
		// Returns 0 when no time was stored for this id.
		return AppData.getLongData("adview_time" + committedId, 0);
	}

	public static boolean setAdViewSwitchTime(long committedId, long value)
	{
		return AppData.setLongData("adview_time" + committedId, value);
	}

	/**
	 * 设置 真话大冒险 播放状态
	 * 
	 * @param uri
	 */
	public static boolean setTruthOpenState(String uri, boolean open)
	{
		return AppData.setBooleanData("truth_time" + uri, open);
	}

	/**
	 * 得到 真话大冒险 播放状态
	 * 
	 * @param uri
	 */
	public static boolean getTruthOpenState(String uri)
	{
		// Defaults to true when nothing was stored for this uri.
		return AppData.getBooleanData("truth_time" + uri, true);
	}

	public static final String KEY_TRUTH_MATCH_NUMBER = "truth_match_number";
	public static final String KEY_TRUTH_MATCH_TITLE = "truth_match_title";
	public static final String KEY_TRUTH_MATCH_DESC = "truth_match_desc";
	public static final String KEY_PATCH_BUILD = "patch_build";
	public static final String KEY_PATCH_URL = "patch_url";
	/**
	 * 礼物相关设置
	 */
	public static final String KEY_GIFT_LIST_TYPE = "giftlist_type_array";
	public static final String KEY_LAST_CHOSEN_GIFT_LIST_TYPE = "last_chosen_giftlist_type";
	public static final String KEY_LAST_SENDED_GIFT_NUMBER = "last_sended_gift_number";
	public static final String KEY_RANK_LIST_TYPE = "ranklist_type";
	public static final String PREFIX_KEY_GIFT_LIST = "giftlist_";
	public static final String PREFIX_KEY_RANK_LIST = "ranklist_";

	public static boolean setLongData(String key, long value)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		// done starts true, so a null preferences object counts as success; otherwise the result
		// comes from commit().
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putLong(key, value);
			done = edit.commit();
		}
		return done;
	}

	public static boolean setLongData(String key, long value, String key2, long value2, String key3, long value3)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			// All three pairs are applied in a single commit.
			edit.putLong(key, value);
			edit.putLong(key2, value2);
			edit.putLong(key3, value3);
			done = edit.commit();
		}
		return done;
	}

	public static boolean setFloatData(String key, float value)
	{
		// An empty second key makes the shared overload store only the first float.
		return setFloatData(key, value, "", 0.0f);
	}

	public static boolean setFloatData(String key, float value, String KeyLat, float valueLat)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putFloat(key, value);
			// The second value is written only when its key is non-empty.
			if (StringUtil.StringEmpty(KeyLat) == false)
			{
				edit.putFloat(KeyLat, valueLat);
			}
			done = edit.commit();
		}
		return done;
	}

	public static long getLongData(String key, long longSet)
	{
		long value = longSet;
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			value = setting.getLong(key, longSet);
		}
		return value;
	}

	public static float getFloatData(String key, float floatSet)
	{
		float value = floatSet;
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			value = setting.getFloat(key, floatSet);
		}
		return value;
	}

	/**
	 * getTimeData 添加KEY 和 取得Value
	 * 
	 * @param key
	 *            KEY
	 * @return Value
	 */
	public static String getTimeData(String key)
	{
		String value = "";
		// The file name starts with the current user name, so each account keeps its own values;
		// missing keys read back as an empty string.
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			value = setting.getString(key, "");
		}
		return value;
	}

	/**
	 * setTimeData 添加KEY 和 Value
	 * 
	 * @param key
	 *            KEY
	 * @return done
	 */
	public static boolean setTimeData(String key, String value)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "user_sjb", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putString(key, value);
			done = edit.commit();
		}
		return done;
	}

	/**
	 * 添加设置附近是否开启
	 */
	public static boolean set_isNearby(String key, boolean value)
	{
		// Per-user file; keys that were never set read back as true in get_isNearby.
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "time_isNearby", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putBoolean(key, value);
			done = edit.commit();
		}
		return done;
	}

	public static boolean get_isNearby(String key)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "time_isNearby", Activity.MODE_PRIVATE);
		boolean value = true;
		if (setting != null)
		{
			value = setting.getBoolean(key, true);
		}
		return value;
	}

	public static boolean CheckShowIntroduce()
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		boolean show = false;
		if (setting != null)
		{
			int intSet = setting.getInt("showIntroduce", 0);
			// A value that was never stored reads as 0, which is below the current version 1, so
			// the introduction shows until UpdateShowIntroduce records the version.
			if (intSet < AppSetting.g_IntroduceVerion)
			{
				show = true;
			}
		}
		return show;
	}

	/**
	 * 更新显示引导
	 * 
	 * @return done
	 */
	public static boolean UpdateShowIntroduce()
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		// Unlike the other setters, done starts false, so a null preferences object reports
		// failure.
		boolean done = false;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putInt("showIntroduce", AppSetting.g_IntroduceVerion);
			done = edit.commit();
		}
		return done;
	}

	public static int getIntegerData(String key, int valueSet)
	{
		int value = valueSet;
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			value = setting.getInt(key, valueSet);
		}
		return value;
	}

	public static boolean getBooleanData(String key, boolean valueSet)
	{
		boolean value = valueSet;
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			value = setting.getBoolean(key, valueSet);
		}
		return value;
	}

	public static String getStringData(String key, String valueSet, String key2, String valueSet2, String valueSet3)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		if (setting != null)
		{
			if (StringUtil.StringEmpty(key2) == false)
			{
				valueSet3 = setting.getString(key2, valueSet3);

			}
			// Only the value for key is returned, or valueSet when that key is absent.
			valueSet = setting.getString(key, valueSet);
		}
		return valueSet;
	}

	public static String getStringData(String key, String valueSet)
	{
		return getStringData(key, valueSet, null, null, null);
	}

	public static boolean setIntegerData(String key, int value)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putInt(key, value);
			done = edit.commit();
		}
		return done;
	}

	public static boolean setIntegerData(String key, int value, String key2, int value2)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putInt(key, value);
			// Both integers are written without condition in one commit.
			edit.putInt(key2, value2);
			done = edit.commit();
		}
		return done;
	}

	public static boolean setBooleanData(String key, boolean value)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putBoolean(key, value);
			done = edit.commit();
		}
		return done;
	}

	public static boolean setStringData(String key, String value)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putString(key, value);
			done = edit.commit();
		}
		return done;
	}

	public static boolean setStringData(String key, String value, String key2, String value2)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putString(key, value);
			// The second pair is stored only when key2 is non-empty.
			if (StringUtil.StringEmpty(key2) == false)
			{
				edit.putString(key2, value2);
			}
			done = edit.commit();
		}
		return done;
	}

	public static boolean setStringIntData(String key, String value, String key2, int value2)
	{
		SharedPreferences setting = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Activity.MODE_PRIVATE);
		boolean done = true;
		if (setting != null)
		{
			Editor edit = setting.edit();
			edit.putString(key, value);
			// The integer is stored only for a non-empty key2 and a positive value2; a value2 of 0
			// leaves any earlier value for key2 unchanged.
			if (StringUtil.StringEmpty(key2) == false && value2 > 0)
			{
				edit.putInt(key2, value2);
			}
			done = edit.commit();
		}
		return done;
	}
}
