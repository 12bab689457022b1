/*
 * Stores message media records, each linking a message id to a network URL, a local file name and
 * a file length, all through the private database helper. Rows are addressed by the _id returned
 * from InsertMsgMedia; getMediaInfo rebuilds a MessageMedia from one row, the two update methods
 * each change one column, and deleteMediaMsg removes the row, optionally deleting the local file
 * first.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.tool.MediaManager;
import com.cysabex.util.StringUtil;

public class DB_MsgMedia extends DB_Base {
	public static final String TB_NAME = "msgs_media";

	public static final String MEDIA_ID = "_id";
	public static final String NETWORK_URL = "network_url";// 多媒体的网络地址 网络图片地址
															// 网络语音地址 网络视频地址
	public static final String LOCAL_URL = "ext1";// 本地化 图片
													// 本地化语音
													// 网络化视频地址
	public static final String FILE_LENGTH = "ext2";// 文件大小
	public static final String MSG_ID="msg_id";
	/**
	 * Null URL or file name leaves that column unset; the row id is also written into
	 * media.mediaID, which later lookups, updates and deletes key on.
	 */
	public static Long InsertMsgMedia(MessageMedia media) {
		ContentValues dbValue = new ContentValues();
		dbValue.put(MSG_ID, media.msgID);
		dbValue.put(FILE_LENGTH, media.m_fileLength);
		if (media.networkUrl != null) {
			dbValue.put(NETWORK_URL, media.networkUrl);
		}
		if (media.m_localFileName != null) {
			dbValue.put(LOCAL_URL, media.m_localFileName);
		}
		media.mediaID = getPrivateDbHelper().Insert_SQL(TB_NAME, dbValue);
		return media.mediaID;
	}
	
	/**
	 * 根据id获取MessageMedia
	 * 
	 * @param mediaID
	 * @return
	 */
	public static  MessageMedia getMediaInfo(Long mediaID) {
		// Null when no row has this id; msg id and file length are read as text and parsed with 0
		// as the fallback.
		MessageMedia result = null;
		Cursor cur = getPrivateDbHelper().query(TB_NAME, null,
				MEDIA_ID + "=?",
				new String[] { String.valueOf(mediaID) });
		if (cur != null) {
			if (cur.moveToFirst() && cur.getCount() > 0) {
				result = new MessageMedia();
				result.mediaID=mediaID;
				result.msgID=StringUtil.StringToLong(cur.getString(cur.getColumnIndex(MSG_ID)), 0L);
				result.networkUrl=cur.getString(cur.getColumnIndex(NETWORK_URL));
				result.m_localFileName=cur.getString(cur.getColumnIndex(LOCAL_URL));
				result.m_fileLength=StringUtil.StringToLong(cur.getString(cur.getColumnIndex(FILE_LENGTH)), 0L);
			}
			closeCursor(cur);
		}
		return result;
	}

	public static boolean updateMediaLocalFilaName(Long id,String localFileName)
	{
		// Overwrites only the local file column for this media id; true only if a row matched.
		ContentValues dbValue = new ContentValues();
		dbValue.put(LOCAL_URL, localFileName);
		String where=MEDIA_ID+"=?";
		String[] whereArgs=new String[]{String.valueOf(id)}; 
		long updateCount=getPrivateDbHelper().Update_SQL(DB_MsgMedia.TB_NAME, dbValue, where, whereArgs);
		return (updateCount>0);
	}
	
	public static boolean updateMediaNetWorkUrl(Long id,String networkUrl)
	{
		// Same pattern as updateMediaLocalFilaName, for the network URL column.
		ContentValues dbValue = new ContentValues();
		dbValue.put(NETWORK_URL, networkUrl);
		String where=MEDIA_ID+"=?";
		String[] whereArgs=new String[]{String.valueOf(id)}; 
		long updateCount=getPrivateDbHelper().Update_SQL(DB_MsgMedia.TB_NAME, dbValue, where, whereArgs);
		return (updateCount>0);
	}
	
	public static boolean deleteMediaMsg(Long mediaID,long msgID)
	{
		// Passes FileType.None, so only the row is removed and any local file stays on disk.
		return deleteMediaMsg(mediaID, msgID, MediaManager.FileType.None);
	}
	
	/**
	 * 删除聊天记录和对应的视频，语音，照片
	 * 
	 * @param mediaID
	 * @param msgID
	 * @param type
	 *            为 None 时仅删除记录，否则同时删除对应的本地文件
	 * @return
	 */
	public static boolean deleteMediaMsg(Long mediaID,long msgID,MediaManager.FileType type) {
		// The local name must be read before the row is deleted, since the row is the only record
		// of which file to remove; an empty name skips file deletion.
		if (type != MediaManager.FileType.None) {
			Cursor cur = getPrivateDbHelper().query(TB_NAME,
					new String[] { DB_MsgMedia.LOCAL_URL },
					DB_MsgMedia.MEDIA_ID + "=?",
					new String[] { String.valueOf(mediaID) });
			if (cur != null) {
				if (cur.moveToFirst() && cur.getCount() > 0) {
					String name=cur.getString(0);
					if(!StringUtil.StringEmpty(name))
					{
						MediaManager.ImMessageMediaDelete(type, name);
					}
				}
				closeCursor(cur);
			}
		}
		// The row is deleted whether or not a file was found or removed.
		String where=MEDIA_ID + "=?";
		String[] whereArgs=new String[]{ String.valueOf(mediaID)};
		long delCount=getPrivateDbHelper().Delete_SQL(DB_MsgMedia.TB_NAME, where,whereArgs);
		return (delCount>0);
	}

	public static class MessageMedia {
		public long mediaID;
		public long msgID;
		public String networkUrl;
		public String m_localFileName;
		/**
		 * Not stored by any method here; it lives only in memory.
		 */
		public int m_percent = 0;
		public long m_fileLength = 0;
	}
}
