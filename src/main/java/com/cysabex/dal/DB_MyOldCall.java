/*
 * Stores call records in a local table named "calls" through getPrivateDbHelper() from DB_Base,
 * and merges them with entries from the Android system call log, which it reads through
 * PhonCalllog. Methods insert a row when a call begins, then update it in stages as the call goes
 * on: connect time, session key and server id, and finally stop time with network delay and type.
 * QueryOldCall(Handler, int) reads both sources newest-first. It folds repeated calls to the same
 * number that Function.CheckTwoDateIsComp accepts as close together, sorts the combined list with
 * CallInfoComparator, merges neighbours again, and fills in contact names from UserContacts using
 * a per-instance cache. Every reader maps both sources into MyOldCallInfo through the fill helpers
 * at the end, and callOutType 3 marks an entry that came from the system log.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.UserContacts;
import com.cysabex.init.LoginUserSession;
import com.cysabex.phone.PhonCalllog;
import com.cysabex.phone.PhonCalllog.Contact_CallsLog;
import com.cysabex.util.Function;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.PublicFunction;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static methods work on the table alone. Instance methods also read or change the per-instance
 * fields below, so those effects carry over between calls on the same object.
 */
public class DB_MyOldCall extends DB_Base {

	public static final String TB_NAME = "calls";
	public static final String DBField_ID = "_id";
	public static final String DBField_FriendID = "fid";
	public static final String DBField_FriendName = "fn";
	public static final String DBField_PhoneContactID = "pcid";
	public static final String DBField_PhoneName = "pun";
	public static final String DBField_PhoneNum = "pn";
	public static final String DBField_CallServerId = "csi";
	public static final String DBField_CallType = "ct";
	public static final String DBField_CallOutType = "cot";// 3:手机拨打
	public static final String DBField_StrangerUser = "sfu";
	public static final String DBField_CreateTime = "c_at";
	public static final String DBField_StartTime = "s_at";
	public static final String DBField_StopTime = "u_at";
	public static final String DBField_IsAiliaoCall = "isa";
	public static final String DBField_CallGroupId = "ext2";
	public static final String DBField_CallComFormType = "ext3";
	public static final String DBField_CallNetworkType = "ext1";
	public static final String DBField_CallNetworkDelay = "csnd";
	public static final String DBField_CallComFormData = "ext11";
	public static final String DBField_CallSessionKey = "csk";
	public static final String DBField_VideoCall = "ext4";

	/**
	 * Highest app-table _id seen by either QueryOldCall overload on this instance. It starts at 0
	 * and only ever grows, because both overloads assign it only when they find a larger id.
	 */
	public long MaxAiliaoId = 0;
	/**
	 * Highest system-log _id seen by either QueryOldCall overload. It follows the same grow-only
	 * rule as MaxAiliaoId.
	 */
	public long MaxPhoneCallId = 0;
	/**
	 * Set to true by QueryOldCall(Handler, int) only when the app table produced no usable row.
	 * That method resets it to false on entry, and so do the app-table branches of getCallInfo and
	 * getCallList.
	 */
	public boolean SystemCallListIsEmpty = false;

	/**
	 * Writes call.call_id with the id the helper returns and also returns that id. A null
	 * m_callComFromData is stored as "". Session key, server id and network columns stay unset
	 * here and are filled later by the update methods.
	 */
	public static long InsertOldCall(MyOldCallInfo call) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(DBField_CallGroupId, call.m_call_gid);
		initialValues.put(DBField_CallComFormType, call.m_callComFormType);
		initialValues.put(DBField_CallComFormData,
				call.m_callComFromData == null ? "" : call.m_callComFromData);
		initialValues.put(DBField_PhoneName, call.phoneName);
		initialValues.put(DBField_PhoneNum, call.phoneNumber);
		initialValues.put(DBField_PhoneContactID, call.phoneContactID);
		initialValues.put(DBField_FriendID, call.friendID);
		initialValues.put(DBField_FriendName, call.friendName);
		initialValues.put(DBField_CallType, call.callType);
		initialValues.put(DBField_CallOutType, call.callOutType);
		initialValues.put(DBField_StrangerUser, call.strangeruser);
		initialValues.put(DBField_VideoCall, call.m_videoCall);
		// The create time is the moment of insertion, not any time carried in call.
		// fillAiliaoCallInfo reads it back as CreateTime, and the duplicate folding compares that
		// value.
		initialValues.put(DBField_CreateTime, PublicFunction.GetFormatDateTime());
		initialValues.put(DBField_StartTime, call.startTime);
		initialValues.put(DBField_StopTime, call.stopTime);
		call.call_id = getPrivateDbHelper().Insert_SQL(TB_NAME, initialValues);
		return call.call_id;
	}

	/**
	 * call_ids goes as it stands into an SQL "in (...)" clause, so it has to be a comma-separated
	 * id list such as "4,7,9".
	 */
	public boolean DeleteOldCallByID(String call_ids) {
		return DeleteOldCallByIDList(call_ids);
	}

	/**
	 * 注：删除只能删除爱聊记录
	 * @param call_ids
	 * @return
	 */
	public boolean DeleteOldCallByIDList(String call_ids) {
		int res = getPrivateDbHelper().Delete_SQL(TB_NAME, DBField_ID + " in (" + call_ids
				+ ")", null);
		// True when at least one row was removed. An id list that matches nothing gives false.
		return res > 0;
	}

	/**
	 * Matches the stored pn text exactly. Unlike the system-log path, no dashes are removed here.
	 */
	public static boolean DeleteOldCallByNum(String phonenum) {
		int res = getPrivateDbHelper().Delete_SQL(TB_NAME, DBField_PhoneNum + "=?",
				new String[] { phonenum });
		return res > 0;
	}

	public static boolean DeleteOldCall() {
		// With no where clause every row is targeted. The method returns false when the table was
		// already empty.
		int res = getPrivateDbHelper().Delete_SQL(TB_NAME, null, null);
		return res > 0;
	}

	/**
	 * 查询爱聊ID的通话记录手机通话名称
	 * 
	 * @param phoneName
	 * @param ailiaoName
	 * @return
	 */
	public static String getAiliaoCallShowName(String phoneName, String ailiaoName) {
		// Looks only at rows not made through the system log (cot other than 3) with this friend
		// name. It returns null when there is no such row, "" when rows exist but none has a
		// usable name, and otherwise the first non-empty pun that differs from phoneName. That
		// name is then copied onto the other rows. Example: pun values "Bob", null, "Rob" with
		// phoneName "Bob" give "Rob". The update then turns the null row into "Rob" and leaves the
		// "Bob" row alone.
		Cursor cursor = null;
		String result = null;
		try {
			cursor = getPrivateDbHelper().query(TB_NAME,
					new String[] { DBField_PhoneName }, DBField_CallOutType + "<>3 and "
							+ DBField_FriendName + "=?", new String[] { ailiaoName }, null, null,
					null);
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				// Starting from "" rather than null lets the StringEmpty check below skip the
				// update when rows exist but none qualifies.
				result = "";
				do {
					String temp = cursor.getString(0);
					if (!StringUtil.StringEmpty(temp) && !temp.equals(phoneName)) {
						result = temp;
						break;
					}
				} while (cursor.moveToNext());
			}
		} finally {
			closeCursor(cursor);
		}
		if (!StringUtil.StringEmpty(result)) {
			ContentValues updateValues = new ContentValues();
			updateValues.put(DBField_PhoneName, result);
			getPrivateDbHelper().Update_SQL(TB_NAME, updateValues, DBField_CallOutType
					+ "<>3 and " + DBField_FriendName + "=?  and ( " + DBField_PhoneName
					+ " is null or " + DBField_PhoneName + "<> ?)", new String[] { ailiaoName,
					phoneName });
		}
		return result;
	}

	/**
	 * 根据通话记录id更新手机的名称
	 * 
	 * @param call_idlist
	 * @param phoneContactid
	 * @param phoneName
	 * @return
	 */
	public static boolean UpdateOldCallsName(String call_idlist, long phoneContactid,
			String phoneName) {
		ContentValues updateValues = new ContentValues();
		// A contact id of 0 or below leaves the stored pcid unchanged while the name is still
		// replaced.
		if (phoneContactid > 0) {
			updateValues.put(DBField_PhoneContactID, phoneContactid);
		}
		updateValues.put(DBField_PhoneName, phoneName);
		int effect = getPrivateDbHelper().Update_SQL(TB_NAME, updateValues,
				DBField_ID + " in (" + call_idlist + ")", null);
		return effect > 0;
	}

	/**
	 * 根据通话名称更新ContactID
	 */
	public boolean updateOldCallContactId(String ContactName, long ContactID) {
		ContentValues updateValues = new ContentValues();
		updateValues.put(DBField_PhoneContactID, ContactID);
		// Every row whose pun equals ContactName exactly gets the new contact id.
		int effect = getPrivateDbHelper().Update_SQL(TB_NAME, updateValues, DBField_PhoneName
				+ "=?", new String[] { ContactName });
		return effect > 0;
	}

	/**
	 * 根据通话ID更新视频通话状态
	 * 
	 * @param call_id
	 * @param videoCall
	 * @return
	 */
	public static boolean updateOldCallVideoState(long call_id, boolean videoCall) {
		ContentValues updateValues = new ContentValues();
		// The flag is stored as 1 or 0. fillAiliaoCallInfo reads it back through
		// StringUtil.StringToBoolean.
		updateValues.put(DBField_VideoCall, videoCall ? 1 : 0);
		int effect = getPrivateDbHelper().Update_SQL(TB_NAME, updateValues, DBField_ID + "=?",
				new String[] { String.valueOf(call_id) });
		return effect > 0;
	}

	/**
	 * 根据通话ID更新P2P状态
	 * 
	 * @param call_id
	 * @param call_type
	 * @return
	 */
	public static boolean UpdateP2PState(long call_id, int call_type) {
		ContentValues updateValues = new ContentValues();
		// Overwrites the ct column. fillAiliaoCallInfo treats a value of 2 there as missed and
		// reports zero start and stop times for it.
		updateValues.put(DBField_CallType, call_type);
		int effect = getPrivateDbHelper().Update_SQL(TB_NAME, updateValues, DBField_ID + "=?",
				new String[] { String.valueOf(call_id) });
		return effect > 0;
	}

	/**
	 * 获取通话记录数量
	 */
	public static int getAiliaoCallCount() {

		Cursor cursor = null;
		int result = 0;
		try {
			// Counts app-table rows only. The system log is not included.
			String sqlString = "select count(*) from " + TB_NAME;
			cursor = getPrivateDbHelper().Execute_Query(sqlString);
			if (cursor != null && cursor.moveToFirst())
				result = cursor.getInt(0);
		} catch (Exception e) {
		}
		// Any failure in the query yields 0. The cursor is closed after the try, so it is released
		// on both paths.
		closeCursor(cursor);
		return result;
	}

	/**
	 * 查询系统通话记录
	 */
	public ArrayList<MyOldCallInfo> QueryOldCall(Handler callback, int whatid) {
		// Runs in two passes. The app table is read first and, if it produced rows, sent to
		// callback at once. The system log is read second; its rows may be sent early, then merged
		// with the first pass, sorted and de-duplicated. The final list gets contact names and is
		// returned. Each message carries a new ArrayList holding the same MyOldCallInfo objects,
		// so later merging and name resolution change entries the receiver already holds.
		ArrayList<MyOldCallInfo> resultList = new ArrayList<MyOldCallInfo>();
		Cursor cursor = null;
		MyOldCallInfo pre = null;
		SystemCallListIsEmpty = false;
		try {
			// Newest rows come first, so in each run of repeats the surviving entry is the newest
			// one.
			cursor = getPrivateDbHelper().query(TB_NAME, null, null, null, DBField_ID + " desc");
			if (cursor != null && cursor.moveToFirst()) {

				do {
					MyOldCallInfo temp = new MyOldCallInfo();
					if (fillAiliaoCallInfo(temp, cursor, false)) {
						// The max id is raised before the duplicate check, so folded rows still
						// count toward it.
						if (temp.call_id > MaxAiliaoId)
							MaxAiliaoId = temp.call_id;

						// pre is the last entry kept, not the last one read. A run of repeats
						// therefore all fold into the same entry.
						if (pre == null)
							pre = temp;
						else {
							//移除短时间内重复电话    
							if (temp.phoneNumber.equals(pre.phoneNumber)
									&& Function.CheckTwoDateIsComp(temp.CreateTime, pre.CreateTime)) {
								pre.m_ailiaoIdList.addAll(temp.m_ailiaoIdList);
								// Inside the do-while, continue jumps to the moveToNext()
								// condition, so the cursor still moves on.
								continue;

							} else
								pre = temp;
						}

						resultList.add(temp);

					}

				} while (cursor.moveToNext());

			}
		} finally {
			closeCursor(cursor);
		}
		boolean IsPushData = false;
		if (resultList != null && resultList.size() > 0) {
			IsPushData = true;
			if (callback != null) {
				Message msg = new Message();
				msg.what = whatid;
				// The list is copied so that the elements added later to resultList do not reach
				// the receiver.
				msg.obj = new ArrayList<MyOldCallInfo>(resultList);
				callback.sendMessage(msg);
			}
		} else {
			SystemCallListIsEmpty = true;
		}

		pre = null;
		ArrayList<MyOldCallInfo> phoneList = new ArrayList<MyOldCallInfo>();
		Cursor mapCur = null;

		try {
			// An exception anywhere in this pass is swallowed. Entries collected before the
			// failure are still merged below.
			mapCur = new PhonCalllog().CallLogCursor(-1);
			if (mapCur != null && mapCur.moveToFirst()) {
				int resulesize = mapCur.getCount();
				do {
					MyOldCallInfo temp = new MyOldCallInfo();
					if (fillPhoneCursorInfo(temp, mapCur, false)) {

						if (temp.call_id > MaxPhoneCallId)
							MaxPhoneCallId = temp.call_id;
						if (pre == null)
							pre = temp;
						else {
							//移除短时间内重复电话   
							if (temp.phoneNumber.equals(pre.phoneNumber)
									&& Function.CheckTwoDateIsComp(temp.CreateTime, pre.CreateTime)) {
								pre.m_phoneIdList.addAll(temp.m_phoneIdList);
								continue;

							} else
								pre = temp;
						}
						phoneList.add(temp);

						// phoneList grows by one per add, so the size equals 35 exactly once. The
						// early message goes out only when nothing was sent from the app table and
						// the system log has more than 200 rows.
						if (!IsPushData && phoneList.size() == 35 && resulesize > 200) {
							if (callback != null) {
								Message msg = new Message();
								msg.what = whatid;
								msg.obj = new ArrayList<MyOldCallInfo>(phoneList);
								callback.sendMessage(msg);
							}
						}

					}

				} while (mapCur.moveToNext());

			}
		} catch (Exception e) {
		} finally {
			closeCursor(mapCur);
		}

		// When the system log adds nothing, no sort happens and the app rows stay in descending
		// _id order.
		if (phoneList.size() > 0) {
			resultList.addAll(phoneList);
			phoneList.clear();
			sortCallList(resultList);
			int pSize = resultList.size();
			// 合并排序后相邻的短时间内重复电话
			if (pSize > 1) {
				MyOldCallInfo listTemp = null;
				boolean removeFlag = false;
				// listTemp is the entry that absorbs its following neighbours. It moves forward
				// only when temp is not merged, so a chain of close repeats all folds into one
				// entry. Example: after sorting, [A app, A phone close in time, B]. At i=1 the
				// phone entry's ids join A's lists and it is removed. pSize drops to 2 and i steps
				// back, so B, which has shifted into index 1, is compared next.
				for (int i = 1; i < pSize; i++) {
					removeFlag = false;
					MyOldCallInfo temp = resultList.get(i);
					if (listTemp == null)
						listTemp = resultList.get(i - 1);
					if (temp.phoneNumber.equals(listTemp.phoneNumber)
							&& Function.CheckTwoDateIsComp(temp.CreateTime, listTemp.CreateTime)) {
						// App entries arrive with no phone id list and system entries with no app
						// id list. The missing list is created only when there is something to add
						// to it.
						if (temp.m_phoneIdList != null) {
							if (listTemp.m_phoneIdList == null)
								listTemp.m_phoneIdList = new ArrayList<Long>(2);
							listTemp.m_phoneIdList.addAll(temp.m_phoneIdList);
						}
						if (temp.m_ailiaoIdList != null) {
							if (listTemp.m_ailiaoIdList == null)
								listTemp.m_ailiaoIdList = new ArrayList<Long>(2);
							listTemp.m_ailiaoIdList.addAll(temp.m_ailiaoIdList);
						}
						resultList.remove(i);
						pSize--;
						// After the last element is removed, i already equals pSize and the loop
						// ends, so no step back is needed there.
						if (i < pSize)
							i--;
						removeFlag = true;

					}
					if (!removeFlag) {
						listTemp = temp;
					}

				}
			}

		}
		resolveContactNames(resultList);
		return resultList;

	}

	/**
	 * 查询系统通话记录
	 */
	public ArrayList<MyOldCallInfo> QueryOldCall(long end_id, long start_id) {
		// Incremental read. It takes app rows with _id above end_id plus the rows queryMaxCallsLog
		// returns for start_id, and raises the two max fields. Unlike the other overload, it does
		// no duplicate folding, sends no message and resolves no contact names. Query exceptions
		// propagate, though finally still closes each cursor.
		ArrayList<MyOldCallInfo> resultList = new ArrayList<MyOldCallInfo>();
		Cursor cursor = null;
		try {
			cursor = getPrivateDbHelper().query(TB_NAME, null, DBField_ID + " >?",
					new String[] { String.valueOf(end_id) }, null, null, DBField_ID + "  desc");
			if (cursor != null && cursor.moveToFirst()) {
				long maxCallId = 0;
				do {
					MyOldCallInfo temp = new MyOldCallInfo();
					if (fillAiliaoCallInfo(temp, cursor, false)) {
						if (temp.call_id > maxCallId)
							maxCallId = temp.call_id;
						resultList.add(temp);

					}
				} while (cursor.moveToNext());
				if (maxCallId > MaxAiliaoId)
					MaxAiliaoId = maxCallId;
			}
		} finally {
			closeCursor(cursor);
		}

		PhonCalllog calllog = new PhonCalllog();
		Cursor mapCur = null;
		try {
			mapCur = calllog.queryMaxCallsLog(start_id);
			if (mapCur != null && mapCur.moveToFirst()) {
				long maxCallId = 0;
				do {
					MyOldCallInfo temp = new MyOldCallInfo();
					if (fillPhoneCursorInfo(temp, mapCur, false)) {
						if (temp.call_id > maxCallId)
							maxCallId = temp.call_id;
						resultList.add(temp);

					}
				} while (mapCur.moveToNext());
				if (maxCallId > MaxPhoneCallId)
					MaxPhoneCallId = maxCallId;
			}
		} finally {
			closeCursor(mapCur);
		}
		sortCallList(resultList);
		return resultList;
	}

	/**
	 * 查询通话记录(加载单个通话记录)
	 */
	public MyOldCallInfo getCallInfo(long call_id, boolean isphone_calllog) {
		// isphone_calllog chooses the source, because ids from the two sources are looked up
		// separately. Any exception yields null.
		try {
			if (!isphone_calllog) {
				SystemCallListIsEmpty = false;
				Cursor cursor = null;
				try {
					cursor = getPrivateDbHelper().query(TB_NAME, null, DBField_ID + "=?",
							new String[] { String.valueOf(call_id) });
					if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
						MyOldCallInfo temp = new MyOldCallInfo();
						fillAiliaoCallInfo(temp, cursor, false);
						return temp;
					}
				} finally {
					closeCursor(cursor);
				}
				return null;
			} else {
				PhonCalllog calllog = new PhonCalllog();
				Contact_CallsLog contact = calllog.queryCallLog(call_id);
				if (contact != null) {
					MyOldCallInfo temp = new MyOldCallInfo();
					fillPhoneLogInfo(temp, contact, false);
					return temp;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 批量查询通话记录
	 */
	public ArrayList<MyOldCallInfo> getCallList(String idList, boolean isphone_calllog,
			boolean isBasicInfo) {
		// idList is inserted into an SQL "in (...)" clause as it stands, and on the system side it
		// goes to queryPhoneIdLisatLog. With isBasicInfo true, number, name, contact fields and id
		// lists are left unfilled. An exception returns whatever was collected so far.
		ArrayList<MyOldCallInfo> list = new ArrayList<MyOldCallInfo>();
		try {
			if (!isphone_calllog) {
				SystemCallListIsEmpty = false;
				Cursor cursor = null;
				try {
					cursor = getPrivateDbHelper().query(TB_NAME, null,
							DBField_ID + " in (" + idList + ")", null, DBField_ID
									+ " desc");
					if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
						do {
							MyOldCallInfo temp = new MyOldCallInfo();
							if (fillAiliaoCallInfo(temp, cursor, isBasicInfo)) {
								list.add(temp);
							}
						} while (cursor.moveToNext());
					}
				} finally {
					closeCursor(cursor);
				}
				return list;
			} else {
				PhonCalllog calllog = new PhonCalllog();
				List<Contact_CallsLog> contacts = calllog.queryPhoneIdLisatLog(idList);
				if (contacts != null) {
					for (Contact_CallsLog contact : contacts) {
						MyOldCallInfo temp = new MyOldCallInfo();
						if (fillPhoneLogInfo(temp, contact, isBasicInfo)) {
							list.add(temp);
						}
					}
					// The list returned by PhonCalllog is emptied once its entries have been
					// copied.
					contacts.clear();
				}
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * 根据 SessionId 修改通话时间
	 */
	public static boolean updatePhoneCallEndTimer(String sessionId, long calltime, int duration) {
		boolean flag = true;
		// Rejects an empty session key, non-positive values, and a calltime that is not greater
		// than duration.
		if (StringUtil.StringEmpty(sessionId) || calltime <= 0 || duration <= 0
				|| calltime <= duration) {
			return false;
		}
		ContentValues initialValues = new ContentValues();
		// Seconds are converted to milliseconds. Example: calltime 5000 and duration 65 store s_at
		// 5000000 and u_at 5065000. Every row with this session key is updated.
		long callTime = calltime * 1000;
		long callEndTime = calltime * 1000 + duration * 1000;
		initialValues.put(DBField_StartTime, callTime);
		initialValues.put(DBField_StopTime, callEndTime);
		int res = getPrivateDbHelper().Update_SQL(TB_NAME, initialValues, DBField_CallSessionKey
				+ "=?", new String[] { sessionId });
		if (res <= 0) {
			flag = false;
		}
		return flag;
	}

	public static boolean updatePhoneCallEndTimer(long callId, boolean isfinish, int delay, int networkType) {
		ContentValues initialValues = new ContentValues();
		long stoptime = 0;
		// An unfinished call stores 0, which keeps the row out of getLastCallTakeNetworkState
		// because that query requires u_at above 0.
		if (isfinish) {
			stoptime = (new Date()).getTime();
		} else {
			stoptime = 0;
		}
		initialValues.put(DBField_StopTime, stoptime);
		initialValues.put(DBField_CallNetworkDelay, delay);
		initialValues.put(DBField_CallNetworkType, networkType);
		int res = getPrivateDbHelper().Update_SQL(TB_NAME, initialValues, DBField_ID + "=?",
				new String[] { String.valueOf(callId) });
		return res > 0;
	}
	
	/**
	 * Returns {time since the start of the newest completed call, clamped to Integer.MAX_VALUE;
	 * its stored delay, 0 if unreadable}. It returns null when there is no such row, when the
	 * row's network type differs from networkType, or when s_at cannot be parsed.
	 */
	public static int[] getLastCallTakeNetworkState(int networkType){
		Cursor cursor = null;
		int[] stateInfo = null;
		try {
			// Ordering by _id descending with limit "0,1" selects the newest row that has both a
			// start and a stop time.
			cursor = getPrivateDbHelper().query(TB_NAME,new String[]{DBField_StartTime,DBField_CallNetworkDelay,DBField_CallNetworkType}, DBField_StartTime+">0 and "+DBField_StopTime+">0 ", null, DBField_ID +"  desc","0,1");
			if(cursor!=null&&cursor.moveToFirst()){
				// An unreadable stored type becomes -2, so it matches only a caller passing -2.
				if (networkType==StringUtil.StringToInt(cursor.getString(2), -2)) {
					Date calllTime = Function.getDataUNIXString(cursor.getString(0));
					if (calllTime!=null) {
						long currentTime = Function.GetDateTimeStamp();
						long time = currentTime-calllTime.getTime();
						stateInfo = new int[]{(int) Math.min(time, Integer.MAX_VALUE),StringUtil.StringToInt(cursor.getString(1),0)};
					}
				}
			}
		} finally{
			closeCursor(cursor);
		}
		return stateInfo;
	}

	/**
	 * 更新无线电话 sessionKey
	 */
	public static boolean updatePhoneCallSessionKeY(long callId, String sessionKey, String serverId) {
		boolean flag = true;
		// Both values are required; if either is empty nothing is written. False also means no row
		// had this callId.
		if (StringUtil.StringEmpty(sessionKey) || StringUtil.StringEmpty(serverId)) {
			return false;
		}
		ContentValues initialValues = new ContentValues();
		initialValues.put(DBField_CallSessionKey, sessionKey);
		initialValues.put(DBField_CallServerId, serverId);
		int res = getPrivateDbHelper().Update_SQL(TB_NAME, initialValues, DBField_ID + "=?",
				new String[] { String.valueOf(callId) });
		if (res <= 0) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 更新接通时间戳
	 */
	public static boolean updatePhoneCallStartTimer(long callId) {
		ContentValues initialValues = new ContentValues();
		// The current time in milliseconds becomes the connect time. updatePhoneCallEndTimer(long,
		// ...) later supplies the matching stop time.
		long stoptime = (new Date()).getTime();
		initialValues.put(DBField_StartTime, stoptime);
		int res = getPrivateDbHelper().Update_SQL(TB_NAME, initialValues, DBField_ID + "=?",
				new String[] { String.valueOf(callId) });
		return res > 0;
	}

	/**
	 * 获取接通时间戳
	 */
	public static long getPhoneCallStartTimer(long callId) {
		// Returns 0 when no row has this id.
		long time = 0;
		Cursor cursor = null;
		try {
			String[] columns = new String[] { DBField_StartTime };
			cursor = getPrivateDbHelper().query(TB_NAME, columns, DBField_ID + " =?",
					new String[] { String.valueOf(callId) });
			if (cursor != null && cursor.moveToNext()) {
				time = cursor.getLong(0);
			}
		} finally {
			closeCursor(cursor);
		}
		return time;
	}

	/**
	 * Sorts in place with CallInfoComparator. It returns false if sorting throws; QueryOldCall
	 * ignores the result.
	 */
	boolean sortCallList(ArrayList<MyOldCallInfo> calllist) {
		try {

			Collections.sort(calllist, new CallInfoComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * Keyed by phone number and kept for the life of this instance. Nothing in this class clears
	 * it.
	 */
	private HashMap<String, ContactInfoPhone> contactCache = null;

	/**
	 * Empty numbers return null without touching the cache. Id lookups are cached even when they
	 * return null, so a later call for the same number returns that null at once. A scan of all
	 * contacts caches only hits, so an unmatched number is scanned again on every call. Because
	 * the key is the number, a later call with the same number but another id gets the earlier
	 * result.
	 */
	private ContactInfoPhone findContactInfo(long phoneid, String phoneNum) {
		if (!StringUtil.StringEmpty(phoneNum)) {
			if (contactCache == null) {
				contactCache = new HashMap<String, ContactInfoPhone>(10);
			} else {
				if (contactCache.containsKey(phoneNum)) {
					return contactCache.get(phoneNum);
				}
			}
			if (phoneid > 0) {
				ContactInfoPhone phoneinfo = UserContacts.getInstance().getPhoneContactInfo(phoneid);
				contactCache.put(phoneNum, phoneinfo);
				return phoneinfo;
			} else {
				Set<Map.Entry<Long, ContactInfoPhone>> entrys = UserContacts.getInstance().PhoneContactList.entrySet();
				for (Map.Entry<Long, ContactInfoPhone> entry : entrys) {
					if (UserContacts.CheckPhoneOnContactInfo(phoneNum, entry.getValue())) {
						contactCache.put(phoneNum, entry.getValue());
						return entry.getValue();
					}
				}
			}
		}
		return null;
	}

	// 加载联系人姓名等
	boolean resolveContactNames(ArrayList<MyOldCallInfo> calllist) {
		try {
			for (MyOldCallInfo info : calllist) {
				if (info.IsMishuPhone)
					continue;
				ContactInfoPhone pinfo = findContactInfo(info.phoneContactID, info.phoneNumber);
				if (pinfo != null) {
					// The number is shown when the contact has no display name.
					info.phoneName = StringUtil.StringEmpty(pinfo.ShowName) ? info.phoneNumber
							: pinfo.ShowName;
					info.phoneContactID = pinfo.ContactId;
					// Only system-log entries take the friend name and id from the contact. App
					// rows keep the friend they were stored with.
					if (!info.isAiliaoCall && !StringUtil.StringEmpty(pinfo.AiliaoName)) {
						info.friendName = pinfo.AiliaoName;
						info.friendID = UserContacts.getInstance().getFriendAiliao(info.friendName);
					}
				}

			}
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * 根据通话id 获取 通话信息
	 * 
	 * @param id
	 * @return
	 */
	public MyOldCallInfo QueryOneOldCall(long id) {
		// App rows are read field by field here, without the ext columns or the video flag.
		MyOldCallInfo temp = null;
		Cursor cursor = null;
		try {
			cursor = getPrivateDbHelper().query(TB_NAME, null, DBField_ID + " =?",
					new String[] { String.valueOf(id) });
			if (cursor != null && cursor.moveToNext()) {
				temp = new MyOldCallInfo();
				temp.call_id = cursor.getLong(cursor.getColumnIndex(DBField_ID));
				temp.phoneNumber = cursor.getString(cursor.getColumnIndex(DBField_PhoneNum));

				temp.phoneName = cursor.getString(cursor.getColumnIndex(DBField_PhoneName));
				temp.phoneContactID = StringUtil.StringToLong(cursor.getString(cursor
						.getColumnIndex(DBField_PhoneContactID)));

				temp.friendID = StringUtil.StringToLong(cursor.getString(cursor
						.getColumnIndex(DBField_FriendID)));
				temp.friendName = cursor.getString(cursor.getColumnIndex(DBField_FriendName));

				temp.callType = cursor.getInt(cursor.getColumnIndex(DBField_CallType));
				temp.callOutType = cursor.getInt(cursor.getColumnIndex(DBField_CallOutType));
				temp.strangeruser = Function.getBoolData(cursor.getString(cursor
						.getColumnIndex(DBField_StrangerUser)));
				temp.CreateTime = PublicFunction
						.GetDataBaseDataTime(cursor.getString(cursor
								.getColumnIndex(DBField_CreateTime)));
				temp.stopTime = StringUtil.StringToLong(cursor.getString(cursor
						.getColumnIndex(DBField_StopTime)), 0);
				temp.startTime = StringUtil.StringToLong(cursor.getString(cursor
						.getColumnIndex(DBField_StartTime)), 0);
			}
		} finally {
			closeCursor(cursor);
		}
		// Ids from the app table and from the system log share one number space here. The
		// system log is read only when the app table has no row with this id.
		PhonCalllog calllog = new PhonCalllog();
		Contact_CallsLog tempctLog = temp == null ? calllog.queryCallLog(id) : null;
		if (tempctLog != null) {
			temp = new MyOldCallInfo();
			temp.call_id = tempctLog.ID;
			// The type is copied without the mapping that fillCallInfo applies, and callOutType 3
			// marks system-log origin.
			temp.callType = tempctLog.CallLog_Type;
			temp.phoneNumber = tempctLog.Number;
			temp.callOutType = 3;
			temp.phoneName = tempctLog.Contact_Name;
			temp.isAiliaoCall = false;
		}
		return temp;
	}

	/**
	 * 根据手机号查找所有相关联的爱聊id通话记录
	 * 
	 * @param phoneNum
	 * @return
	 */
	public static int OldCallNumbersByPhoneNum(String phoneNum) {

		Cursor cursor = null;
		int Count = 0;
		// Every column is fetched only to count the rows. The method returns 0 when there are
		// none.
		try {
			cursor = getPrivateDbHelper().query(TB_NAME, null, DBField_PhoneNum + " =?",
					new String[] { phoneNum });
			if (cursor != null && cursor.moveToNext()) {
				Count = cursor.getCount();
			}
		} finally {
			closeCursor(cursor);
		}

		return Count;
	}

	/**
	 * 查询通话记录(手机号匹配)
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public ArrayList<MyOldCallInfo> QueryOldCallByPhoneNum(String phoneNumber) {

		// The result holds app rows in query order followed by matching system-log entries. It is
		// not sorted and has no duplicate folding.
		Cursor cursor = null;
		ArrayList<MyOldCallInfo> resultList = new ArrayList<MyOldCallInfo>();
		try {
			cursor = getPrivateDbHelper().query(TB_NAME, null, DBField_PhoneNum + " =?",
					new String[] { phoneNumber });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					MyOldCallInfo temp = new MyOldCallInfo();
					temp.call_id = cursor.getLong(cursor.getColumnIndex(DBField_ID));
					temp.phoneNumber = cursor.getString(cursor.getColumnIndex(DBField_PhoneNum));
					temp.phoneName = cursor.getString(cursor.getColumnIndex(DBField_PhoneName));
					temp.m_videoCall = StringUtil.StringToBoolean(cursor.getString(cursor
							.getColumnIndex(DBField_VideoCall)));
					temp.phoneContactID = StringUtil.StringToLong(cursor.getString(cursor
							.getColumnIndex(DBField_PhoneContactID)));

					temp.friendID = StringUtil.StringToLong(cursor.getString(cursor
							.getColumnIndex(DBField_FriendID)));
					temp.friendName = cursor.getString(cursor.getColumnIndex(DBField_FriendName));

					temp.callType = cursor.getInt(cursor.getColumnIndex(DBField_CallType));
					temp.callOutType = cursor.getInt(cursor.getColumnIndex(DBField_CallOutType));
					temp.strangeruser = Function.getBoolData(cursor.getString(cursor
							.getColumnIndex(DBField_StrangerUser)));
					temp.CreateTime = PublicFunction.GetDataBaseDataTime(cursor.getString(cursor
							.getColumnIndex(DBField_CreateTime)));
					temp.stopTime = StringUtil.StringToLong(cursor.getString(cursor
							.getColumnIndex(DBField_StopTime)), 0);
					temp.startTime = StringUtil.StringToLong(cursor.getString(cursor
							.getColumnIndex(DBField_StartTime)), 0);

					resultList.add(temp);
				}
			}
		} finally {
			closeCursor(cursor);
		}

		// queryGruouPhoneLog takes no number. Its rows are filtered by phoneNumber in this
		// method, ignoring dashes.
		PhonCalllog calllog = new PhonCalllog();
		List<Contact_CallsLog> tempctLogs = calllog.queryGruouPhoneLog();
		if (tempctLogs != null) {
			for (Contact_CallsLog temp_ctlog : tempctLogs) {
				if (temp_ctlog.Number == null
						|| !phoneNumber.replace("-", "").equals(temp_ctlog.Number.replace("-", "")))
					continue;
				MyOldCallInfo temp = new MyOldCallInfo();
				temp.call_id = temp_ctlog.ID;
				temp.callType = temp_ctlog.CallLog_Type;
				temp.phoneNumber = temp_ctlog.Number;
				temp.callOutType = 3;
				temp.phoneName = temp_ctlog.Contact_Name;
				temp.isAiliaoCall = false;
				resultList.add(temp);
			}
			tempctLogs.clear();
		}
		return resultList;
	}

	/**
	 * Returns false only in full mode when pn is null. QueryOldCall and getCallList drop such
	 * rows. In basic mode the number, name, friend fields and id list are left unset.
	 */
	private boolean fillAiliaoCallInfo(MyOldCallInfo callinfo, Cursor cursor, boolean basiconlyinfo) {

		callinfo.call_id = cursor.getLong(cursor.getColumnIndex(DBField_ID));
		callinfo.CreateTime = PublicFunction.GetDataBaseDataTime(cursor.getString(cursor
				.getColumnIndex(DBField_CreateTime)));
		callinfo.m_callComFormType = StringUtil.StringToInt(cursor.getString(cursor
				.getColumnIndex(DBField_CallComFormType)), 0);
		callinfo.m_callComFromData = cursor.getString(cursor
				.getColumnIndex(DBField_CallComFormData));
		callinfo.m_call_gid = StringUtil.StringToLong(cursor.getString(cursor
				.getColumnIndex(DBField_CallGroupId)), 0);
		callinfo.m_videoCall = StringUtil.StringToBoolean(cursor.getString(cursor
				.getColumnIndex(DBField_VideoCall)));
		callinfo.isAiliaoCall = true;
		callinfo.callType = cursor.getInt(cursor.getColumnIndex(DBField_CallType));
		callinfo.callOutType = cursor.getInt(cursor.getColumnIndex(DBField_CallOutType));
		// For a missed call (type 2) both times are reported as 0, whatever is stored.
		if (callinfo.callType == 2) {
			callinfo.startTime = callinfo.stopTime = 0;
		} else {
			callinfo.stopTime = StringUtil.StringToLong(cursor.getString(cursor
					.getColumnIndex(DBField_StopTime)), 0);
			callinfo.startTime = StringUtil.StringToLong(cursor.getString(cursor
					.getColumnIndex(DBField_StartTime)), 0);
		}
		if (!basiconlyinfo) {
			callinfo.m_ailiaoIdList = new ArrayList<Long>(2);
			// Seeds the id list with the row's own id. Duplicate folding appends the ids of merged
			// rows to it.
			callinfo.m_ailiaoIdList.add(callinfo.call_id);
			callinfo.phoneNumber = cursor.getString(cursor.getColumnIndex(DBField_PhoneNum));
			if (callinfo.phoneNumber == null)
				return false;

			if (LoginUserSession.CheckNumberIsMishu(callinfo.phoneNumber)) {
				callinfo.IsMishuPhone = true;
			}
			callinfo.phoneName = cursor.getString(cursor.getColumnIndex(DBField_PhoneName));
			callinfo.phoneContactID = StringUtil.StringToLong(cursor.getString(cursor
					.getColumnIndex(DBField_PhoneContactID)));
			callinfo.friendID = StringUtil.StringToLong(cursor.getString(cursor
					.getColumnIndex(DBField_FriendID)));
			callinfo.friendName = cursor.getString(cursor.getColumnIndex(DBField_FriendName));
			callinfo.strangeruser = Function.getBoolData(cursor.getString(cursor
					.getColumnIndex(DBField_StrangerUser)));
		}
		// Only callOutType 1 counts as not a money call; every other value, including 3, counts as
		// one.
		if (callinfo.callOutType == 1)
			callinfo.IsMoneyCall = false;
		else
			callinfo.IsMoneyCall = true;
		return true;
	}

	/**
	 * Reads the standard CallLog columns, where DATE is in milliseconds and DURATION in seconds. A
	 * missing column or any other failure returns false, and the row is skipped.
	 */
	private boolean fillPhoneCursorInfo(MyOldCallInfo callinfo, Cursor cursor, boolean basiconlyinfo) {
		try {
			long call_id = cursor.getLong(cursor.getColumnIndex(CallLog.Calls._ID));// android.provider.CallLog.Calls._ID
			int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
			Date date = new Date(cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE)));
			long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
			String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
			String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
			return fillCallInfo(callinfo, call_id, type, date, duration, number, name, basiconlyinfo);
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns false on any exception, so callers skip the entry.
	 */
	private boolean fillPhoneLogInfo(MyOldCallInfo callinfo, Contact_CallsLog contact, boolean basiconlyinfo) {
		try {
			return fillCallInfo(callinfo, contact.ID, contact.CallLog_Type, contact.DATA,
					contact.DURATION, contact.Number, contact.Contact_Name, basiconlyinfo);
		} catch (Exception e) {
		}
		return false;
	}

	private boolean fillCallInfo(MyOldCallInfo callinfo, long call_id, int type, Date date,
			long duration, String number, String name, boolean basiconlyinfo) {

		try {
			// Numbers that are empty or exactly "-1" or "-2" are rejected before any field is set.
			if (StringUtil.StringEmpty(number) || "-1".equals(number) || "-2".equals(number))
				return false;

			callinfo.call_id = call_id;
			callinfo.CreateTime = date;
			callinfo.startTime = date.getTime();
			// Example: DATE 10000 ms with a 30 s duration gives startTime 10000 and stopTime
			// 40000.
			callinfo.stopTime = callinfo.startTime + 1000L * duration;
			callinfo.isAiliaoCall = false;
			callinfo.IsMoneyCall = true;
			callinfo.callOutType = 3;
			// Maps the system log TYPE (2 outgoing, 3 missed, anything else incoming) onto this
			// class's callType values 0, 2 and 1.
			if (type == 2) {
				callinfo.callType = 0;
			} else if (type == 3) {
				callinfo.callType = 2;
				callinfo.startTime = callinfo.stopTime = 0;
			} else {
				callinfo.callType = 1;
			}
			if (!basiconlyinfo) {
				callinfo.strangeruser = false;
				// The stored number has its dashes removed, which is what duplicate folding
				// compares. The Mishu check below instead uses the formatted original number.
				callinfo.phoneNumber = number.replace("-", "");
				callinfo.m_phoneIdList = new ArrayList<Long>(2);
				callinfo.m_phoneIdList.add(callinfo.call_id);
				String formatNum = PhoneNumberUtil.getDialCallPhoneNumber(number);
				if (LoginUserSession.CheckNumberIsMishu(formatNum)) {
					callinfo.IsMishuPhone = true;
					callinfo.friendID = Long.valueOf(LoginUserSession.MishuId);
					callinfo.friendName = "80000";
					callinfo.phoneName = "\u7231\u804a\u5c0f\u79d8\u4e66";
				} else {
					callinfo.phoneName = name;
				}
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * One displayed call. After folding it can stand for several raw records, whose ids are kept
	 * in m_phoneIdList and m_ailiaoIdList.
	 */
	public static class MyOldCallInfo {

		/**
		 * Used by duplicate folding to decide whether two calls to one number are close together.
		 */
		public Date CreateTime;
		public int callType;//0已拨,1已接,2未接
		
		public int callOutType;//3：mobileSystem
		
		public long call_id;
		public long m_call_gid = 0;
		public int m_callComFormType = 0;
		public String m_callComFromData = null;
		public boolean m_videoCall = false;
		// 爱聊通讯录详细信息
		public String phoneNumber;
		public String phoneName;
		public long phoneContactID = 0;
		public long friendID = 0;
		public String friendName = null;
		public boolean strangeruser;

		// 其他信息
		public boolean isAiliaoCall;
		public boolean IsMoneyCall = true;
		/**
		 * Both are milliseconds, and both are 0 for missed calls.
		 */
		public long startTime = 0;
		public long stopTime = 0;
		
		/**
		 * Null unless filled in full mode. They may also be created during the cross-source merge
		 * in QueryOldCall.
		 */
		public ArrayList<Long> m_phoneIdList = null;
		public ArrayList<Long> m_ailiaoIdList = null;
		public String AreaInfo = null;
		public boolean IsMishuPhone = false;
		public MyOldCallInfo() {

		}

		/**
		 * Example: two app ids and one system id give 3. Entries filled in basic mode have null
		 * lists and give 0.
		 */
		public int GetGroupCount() {
			int count = 0;
			if (m_phoneIdList != null) {
				count += m_phoneIdList.size();
			}
			if (m_ailiaoIdList != null) {
				count += m_ailiaoIdList.size();
			}
			return count;
		}

	}
}
