/*
 * Reads and writes per-user preference rows in the settings table, with rows matched by login name
 * through the lun column. InsertDefaultUserSetting creates a row with defaults.
 * LoginFullUserSetting copies dial style, city code and the call-log tip flag from that row into
 * Config globals, or inserts a default row when none exists. Setters that take a user name update
 * that user's row; the other setters and every getter key on LoginUserSession.UserName, so they
 * act on whoever is logged in. Each getter starts from a default and keeps it when no row or no
 * usable value is found.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;

/************************************************************************************************************
 *	功能描述：		用户个人设置表操作
 *************************************************************************************************************/
public class DB_UserSetting extends DB_Base
{
	/** 提醒方式 (GetSelectNoticeMode / GetReceiverNoticeMode 的值) */
	public static final int NoticeMode_NULL = 0, NoticeMode_Sound = 1, NoticeMode_Vinrate = 2, NoticeMode_Sound_Vinrate = 3;

	public static final String TB_NAME = "settings";	//用户设置表

	public static final String	DBField_LOGIN_USERNAME      = "lun";      // 登录用户
	public static final String	DBField_CITYCODE            = "city";       // 用户所在城市代码
	public static final String	DBField_RECEIVER_MSG_STATE  = "ext2";  // 用户是否接收消息（0-不接收 1-接收），注意默认是接收消息
	public static final String	DBField_VOICE_SHOCK         = "ext3";      // 用户声音震动设置
	public static final String	DBField_VOICE_OUTMODE       = "ext4";      // 用户接收语音消息的方式：（0代表自动接受语音，1代表点击接受语音）
	public static final String	DBField_SYSTEM_SMS_SELECT   = "ext5";      // 用户是否系统短信拨号（1为系统拨号，0为网络拨号）
	public static final String	DBField_SYSTEM_Call_SELECT  = "ext6";	  //是否为系统电话拨号
	public static final String	DBField_RECHANGE_FLAT = "rflag";    // 重新充值
	public static final String	DBField_DIAL_STYLE          = "ds";      // 拨号方式

	/**
	 * InsertDefaultUserSetting does not fill this column, so it stays unset until
	 * SetUserBackGround writes it.
	 */
	public static final String DBField_BACKGROUND_NAME = "ext1";//用户界面上面的聊天图片名

	/**
	 * Written only by UpdateShowPhoneOldcall and read back at login into
	 * Config.g_showCallLogT9Tip.
	 */
	public static final String	DBFIELD_SHOWDIALPHONECALL   = "t9tip";      // 显示T9拨号时的呼叫记录

	/**
	 * This is a non-static inner class, so creating one needs an enclosing DB_UserSetting
	 * instance.
	 */
	public class UserSettingInfo
	{
		public String userID;
		public String loginUserName;
		public String rechargeFlat;		//是否需要重新选择充值
		public String dialStype;
	}

	/**
	 * 注册用户之后，写入用户默认配置
	 *
	 * @param loginUserName
	 * @return
	 */
	public static boolean InsertDefaultUserSetting(String loginUserName)
	{
		boolean ret = false;
		try
		{
			// Only lun, city, ext2, ext3, rflag and ds are filled here; ext1, ext4 to ext6 and
			// t9tip are left unset.
			ContentValues values = new ContentValues();
			values.put(DBField_LOGIN_USERNAME, loginUserName);
			values.put(DBField_CITYCODE, "");
			values.put(DBField_RECEIVER_MSG_STATE, 1);
			values.put(DBField_VOICE_SHOCK, 3);//默认：声音震动开启
			// The recharge flag and dial style are copied from the Config globals at the time of
			// the call, so a later LoginFullUserSetting reads the same dial style back.
			values.put(DBField_RECHANGE_FLAT, Config.g_rerecharge);
			values.put(DBField_DIAL_STYLE, Config.g_dialStyle);

			// A positive result from Insert_SQL counts as success; any exception is swallowed and
			// yields false.
			if (getPublicDbHelper().Insert_SQL(TB_NAME, values) > 0)
			{
				ret = true;
			}
		} catch (Exception ex)
		{

		}
		return ret;
	}

	//登录，根据有无读取用户相应的设置项 ，如无固写入一份默认设置项
	public static boolean LoginFullUserSetting(String loginUserName)
	{
		boolean ret = false;
		try
		{
			// This is set before the query, so the method returns true whether the row was found,
			// a default row was inserted, or the cursor was null; only an exception makes it
			// false.
			ret = true;
			Cursor cursor = getPublicDbHelper().query(TB_NAME, null, DBField_LOGIN_USERNAME + "=? ", new String[]{loginUserName});
			if (cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					if (cursor.moveToFirst())
					{
						// Only the first matching row is read. It overwrites Config.g_dialStyle,
						// g_cityCode and g_showCallLogT9Tip, with 0 passed as the fallback when
						// parsing the dial style.
						Config.g_dialStyle = StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_DIAL_STYLE)), 0);
						Config.g_cityCode = cursor.getString(cursor.getColumnIndex(DBField_CITYCODE));

						boolean temp = Function.getBoolData(cursor.getString(cursor.getColumnIndex(DBFIELD_SHOWDIALPHONECALL)));//0为显示，1为不显示
						// The stored flag is inverted here, which matches UpdateShowPhoneOldcall
						// writing 0 for show.
						Config.g_showCallLogT9Tip = !temp;
					}

					closeCursor(cursor);
				} else
				{
					closeCursor(cursor);
					// When there is no row yet, defaults are inserted from the current Config
					// values. The Config fields are not reloaded and the insert result is ignored.
					InsertDefaultUserSetting(loginUserName);
				}
			}
		} catch (Exception ex)
		{
			ret = false;
		}
		return ret;
	}

	//设置重新充值
	public static boolean UpdateRecharge(String loginUserName, String flag)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_RECHANGE_FLAT, flag);
		// Returns true only when Update_SQL reports more than zero, so it is false when the user
		// has no settings row; UpdateDialSet and UpdateCityCode follow the same rule.
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=? ", new String[]{loginUserName}) > 0;
	}

	//改变是否需要显示拨号界面的呼叫记录
	public static boolean UpdateShowPhoneOldcall(String loginUserName, boolean show)
	{
		ContentValues values = new ContentValues();
		// true is stored as 0 and false as 1; LoginFullUserSetting undoes this inversion.
		values.put(DBFIELD_SHOWDIALPHONECALL, show ? 0 : 1);
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=? ", new String[]{loginUserName}) > 0;
	}


	//设置拨号设置
	public static boolean UpdateDialSet(String loginUserName, int dialStyle)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_DIAL_STYLE, dialStyle);
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=?", new String[]{loginUserName}) > 0;
	}

	/**
	 * 根据指定用户，更新城市代码
	 *
	 * @param loginUserName
	 * @param cityCode
	 * @return
	 */
	public static boolean UpdateCityCode(String loginUserName, String cityCode)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_CITYCODE, cityCode);
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=?", new String[]{loginUserName}) > 0;
	}

	/**
	 * 设置指定用户的背景图片名称
	 *
	 * @param val
	 */
	public static Boolean SetUserBackGround(String val)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_BACKGROUND_NAME, val);
		// Keys on the logged-in session user rather than on a parameter; the setters and getters
		// after this one do the same.
		return (getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName}) > 0);
	}

	/**
	 * 获取当前用户，背景图片资源文件名称
	 *
	 * @return
	 */
	public static String GetUserBackGround()
	{
		String result = "";
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[]{DBField_BACKGROUND_NAME}, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName});
		if (cursor != null)
		{
			// With no row the result stays the empty string; a row whose ext1 is SQL NULL gives
			// null from getString.
			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				result = cursor.getString(cursor.getColumnIndex(DBField_BACKGROUND_NAME));
			}
			closeCursor(cursor);
		}
		return result;
	}

	/**
	 * 用户接收语音消息的方式是否自动接收
	 *
	 * @param val 传入true表示自动接收语音消息，false表示消息到来不会自动下载语音,默认会自动下载
	 * @return
	 */
	public static Boolean UpdateUserVoiceMode(Boolean val)
	{
		ContentValues values = new ContentValues();
		// The polarity is reversed: automatic (true) is stored as 0 and manual (false) as 1.
		values.put(DBField_VOICE_OUTMODE, val ? 0 : 1);
		return (getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName}) > 0);
	}

	/**
	 * 获取当前用户的语音消息接收方式是否是自动接收
	 *
	 * @return
	 */
	public static Boolean GetUserVoiceMode()
	{
		Boolean result = true; //默认设置自动下载语音消息
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[]{DBField_VOICE_OUTMODE}, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName});
		if (cursor != null)
		{
			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				int n = StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_VOICE_OUTMODE)), 0);
				// Only a stored 1 means manual; any other parsed value, and a missing row, leave
				// the automatic default.
				if (n == 1)
				{
					result = false;
				}
			}
			closeCursor(cursor);
		}
		return result;
	}

	/**
	 * 用户是否系统短信拨号
	 *
	 * @return true系统拨号，false网络拨号
	 */
	public static Boolean GetUserSystemSmsSelected()
	{
		Boolean result = false;
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[]{DBField_SYSTEM_SMS_SELECT}, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName});
		if (cursor != null)
		{
			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				// Only a parsed 1 gives true and anything else returns false;
				// GetUserSystemCallSelected applies the same rule to ext6.
				if (StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_SYSTEM_SMS_SELECT)), 0) == 1)
				{
					result = true;
				}
			}
			closeCursor(cursor);
		}
		return result;
	}

	/**
	 * 用户设置短信拨号方式
	 *
	 * @param val
	 * @return
	 */
	public static Boolean UpdateUserSystemSmsSelected(Boolean val)
	{
		ContentValues values = new ContentValues();
		// Stored as 1 for system and 0 for network, which is the form the getter tests for.
		values.put(DBField_SYSTEM_SMS_SELECT, val ? 1 : 0);
		return (getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName}) > 0);
	}

	/**
	 * 用户是否系统电话拨号
	 *
	 * @return true系统拨号，false网络拨号
	 */
	public static Boolean GetUserSystemCallSelected()
	{
		Boolean result = false;
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[]{DBField_SYSTEM_Call_SELECT}, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName});
		if (cursor != null)
		{
			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				if (StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_SYSTEM_Call_SELECT)), 0) == 1)
				{
					result = true;
				}
			}
			closeCursor(cursor);
		}
		return result;
	}

	/**
	 * 用户设置电话拨号方式
	 *
	 * @param val
	 * @return
	 */
	public static Boolean UpdateUserSystemCallSelected(Boolean val)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_SYSTEM_Call_SELECT, val ? 1 : 0);
		return (getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName}) > 0);
	}

	/**
	 * 用户消息接收状态设置
	 *
	 * @param data 是否接收
	 * @return 执行结果
	 */
	public static Boolean SetMsgReceiverState(Boolean data)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_RECEIVER_MSG_STATE, data ? 1 : 0);
		return (getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName}) > 0);
	}

	/**
	 * 获取用户消息接收状态
	 *
	 * @return
	 */
	public static Boolean GetMsgReceiverState()
	{
		Boolean result = true; //默认设置接收消息
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[]{DBField_RECEIVER_MSG_STATE}, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName});
		if (cursor != null)
		{
			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				// Column 0 is ext2, the only projected column. An empty value keeps the receive
				// default, and a value other than 0 or 1 also leaves it true.
				if (!StringUtil.StringEmpty(cursor.getString(0)))
				{
					int locState = cursor.getInt(cursor.getColumnIndex(DBField_RECEIVER_MSG_STATE));
					if (locState == 0)
					{
						result = false;
					} else if (locState == 1)
					{
						result = true;
					}
				}
			}

			closeCursor(cursor);
		}

		return result;
	}

	/**
	 * 用户声音震动设置
	 *
	 * @param data 设置项
	 * @return 执行结果
	 */
	public static Boolean SetUserSelectNoticeMode(int data)
	{
		ContentValues values = new ContentValues();
		// The value is stored as given with no range check; the NoticeMode_ constants 0 to 3 are
		// the values that GetSelectNoticeMode and GetReceiverNoticeMode read back.
		values.put(DBField_VOICE_SHOCK, data);

		return (getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName}) > 0);
	}

	/**
	 * 获取用户声音震动设置
	 *
	 * @return
	 */
	public static int GetSelectNoticeMode()
	{
		// The default 3 equals NoticeMode_Sound_Vinrate and is used when no row or an empty ext3
		// is found.
		int noticeData = 3; //默认设置声音震动皆有;
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[]{DBField_VOICE_SHOCK}, DBField_LOGIN_USERNAME + "=?", new String[]{LoginUserSession.UserName});
		if (cursor != null)
		{
			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				if (!StringUtil.StringEmpty(cursor.getString(0)))
				{
					// The raw integer is returned as stored, without checking that it lies between
					// 0 and 3.
					noticeData = cursor.getInt(cursor.getColumnIndex(DBField_VOICE_SHOCK));
				}
			}

			closeCursor(cursor);
		}

		return noticeData;
	}

	/**
	 * 获取消息来源的通知设置
	 *
	 * @param loginUserId
	 * @return
	 */
	public static int GetReceiverNoticeMode(int loginUserId)
	{
		int result = 3; //默认设置声音震动皆有;
		// Projection order matters: column 0 is ext2 (the receive flag) and column 1 is ext3 (the
		// notice mode), and the row is the session user's.
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[]{DBField_RECEIVER_MSG_STATE, DBField_VOICE_SHOCK}, DBField_LOGIN_USERNAME + "=?", new String[]{String.valueOf(LoginUserSession.UserName)});
		if (cursor != null)
		{
			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				if (!StringUtil.StringEmpty(cursor.getString(0)))
				{
					boolean isReceiver = Function.getBoolData(cursor.getString(0));
					if (isReceiver)
					{
						// For example, a row the helper reads as receiving, with ext3 = 2, returns
						// 2 (NoticeMode_Vinrate); a row read as not receiving returns 0
						// (NoticeMode_NULL) whatever ext3 holds.
						result = cursor.getInt(1);
					} else
					{
						result = 0;
					}
				}
			}

			closeCursor(cursor);
		}

		return result;
	}
}
