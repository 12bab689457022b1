package com.cysabex.phone;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppLogs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 系统通话记录 (CallLog.Calls).
 */
public class PhonCalllog {
	static final String[] COLUMNS = { CallLog.Calls._ID, CallLog.Calls.TYPE, CallLog.Calls.DATE,
			CallLog.Calls.DURATION, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME };
	static final String ORDER = CallLog.Calls.DATE + " DESC";

	public static class Contact_CallsLog {
		public long ID;
		public int CallLog_Type;
		public Date DATA;
		public long DURATION;
		public String Number;
		public String Contact_Name;
	}

	public static Uri GetContactCallLog() {
		return CallLog.Calls.CONTENT_URI;
	}

	Cursor query(String selection, String[] args, String order) {
		try {
			return AppSetting.ThisApplication.getContentResolver().query(CallLog.Calls.CONTENT_URI, COLUMNS, selection, args, order);
		} catch (Exception e) {
			AppLogs.PrintException(e);
			return null;
		}
	}

	/** 全部记录 (新的在前); limit 小于 0 为不限 */
	public Cursor CallLogCursor(int limit) {
		return query(null, null, limit < 0 ? ORDER : ORDER + " LIMIT " + limit);
	}

	/** _id 大于 startId 的记录 */
	public Cursor queryMaxCallsLog(long startId) {
		return query(CallLog.Calls._ID + ">?", new String[] { String.valueOf(startId) }, ORDER);
	}

	static Contact_CallsLog read(Cursor cursor) {
		Contact_CallsLog log = new Contact_CallsLog();
		log.ID = cursor.getLong(0);
		log.CallLog_Type = cursor.getInt(1);
		log.DATA = new Date(cursor.getLong(2));
		log.DURATION = cursor.getLong(3);
		log.Number = cursor.getString(4);
		log.Contact_Name = cursor.getString(5);
		return log;
	}

	static List<Contact_CallsLog> readAll(Cursor cursor) {
		List<Contact_CallsLog> result = new ArrayList<Contact_CallsLog>();
		if (cursor == null) return result;
		try {
			while (cursor.moveToNext()) result.add(read(cursor));
		} finally {
			cursor.close();
		}
		return result;
	}

	public Contact_CallsLog queryCallLog(long id) {
		List<Contact_CallsLog> list = readAll(query(CallLog.Calls._ID + "=?", new String[] { String.valueOf(id) }, null));
		return list.isEmpty() ? null : list.get(0);
	}

	/** idList: 以 "," 分隔的 _id */
	public List<Contact_CallsLog> queryPhoneIdLisatLog(String idList) {
		String[] ids = idList.split(",");
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ids[i].trim();
			marks.append(i == 0 ? "?" : ",?");
		}
		return readAll(query(CallLog.Calls._ID + " in (" + marks + ")", ids, ORDER));
	}

	/** 每个号码最近的一条记录 */
	public List<Contact_CallsLog> queryGruouPhoneLog() {
		List<Contact_CallsLog> result = new ArrayList<Contact_CallsLog>();
		List<String> numbers = new ArrayList<String>();
		for (Contact_CallsLog log : readAll(CallLogCursor(-1))) {
			if (log.Number == null || numbers.contains(log.Number)) continue;
			numbers.add(log.Number);
			result.add(log);
		}
		return result;
	}
}
