/*
 * Stores chat background entries keyed by image id, with file name, image URL, icon URL and a
 * display money value in generic ext columns. Writes use getPublicDbHelper Insert_SQL and
 * Update_SQL, and reads use query with the cursor closed afterwards. UpdateUserBackGround asks
 * GetBackGroundFileName whether a row exists, then inserts or updates and removes the previous
 * image file. GetBackGroundList rebuilds the entries into a map keyed by id.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.control.info.BackGroundInfo;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

/**
 * 会话背景
 */
public class DB_ChatBackGround extends DB_Base {

	public static final String TB_NAME = "ext_table_1";

	/**
	 * field group
	 */
	public static final String DBField_IMAGEID = "_id";
	public static final String DBField_FILENAME = "ext1";
	public static final String DBField_IMAGEURL = "ext2";
	public static final String DBField_ICOURL = "ext4";
	public static final String DBField_LOADMONEY = "ext3";

	/**
	 * Inserts all five fields with no check for an existing row; any exception is printed and
	 * swallowed, so the caller learns nothing.
	 */
	public static void SaveBackGroundList(BackGroundInfo backInfo) {
		try {
			ContentValues values = new ContentValues();
			values.put(DBField_IMAGEID, backInfo.m_id);
			values.put(DBField_FILENAME, backInfo.getImageName());
			values.put(DBField_IMAGEURL, backInfo.m_imageNetWorkUrl);
			
			values.put(DBField_ICOURL, backInfo.m_icoNetWorkUrl);
			values.put(DBField_LOADMONEY, backInfo.m_displeyMoney);
			getPublicDbHelper().Insert_SQL(TB_NAME, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存
	 */
	public static boolean UpdateUserBackGround(BackGroundInfo back_info) {
		// Starts true, so when the stored name equals the new one nothing is written and true is
		// returned.
		boolean bResult = true;
		// Null means no row for this id; a row whose name column is null comes back as "", which
		// takes the update path. getImageName must not return null, since equals is called on it.
		String old_filename = GetBackGroundFileName(back_info.m_id);
		String tem_imagename = back_info.getImageName();
		if (!tem_imagename.equals(old_filename)) {
			ContentValues values_new = new ContentValues();
			values_new.put(DBField_FILENAME, tem_imagename);
			values_new.put(DBField_LOADMONEY, back_info.m_displeyMoney);
		
			// 如果不为空,做更新
			if (!StringUtil.StringEmpty(back_info.m_imageNetWorkUrl)) {
				values_new.put(DBField_IMAGEURL, back_info.m_imageNetWorkUrl);
			}
			
			if (!StringUtil.StringEmpty(back_info.m_icoNetWorkUrl)) {
				values_new.put(DBField_ICOURL, back_info.m_icoNetWorkUrl);
			}
		
			// 如无数据则插入
			if (old_filename == null) {
				// 背景
				values_new.put(DBField_IMAGEID, back_info.m_id);
				long insert_status = getPublicDbHelper().Insert_SQL(TB_NAME, values_new);
				if (insert_status <= 0) {
					bResult = false;
				}
			} else {
				// 更新
				int update_status = getPublicDbHelper().Update_SQL(TB_NAME, values_new, DBField_IMAGEID + "=?", new String[] { String.valueOf(back_info.m_id) });
				if (update_status <= 0) {
					bResult = false;
				}
			}

			// The old image is deleted after the write whatever its outcome, only when a non-empty
			// old name existed.
			if (!StringUtil.StringEmpty(old_filename)) {
				MediaManager.ImMessageMediaDelete(FileType.SceneImage, old_filename);
			}
		}
		return bResult;
	}
	
	
	
	/**
	 * Returns null when no row has this id and "" when the row's name is null, so callers can tell
	 * the two apart.
	 */
	public static String GetBackGroundFileName(long imgId) {
		String str_result = null;
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[] { DBField_FILENAME },DBField_IMAGEID + "=?", new String[] { String.valueOf(imgId) });
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				str_result = cursor.getString(0);
				if (str_result == null) {
					str_result = "";
				}
			}
			closeCursor(cursor);
		}
		return str_result;
	}
	
	/**
	 * Same null versus "" rule, for the image URL.
	 */
	public static String GetBackGroundUrl(long imgId) {
		String str_result = null;
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[] { DBField_IMAGEURL },DBField_IMAGEID + "=?", new String[] { String.valueOf(imgId) });
		if (cursor != null) {
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				str_result = cursor.getString(0);
				if (str_result == null) {
					str_result = "";
				}
			}
			closeCursor(cursor);
		}
		return str_result;
	}
	
	/**
	 * Only updates; false when no row has this id.
	 */
	public static boolean SetBackGroundUrl(long id,String url){
		ContentValues values = new ContentValues();
		values.put(DBField_IMAGEURL, url);
		return getPublicDbHelper().Update_SQL(TB_NAME, values, DBField_IMAGEID + "=?", new String[] { String.valueOf(id) })> 0;
	}
	
	/**
	 * 通过背景信息
	 */
	public static List_HashMap<Long, BackGroundInfo> GetBackGroundList() {
		// Stays null when the table is empty or the query fails.
		List_HashMap<Long, BackGroundInfo> resultId = null;
		Cursor cursor = null;
		try {
			cursor = getPublicDbHelper().query(TB_NAME, null, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					resultId = new List_HashMap<Long, BackGroundInfo>(cursor.getCount());
					do {
						BackGroundInfo back_info = new BackGroundInfo();
						back_info.m_id = StringUtil.StringToLong(cursor.getString(cursor.getColumnIndex(DBField_IMAGEID)), 0);
						// Rows whose id converts to 0 or less are skipped; the file name column is
						// not read into the entry.
						if (back_info.m_id>0) {
							back_info.m_icoNetWorkUrl = cursor.getString(cursor.getColumnIndex(DBField_ICOURL));
							back_info.m_imageNetWorkUrl = cursor.getString(cursor.getColumnIndex(DBField_IMAGEURL));
							String strDisplayMoney=cursor.getString(cursor.getColumnIndex(DBField_LOADMONEY));
							if(!StringUtil.StringEmpty(strDisplayMoney)){
								// A non-numeric money value throws here; the catch below logs it
								// and returns the entries collected so far.
								back_info.m_displeyMoney=Integer.parseInt(strDisplayMoney);
							}else {
								back_info.m_displeyMoney=0;
							}
							resultId.put(back_info.m_id, back_info);
						}
						} while (cursor.moveToNext());
				}
				closeCursor(cursor);
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
			closeCursor(cursor);
		}
		return resultId;
	}
}
