package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.control.info.ChatingImageLookInfo;
import com.cysabex.dal.DB_MsgMedia.MessageMedia;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.List_HashMap;

import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天消息表 msgs (私有库).
 * msg_type: 1 短信, 2 爱聊消息; send_type: 0 发出, 1 收到; gid 大于 0 为群消息;
 * media_type: 1 图片, 2 语音.
 */
public class DB_Messages extends DB_Base {
	public static final String TB_NAME = "msgs";

	public static final String DBField_ID = "_id";
	public static final String DBField_Gid = "gid";
	public static final String DBField_FriendID = "friend_id";
	public static final String DBField_FriendName = "friend_name";
	public static final String DBField_ShowName = "show_name";
	public static final String DBField_MsgID = "msg_id";
	public static final String DBField_Body = "body";
	public static final String DBField_CommType = "comm_type";
	public static final String DBField_BodyCommModel = "body_comm_model";
	public static final String DBField_MsgType = "msg_type";
	public static final String DBField_SendType = "send_type";
	public static final String DBField_State = "state";
	public static final String DBField_ReadState = "read_state";
	public static final String DBField_ServerState = "server_state";
	public static final String DBField_CreateTime = "create_time";
	public static final String DBField_SendTime = "send_time";
	public static final String DBField_MediaType = "media_type";
	public static final String DBField_MediaID = "media_id";
	public static final String DBField_GiftID = "gift_id";
	public static final String DBField_GiftUrl = "gift_url";
	public static final String DBField_SceneID = "scene_id";
	public static final String DBField_SeamlessTime = "seamless_time";
	public static final String DBField_SeamlessTimeTemp = "seamless_time_temp";

	/** 一条消息的条件: 群消息按 gid, 个人消息按对方帐号 */
	static String whereMsg(Long gid, String friendName, String msgId, int msgType, String[][] args)
	{
		if (gid != null && gid > 0) {
			args[0] = new String[] { String.valueOf(gid), msgId, String.valueOf(msgType) };
			return DBField_Gid + "=? and " + DBField_MsgID + "=? and " + DBField_MsgType + "=?";
		}
		args[0] = new String[] { friendName, msgId, String.valueOf(msgType) };
		return DBField_Gid + "<=0 and " + DBField_FriendName + "=? and " + DBField_MsgID + "=? and "
				+ DBField_MsgType + "=?";
	}

	static boolean update(ContentValues values, String where, String[] args)
	{
		return getPrivateDbHelper().Update_SQL(TB_NAME, values, where, args) > 0;
	}

	public long InsertMessage(MessageInfo info)
	{
		if (info.m_mediaInfo != null && info.mediaID <= 0) {
			info.mediaID = DB_MsgMedia.InsertMsgMedia(info.m_mediaInfo);
		}
		ContentValues values = new ContentValues();
		values.put(DBField_Gid, info.m_Gid);
		values.put(DBField_FriendID, info.friendID);
		values.put(DBField_FriendName, info.friendUsername);
		values.put(DBField_ShowName, info.ShowName);
		values.put(DBField_MsgID, String.valueOf(info.msgID));
		values.put(DBField_Body, info.body);
		values.put(DBField_CommType, info.CommType);
		values.put(DBField_BodyCommModel, info.BodyCommModel);
		values.put(DBField_MsgType, info.msgType);
		values.put(DBField_SendType, info.msgSendType);
		values.put(DBField_State, info.state);
		values.put(DBField_ReadState, info.msgSendType == 0 ? 1 : 0);
		values.put(DBField_CreateTime, (info.createTime == null ? new Date() : info.createTime).getTime());
		values.put(DBField_MediaType, info.mediaType);
		values.put(DBField_MediaID, info.mediaID);
		values.put(DBField_GiftID, info.m_GiftId);
		values.put(DBField_GiftUrl, info.m_GiftUrlString);
		values.put(DBField_SceneID, info.m_Sceneid);
		values.put(DBField_SeamlessTime, info.m_seamless_time);
		values.put(DBField_SeamlessTimeTemp, info.m_seamless_time_temp);
		info._ID = getPrivateDbHelper().Insert_SQL(TB_NAME, values);
		if (info.m_mediaInfo != null && info._ID > 0) {
			info.m_mediaInfo.msgID = info._ID;
			ContentValues media = new ContentValues();
			media.put(DB_MsgMedia.MSG_ID, info._ID);
			getPrivateDbHelper().Update_SQL(DB_MsgMedia.TB_NAME, media, DB_MsgMedia.MEDIA_ID + "=?",
					new String[] { String.valueOf(info.mediaID) });
		}
		return info._ID;
	}

	static MessageInfo readInfo(Cursor cur, boolean withMedia)
	{
		MessageInfo info = new MessageInfo();
		info._ID = cur.getLong(cur.getColumnIndex(DBField_ID));
		info.m_Gid = cur.getLong(cur.getColumnIndex(DBField_Gid));
		info.friendID = cur.getString(cur.getColumnIndex(DBField_FriendID));
		info.friendUsername = cur.getString(cur.getColumnIndex(DBField_FriendName));
		info.ShowName = cur.getString(cur.getColumnIndex(DBField_ShowName));
		info.msgID = cur.getLong(cur.getColumnIndex(DBField_MsgID));
		info.body = cur.getString(cur.getColumnIndex(DBField_Body));
		info.CommType = cur.getInt(cur.getColumnIndex(DBField_CommType));
		info.BodyCommModel = cur.getInt(cur.getColumnIndex(DBField_BodyCommModel));
		info.msgType = cur.getInt(cur.getColumnIndex(DBField_MsgType));
		info.msgSendType = cur.getInt(cur.getColumnIndex(DBField_SendType));
		info.state = cur.getInt(cur.getColumnIndex(DBField_State));
		info.createTime = new Date(cur.getLong(cur.getColumnIndex(DBField_CreateTime)));
		info.mediaType = cur.getInt(cur.getColumnIndex(DBField_MediaType));
		info.mediaID = cur.getLong(cur.getColumnIndex(DBField_MediaID));
		info.m_GiftId = cur.getLong(cur.getColumnIndex(DBField_GiftID));
		info.m_GiftUrlString = cur.getString(cur.getColumnIndex(DBField_GiftUrl));
		info.m_Sceneid = cur.getLong(cur.getColumnIndex(DBField_SceneID));
		info.m_seamless_time = cur.getInt(cur.getColumnIndex(DBField_SeamlessTime));
		info.m_seamless_time_temp = cur.getInt(cur.getColumnIndex(DBField_SeamlessTimeTemp));
		if (withMedia && info.mediaID > 0) {
			info.m_mediaInfo = DB_MsgMedia.getMediaInfo(info.mediaID);
		}
		return info;
	}

	public MessageInfo QueryOneInfo(Long id, boolean withMedia)
	{
		MessageInfo info = null;
		Cursor cur = getPrivateDbHelper().query(TB_NAME, null, DBField_ID + "=?", new String[] { String.valueOf(id) });
		if (cur != null) {
			if (cur.moveToFirst()) info = readInfo(cur, withMedia);
			closeCursor(cur);
		}
		return info;
	}

	public boolean UpdateBodyCommModel(Long id, int bodyCommModel)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_BodyCommModel, bodyCommModel);
		return update(values, DBField_ID + "=?", new String[] { String.valueOf(id) });
	}

	public boolean UpdateSeamlessMsgTime_Temp(Long id, int seamlessTimeTemp, int bodyCommModel)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_SeamlessTimeTemp, seamlessTimeTemp);
		values.put(DBField_BodyCommModel, bodyCommModel);
		return update(values, DBField_ID + "=?", new String[] { String.valueOf(id) });
	}

	/** msgIds: 以 "," 分隔的消息号 */
	public boolean NetSendErrorMsgStatus(String msgIds, int state, int msgType)
	{
		boolean result = false;
		for (String msgId : msgIds.replace("[", "").replace("]", "").split(",")) {
			if (msgId.trim().length() == 0) continue;
			ContentValues values = new ContentValues();
			values.put(DBField_State, state);
			result |= update(values, DBField_MsgID + "=? and " + DBField_MsgType + "=? and " + DBField_SendType + "=0",
					new String[] { msgId.trim(), String.valueOf(msgType) });
		}
		return result;
	}

	public static boolean CheckMsgExists(long gid, String friendName, String msgId, int msgType)
	{
		String[][] args = new String[1][];
		String where = whereMsg(gid, friendName, msgId, msgType, args);
		boolean result = false;
		Cursor cur = getPrivateDbHelper().query(TB_NAME, new String[] { DBField_ID }, where, args[0]);
		if (cur != null) {
			result = cur.getCount() > 0;
			closeCursor(cur);
		}
		return result;
	}

	public static boolean UpdateMsgStatus(Long gid, String friendName, String msgId, int state, int msgType)
	{
		String[][] args = new String[1][];
		ContentValues values = new ContentValues();
		values.put(DBField_State, state);
		return update(values, whereMsg(gid, friendName, msgId, msgType, args), args[0]);
	}

	public static boolean UpdateMsgServerReverStatus(Long gid, String friendName, String msgId, int serverState)
	{
		String[][] args = new String[1][];
		ContentValues values = new ContentValues();
		values.put(DBField_ServerState, serverState);
		return update(values, whereMsg(gid, friendName, msgId, 2, args), args[0]);
	}

	/** 对方已读回执 */
	public static boolean UpdateMsgReadState(Long gid, String friendName, String msgId, int msgType)
	{
		return UpdateMsgStatus(gid, friendName, msgId, 3, msgType);
	}

	public static boolean UpdateMsgReadStatus(Long id, boolean read)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_ReadState, read ? 1 : 0);
		return update(values, DBField_ID + "=?", new String[] { String.valueOf(id) });
	}

	public static boolean updateSendMessageTimer(Long gid, String friendName, String msgId, String time, boolean isSend)
	{
		String[][] args = new String[1][];
		ContentValues values = new ContentValues();
		values.put(isSend ? DBField_SendTime : DBField_CreateTime, time);
		return update(values, whereMsg(gid, friendName, msgId, 2, args), args[0]);
	}

	public static boolean UpdateMsgUserName(String friendName, String showName, int msgType)
	{
		ContentValues values = new ContentValues();
		values.put(DBField_ShowName, showName);
		return update(values, DBField_FriendName + "=? and " + DBField_MsgType + "=?",
				new String[] { friendName, String.valueOf(msgType) });
	}

	/** 成为好友后的提示消息 */
	public static boolean UpdateFriendValToFriend(String friendName, String text)
	{
		MessageInfo info = new MessageInfo();
		info.friendUsername = friendName;
		info.friendID = friendName;
		info.body = text;
		info.msgType = 2;
		info.msgSendType = 1;
		info.state = 5;
		return new DB_Messages().InsertMessage(info) > 0;
	}

	public static String GetChatMessageShowName(String friendID, String friendName)
	{
		String result = null;
		Cursor cur = getPrivateDbHelper().query(TB_NAME, new String[] { DBField_ShowName },
				DBField_FriendName + "=? and " + DBField_ShowName + " is not null", new String[] { friendName },
				DBField_ID + " desc", "1");
		if (cur != null) {
			if (cur.moveToFirst()) result = cur.getString(0);
			closeCursor(cur);
		}
		return result;
	}

	static int count(String where, String[] args)
	{
		int result = 0;
		Cursor cur = getPrivateDbHelper().query(TB_NAME, new String[] { "count(*)" }, where, args);
		if (cur != null) {
			if (cur.moveToFirst()) result = cur.getInt(0);
			closeCursor(cur);
		}
		return result;
	}

	static String whereChat(long gid, String friendName, String[][] args)
	{
		if (gid > 0) {
			args[0] = new String[] { String.valueOf(gid) };
			return DBField_Gid + "=?";
		}
		args[0] = new String[] { friendName };
		return DBField_Gid + "<=0 and " + DBField_FriendName + "=?";
	}

	/** [0] 全部消息数, [1] 未读数 */
	public static int[] GetNoReadMessageCount(long gid, String friendName)
	{
		String[][] args = new String[1][];
		String where = whereChat(gid, friendName, args);
		return new int[] { count(where, args[0]), count(where + " and " + DBField_ReadState + "=0", args[0]) };
	}

	public static int getAllNumsByUsername(String friendName, long gid)
	{
		String[][] args = new String[1][];
		return count(whereChat(gid, friendName, args), args[0]);
	}

	/** 与对方 (个人聊天) 的消息数: [0] 发出的, [1] 收到的; msgType 0 为全部类型 */
	public static int[] getAllNumsByUsernameAndType(String friendName, int msgType)
	{
		String where = DBField_Gid + "<=0 and " + DBField_FriendName + "=?" + (msgType == 0 ? "" : " and " + DBField_MsgType + "=" + msgType)
				+ " and " + DBField_SendType + "=?";
		return new int[] { count(where, new String[] { friendName, "0" }), count(where, new String[] { friendName, "1" }) };
	}

	/** 最近 count 条消息里没有发过语音时提示 */
	public static boolean isToShowVoiceTips(String friendName, int count, boolean onlySend)
	{
		boolean result = true;
		Cursor cur = getPrivateDbHelper().query(TB_NAME, new String[] { DBField_MediaType },
				DBField_FriendName + "=?" + (onlySend ? " and " + DBField_SendType + "=0" : ""),
				new String[] { friendName }, DBField_ID + " desc", String.valueOf(count));
		if (cur != null) {
			if (cur.getCount() < count) result = false;
			while (result && cur.moveToNext()) {
				if (cur.getInt(0) == 2) result = false;
			}
			closeCursor(cur);
		}
		return result;
	}

	/** 没有收到过对方的消息时, 可以提示加好友 */
	public static boolean CheckAiliaoFriendCanSendAddFriendTip(String friendName)
	{
		return count(DBField_FriendName + "=? and " + DBField_SendType + "=1", new String[] { friendName }) == 0;
	}

	public static long getFriendOnSceneId(String friendName)
	{
		long result = 0;
		Cursor cur = getPrivateDbHelper().query(TB_NAME, new String[] { DBField_SceneID },
				DBField_FriendName + "=? and " + DBField_SceneID + ">0", new String[] { friendName }, DBField_ID + " desc", "1");
		if (cur != null) {
			if (cur.moveToFirst()) result = cur.getLong(0);
			closeCursor(cur);
		}
		return result;
	}

	/** 聊天中的图片, 以消息 _id 为键 */
	public static List_HashMap<Long, ChatingImageLookInfo> getChating_ImageList(long gid, String friendName)
	{
		List_HashMap<Long, ChatingImageLookInfo> result = new List_HashMap<Long, ChatingImageLookInfo>();
		String[][] args = new String[1][];
		String where = whereChat(gid, friendName, args) + " and " + DBField_MediaType + "=1";
		Cursor cur = getPrivateDbHelper().query(TB_NAME, null, where, args[0], DBField_ID);
		if (cur != null) {
			while (cur.moveToNext()) {
				MessageInfo info = readInfo(cur, true);
				if (info.m_mediaInfo == null) continue;
				ChatingImageLookInfo image = new ChatingImageLookInfo(info.m_mediaInfo.m_localFileName, result.size());
				image.m_id = info.mediaID;
				image.m_imageNetWorkUrl = info.m_mediaInfo.networkUrl;
				image.m_imagePath = MediaManager.ImMessageMediaSearch(info.m_mediaInfo.m_localFileName,
						MediaManager.FileType.Image, false);
				result.put(info._ID, image);
			}
			closeCursor(cur);
		}
		return result;
	}

	static void deleteMedia(String where, String[] args)
	{
		Cursor cur = getPrivateDbHelper().query(TB_NAME, new String[] { DBField_ID, DBField_MediaID, DBField_MediaType },
				where + " and " + DBField_MediaID + ">0", args);
		if (cur != null) {
			while (cur.moveToNext()) {
				int mediaType = cur.getInt(2);
				DB_MsgMedia.deleteMediaMsg(cur.getLong(1), cur.getLong(0), mediaType == 1 ? MediaManager.FileType.Image
						: mediaType == 2 ? MediaManager.FileType.Sound : MediaManager.FileType.None);
			}
			closeCursor(cur);
		}
	}

	static boolean delete(String where, String[] args, boolean withMedia)
	{
		if (withMedia) deleteMedia(where, args);
		return getPrivateDbHelper().Delete_SQL(TB_NAME, where, args) > 0;
	}

	public static boolean DeleteOneMsg(Long id, boolean isLastMsg, boolean onlyLocal)
	{
		return delete(DBField_ID + "=?", new String[] { String.valueOf(id) }, true);
	}

	public static boolean DeleteAllMsg(String friendName, int msgType)
	{
		return delete(DBField_Gid + "<=0 and " + DBField_FriendName + "=? and " + DBField_MsgType + "=?",
				new String[] { friendName, String.valueOf(msgType) }, true);
	}

	/** 删除该好友的评论通知 (好友动态消息) */
	public static boolean DeleteAllMsgComme(String friendName)
	{
		return delete(DBField_FriendName + "=? and " + DBField_Gid + "<=0 and " + DBField_CommType + ">=30",
				new String[] { friendName }, false);
	}

	public static boolean DeleteGroupMsg(long gid, boolean withMedia)
	{
		return delete(DBField_Gid + "=?", new String[] { String.valueOf(gid) }, withMedia);
	}

	/** 会话列表: 每个会话 (群或对方帐号) 的最后一条消息, MsgNumber 为未读数, 新的在前 */
	/** 一个会话中 _id 小于 beforeId (0 为最新) 的最近 count 条消息, 按时间先后 */
	public ArrayList<MessageInfo> QueryChatMessages(long gid, String friendName, long beforeId, int count)
	{
		String[][] args = new String[1][];
		String where = whereChat(gid, friendName, args);
		String[] whereArgs = args[0];
		if (beforeId > 0) {
			where += " and " + DBField_ID + "<?";
			whereArgs = new String[] { whereArgs[0], String.valueOf(beforeId) };
		}
		ArrayList<MessageInfo> result = new ArrayList<MessageInfo>();
		Cursor cur = getPrivateDbHelper().GetSQLiteHandler(true).query(TB_NAME, null, where, whereArgs, null, null,
				DBField_ID + " desc", String.valueOf(count));
		if (cur != null) {
			while (cur.moveToNext()) result.add(0, readInfo(cur, true));
			closeCursor(cur);
		}
		return result;
	}

	/** 收到的个人即时消息 (陌生人等): _id 小于 beforeId (0 为最新) 的 count 条, 新的在前 */
	public ArrayList<MessageInfo> QueryCommFriendMessages(long beforeId, int count)
	{
		String where = DBField_Gid + "<=0 and " + DBField_MsgType + "=2 and " + DBField_SendType + "=1";
		String[] whereArgs = null;
		if (beforeId > 0) {
			where += " and " + DBField_ID + "<?";
			whereArgs = new String[] { String.valueOf(beforeId) };
		}
		ArrayList<MessageInfo> result = new ArrayList<MessageInfo>();
		Cursor cur = getPrivateDbHelper().GetSQLiteHandler(true).query(TB_NAME, null, where, whereArgs, null, null,
				DBField_ID + " desc", String.valueOf(count));
		if (cur != null) {
			while (cur.moveToNext()) result.add(readInfo(cur, true));
			closeCursor(cur);
		}
		return result;
	}

	public static ArrayList<MessageInfo> QueryChatList()
	{
		ArrayList<MessageInfo> result = new ArrayList<MessageInfo>();
		String chatKey = "case when " + DBField_Gid + ">0 then 'g'||" + DBField_Gid + " else " + DBField_FriendName + " end";
		Cursor cur = getPrivateDbHelper().GetSQLiteHandler(true).rawQuery("select m.*, (select count(*) from " + TB_NAME
				+ " u where (case when u." + DBField_Gid + ">0 then 'g'||u." + DBField_Gid + " else u." + DBField_FriendName
				+ " end)=(case when m." + DBField_Gid + ">0 then 'g'||m." + DBField_Gid + " else m." + DBField_FriendName
				+ " end) and u." + DBField_ReadState + "=0) as unread from " + TB_NAME + " m where m." + DBField_ID
				+ " in (select max(" + DBField_ID + ") from " + TB_NAME + " group by " + chatKey + ") order by m."
				+ DBField_ID + " desc", null);
		if (cur != null) {
			while (cur.moveToNext()) {
				MessageInfo info = readInfo(cur, false);
				info.MsgNumber = cur.getInt(cur.getColumnIndex("unread"));
				result.add(info);
			}
			closeCursor(cur);
		}
		return result;
	}

	public static class MessageInfo {
		public long _ID = 0;
		public long m_Gid = 0;
		public String friendID = null;
		public String friendUsername = null;
		public String ShowName = null;
		public String m_groupShowName = null;
		public long msgID = 0;
		public String body = null;
		public int CommType = 0;
		public int BodyCommModel = 0;
		public int msgType = 0;
		/** 0 发出, 1 收到 */
		public int msgSendType = 0;
		public int state = 0;
		public Date createTime = null;
		public int mediaType = 0;
		public long mediaID = 0;
		public MessageMedia m_mediaInfo = null;
		public long m_GiftId = 0;
		public String m_GiftUrlString = null;
		public long m_Sceneid = 0;
		public int m_seamless_time = 0;
		public int m_seamless_time_temp = 0;
		/** 界面使用的附加数据 */
		public Object m_tabData1 = null;
		/** 会话列表中的未读数 */
		public int MsgNumber = 0;
		public String m_pinying = null;

		public void SetPinying(String pinying) {
			m_pinying = pinying;
		}
	}
}
