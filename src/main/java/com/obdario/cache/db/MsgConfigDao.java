/*
 * Upserts an islock and unlockNum pair for a userid in tab_user_msg_config and reads it back as a
 * string map. The DAO is reached through a static per-senderId singleton, and its data methods are
 * synchronized on the instance.
 */
package com.obdario.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 消息配置表
 */
public class MsgConfigDao extends BaseDao {
	public static MsgConfigDao instance;
	public static Lock lock = new ReentrantLock();

	public MsgConfigDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	/**
	 * A senderId whose database differs by reference from the held one builds a new instance.
	 * Exceptions are printed and swallowed, and the prior instance, possibly null, is returned.
	 */
	public static MsgConfigDao getInstance(String senderId) {
		lock.lock();
		try {
            if (instance == null) {
                instance = new MsgConfigDao(DatabaseManager.getInstance().getDatabase(senderId),
                        ApplicationBase.instance);
            } else {
                if (instance.database != DatabaseManager.getInstance().getDatabase(senderId)) {
                    instance = new MsgConfigDao(DatabaseManager.getInstance().getDatabase(senderId),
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
     * 保存策略配置
     */
    public synchronized boolean saveMsgConfig(String userid, String islock, String unlockNum) {
        ContentValues values = new ContentValues();
        values.put("userid", userid);
        values.put("islock", islock);
        values.put("unlockNum", unlockNum);
        // Updates the existing row for userid, or inserts one when none exists. insert gives -1
        // on rejection, so true means a row was written.
        int updated = update("tab_user_msg_config", values, "userid=?",
                new String[]{userid});
        if (updated > 0) {
            return true;
        }
        // Reached only when no row matched; values already hold userid, so the new row is keyed by
        // it.
        return (insert("tab_user_msg_config", values) > 0L);
    }

	/**
     * 获取策略配置
     */
    public synchronized Map<String, String> getMsgConfig(String userid) {
        // Returns an empty map, never null, when no row matches. Otherwise the keys are the column
        // names userid, islock and unlockNum, read from the first row only.
        Map<String, String> configs = new HashMap<String, String>();
        Cursor cursor = query("tab_user_msg_config", null,
                "userid=?",
                new String[]{userid}, null, null, null, null);
        if (null != cursor && cursor.getCount() > 0 && cursor.moveToFirst()) {
            configs.put("userid", cursor.getString(cursor.getColumnIndex("userid")));
            configs.put("islock", cursor.getString(cursor.getColumnIndex("islock")));
            configs.put("unlockNum", cursor.getString(cursor.getColumnIndex("unlockNum")));
        }
        if (null != cursor) {
            cursor.close();
        }
        return configs;
    }
}
