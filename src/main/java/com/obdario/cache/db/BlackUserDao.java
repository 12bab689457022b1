/*
 * Keeps the cached blacklist in table tab_user_black: it adds ids with a datetime, removes them,
 * tests membership and lists them merged with profile fields from tab_user_detial. One static
 * instance is shared behind a static lock. getInstance rebuilds it whenever DatabaseManager
 * returns a different database for the senderId, so callers should fetch it through getInstance
 * before each use. The data methods are synchronized on the instance, so calls on one instance run
 * one at a time.
 */
package com.obdario.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlackUserDao extends BaseDao {
	/**
	 * Shared DAO returned by getInstance; a database switch replaces it with a new object.
	 */
	public static BlackUserDao instance;
	public static Lock lock = new ReentrantLock();

	public BlackUserDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	/**
	 * The database objects are compared by reference. A senderId that maps to the database already
	 * held keeps the current instance, and one that maps to another database builds a new DAO. An
	 * exception is printed and swallowed, and the previous instance, which may still be null, is
	 * returned.
	 */
	public static BlackUserDao getInstance(String senderId) {
		lock.lock();
		try {
			if (instance == null) {
				instance = new BlackUserDao(DatabaseManager.getInstance().getDatabase(senderId),
						ApplicationBase.instance);
			} else {
				if (instance.database != DatabaseManager.getInstance().getDatabase(senderId)) {
					instance = new BlackUserDao(DatabaseManager.getInstance().getDatabase(senderId),
							ApplicationBase.instance);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lock.unlock();
		return instance;
	}

	/**
	 * 添加新的黑名用户
	 */
	public synchronized boolean addBlackUser(String userid, String datetime) {
		// Writes one row with no check for an existing one; the result is true when insert returns
		// a positive row id.
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("datetime", datetime);
		return (insert("tab_user_black", values) > 0L);
	}

	/**
	 * 从黑名单中删除指定用户，删除成功时返回true
	 */
	public synchronized boolean isBlackUser(String toUserId) {
		// Removes every row for toUserId. The result is true when at least one row was deleted and
		// false when the id had no row.
		int i = delete("tab_user_black", "userid=?", new String[]{toUserId});
		if (i > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 查询黑名用户列表中是否存在指定的userid
	 * @param toUserId
	 * @return
	 */
	public synchronized boolean hasBlackUserRecord(String toUserId) {
		 // A null cursor counts as no record; the cursor is closed on both paths.
		 Cursor cursor = query("tab_user_black", null,
				 "userid=?",
	                new String[]{toUserId}, null, null, null, null);
		if(null!=cursor&&cursor.getCount()>0){
			cursor.close();
			return true;
		}
		if (null != cursor) {
			cursor.close();
		}
		return false;
	}


	/**
	 * 获取黑名单列表
	 *
	 * @return
	 */
	public synchronized ArrayList<UserBaseInfo> getBlackList() {
		// The result is an empty list, not null, when the table has no rows or the query returns a
		// null cursor.
		ArrayList<UserBaseInfo> usersInfos = new ArrayList<UserBaseInfo>();
		// The left join keeps blacklisted ids that have no tab_user_detial row. The id is read
		// from b.userid, so such entries keep their userid and come back with null profile
		// fields.
		String sql = "select u.* ,b.datetime ,b.userid as black_userid from "
				+ "tab_user_black" + " as b left join "
				+ "tab_user_detial" + " as u on u.userid = b.userid order by b.datetime desc";

		// u.* carries its own userid, which is null for unmatched rows, so b.userid is selected
		// under the separate name black_userid to be read by name below. Rows come in descending
		// order of the stored datetime value.
		Cursor cursor = rawQuery(sql, (String[]) null);
		while (null != cursor && cursor.moveToNext()) {
			UserBaseInfo info = new UserBaseInfo();
			info.setUserid(cursor.getString(cursor
					.getColumnIndex("black_userid")));
			info.setNickname(cursor.getString(cursor
					.getColumnIndex("nickname")));
			info.setAvatar(cursor.getString(cursor
					.getColumnIndex("avatar")));
			info.setSigntext(cursor.getString(cursor
					.getColumnIndex("signtext")));
			info.setRemark(cursor.getString(cursor
					.getColumnIndex("remarkName")));
			info.setAge(cursor.getString(cursor
					.getColumnIndex("age")));
			info.setGender(cursor.getString(cursor
					.getColumnIndex("gender")));
			info.setSignsound(cursor.getString(cursor
					.getColumnIndex("signsound")));
			info.setLevel(cursor.getString(cursor
                    .getColumnIndex("level")));
			info.setDistance(cursor.getString(cursor
					.getColumnIndex("distance")));
			info.setLastlogin(cursor.getString(cursor
					.getColumnIndex("lastlogin")));
			// The dateline is the blacklist entry's datetime, not a profile field.
			info.setDateline(cursor.getString(cursor
					.getColumnIndex("datetime")));
			info.setGoldcoin(cursor.getString(cursor
					.getColumnIndex("goldcoin")));
			info.setSignsoundtime(cursor.getString(cursor
					.getColumnIndex("signsoundtime")));

			usersInfos.add(info);
		}
		if (null != cursor) {
			cursor.close();
		}
		return usersInfos;
	}

}
