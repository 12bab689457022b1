package com.obdario.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.chat.entity.RecentMessage;

import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.control.init.ApplicationBase;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The conversation list: one row of tab_recent_message per peer (userid) or room (roomID).
 */
public class RecentMessageDao extends BaseDao {

	private RecentMessageDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	private static RecentMessageDao instance;
	private static Lock lock = new ReentrantLock();
	private static String dbKey = null;

	public static RecentMessageDao getInstance(String dbKey2) {
		try {
			if (instance == null
					|| RecentMessageDao.dbKey == null
					|| !RecentMessageDao.dbKey.equals(dbKey2)) {
				if (lock != null) {
					lock.lock();
				}
				RecentMessageDao.dbKey = dbKey2;
				instance = new RecentMessageDao(
						DatabaseManager.getInstance().getDatabase(dbKey2),
						ApplicationBase.instance);
				if (lock != null) {
					lock.unlock();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	/** Inserts the row of this peer (or room), or overwrites it; the top flag stays. */
	public synchronized boolean saveMessage(RecentMessage message) {
		return save(message, false);
	}


	/** Like saveMessage, but a room row adds the new count to the unread count it had. */
	public synchronized boolean saveWithRank(RecentMessage message) {
		return save(message, true);
	}

	private boolean save(RecentMessage message, boolean addRoomCount) {
		boolean isRoom = !isEmpty(message.getRoomID());
		String where = isRoom ? "roomID=?" : "userid=? and (roomID is null or roomID='')";
		String[] args = new String[] { isRoom ? message.getRoomID() : message.getUserid() };
		ContentValues values = new ContentValues();
		values.put("msgID", message.getMsgID());
		values.put("roomID", message.getRoomID());
		values.put("isatme", message.getIsatme());
		values.put("showName", message.getShowName());
		values.put("gender", message.getGender());
		values.put("message", message.getMessage());
		values.put("commType", message.getCommType());
		values.put("state", message.getState());
		values.put("distance", String.valueOf(message.getDistance()));
		values.put("createTime", message.getCreateTime());
		values.put("userid", message.getUserid());
		values.put("flag", message.getFlag());
		int newNum = message.getNewNum();
		if (isRoom && addRoomCount) {
			RecentMessage old = getRecentMessage(message.getRoomID());
			if (old != null) {
				newNum += old.getNewNum();
			}
		}
		values.put("newNum", newNum);
		if (update("tab_recent_message", values, where, args) > 0) {
			return true;
		}
		Long id = insert("tab_recent_message", values);
		return id != null && id > 0;
	}

	/** Conversations with single users, pinned first, then the newest. */
	public LinkedList<RecentMessage> getRecentList() {
		return queryList("(roomID is null or roomID='') order by top desc, createTime desc", null);
	}



	public RecentMessage getLatestByUserid(String userid) {
		LinkedList<RecentMessage> list = queryList("userid=? and (roomID is null or roomID='')", new String[] { userid });
		return list.isEmpty() ? null : list.getFirst();
	}

	public RecentMessage getRecentMessage(String roomID) {
		LinkedList<RecentMessage> list = queryList("roomID=?", new String[] { roomID });
		return list.isEmpty() ? null : list.getFirst();
	}


	public int getTotalNewNum() {
		return sumNewNum("SELECT sum(newNum) from tab_recent_message", null);
	}

	/** Unread count of every conversation but the one with userid. */
	public int getUnreadExcept(String userid) {
		return sumNewNum("SELECT sum(newNum) from tab_recent_message where userid<>?", new String[] { userid });
	}

	private int sumNewNum(String sql, String[] args) {
		int total = 0;
		Cursor cursor = null;
		try {
			cursor = rawQuery(sql, args);
			if (cursor != null && cursor.moveToFirst()) {
				total = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return total;
	}

	public synchronized boolean deleteByUserId(String userid) {
		return delete("tab_recent_message", "userid=? and (roomID is null or roomID='')", new String[] { userid }) > 0;
	}





	public synchronized boolean updateNewNum(String userid, int newNum) {
		return updateByUser(userid, "newNum", newNum);
	}


	public synchronized boolean clearAllUnread() {
		ContentValues values = new ContentValues();
		values.put("newNum", 0);
		return update("tab_recent_message", values, null, null) > 0;
	}

	public synchronized boolean clearUnreadCount(String roomID) {
		ContentValues values = new ContentValues();
		values.put("newNum", 0);
		values.put("isatme", "0");
		return update("tab_recent_message", values, "roomID=?", new String[] { roomID }) > 0;
	}


	/** Puts the room's newest stored message into its row and clears its "@me" mark. */
	public synchronized boolean updateLastRoomMessage(String roomID) {
		Cursor cursor = null;
		try {
			cursor = rawQuery("SELECT * from tab_message where roomID=? order by _id desc limit 1", new String[] { roomID });
			if (cursor != null && cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("msgID", cursor.getString(cursor.getColumnIndex("msgID")));
				values.put("message", cursor.getString(cursor.getColumnIndex("body")));
				values.put("commType", cursor.getInt(cursor.getColumnIndex("commType")));
				values.put("createTime", cursor.getLong(cursor.getColumnIndex("createTime")));
				values.put("isatme", "0");
				return update("tab_recent_message", values, "roomID=?", new String[] { roomID }) > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	public synchronized boolean updateStateByMsgId(String msgID, int state) {
		ContentValues values = new ContentValues();
		values.put("state", state);
		return update("tab_recent_message", values, "msgID=?", new String[] { msgID }) > 0;
	}

	public synchronized boolean updateTop(String userid, int top) {
		return updateByUser(userid, "top", top);
	}

	public synchronized boolean updateTopByMsgId(String msgID, int top) {
		ContentValues values = new ContentValues();
		values.put("top", top);
		return update("tab_recent_message", values, "msgID=?", new String[] { msgID }) > 0;
	}

	public synchronized boolean updateFlag(String userid, int flag) {
		return updateByUser(userid, "flag", flag);
	}

	public boolean updateBlackState(String userid, int flag) {
		return updateFlag(userid, flag);
	}

	public synchronized boolean updateDistance(String userid, String distance) {
		ContentValues values = new ContentValues();
		values.put("distance", distance);
		return update("tab_recent_message", values, "userid=?", new String[] { userid }) > 0;
	}

	private boolean updateByUser(String userid, String column, int value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		return update("tab_recent_message", values, "userid=? and (roomID is null or roomID='')", new String[] { userid }) > 0;
	}

	private LinkedList<RecentMessage> queryList(String where, String[] args) {
		LinkedList<RecentMessage> list = new LinkedList<RecentMessage>();
		Cursor cursor = null;
		try {
			cursor = rawQuery("SELECT * from tab_recent_message where " + where, args);
			while (cursor != null && cursor.moveToNext()) {
				RecentMessage message = new RecentMessage();
				message.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
				message.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
				message.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
				message.setMessage(cursor.getString(cursor.getColumnIndex("message")));
				message.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
				message.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
				message.setGender(cursor.getString(cursor.getColumnIndex("gender")));
				message.setNewNum(cursor.getInt(cursor.getColumnIndex("newNum")));
				message.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
				message.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
				message.setState(cursor.getInt(cursor.getColumnIndex("state")));
				message.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
				message.setFlag_top(cursor.getInt(cursor.getColumnIndex("top")));
				try {
					message.setDistance(Double.parseDouble(cursor.getString(cursor.getColumnIndex("distance"))));
				} catch (Exception e) {
					message.setDistance(0);
				}
				list.add(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0 || "null".equals(s);
	}
}
