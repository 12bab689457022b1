/*
 * Keeps a header image record per user name: the local filename and an optional URL.
 * EditUserHeader reads the old filename first, inserts when none is found and updates otherwise,
 * then deletes the previous cached file through MediaManager. The lookups return null when no row
 * exists and "" when the column holds null.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.tool.MediaManager;
import com.cysabex.util.StringUtil;

public class DB_UserHeader extends DB_Base {
	   
		public static final String TB_NAME = "user_header";
		
		public static final String DBField_IMAGEURL = "ext1";//原图URL--网络路径
		public static final String DBField_USERNAME = "lun";
		public static final String DBField_FILENAME = "fn";//原图文件名--本地路径
		
		@SuppressWarnings("unused")
		public static class UserHeaderInfo{
			public String m_ailiaoName = null;
			public String m_smallHeaderUrl = null;
			public String m_bigHeadeUrl = null;
		}
		
		/** 增 */
		 public void backDataReceverHeader(String ailiaoName, final String aFileName)
		 {
			 // Inserts without checking for an existing row; any exception is silently ignored.
			 try {
				ContentValues values = new ContentValues();
				values.put(DBField_FILENAME, aFileName);	
				values.put(DBField_USERNAME, ailiaoName);			
				getPublicDbHelper().Insert_SQL(TB_NAME, values); 
			} catch (Exception e) {
			}					
		 }
			
		/** 改 */
		 public static boolean EditUserHeader(String ailiaoName,String aFileName,String url) {
			 boolean result = true;
			 String oldFileName = GetFriendHeaderFileName(ailiaoName);
			 // An unchanged filename writes nothing and returns true; a stored null filename reads
			 // as "" and takes the update path.
			 if (oldFileName == null || !aFileName.equals(oldFileName)) {
				ContentValues cv = new ContentValues();
				cv.put(DBField_FILENAME, aFileName);
				
				// An empty URL leaves the stored URL unchanged on update.
				if (!StringUtil.StringEmpty(url))
					cv.put(DBField_IMAGEURL, url);
				
				if (oldFileName == null) {
					//如果数据库表中不存在，则插入；
					cv.put(DBField_USERNAME, ailiaoName);		
					if (getPublicDbHelper().Insert_SQL(TB_NAME, cv) <= 0) {
						result = false;
					}
				}else{
					if(getPublicDbHelper().Update_SQL(TB_NAME, cv,DBField_USERNAME + "=?", new String[]{ailiaoName}) <= 0){
						result = false;
					};
				}	
				
				// The old file is deleted whether or not the write succeeded.
				if (!StringUtil.StringEmpty(oldFileName)) {
					MediaManager.UserHeaderDelete(oldFileName);
				}
			}
			 
			return result;
		 }
		
		/** 查 */
		 public static String GetFriendHeaderFileName(String ailiaoName) {
			Cursor subCursor_userlist = getPublicDbHelper().query(TB_NAME, new String[]{DBField_FILENAME}, DBField_USERNAME + "=?", new String[]{ailiaoName});
			String result = null;
			if (subCursor_userlist != null) {
				if (subCursor_userlist.moveToFirst() && subCursor_userlist.getCount() > 0) {
					result = subCursor_userlist.getString(0);
					if (result == null) {
						result = "";
					}
				}
				closeCursor(subCursor_userlist);
			}
			return result;
		}
		
		 public static String GetFriendHeaderUrl(String ailiaoName) {
				// Returns null when no row exists and "" when the URL column is null.
				Cursor subCursor_userlist = getPublicDbHelper().query(TB_NAME, new String[]{DBField_IMAGEURL}, DBField_USERNAME + "=?", new String[]{ailiaoName});
				String result = null;
				if (subCursor_userlist != null) {
					if (subCursor_userlist.moveToFirst() && subCursor_userlist.getCount() > 0) {
						result = subCursor_userlist.getString(0);
						if (result == null) {
							result = "";
						}
					}
					closeCursor(subCursor_userlist);
				}
				return result;
			}
		 

	}
