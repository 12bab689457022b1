/*
 * Persists chat-group records in one table whose generic ext column names get their meaning only
 * from the constants below. Every method is static and goes through the private database helper
 * from DB_Base. Most reads and updates select rows by the group id column, not the _id primary
 * key, and each cursor is closed before the method returns. Member lists live in a single text
 * column, written by getMemberFormatData and parsed back by getMemberFormatList, so getMembers,
 * setMembers and the remove methods read the whole string, change it and write it back.
 * MessageGroupInfo carries a row in and out of InsertMessageGroup, updateMessageGroupBase and
 * getGoupInfo.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.tool.MediaManager;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import java.util.Date;

public class DB_MessagesGroup extends DB_Base {
	public static final String TB_NAME = "ext_table_1";
	public static final String DBField_ID = "_id";
	public static final String DBField_BackGround_Path = "ext9"; // 聊天背景图片
	public static final String DBField_Level = "ext4"; // 群等级
	public static final String DBField_GroupID = "ext1"; // 群ID
	public static final String DBField_Creator = "ext2"; // 群创造者
	public static final String DBField_ShowName = "ext3"; // 群名称
	public static final String DBField_HeaderUrl = "ext10"; // 群头像url
	public static final String DBField_ClusterTime = "ext5"; // 群聚集时间
	public static final String DBField_State = "ext6"; // 群状态
	public static final String DBField_Members = "ext11"; // 群成员
	public static final String DBField_State_Music = "ext7"; // 单独一组 用于保存各种转台 1，开启 0 设置了不接受消息 默认是1
	public static final String DBField_State_Vaiber = "ext8"; // 1，开启 0关闭 默认是1

	// 格式化 成员列表数据
	public static String getMemberFormatData(List_HashMap<String, Long> memberList) {
		// Joins entries in list order as key~~id separated by @@, so {"a"->5, "b"->7} becomes
		// "a~~5@@b~~7"; a null or empty list yields "" rather than null, so callers always get a
		// string to store.
		String re = "";
		if (memberList != null && memberList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < memberList.size(); i++) {
				if (sb.length() > 0) {
					sb.append("@@");
				}
				String key = memberList.getKey(i);
				Long id = memberList.getIndex(i);
				sb.append(key).append("~~").append(id);
			}
			if (sb.length() > 0) {
				re = sb.toString();
			}
		}
		return re;
	}

	// 组列表数据 解析
	public static List_HashMap<String, Long> getMemberFormatList(
			String data) {
		// Inverse of getMemberFormatData: returns null for empty input, otherwise a list sized to
		// the number of @@ pieces. Each piece must split into exactly two parts on ~~ or it is
		// dropped, so a key containing either separator is lost; the id text is parsed with
		// StringToLong using 0L as the default.
		List_HashMap<String, Long> re = null;
		if ((!StringUtil.StringEmpty(data))) {
			String[] dataArray = data.split("@@");
			if (dataArray != null && dataArray.length > 0) {
				re = new List_HashMap<String, Long>(dataArray.length);
				for (String str : dataArray) {
					String[] key_value = str.split("~~");
					if (key_value != null && key_value.length == 2) {
						re.put(key_value[0],
								StringUtil.StringToLong(key_value[1], 0L));
					}
				}
			}
		}
		return re;
	}

	/*
	 * 删除指定群
	 */
	public static boolean DeleteGroup(long groupID) {
		// Matches on the group id column, so every row for that group is removed; true only when
		// at least one row was deleted.
		String where = DBField_GroupID + "=?";
		String[] val = new String[] { String.valueOf(groupID) };
		return ((getPrivateDbHelper().Delete_SQL(TB_NAME, where, val)) > 0);
	}

	/**
	 * 创建一个空的组
	 */
	public static boolean createEmptyGoup(long groupID) {
		// Seeds a row with only the group id, state 0 and both notification flags at 1; the other
		// columns stay empty until updateMessageGroupBase or the single-field setters fill them.
		ContentValues dbValue = new ContentValues();
		dbValue.put(DBField_GroupID, groupID);
		dbValue.put(DBField_State, 0);
		dbValue.put(DBField_State_Music, 1);
		dbValue.put(DBField_State_Vaiber, 1);
		return (getPrivateDbHelper().Insert_SQL(
				DB_MessagesGroup.TB_NAME, dbValue) > 0);
	}

	/*
	 * 增加群的信息记录
	 */
	public static Long InsertMessageGroup(MessageGroupInfo groupInfo) {
		// Music and vibration flags are always written as 1 here, whatever the caller holds; the
		// row id from the helper is stored back into groupInfo._ID as well as returned.
		ContentValues dbValue = new ContentValues();
		dbValue.put(DBField_GroupID, groupInfo.m_goupId);
		dbValue.put(DBField_Creator, groupInfo.m_creator);
		dbValue.put(DBField_Level, groupInfo.m_level);
		dbValue.put(DBField_State,groupInfo.m_state);
		dbValue.put(DBField_State_Music,1);
		dbValue.put(DBField_State_Vaiber, 1);
		dbValue.put(DBField_ClusterTime, groupInfo.m_clusterTime);
		if (groupInfo.m_showName != null) {
			dbValue.put(DBField_ShowName, groupInfo.m_showName);
		}
		String dataMembers = getMemberFormatData(groupInfo.m_memberList);
		if (dataMembers != null) {
			dbValue.put(DBField_Members, dataMembers);
		}
		groupInfo._ID = getPrivateDbHelper().Insert_SQL(
				DB_MessagesGroup.TB_NAME, dbValue);
		return groupInfo._ID;
	}

	/*
	 * 更新群信息 基本资料
	 */
	public static boolean updateMessageGroupBase(MessageGroupInfo groupInfo) {
		// Writes only creator, level, state and cluster time, plus the name when non-null, so
		// members, flags, header and background keep their stored values; returns false when no
		// row has this group id.
		ContentValues dbValue = new ContentValues();
		dbValue.put(DBField_Creator, groupInfo.m_creator);
		dbValue.put(DBField_Level, groupInfo.m_level);
		dbValue.put(DBField_State, groupInfo.m_state);
		dbValue.put(DBField_ClusterTime, groupInfo.m_clusterTime);
		if (groupInfo.m_showName != null) {
			dbValue.put(DBField_ShowName, groupInfo.m_showName);
		}
		String strWhere = DBField_GroupID + "=?";
		String[] val = new String[] { String.valueOf(groupInfo.m_goupId) };
		return (getPrivateDbHelper().Update_SQL(DB_MessagesGroup.TB_NAME, dbValue, strWhere, val) > 0);
	}

	/**
	 * 从游标读取信息
	 * 
	 * @param groupInfo
	 * @param cursor
	 * @param loadMember
	 * @return
	 */
	private static boolean readInfoFromCursor(MessageGroupInfo groupInfo,
			Cursor cursor, boolean loadMember) {
		// Expects a cursor positioned on a row that includes every column named below, which
		// getGoupInfo provides by querying with a null projection. Cluster time and state are read
		// as text and parsed with 0 as the fallback; header URL and background are not read, so
		// those fields keep their defaults. It returns true in every case.
		boolean re = false;
		groupInfo._ID = cursor.getLong(cursor.getColumnIndex(DBField_ID));
		groupInfo.m_goupId = cursor.getLong(cursor
				.getColumnIndex(DBField_GroupID));
		groupInfo.m_showName = cursor.getString(cursor
				.getColumnIndex(DBField_ShowName));
		groupInfo.m_creator = cursor.getString(cursor
				.getColumnIndex(DBField_Creator));
		groupInfo.m_level = cursor.getInt(cursor.getColumnIndex(DBField_Level));
		groupInfo.m_clusterTime = StringUtil.StringToLong(cursor.getString(cursor
				.getColumnIndex(DBField_ClusterTime)),0L);
		groupInfo.m_state=StringUtil.StringToInt(cursor.getString(cursor
				.getColumnIndex(DBField_State)),0);
		// When loadMember is false m_memberList is left as it was, which is null on a fresh
		// MessageGroupInfo.
		if (loadMember) {
			groupInfo.m_memberList = getMemberFormatList(cursor.getString(cursor
					.getColumnIndex(DBField_Members)));
		}
		re = true;
		return re;
	}

	public static Boolean UpdateShowName(Long id, String value, boolean checkNull) {
		ContentValues dbValue = new ContentValues();
		dbValue.put(DBField_ShowName, value);
		// With checkNull the clause also requires the stored name to be null or empty, so an
		// existing name is kept and the call returns false; without it the name is overwritten.
		String strWhere = DBField_GroupID + "=?"
				+ (checkNull ? "and (" + DBField_ShowName + " is null or "
						+ DBField_ShowName + "==''" + ")" : "");
		String[] val = new String[] { String.valueOf(id) };
		return (getPrivateDbHelper().Update_SQL(DB_MessagesGroup.TB_NAME, dbValue, strWhere, val) > 0);
	}

	/**
	 * 将群的上次更新失败被设置成0,群上次更新时间
	 * 
	 * @param id
	 * @return
	 */
	public static Boolean setGroupUploadTimerToZeor(Long id) {
		ContentValues dbValue = new ContentValues();
		// Resets the stored cluster time to 0; true only if a row with this group id exists.
		dbValue.put(DBField_ClusterTime, 0L);
		String strWhere = DBField_GroupID + "=?";
		String[] val = new String[] { String.valueOf(id) };
		return (getPrivateDbHelper().Update_SQL(DB_MessagesGroup.TB_NAME, dbValue, strWhere, val) > 0);
	}

	/**
	 * 获取群聊天的群名称
	 */
	public static String getDbShowName(Long groupId) {
		// Returns "" when no row matches, but the column value is passed through as is, so an
		// existing row with no name stored yields null.
		String result = "";
		Cursor cur = getPrivateDbHelper().query(
				DB_MessagesGroup.TB_NAME,
				new String[] { DB_MessagesGroup.DBField_ShowName },
				DB_MessagesGroup.DBField_GroupID + "=?",
				new String[] { String.valueOf(groupId) });
		if (cur != null) {
			if (cur.moveToFirst() && cur.getCount() > 0) {
				result = cur.getString(0);
			}
			closeCursor(cur);
		}
		return result;
	}

	public static String DefaultGroupName(
			List_HashMap<String, DB_MyFriends.MyFriendInfo> memberList) {	
		// Builds a name from at most the first three members in list order, comma separated,
		// skipping null entries and using AiliaoId when the user name is empty; members A, (empty
		// name, AiliaoId 42), C, D give "A,42,C". A null or empty list gives "".
		StringBuilder sb=new StringBuilder();
		if(memberList!=null&&memberList.size()>0)
		{
			for(int i=0;i<memberList.size()&&i<3;i++)
			{
				DB_MyFriends.MyFriendInfo info=memberList.getIndex(i);
				if(info!=null)
				{
					if(sb.length()>0)
					{
						sb.append(",");
					}
					if(StringUtil.StringEmpty(info.m_userName))
					{
						sb.append(info.AiliaoId);
					}
					else
					{
						sb.append(info.m_userName);
					}
				}
			}
		}
		return sb.toString();
	}

	public static Boolean UpdateState(Long groupId, boolean setZeor) {
		ContentValues values = new ContentValues();
		// setZeor true stores 0, false stores 1; GetState and getState read this same column back.
		values.put(DB_MessagesGroup.DBField_State, setZeor ? 0 : 1);
		String where = DB_MessagesGroup.DBField_GroupID + "=?";
		String[] args = new String[] { String.valueOf(groupId) };
		return (getPrivateDbHelper().Update_SQL(
				DB_MessagesGroup.TB_NAME, values, where, args) > 0);
	}

	/**
	 * 获取群是否 接受群信息
	 */
	public static Boolean GetState(Long groupId) {
		// Starts at true, so a missing group also reports true; otherwise the result is true only
		// when the stored state text is exactly "0".
		Boolean result = true;
		Cursor cur = getPrivateDbHelper().query(
				DB_MessagesGroup.TB_NAME,
				new String[] { DB_MessagesGroup.DBField_State },
				DB_MessagesGroup.DBField_GroupID + "=?",
				new String[] { String.valueOf(groupId) });
		if (cur != null) {
			if (cur.moveToFirst() && cur.getCount() > 0) {
				result = "0".equals(cur.getString(0)) ? true : false;
			}
			closeCursor(cur);
		}
		return result;
	}

	/**
	 * 修改群消息接受状态
	 */
	public static Boolean UpdateState_Music(Long groupId, boolean setValue) {
		ContentValues values = new ContentValues();
		values.put(DB_MessagesGroup.DBField_State_Music, setValue ? 1 : 0);
		String where = DB_MessagesGroup.DBField_GroupID + "=?";
		String[] args = new String[] { String.valueOf(groupId) };
		return (getPrivateDbHelper().Update_SQL(
				DB_MessagesGroup.TB_NAME, values, where, args) > 0);
	}

	/**
	 * 修改群消息接受和震动状态
	 */
	public static Boolean UpdateState_Variber(Long groupId, boolean setValue) {
		ContentValues values = new ContentValues();
		values.put(DB_MessagesGroup.DBField_State_Vaiber, setValue ? 1 : 0);
		String where = DB_MessagesGroup.DBField_GroupID + "=?";
		String[] args = new String[] { String.valueOf(groupId) };
		return (getPrivateDbHelper().Update_SQL(
				DB_MessagesGroup.TB_NAME, values, where, args) > 0);
	}

	/**
	 * 
	 * @param groupId
	 * @param def
	 *            默认值 :0 ,1 ,2 ,3
	 * @param isolation
	 *            是否见面聊天
	 * @return
	 */
	public static int getState(Long groupId, int def, boolean isolation) {
		// Encodes the two flags as music + 2 × vibration: both on gives 3, music only 1, vibration
		// only 2, neither 0. No matching row returns 3, an empty state column returns def, and a
		// state that getBoolData treats as true gives 0 unless isolation is set, in which case the
		// flags are encoded the same way.
		int result = 3;
		Cursor cur = getPrivateDbHelper().query(
				DB_MessagesGroup.TB_NAME,
				new String[] { DB_MessagesGroup.DBField_State,
						DB_MessagesGroup.DBField_State_Music,
						DB_MessagesGroup.DBField_State_Vaiber },
				DB_MessagesGroup.DBField_GroupID + "=?",
				new String[] { String.valueOf(groupId) });
		if (cur != null) {
			if (cur.moveToFirst() && cur.getCount() > 0) {
				if (StringUtil.StringEmpty(cur.getString(0))) {
					result = def;
				} else {
					// Columns are read by projection position: 0 is state, 1 music, 2 vibration.
					// With vibration on and music off the first step gives 3, then music off turns
					// 3 into 2.
					if (!Function.getBoolData(cur.getString(0))) {
						result = Function.getBoolData(cur.getString(2)) ? 3
								: 1;
						result = Function.getBoolData(cur.getString(1)) ? result
								: (result == 3 ? 2 : 0);
					} else {
						result = 0;
						if (isolation) {
							int m = Function.getBoolData(cur.getString(1)) ? 1
									: 0;
							int v = Function.getBoolData(cur.getString(2)) ? 1
									: 0;
							// Same encoding as the other branch: m = 1 and v = 0 gives 1, m = 0
							// and v = 1 gives 2, both give 3.
							if (m == 1 || v == 1) {
								result = (m == 1 ? 1 : 0);
								result = result == 1 ? (v == 1 ? 3 : result)
										: (v == 1 ? 2 : result);
							} else {
								result = 0;
							}
						}
					}
				}
			}
			closeCursor(cur);
		}
		return result;
	}

	/*
	 * 用户从聊天群中退出
	 */
	public static Boolean removeUser(Long groupID, String userID) {
		// Returns false when the group has no members stored; otherwise it returns the update
		// result, which is true even if userID was absent, because the unchanged list is written
		// back. Removing the last member stores "".
		List_HashMap<String, Long> usersList = getMembers(groupID);
		if (usersList != null && usersList.size() > 0) {
			usersList.remove(userID);
			return setMembers(groupID, usersList);
		}
		return false;
	}

	/**
	 * 用户从群中退出，并返回退出后群成员数量
	 * 
	 * @param groupID
	 * @param userID
	 * @return
	 */
	public static int removeUserByCount(Long groupID, String userID) {
		// Writes only when userID is present and returns the remaining member count instead of the
		// update result; -1 means the group had no members or did not contain the user. Three
		// members with one removed returns 2.
		List_HashMap<String, Long> usersList = getMembers(groupID);
		if (usersList != null && usersList.size() > 0 && usersList.containsKey(userID)) {
			usersList.remove(userID);
			setMembers(groupID, usersList);
			return usersList.size();
		}
		return -1;
	}

	/*
	 * 获取群中的用户
	 */
	public static List_HashMap<String, Long> getMembers(Long groupId) {
		// Null when no row matches or the stored string is empty, as getMemberFormatList returns
		// null for empty input.
		List_HashMap<String, Long> membersList = null;
		Cursor cur = getPrivateDbHelper().query(
				DB_MessagesGroup.TB_NAME,
				new String[] { DB_MessagesGroup.DBField_Members },
				DB_MessagesGroup.DBField_GroupID + "=?",
				new String[] { String.valueOf(groupId) });
		if (cur != null) {
			if (cur.moveToFirst() && cur.getCount() > 0) {
				membersList = getMemberFormatList(cur.getString(0));
			}
			closeCursor(cur);
		}
		return membersList;
	}

	public static boolean setMembers(Long goupID,
			List_HashMap<String, Long> membersList) {
		// Replaces the whole members column; a null or empty list is stored as "".
		ContentValues values = new ContentValues();
		values.put(DB_MessagesGroup.DBField_Members,
				getMemberFormatData(membersList));
		String where = DB_MessagesGroup.DBField_GroupID + "=?";
		String[] args = new String[] { String.valueOf(goupID) };
		return (getPrivateDbHelper().Update_SQL(
				DB_MessagesGroup.TB_NAME, values, where, args) > 0);
	}

	/**
	 * 获取群同步时间
	 */
	public static Date getClusterTimr(Long groupId) {
		// Null when no row matches; otherwise the stored text is converted by
		// Function.GetDataBaseDataTime.
		Date result = null;
		Cursor cur = getPrivateDbHelper().query(
				DB_MessagesGroup.TB_NAME,
				new String[] { DB_MessagesGroup.DBField_ClusterTime },
				DB_MessagesGroup.DBField_GroupID + "=?",
				new String[] { String.valueOf(groupId) });
		if (cur != null) {
			if (cur.moveToFirst() && cur.getCount() > 0) {
				result = Function.GetDataBaseDataTime(cur.getString(0));
			}
			closeCursor(cur);
		}
		return result;
	}

	// 判断组是否存在
	public static boolean checkGroupExists(Long groupId) {
		boolean result = false;
		Cursor cur = getPrivateDbHelper().query(DB_MessagesGroup.TB_NAME,
				new String[] { DB_MessagesGroup.DBField_GroupID },
				DB_MessagesGroup.DBField_GroupID + "=?",
				new String[] { String.valueOf(groupId) });
		if (cur != null) {
			// A row counts only if its stored group id is above 0, so a stored id of 0 or less
			// reads as absent.
			result = (cur.moveToFirst() && cur.getCount() > 0 && cur
					.getLong(0) > 0);
			closeCursor(cur);
		}
		return result;
	}

	public static MessageGroupInfo getGoupInfo(Long groupId,
			boolean loadMembers) {
		MessageGroupInfo re = null;
		// The null projection loads all columns, which readInfoFromCursor needs; returns null when
		// the group has no row.
		Cursor cursor = getPrivateDbHelper().query(TB_NAME, null,
				DBField_GroupID + "=?", new String[] { String.valueOf(groupId) });
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				MessageGroupInfo item = new MessageGroupInfo();
				if (readInfoFromCursor(item, cursor, loadMembers)) {
					re = item;
				}
			}
			closeCursor(cursor);
		}
		return re;
	}

	public static boolean EditGroupHeaderUrl(Long groupId,
			String headerUrl) {
		// The old URL is read before the update so its cached header file can be removed
		// afterwards. GetGroupHeaderUrl returns null only when no row exists; then the update
		// matches nothing and false is returned.
		String curUrl = GetGroupHeaderUrl(groupId);
		// An unchanged URL returns true without touching the table or the file.
		if (curUrl == null || !curUrl.equals(headerUrl)) {
			ContentValues values = new ContentValues();
			values.put(DBField_HeaderUrl, headerUrl);
			String where = DBField_GroupID + "=?";
			String[] args = new String[] { String.valueOf(groupId) };
			boolean re = getPrivateDbHelper().Update_SQL(
					DB_MessagesGroup.TB_NAME, values, where, args) > 0;
			// The old file is deleted by its name without extension, whether or not the update
			// matched a row.
			if (!StringUtil.StringEmpty(curUrl)) {
				MediaManager.GroupHeaderDelete(groupId,
						MediaManager.getFileNameNotExt(curUrl));
			}
			return re;
		}
		return true;
	}

	public static String GetGroupHeaderUrl(Long groupId) {
		String result = null;
		Cursor cur = getPrivateDbHelper().query(DB_MessagesGroup.TB_NAME,
				new String[] { DB_MessagesGroup.DBField_HeaderUrl },
				DB_MessagesGroup.DBField_GroupID + "=?",
				new String[] { String.valueOf(groupId) });
		if (cur != null) {
			if (cur.moveToFirst() && cur.getCount() > 0) {
				result = cur.getString(0);
				// Maps a stored null to "", so a null from this method means only that the group
				// row is missing.
				result = result == null ? "" : result;
			}
			closeCursor(cur);
		}
		return result;
	}
	
	/**
	 * 清空用户聊天背景
	 * @return
	 */
	public static Boolean SetUserBackGroundEmpty() {
		ContentValues values = new ContentValues();		
		// No where clause: clears the background path on every row of the table.
		values.put(DB_MessagesGroup.DBField_BackGround_Path, "");	
		return (getPrivateDbHelper().Update_SQL(
				DB_MessagesGroup.TB_NAME, values) > 0);
	}

	/**
	 * 设置用户聊天背景
	 * @param userId
	 * @param backGroundPath
	 * @return
	 */
	public static Boolean SetUserBackGround(Long userId,String backGroundPath) {
		ContentValues values = new ContentValues();
		values.put(DB_MessagesGroup.DBField_BackGround_Path, backGroundPath);	
		// The userId argument is matched against the group id column.
		String where = DB_MessagesGroup.DBField_GroupID+"=?";
		String[] args=new String[]{String.valueOf(userId)};
		return (getPrivateDbHelper().Update_SQL(
				DB_MessagesGroup.TB_NAME, values,where,args) > 0);
	}
	/**
	 * 获取用户聊天背景 保存地址
	 * @param userId
	 * @return
	 */
	public static String GetUserBackGround(Long userId) {
		String result="";
		Cursor cur = getPrivateDbHelper().query(
				DB_MessagesGroup.TB_NAME,
				new String[] { DB_MessagesGroup.DBField_BackGround_Path },
				DB_MessagesGroup.DBField_GroupID + "=?",
				new String[] { String.valueOf(userId) });
		if (cur != null) {
			if (cur.moveToFirst() && cur.getCount() > 0) {
				// Returns "" when no row matches; a row with no stored path yields null.
				result = cur.getString(cur.getColumnIndex(DB_MessagesGroup.DBField_BackGround_Path));
			}
			closeCursor(cur);
		}
		return result;
	}

	/**
	 * Holder for one row; _ID is filled by InsertMessageGroup or readInfoFromCursor, and m_state
	 * starts at 1 while createEmptyGoup writes 0.
	 */
	public static class MessageGroupInfo {
		public long _ID;
		/* 群ID */
		public long m_goupId = 0;
		/* 群名称 */
		public String m_showName = null;
		/* 创建者 */
		public String m_creator = null;
		/* 群级别 */
		public int m_level = 0;
		/* 群状态 */
		public int m_state = 1;
		/* 群头像地址 */
		public String m_groupHeaderUrl = null;
		/* 群头像名称 */
		public String m_groupHeaderName = null;
		/* 聚集时间 */
		public long m_clusterTime = 0;
		// 群成员列表
		public List_HashMap<String, Long> m_memberList = null;
	}
}
