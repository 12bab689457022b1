package com.obdario.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;

/**
 * 用户登陆表 (tab_user_login): the stored login session, one row per user id.
 */
public class LoginInfoDao extends BaseDao {
	public static LoginInfoDao instance;

	public LoginInfoDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	/**
	 * The dao on the database of userId, rebuilt when that database is another object. Null when
	 * the database cannot be opened (e.g. an empty user id).
	 */
	public static synchronized LoginInfoDao getInstance(String userId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(userId);
		if (db == null) {
			return null;
		}
		if (instance == null || instance.database != db) {
			instance = new LoginInfoDao(db, ApplicationBase.instance);
		}
		return instance;
	}

	private ContentValues toValues(UserLoginInfo info) {
		ContentValues values = new ContentValues();
		values.put("loginUserName", info.getLoginUserName());
		values.put("userCountry", info.getUserCountry());
		values.put("userPassword", info.getUserPassword());
		values.put("token", info.getToken());
		values.put("userid", info.getUserid());
		values.put("isblank", info.getIsblank());
		values.put("gender", info.getGender());
		values.put("avatar", info.getAvatar());
		values.put("userloginTime", String.valueOf(System.currentTimeMillis()));
		return values;
	}

	public synchronized boolean saveLoginInfo(UserLoginInfo info) {
		return insert("tab_user_login", toValues(info)) > 0L;
	}

	public synchronized void updateLoginInfo(UserLoginInfo info) {
		update("tab_user_login", toValues(info), "userid=?", new String[]{info.getUserid()});
	}

	public synchronized boolean isExistingUser(String userId) {
		Cursor cursor = query("tab_user_login", new String[]{"userid"}, "userid=?", new String[]{userId}, null, null, null, null);
		boolean exists = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return exists;
	}

	/** The most recent login, or null when none is stored. */
	public synchronized UserLoginInfo getLoginInfo() {
		Cursor cursor = query("tab_user_login", null, null, null, null, null, "userloginTime desc", "1");
		UserLoginInfo info = null;
		if (cursor != null && cursor.moveToFirst()) {
			info = new UserLoginInfo();
			info.setLoginUserName(cursor.getString(cursor.getColumnIndex("loginUserName")));
			info.setUserCountry(cursor.getString(cursor.getColumnIndex("userCountry")));
			info.setUserPassword(cursor.getString(cursor.getColumnIndex("userPassword")));
			info.setToken(cursor.getString(cursor.getColumnIndex("token")));
			info.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
			info.setIsblank(cursor.getString(cursor.getColumnIndex("isblank")));
			info.setGender(cursor.getString(cursor.getColumnIndex("gender")));
			info.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
			info.setUserloginTime(cursor.getString(cursor.getColumnIndex("userloginTime")));
		}
		if (cursor != null) {
			cursor.close();
		}
		return info;
	}

	public synchronized void updateGenderInfo(String gender, String userId) {
		ContentValues values = new ContentValues();
		values.put("gender", gender);
		update("tab_user_login", values, "userid=?", new String[]{userId});
	}

	public synchronized void updatePassword(String password, String userId) {
		ContentValues values = new ContentValues();
		values.put("userPassword", password);
		update("tab_user_login", values, "userid=?", new String[]{userId});
	}

	/** Logout: the stored token of userId becomes token (the callers pass ""). */
	public synchronized void clearLoginToken(String token, String userId) {
		ContentValues values = new ContentValues();
		values.put("token", token);
		update("tab_user_login", values, "userid=?", new String[]{userId});
	}
}
