/*
 * Holds the two process-wide SQLite helpers that the data classes share: a public database created
 * on first use, and a private one tied to the logged-in user name. Each helper has its own lock
 * object, so getting one never waits on the other. closeDbHelper drops both helpers, so the next
 * getter call creates them again.
 */
package com.cysabex.dal;

import android.database.Cursor;

import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.StringUtil;

public class DB_Base {

	public final static String		DataChldSpliteTag	= "~~";
	public final static String		DataMainSplitTag	= "@@";

	static DataBaseForSQLite		privateDbHelper;

	static DataBaseForSQLite		publicDbHelper;

	static Object	publicDbLock	= new Object();
	static Object	privateDbLock	= new Object();

	static
	{
		privateDbHelper = null;
		publicDbHelper = null;
	}

	public static DataBaseForSQLite getPrivateDbHelper()
	{
		synchronized (privateDbLock)
		{
			if (privateDbHelper != null)
			{
				// The helper is reused when it is bound to no user name or to the current session
				// user. A different or null session name closes it, so a new helper opens for the
				// current user.
				if (privateDbHelper.m_bindLoginUserName == null || LoginUserSession.UserName != null && privateDbHelper.m_bindLoginUserName.equals(LoginUserSession.UserName))
					return privateDbHelper;
				else
				{
					privateDbHelper.CloaseConntent();
					privateDbHelper = null;
				}
			}
			if (privateDbHelper == null)
			{
				// An empty session name is first restored from stored app data, and the private
				// database is then opened under that name.
				if (StringUtil.StringEmpty(LoginUserSession.UserName))
					LoginUserSession.UserName = AppData.getStringData("usernamekey", "", "passwordkey", LoginUserSession.Password, "");
				privateDbHelper = new DataBaseForSQLite(AppSetting.ThisApplication, LoginUserSession.UserName);
				privateDbHelper.tryDbCreateSuccess();
			}
		}

		return privateDbHelper;
	}

	// 关闭所有数据库对象
	public static void closeDbHelper()
	{
		synchronized (privateDbLock)
		{
			if (privateDbHelper != null)
			{
				privateDbHelper.CloaseConntent();
			}
			privateDbHelper = null;
		}

		synchronized (publicDbLock)
		{
			if (publicDbHelper != null)
			{
				publicDbHelper.CloaseConntent();
			}
			publicDbHelper = null;
		}

	}

	public static DataBaseForSQLite getPublicDbHelper()
	{
		synchronized (publicDbLock)
		{
			if (publicDbHelper == null)
			{
				publicDbHelper = new DataBaseForSQLite(AppSetting.ThisApplication, true, null);
				publicDbHelper.tryDbCreateSuccess();
			}
		}
		return publicDbHelper;
	}

	public static void closeCursor(Cursor paramCursor)
	{
		// Any exception from close is swallowed, so callers can close a cursor in any state.
		try
		{
			if (paramCursor != null)
			{
				paramCursor.close();
			}
		}
		catch (Exception e)
		{
		}
	}
}
