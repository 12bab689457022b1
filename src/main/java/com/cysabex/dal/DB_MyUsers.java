/*
 * Reads and writes the local "myuser" table of users who have logged in on this client, through
 * the public database helper from DB_Base. Every update except InsertUser targets the row whose
 * login name equals LoginUserSession.UserName, so the session name must be set before those calls.
 * Each update returns true only when the helper reports a positive count. Lookups either read that
 * session row or sort by last-login time descending and take the first row, so the newest login
 * wins. Cursors are closed through closeCursor after reading, and some columns (ext1, ext2, ext11,
 * vfc, cip, cipf) hold flag or serialized data also handled by DB_OpenServices and DB_MyFriends.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;

/**
 * 本地用户信息表 客户端本地登录过的用户
 */
public class DB_MyUsers extends DB_Base {
	public final static String TB_NAME = "myuser";
	public final static String DBField_LoginUserName = "lun";
	public final static String DBField_UserID = "uid";
	public final static String DBField_UserType = "ut";// 用户类别
	public final static String DBField_Password = "up";
	/**
	 * Stored as 1 or 0 by InsertUser and UpdateAtted, and GetOneUser treats only 1 as true.
	 */
	public final static String DBField_Certification = "cc";// 用户是否通过认证
																// 1为通过认证
	public final static String DBField_IsSavepwd = "isp";// 是否保存登录密码
	public final static String DBField_IsAUTOLOGIN = "ial";// 是否自动登录
	public final static String DBField_SynCount = "sc";// 用户信息同步数
	public final static String DBField_LastLoginTime = "lst";
	public final static String DBField_UserName = "un";
	public final static String DBField_Sex = "sex";// 用户性别
	public final static String DBField_Birthday = "bd";// 用户生日
	public final static String DBField_QQ = "qq";
	/**
	 * Written by UpdateUserMoney as a float and never read back in this class.
	 */
	public final static String DBField_UserMoney = "um";
	public final static String DBField_Email = "email";
	public final static String DBField_City = "city";// 用户所在城市
	public final static String DBField_SMSSign = "smss";// 我的短信签名档
	public final static String DBField_Exit = "exit";// 退出状态
	/**
	 * The session user's scene online state lives in the generic ext2 column of this table.
	 */
	public final static String DBField_SceneOnlineState = "ext2";// 在线状态
	/**
	 * Holds a DB_OpenServices$ServicesInfo serialized by its getString and parsed by its
	 * explainData.
	 */
	public static final String DBField_OpenServer = "ext1";// 开通的服务

	// 插入User
	public Boolean InsertUser(DB_MyUsers$MyUsersInfo myUserInfo) {
		// Builds the full row from the object and writes it with Replace_SQL rather than a plain
		// insert; UserName, QQ and Email are not written here.
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_LoginUserName, myUserInfo.loginUserName);
		cValue.put(DBField_UserID, myUserInfo.userID);
		// The user type column is always written as 0, whatever myUserInfo.userType holds.
		cValue.put(DBField_UserType, 0);
		cValue.put(DBField_Password, myUserInfo.userPassword);
		cValue.put(DBField_Certification, myUserInfo.certification ? 1 : 0);
		cValue.put(DBField_IsSavepwd, myUserInfo.isSavepassword ? 1 : 0);
		cValue.put(DBField_IsAUTOLOGIN, myUserInfo.isAutologin ? 1 : 0);
		cValue.put(DBField_SynCount, myUserInfo.synchronizedCount);
		// An empty last-login time is stamped with the current formatted time and also stored back
		// into the passed object, so the caller sees the value that sorts this row.
		if (StringUtil.StringEmpty(myUserInfo.lastLoginTime))
			myUserInfo.lastLoginTime = Function.GetFormatDateTime();
		cValue.put(DBField_LastLoginTime, myUserInfo.lastLoginTime);
		// Empty sex falls back to "-1" and null birthday or city to "", so these columns are never
		// written as null here.
		cValue.put(DBField_Sex,
				StringUtil.StringEmpty(myUserInfo.sex) ? "-1" : myUserInfo.sex);
		cValue.put(DBField_Birthday, myUserInfo.birthday == null ? ""
				: myUserInfo.birthday);
		cValue.put(DBField_City, myUserInfo.city == null ? "" : myUserInfo.city);
		long returnCode = getPublicDbHelper().Replace_SQL(TB_NAME, cValue);
		if (returnCode > 0)
			flag = true;
		return flag;
	}

	// 通过SNS更新用户信息
	public static Boolean UpdateBySns(DB_MyUsers$MyUsersInfo myUserInfo) {
		// Updates the session user's row, not the row named by myUserInfo.loginUserName; it uses
		// the same sex, birthday and city fallbacks as InsertUser.
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_UserName, myUserInfo.UserName);
		cValue.put(DBField_Birthday, myUserInfo.birthday == null ? ""
				: myUserInfo.birthday);
		cValue.put(DBField_Sex,
				StringUtil.StringEmpty(myUserInfo.sex) ? "-1" : myUserInfo.sex);
		cValue.put(DBField_City, myUserInfo.city == null ? "" : myUserInfo.city);

		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}

	// 查找用户的性别、城市、生日、名
	public static DB_MyUsers$MyUsersInfo GetFillUser(String loginName) {
		// An empty loginName drops the where clause, so the first row by descending last-login
		// time is used; for example "" or null yields the most recently logged-in user.
		DB_MyUsers$MyUsersInfo userInfo = null;
		Cursor mCursor = getPublicDbHelper().query(
				TB_NAME,
				null,
				StringUtil.StringEmpty(loginName) ? null : DBField_LoginUserName
						+ "=?",
				StringUtil.StringEmpty(loginName) ? null : new String[] { loginName },
				DBField_LastLoginTime + " DESC");
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				// Only sex, city, birthday and UserName are copied; every other field keeps its
				// default from the info class.
				userInfo = new DB_MyUsers$MyUsersInfo();
				userInfo.sex = mCursor.getString(mCursor
						.getColumnIndex(DBField_Sex));
				userInfo.city = mCursor.getString(mCursor
						.getColumnIndex(DBField_City));
				userInfo.birthday = mCursor.getString(mCursor
						.getColumnIndex(DBField_Birthday));
				userInfo.UserName = mCursor.getString(mCursor
						.getColumnIndex(DBField_UserName));
			}
			closeCursor(mCursor);
		}
		return userInfo;
	}

	// 更新同步数
	public static boolean UpdateTonbu(int code) {
		// Overwrites the stored sync count with the given value.
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_SynCount, code);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}

	// 更新姓名、QQ、邮箱、认证、性别、生日、城市
	public static boolean UpdateASDC(String UserName, String qq, String email,
			String atted, String sex, String birthday, String city) {
		// All values are put exactly as given; a null argument is stored as SQL NULL in that
		// column.
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_UserName, UserName);
		// The certification flag is stored as the caller's string, unlike UpdateAtted, which
		// stores 1 or 0.
		cValue.put(DBField_Certification, atted);
		cValue.put(DBField_QQ, qq);
		cValue.put(DBField_Email, email);
		cValue.put(DBField_Sex, sex);
		cValue.put(DBField_Birthday, birthday);
		cValue.put(DBField_City, city);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}

	// 更新姓名
	public static boolean UpdateUserName(String userName) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_UserName, userName);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=? ",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}

	// 更新密码
	public static boolean UpdatePassword(String password) {
		// The password is stored exactly as passed; no transformation happens here.
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_Password, password);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=? ",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}

	// 更新是否认证
	public static boolean UpdateAtted(boolean atted) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		// Stored as 1 or 0 to match the == 1 test in GetOneUser.
		cValue.put(DBField_Certification, atted ? 1 : 0);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}

	// 更新账户余额
	public static boolean UpdateUserMoney(float code) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_UserMoney, code);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0) {
			flag = true;
		}
		return flag;
	}

	// 更新用户登录时间
	public static boolean UpdateUserLoginTimer() {
		// Refreshing this timestamp decides which row the descending last-login lookups treat as
		// newest, such as GetLastLoginSuccessUserName, CheckSuccessExit and GetOneUser with an
		// empty name.
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_LastLoginTime, Function.GetFormatDateTime());

		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0) {
			flag = true;
		}
		return flag;
	}

	// 更新用户是否自动登录、保存密码
	public static boolean UpdateAutoLoginState(boolean auto, boolean save) {
		// Writes both login flags in one update as 1 or 0.
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_IsAUTOLOGIN, auto ? 1 : 0);
		cValue.put(DBField_IsSavepwd, save ? 1 : 0);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0) {
			flag = true;
		}
		return flag;
	}

	// 更新用户地址
	public static boolean UpdateUserAddress(String address) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		// The address is written into the city column, the same column UpdateBySns and UpdateASDC
		// set.
		cValue.put(DBField_City, address);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0) {
			flag = true;
		}
		return flag;
	}

	// 更新用户性别
	public static boolean UpdateUserSex(String sex) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_Sex, sex);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0) {
			flag = true;
		}
		return flag;
	}

	// 更新用户生日
	public static boolean UpdateUserBirthday(String birthday) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_Birthday, birthday);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 修改用户Email
	 * 
	 * @param email
	 *            邮箱地址
	 */
	public static boolean UpdateUserEmail(String email) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_Email, email);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=? ",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}

	/**
	 * 修改用户QQ
	 * 
	 * @param QQ
	 *            QQ地址
	 */
	public static boolean UpdateUserQQ(String QQ) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		cValue.put(DBField_QQ, QQ);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=? ",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}

	// 把场景的用户在线状态保存到数据库
	public static boolean UpdateSceneUserOnline(int code) {
		boolean flag = false;
		// With no session user name, nothing is written and false is returned.
		if (!StringUtil.StringEmpty(LoginUserSession.UserName)) {
			ContentValues cValue = new ContentValues();
			cValue.put(DBField_SceneOnlineState, code);
			long returnCode = getPublicDbHelper().Update_SQL(
					TB_NAME,
					cValue,
					DBField_LoginUserName + "=?",
					new String[] { LoginUserSession.UserName });
			if (returnCode > 0) {
				flag = true;
			}
		}
		return flag;
	}

	// 把场景的用户在线状态从数据库获取出来
	public static int GetSceneUserOnline() {
		// The state is read back as a string and converted with StringUtil.StringToInt, passing 0
		// as the second argument; when the row is missing, 0 is returned.
		int flag = 0;
		Cursor mCursor = getPublicDbHelper().query(
				TB_NAME,
				new String[] { DBField_SceneOnlineState },
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				flag = StringUtil.StringToInt(mCursor.getString(0), 0);
			}
			closeCursor(mCursor);
		}
		return flag;
	}

	/**
	 * 更新用户正常退出状态
	 */
	public static boolean UpdateExitStatus(int code) {
		boolean flag = false;
		// As with the scene state, no session name means no write and a false result.
		if (!StringUtil.StringEmpty(LoginUserSession.UserName)) {
			ContentValues cValue = new ContentValues();
			cValue.put(DBField_Exit, code);
			long returnCode = getPublicDbHelper().Update_SQL(
					TB_NAME,
					cValue,
					DBField_LoginUserName + "=?",
					new String[] { LoginUserSession.UserName });
			if (returnCode > 0) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 判断最后登录用户的退出状态
	 * 
	 * @return 0 为无此条记录 1 退出状态有值且不为"1" 2 退出状态为空或为"1"
	 */
	public static int CheckSuccessExit() {
		// Ignores the session and looks only at the row with the newest last-login time, using
		// limit "0,1". For example, an exit value of "0" gives 1, while null, "" or "1" give 2.
		// Any exception is swallowed and the value set so far is returned, which is 0 if the query
		// itself threw.
		Cursor cursor = null;
		int bl = 0;
		try {
			cursor = getPublicDbHelper().query(
					TB_NAME,
					new String[] { DBField_Exit },
					null,
					null,
					null,
					null,
					DBField_LastLoginTime + " DESC",
					"0,1");
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				String str = cursor.getString(0);
				if (str != null && !"".equals(str) && !"1".equals(str)) {
					bl = 1;
				} else {
					bl = 2;
				}
			} else {
				bl = 0;
			}
			if (null != cursor) {
				cursor.close();
			}
		} catch (Exception e) {
		}

		return bl;
	}

	// 获取用户性别
	public static String GetUserSex() {
		String flag = null;
		Cursor mCursor = getPublicDbHelper().query(TB_NAME,
				new String[] { DBField_Sex }, DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (mCursor != null) {
			// Both checks must pass, so their order does not change the result; null is returned
			// when the session row is missing.
			if (mCursor.moveToFirst() && mCursor.getCount() > 0) {
				flag = mCursor.getString(0);
			}
			closeCursor(mCursor);
		}
		return flag;
	}

	// 获取用户城市
	public static String GetUserCity() {
		// Returns null when the session row is missing or its city is null.
		String flag = null;
		Cursor mCursor = getPublicDbHelper().query(TB_NAME,
				new String[] { DBField_City }, DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				flag = mCursor.getString(0);
			}
			closeCursor(mCursor);
		}
		return flag;
	}

	// 根据表里记录条数判断是否可以快速登录
	public static int GetCanLoginUserCount() {
		// Returns the number of stored login rows, 0 for an empty table; callers use it to decide
		// on quick login.
		int flag = 0;
		Cursor mCursor = getPublicDbHelper().query(TB_NAME,
				new String[] { DBField_LoginUserName }, null, null);
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				flag = mCursor.getCount();
			}
			closeCursor(mCursor);
		}
		return flag;
	}

	// 获取最后一次登录的用户名
	public static String GetLastLoginSuccessUserName() {
		// Reads only the login name of the newest row, with a one-row limit.
		String flag = null;
		Cursor cursor = getPublicDbHelper().query(TB_NAME,
				new String[] { DBField_LoginUserName }, null, null,
				DBField_LastLoginTime + " DESC", "0,1");
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				flag = cursor.getString(0);
			}
			closeCursor(cursor);
		}
		return flag;
	}

	/**
	 * 更新登录时的IP
	 * 
	 * clientIP 客户端的ip，flag 是否海外
	 */
	private final static String DBField_ClientIP = "cip"; // 临时请求IP
	private final static String DBField_ClientIPIsForeign = "cipf"; // 临时请求IP
																	// 是否海外

	public static boolean updateLoginClientIP(String clientIP, boolean flag) {
		// A null IP is stored as "", and the foreign flag as 1 or 0, for the session user only.
		boolean bl = false;
		if (!StringUtil.StringEmpty(LoginUserSession.UserName)) {
			ContentValues cValue = new ContentValues();
			cValue.put(DBField_ClientIP, clientIP == null ? "" : clientIP);// 当前IP
			cValue.put(DBField_ClientIPIsForeign, flag ? 1 : 0);// 是否海外

			long returnCode = getPublicDbHelper().Update_SQL(
					TB_NAME,
					cValue,
					DBField_LoginUserName + "=?",
					new String[] { LoginUserSession.UserName });
			if (returnCode > 0)
				bl = true;
		}
		return bl;
	}

	/**
	 * Returns the session user's stored IP, or null when the row is missing.
	 */
	public static String getLoginClientIP() {
		String str = null;
		Cursor mCursor = getPublicDbHelper()
				.query(TB_NAME, new String[] { DBField_ClientIP },
						DBField_LoginUserName + "=?",
						new String[] { LoginUserSession.UserName });
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				str = mCursor.getString(0);
			}
			closeCursor(mCursor);
		}
		return str;
	}

	/**
	 * Reads the stored flag as a string and converts it with Function.getBoolData; false when the
	 * row is missing.
	 */
	public static boolean checkLoginClientIpIsForeign() {
		boolean flag = false;
		Cursor mCursor = getPublicDbHelper().query(TB_NAME,
				new String[] { DBField_ClientIPIsForeign },
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				flag = Function.getBoolData(mCursor.getString(0));
			}
			closeCursor(mCursor);
		}
		return flag;
	}

	// 通过登陆名查找用户
	public DB_MyUsers$MyUsersInfo GetOneUser(String loginUserName, boolean tag) {
		// An empty loginUserName queries all rows newest first and uses the first, so null or ""
		// returns the last-logged-in user.
		DB_MyUsers$MyUsersInfo myToManyInfo = null;
		Cursor mCursor = getPublicDbHelper().query(
				TB_NAME,
				null,
				StringUtil.StringEmpty(loginUserName) ? null : "lun=?",
				StringUtil.StringEmpty(loginUserName) ? null
						: new String[] { loginUserName },
				DBField_LastLoginTime + " DESC");
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				myToManyInfo = new DB_MyUsers$MyUsersInfo();
				myToManyInfo.loginUserName = mCursor.getString(mCursor
						.getColumnIndex(DBField_LoginUserName));
				myToManyInfo.userID = mCursor.getLong(mCursor
						.getColumnIndex(DBField_UserID));
				myToManyInfo.userType = mCursor.getInt(mCursor
						.getColumnIndex(DBField_UserType));
				myToManyInfo.userPassword = mCursor.getString(mCursor
						.getColumnIndex(DBField_Password));
				myToManyInfo.certification = mCursor.getInt(mCursor
						.getColumnIndex(DBField_Certification)) == 1;
				myToManyInfo.isSavepassword = mCursor.getInt(mCursor
						.getColumnIndex(DBField_IsSavepwd)) == 1;
				myToManyInfo.isAutologin = mCursor.getInt(mCursor
						.getColumnIndex(DBField_IsAUTOLOGIN)) == 1;
				myToManyInfo.synchronizedCount = mCursor.getInt(mCursor
						.getColumnIndex(DBField_SynCount));
				myToManyInfo.lastLoginTime = mCursor.getString(mCursor
						.getColumnIndex(DBField_LastLoginTime));

				// The raw cipf string goes into Tag1 without conversion.
				myToManyInfo.Tag1 = mCursor.getString(mCursor
						.getColumnIndex(DBField_ClientIPIsForeign));

				// Profile fields and open-services data are loaded only when tag is true;
				// otherwise they keep their defaults.
				if (tag) {
					myToManyInfo.UserName = mCursor.getString(mCursor
							.getColumnIndex(DBField_UserName));
					myToManyInfo.sex = mCursor.getString(mCursor
							.getColumnIndex(DBField_Sex));
					myToManyInfo.birthday = mCursor.getString(mCursor
							.getColumnIndex(DBField_Birthday));
					myToManyInfo.city = mCursor.getString(mCursor
							.getColumnIndex(DBField_City));
					myToManyInfo.QQ = mCursor.getString(mCursor
							.getColumnIndex(DBField_QQ));
					myToManyInfo.Email = mCursor.getString(mCursor
							.getColumnIndex(DBField_Email));
					// explainData yields null for an empty or unreadable ext1 value.
					myToManyInfo.m_openServer = DB_OpenServices$ServicesInfo
							.explainData(mCursor.getString(mCursor
									.getColumnIndex(DBField_OpenServer)));
				}

				// Only a null name, not "", updates the global Config.DialFirshCallZhenBu from the
				// vfc column. A stored "0" sets it false, while null, "" or "1" set it true.
				if (loginUserName == null) {
					String DBField_VOIPIsFristCall = "vfc"; // 第一次拨打时为走真步
					String Tag2 = mCursor.getString(mCursor
							.getColumnIndex(DBField_VOIPIsFristCall));
					if (Tag2 != null && !"".equals(Tag2) && !"1".equals(Tag2)) {
						Config.DialFirshCallZhenBu = false;
					} else {
						Config.DialFirshCallZhenBu = true;
					}
				}
			}
			closeCursor(mCursor);
		}
		return myToManyInfo;
	}

	// 查找最后一次登录的用户名
	public static DB_MyUsers$MyUsersInfo GetLastOneUserName() {
		// Fetches every row sorted newest first but copies only the login name and password of the
		// first.
		DB_MyUsers$MyUsersInfo flag = null;
		Cursor mCursor = getPublicDbHelper().query(TB_NAME, null, null, null,
				DBField_LastLoginTime + " DESC");
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				flag = new DB_MyUsers$MyUsersInfo();
				flag.loginUserName = mCursor.getString(mCursor
						.getColumnIndex(DBField_LoginUserName));
				flag.userPassword = mCursor.getString(mCursor
						.getColumnIndex(DBField_Password));
			}
			closeCursor(mCursor);
		}
		return flag;
	}	
	
	/**
	 * 更新 voip 是否第一次拨打
	 * @param isFrish
	 */
	public static boolean UpdateVoipCallIsFirsh(boolean isFrish) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		String DBField_VOIPIsFristCall = "vfc"; // 第一次拨打时为走真步
		// Stored as the strings "1" or "0", which GetOneUser reads back when called with a null
		// name.
		cValue.put(DBField_VOIPIsFristCall, isFrish ? "1" : "0");
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}
	
	/**
	 * 更新我的SMS签名串号
	 * 
	 * @param smsSendSign
	 */
	public static boolean UpdateSmsSendSign(String smsSendSign) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		// Overwrites the session user's SMS signature with the given string.
		cValue.put(DBField_SMSSign, smsSendSign);
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}
	
	/**
	 * 获取手机sms串号 或 用户名
	 * 
	 * @param userName
	 */
	public static  String GetSmsSendSign(String userName) {
		// Returns the SMS signature if set, else the user name, else "". For example, signature
		// null and name "A" gives "A", and both null gives "".
		String flag = "";
		Cursor mCursor = getPublicDbHelper().query(
				TB_NAME,
				new String[] { DBField_UserName, DBField_SMSSign },
				StringUtil.StringEmpty(userName) ? null : DBField_LoginUserName
						+ "=?",
				StringUtil.StringEmpty(userName) ? null : new String[] { userName },
				DBField_LastLoginTime + " DESC");
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				String str = mCursor.getString(1);
				flag = str == null ? mCursor.getString(0) : str;
				if (flag == null) {
					flag = "";
				}
			}
			closeCursor(mCursor);
		}
		return flag;
	}
	
	/**
	 * Column holding the gratitude list in the text format that DB_MyFriends reads and writes.
	 */
	private static final String DBField_Ext11 = "ext11"; //感恩列表
	public static ArrayList<GiftListInfo> getReceverGift() {
		// Returns null when the session row is missing; otherwise parsing is left to
		// DB_MyFriends.getMemberFormatList.
		ArrayList<GiftListInfo> list = null;
		Cursor mCursor = getPublicDbHelper().query(
				TB_NAME,
				new String[] { DBField_Ext11 },
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (mCursor != null) {
			if (mCursor.getCount() > 0 && mCursor.moveToFirst()) {
				String temp=mCursor.getString(0);
				list=DB_MyFriends.getMemberFormatList(temp);
			}
			closeCursor(mCursor);
		}
		return list;
	}	
	
	public static  boolean setReceverGift(ArrayList<GiftListInfo> list) {
		boolean flag = false;
		ContentValues cValue = new ContentValues();
		// Serialized by DB_MyFriends.getReceverGiftFormatData, the counterpart of the parser used
		// in getReceverGift.
		cValue.put(DBField_Ext11,DB_MyFriends.getReceverGiftFormatData(list));
		long returnCode = getPublicDbHelper().Update_SQL(
				TB_NAME,
				cValue,
				DBField_LoginUserName + "=?",
				new String[] { LoginUserSession.UserName });
		if (returnCode > 0)
			flag = true;
		return flag;
	}
	
}
