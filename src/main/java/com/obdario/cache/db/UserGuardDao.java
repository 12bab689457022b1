package com.obdario.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserGuardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * tab_user_guard: the cached guards (watchers) of a user; relation_userid is the guarded user.
 */
public class UserGuardDao extends BaseDao {
	private static UserGuardDao instance;

	public UserGuardDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	/** Null when the database of userId cannot be opened. */
	public static synchronized UserGuardDao getInstance(String userId) {
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase(userId);
		if (db == null) {
			return null;
		}
		if (instance == null || instance.database != db) {
			instance = new UserGuardDao(db, ApplicationBase.instance);
		}
		return instance;
	}

	public synchronized List<UserGuardInfo> getGuardUsers(String relationUserId) {
		List<UserGuardInfo> guards = new ArrayList<UserGuardInfo>();
		Cursor c = query("tab_user_guard", null, "relation_userid=?", new String[]{relationUserId}, null, null, "_id", null);
		if (c == null) {
			return guards;
		}
		while (c.moveToNext()) {
			UserGuardInfo guard = new UserGuardInfo();
			guard.setUserid(c.getString(c.getColumnIndex("userid")));
			guard.setAvatar(c.getString(c.getColumnIndex("avatar")));
			guard.setUsername(c.getString(c.getColumnIndex("username")));
			guard.setNickname(c.getString(c.getColumnIndex("nickname")));
			guard.setK_word(c.getString(c.getColumnIndex("k_word")));
			guard.setFriendly(c.getString(c.getColumnIndex("friendly")));
			guard.setIs_angel(c.getString(c.getColumnIndex("is_angel")));
			guard.setWatch_type(c.getString(c.getColumnIndex("watch_type")));
			guard.setWatch_honor_level(c.getString(c.getColumnIndex("watch_honor_level")));
			guard.setWatch_honor(c.getString(c.getColumnIndex("watch_honor")));
			guard.setWatch_name(c.getString(c.getColumnIndex("watch_name")));
			guard.setAnonymity(c.getString(c.getColumnIndex("anonymity")));
			guards.add(guard);
		}
		c.close();
		return guards;
	}

	public synchronized void clearGuards(String relationUserId) {
		delete("tab_user_guard", "relation_userid=?", new String[]{relationUserId});
	}

	public synchronized void saveGuard(String relationUserId, UserGuardInfo guard) {
		ContentValues values = new ContentValues();
		values.put("userid", guard.getUserid());
		values.put("avatar", guard.getAvatar());
		values.put("username", guard.getUsername());
		values.put("nickname", guard.getNickname());
		values.put("k_word", guard.getK_word());
		values.put("friendly", guard.getFriendly());
		values.put("is_angel", guard.getIs_angel());
		values.put("watch_type", guard.getWatch_type());
		values.put("watch_honor_level", guard.getWatch_honor_level());
		values.put("watch_honor", guard.getWatch_honor());
		values.put("watch_name", guard.getWatch_name());
		values.put("anonymity", guard.getAnonymity());
		values.put("relation_userid", relationUserId);
		insert("tab_user_guard", values);
	}
}
