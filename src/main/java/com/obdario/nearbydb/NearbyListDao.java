/*
 * Keeps per-tag lists of user ids in tab_nearlist and rebuilds them as UserBaseInfo objects by
 * joining with tab_user_detial. One shared instance is held for the database that DatabaseManager
 * returns for a user id, and getInstance replaces it when that database changes. The three data
 * methods are synchronized, so calls through the same instance run one at a time.
 */
package com.obdario.nearbydb;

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

public class NearbyListDao extends BaseDao {

	private static NearbyListDao instance ;
	/**
	 * Static and shared by all callers, so the null check and the replacement of instance happen
	 * as one step.
	 */
	private static Lock lock = new ReentrantLock();
	
	public NearbyListDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}
	
	public static NearbyListDao getInstance(String userid) {
		lock.lock();
		try {
			if (null == instance) {
				instance = new NearbyListDao(DatabaseManager.getInstance().getDatabase(userid), ApplicationBase.instance);
			} else {
				// 该用户对应的数据库已变化时重建实例
				if (instance.database != DatabaseManager.getInstance().getDatabase(userid)) {
					instance = new NearbyListDao(DatabaseManager.getInstance().getDatabase(userid), ApplicationBase.instance);
				}
			}
		} catch(Exception e) {
			// Any exception leaves instance unchanged, so the caller gets the previous instance,
			// which is null if none was ever built.
			e.printStackTrace();
		}
		// Copied before unlocking so the value returned is the one settled while the lock was
		// held.
		NearbyListDao result = instance;
		lock.unlock();
		return result;
	}
	
	/**
	 * 新增记录
	 */
	public synchronized boolean addEntry(UserBaseInfo bean, String tag) {
		ContentValues cv = new ContentValues();
		cv.put("userid", bean.getUserid());
		cv.put("tag", tag);
		long id = insert("tab_nearlist", cv);
		// Only a positive row id from insert counts as success.
		return id > 0;
	}
	
	/**
	 * 统一删除指定tag的用户列表
	 */
	public synchronized boolean removeByTag(String tag) {
		int result = delete("tab_nearlist", "`tag`=?", new String[]{tag});
		// Returns false when no row had the tag, as on the first save for that tag.
		return result > 0;
	}
	
	/**
	 * 按TAG读取用户列表
	 */
	public synchronized ArrayList<UserBaseInfo> listByTag(String tag) {
		Cursor c = null;
		ArrayList<UserBaseInfo> list = new ArrayList<>();
		try {
			// Only users that also have a row in tab_user_detial appear, ordered by tab_nearlist's
			// _id. Both tables have a userid column, and the join makes them equal, so either
			// column index gives the same value.
			c = rawQuery("select * from tab_user_detial as u, tab_nearlist as n where n.tag=? and u.userid=n.userid order by n._id asc", new String[]{tag});
			// A null or empty cursor gives an empty list; the method never returns null.
			if (null != c && c.getCount() > 0) {
				while (c.moveToNext()) {
					UserBaseInfo item = new UserBaseInfo();
					item.setUserid(c.getString(c.getColumnIndex("userid")));
					item.setNickname(c.getString(c.getColumnIndex("nickname")));
					item.setAvatar(c.getString(c.getColumnIndex("avatar")));
					item.setSigntext(c.getString(c.getColumnIndex("signtext")));
					item.setRemark(c.getString(c.getColumnIndex("remarkName")));
					item.setAge(c.getString(c.getColumnIndex("age")));
					item.setGender(c.getString(c.getColumnIndex("gender")));
					item.setSignsound(c.getString(c.getColumnIndex("signsound")));
					item.setLevel(c.getString(c.getColumnIndex("level")));
					item.setVip_level(c.getString(c.getColumnIndex("vip_level")));
					item.setDistance(c.getString(c.getColumnIndex("distance")));
					item.setLastlogin(c.getString(c.getColumnIndex("lastlogin")));
					item.setGoldcoin(c.getString(c.getColumnIndex("goldcoin")));
					item.setSignsoundtime(c.getString(c.getColumnIndex("signsoundtime")));
					list.add(item);
				}
			}
			if (null != c) c.close();
		} catch(Exception e) {
			// On any error the cursor is closed and the users read so far are returned.
			if (null != c)
				c.close();
		}
		return list;
	}
	
}
