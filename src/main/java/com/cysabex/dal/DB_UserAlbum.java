/*
 * Stores album photo records for logged-in users in one local table keyed by photo id, with an
 * owner name column that also names the folder for each photo's cached file. Every write first
 * calls GetAlbumInfoFileName, which reads back the stored filename and owner. A null result sends
 * the write to insert, otherwise to update by id. When a row's filename is replaced or the row is
 * removed, the old file is deleted through MediaManager using that stored owner. The list readers
 * fill info objects with readAlbumInfoFromCursor and attach local file paths found by
 * MediaManager.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;

//相册信息表
public class DB_UserAlbum extends DB_Base {
	
	public static final String TB_NAME = "ext_table_2";
	
	/**
	 * Every single-row read and write matches this column with "=?" and the id passed through
	 * String.valueOf.
	 */
	public static final String DBField_IMAGEID = "_id";//唯一ID
	
	/**
	 * Used both to filter the list queries and as the folder argument of the MediaManager file
	 * calls.
	 */
	public static final String DBField_LoginUserName = "ext1";//所属登陆用户--文件夹名称
	/**
	 * Compared with a new filename to decide whether a row needs rewriting and an old cached file
	 * needs deleting.
	 */
	public static final String DBField_FILENAME = "ext2";//原图文件名--本地路径
	public static final String DBField_ICOURL = "ext3";//缩略图URL--网络路径
	public static final String DBField_IMAGEURL = "ext4";//高清原图URL--网络路径
	public static final String DBField_PraiseCount = "ext5";//赞数
	public static final String DBField_TreadCount = "ext8";//踩
	public static final String DBField_MyPraiseCount = "ext9";//我对此照片的赞次数（我可以多次赞哦）
	public static final String DBField_MyTreadCount = "ext10";//我对此照片的踩次数（我可以多次踩哦）
	public static final String DBField_Desc = "ext7";//描述
	public static final String DBField_Ord = "ext6";
	
	//增
	public static void InsertAlbumInfo(UserAlbumInfo info) {
		try {
			// Writes every column including the id; any exception is printed and swallowed, and
			// the Insert_SQL result is ignored, so the caller gets no signal of failure.
			ContentValues cv = new ContentValues();			
			cv.put(DBField_IMAGEID, info.m_id);
			cv.put(DBField_Desc, info.m_desc);
			cv.put(DBField_Ord, info.m_ord);
			cv.put(DBField_LoginUserName, info.m_ailiaoName);
			cv.put(DBField_FILENAME, info.getImageName());
			cv.put(DBField_IMAGEURL, info.m_imageNetWorkUrl);
			cv.put(DBField_ICOURL, info.m_icoNetWorkUrl);
			cv.put(DBField_PraiseCount, info.m_praiseCount);
			cv.put(DBField_TreadCount, info.m_treadCount);
			cv.put(DBField_MyPraiseCount, info.m_myPraiseCount);
			cv.put(DBField_MyTreadCount, info.m_myTreadCount);
			getPublicDbHelper().Insert_SQL(TB_NAME, cv);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
	//改（用服务器端返回的对象数据直接更改，流程简单，数据可能不是最新）
	public static boolean EditAlbumInfoByUpdateInfo(UserAlbumInfo info) {
		boolean result = true;
		// A null result means no row exists for this id, which selects the insert branch below.
		String[] fileInfo = GetAlbumInfoFileName(info.m_id);
		ContentValues cv = new ContentValues();
		cv.put(DBField_Desc, info.m_desc);
		cv.put(DBField_LoginUserName, info.m_ailiaoName);
		cv.put(DBField_Ord, info.m_ord);
		cv.put(DBField_PraiseCount, info.m_praiseCount);
		cv.put(DBField_TreadCount, info.m_treadCount);
		// The personal counts are only written when positive and the URLs only when non-empty, so
		// on update a server object without them keeps the stored values, e.g. a local praise
		// count of 3 survives an incoming 0.
		if (info.m_myTreadCount > 0)
			cv.put(DBField_MyTreadCount, info.m_myTreadCount);
		if (info.m_myPraiseCount > 0)
			cv.put(DBField_MyPraiseCount, info.m_myPraiseCount);
		if (!StringUtil.StringEmpty(info.m_imageNetWorkUrl))
			cv.put(DBField_IMAGEURL, info.m_imageNetWorkUrl);
		if (!StringUtil.StringEmpty(info.m_icoNetWorkUrl))
			cv.put(DBField_ICOURL, info.m_icoNetWorkUrl);
		
		// The filename column is never written here, so this path never deletes a cached file.
		if (fileInfo == null) {
			//如果数据库表中不存在，则插入；
			cv.put(DBField_IMAGEID, info.m_id);		
			if (getPublicDbHelper().Insert_SQL(TB_NAME, cv) <= 0) {
				result = false;
			}
		}else{
			// Returns false when the update matched no row.
			if(getPublicDbHelper().Update_SQL(TB_NAME, cv,DBField_IMAGEID + "=?", new String[]{String.valueOf(info.m_id)}) <= 0){
				result = false;
			};
		}		
		return result;
	}
	
	//改（检查本地文件名是不是一样，如果不一样，则删除文件）
	public static boolean EditAlbumInfoByCheckDiskFile(UserAlbumInfo info) {
		boolean result = true;
		String[] fileInfo = GetAlbumInfoFileName(info.m_id);
		
		String newImageName = info.getImageName();
		
		// A row whose stored filename is null skips this check and is rewritten.
		if (fileInfo != null && fileInfo[0] != null) {
			//如果数据库中存在，而且文件相同，则无需更新；
			if (newImageName != null && newImageName.equals(fileInfo[0])) {
				// An equal filename returns true with nothing written, even if the description or
				// counts differ; e.g. stored "a.jpg" and new "a.jpg" leave the row untouched.
				return result;
			}
		}
		
		ContentValues cv = new ContentValues();
		cv.put(DBField_Desc, info.m_desc);
		cv.put(DBField_LoginUserName, info.m_ailiaoName);
		// Unlike EditAlbumInfoByUpdateInfo, the filename is written here, and it may be null.
		cv.put(DBField_FILENAME, newImageName);
		cv.put(DBField_Ord, info.m_ord);
		cv.put(DBField_PraiseCount, info.m_praiseCount);
		cv.put(DBField_TreadCount, info.m_treadCount);
		if (info.m_myTreadCount > 0)
			cv.put(DBField_MyTreadCount, info.m_myTreadCount);
		if (info.m_myPraiseCount > 0)
			cv.put(DBField_MyPraiseCount, info.m_myPraiseCount);
		if (!StringUtil.StringEmpty(info.m_imageNetWorkUrl))
			cv.put(DBField_IMAGEURL, info.m_imageNetWorkUrl);
		if (!StringUtil.StringEmpty(info.m_icoNetWorkUrl))
			cv.put(DBField_ICOURL, info.m_icoNetWorkUrl);
		
		if (fileInfo == null) {
			//如果数据库表中不存在，则插入；
			cv.put(DBField_IMAGEID, info.m_id);		
			if (getPublicDbHelper().Insert_SQL(TB_NAME, cv) <= 0) {
				result = false;
			}
		}else{
			if(getPublicDbHelper().Update_SQL(TB_NAME, cv,DBField_IMAGEID + "=?", new String[]{String.valueOf(info.m_id)}) <= 0){
				result = false;
			};
		}		
		
		// The old file is removed only after a successful write, and under the stored owner.
		if (result && fileInfo != null && !StringUtil.StringEmpty(fileInfo[0])) {
			//删除本地文件
			MediaManager.UserFileDelete(fileInfo[1], MediaManager.FileType.Album, fileInfo[0], true);
		}
		
		return result;
	}
	
	/**
	 * Changes only the filename column; a missing row is inserted holding just the id and
	 * filename.
	 */
	public static boolean SetAlbumInfoFileName(long aManagerItemId,String aFileName,boolean bool_removeLocalFile) {
		boolean result = true;
		String[] fileInfo = GetAlbumInfoFileName(aManagerItemId);
		if (fileInfo != null && fileInfo[0] != null) {
			//如果数据库中存在，而且文件相同，则无需更新；
			if (aFileName.equals(fileInfo[0])) {
				return result;
			}
		}
		ContentValues cv = new ContentValues();
		cv.put(DBField_FILENAME, aFileName);
		if (fileInfo == null) {
			//如果数据库表中不存在，则插入；
			cv.put(DBField_IMAGEID, aManagerItemId);		
			if (getPublicDbHelper().Insert_SQL(TB_NAME, cv) <= 0) {
				result = false;
			}
		}else{
			if(getPublicDbHelper().Update_SQL(TB_NAME, cv,DBField_IMAGEID + "=?", new String[]{String.valueOf(aManagerItemId)}) <= 0){
				result = false;
			};
		}
		
		// The old file is deleted based on the flag alone, whether or not the write succeeded.
		if (bool_removeLocalFile && (fileInfo != null && !StringUtil.StringEmpty(fileInfo[0]))) {
			//删除本地文件
			MediaManager.UserFileDelete(fileInfo[1], MediaManager.FileType.Album, fileInfo[0], true);
		}		
		
		return result;
	}
	/**
	 * Returns {filename, owner} for the row or null; either element may be null. A negative id
	 * returns null without querying.
	 */
	public static String[] GetAlbumInfoFileName(long id) {
		if (id < 0) {
			return null;
		}
		Cursor subCursor_userlist = getPublicDbHelper().query(TB_NAME, new String[]{DBField_FILENAME,DBField_LoginUserName}, DBField_IMAGEID + "=?", new String[]{String.valueOf(id)});
		String[] fileInfo = null;
		if (subCursor_userlist != null) {
			if (subCursor_userlist.getCount() > 0 && subCursor_userlist.moveToFirst()) {
				fileInfo = new String[2];
				fileInfo[0] = subCursor_userlist.getString(0);
				fileInfo[1] = subCursor_userlist.getString(1);
			}
			closeCursor(subCursor_userlist);
		}
		return fileInfo;
	}
	
	public static boolean SetAlbumInfoDesc(long aManagerItemId,String desc) {
		ContentValues cv = new ContentValues();
		cv.put(DBField_Desc, desc);
		// True only when a row matched; nothing is inserted for an unknown id.
		return (getPublicDbHelper().Update_SQL(TB_NAME, cv,DBField_IMAGEID + "=?", new String[]{String.valueOf(aManagerItemId)}) > 0);
	}
	
	public static String GetAlbumInfoDesc(long id) {
		Cursor subCursor_userlist = getPublicDbHelper().query(TB_NAME, new String[]{DBField_Desc}, DBField_IMAGEID + "=?", new String[]{String.valueOf(id)});
		// Null means no row, while "" means a row with a null description, so callers can tell
		// absent from empty.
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
	
	public static String GetAlbumInfoUrl(long id) {
		Cursor subCursor_userlist = getPublicDbHelper().query(TB_NAME, new String[]{DBField_IMAGEURL}, DBField_IMAGEID + "=?", new String[]{String.valueOf(id)});
		// Null means no row and "" means a stored null URL.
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
	
	// 删
	public static boolean DeleteAlbumInfo(long id) {
		boolean result = true;
		// The lookup runs before the delete because the filename and owner are gone once the row
		// is removed.
		String[] fileInfo = GetAlbumInfoFileName(id);
		if (fileInfo == null
				|| (getPublicDbHelper().Delete_SQL(TB_NAME,DBField_IMAGEID + "=?", new String[]{String.valueOf(id)}) <= 0)) {
			result = false;
		}else{
			if (fileInfo != null && !StringUtil.StringEmpty(fileInfo[0])) {
				MediaManager.UserFileDelete(fileInfo[1], MediaManager.FileType.Album, fileInfo[0], true);
			}
		}
		return result;		
	}
	public static boolean SetAlbumInfoUrl(long aManagerItemId, String url) {
		ContentValues cv = new ContentValues();
		cv.put(DBField_IMAGEURL, url);
		// Update only; returns false for an unknown id.
		return (getPublicDbHelper().Update_SQL(TB_NAME, cv,DBField_IMAGEID + "=?", new String[]{String.valueOf(aManagerItemId)}) > 0);
	}
	
	//用作服务器相册数据同步时，删除多余相册的处理
	public static  boolean dataSyscAlbumListToDelete(String userName,String idsList){
		// Null input or any non-numeric item returns false with nothing deleted.
		String ids = toIdList(idsList);
		if (ids == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// Files are deleted first, while their names can still be read from the rows that the
			// delete at the end removes.
			cursor = getPublicDbHelper().query(TB_NAME,
					new String[]{DBField_FILENAME}, 
					DBField_LoginUserName+"=? and "+DBField_IMAGEID+" not in("+ids+")",
					new String[]{userName},DBField_Ord + " ASC");
			
			if (cursor != null) {
				if (cursor.moveToFirst() && (cursor.getCount() > 0)) {
					do {
						String imageName = cursor.getString(0);
						if (!StringUtil.StringEmpty(imageName)) {
							MediaManager.UserFileDelete(userName, MediaManager.FileType.Album, imageName, true);
						}
					} while (cursor.moveToNext());
				}
				closeCursor(cursor);
			}
		} catch (Exception e) {
			// After a failure the cursor is closed and the row delete below still runs.
			AppLogs.PrintException(e);
			closeCursor(cursor);
		}
		// True only when at least one row of this owner outside the id list was removed.
		return (getPublicDbHelper().Delete_SQL(TB_NAME,DBField_LoginUserName+"=? and "+DBField_IMAGEID+" not in("+ids+")", new String[]{userName}) > 0);
	}
	
	//将逗号分隔的ID串整理为数字列表，含非数字项时返回null
	private static String toIdList(String idsList) {
		// Rebuilds the list from parsed longs, so only numbers and commas reach the "not in"
		// clause.
		if (idsList == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// Blank items are skipped: "3, 7,,9" gives "3,7,9", while "3,a" gives null.
		for (String part : idsList.split(",")) {
			String id = part.trim();
			if (id.length() == 0) {
				continue;
			}
			long value;
			try {
				value = Long.parseLong(id);
			} catch (NumberFormatException e) {
				return null;
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(value);
		}
		// Input with no items, such as "", gives an empty string.
		return sb.toString();
	}
	
	
	
	//查询相册列表 UserAlbumInfo
	public static <T>ArrayList<T> GetAlbumInfoList(Class<T> clazz,String userName) {
		// Stays null, not empty, when no rows match; rows arrive in ascending ord from the query.
		ArrayList<T> result = null;
		Cursor cursor = null;
		try {
			cursor = getPublicDbHelper().query(TB_NAME,
					null, DBField_LoginUserName+"=?", new String []{userName},DBField_Ord + " ASC");
			if (cursor != null) {
				if (cursor.moveToFirst() && (cursor.getCount() > 0)) {
					result = new ArrayList<T>();
					do {
						
						// Each row is built as a DragUserAlbumInfo and added to the list cast as
						// T.
						DragUserAlbumInfo info = new DragUserAlbumInfo();
						if (readAlbumInfoFromCursor(cursor, info)) {
							String ico_imageNameString = info.getImageName();
							//取出 本地缓存 保存的 图片资源
							info.m_icoPath = MediaManager.UserFileSearch(userName, MediaManager.FileType.Album,ico_imageNameString);
							// The same stored name is searched twice, the second time with the
							// extra true argument, to fill the icon and image paths.
							info.m_imagePath = MediaManager.UserFileSearch(userName, MediaManager.FileType.Album,ico_imageNameString,true);
							result.add((T)info);
						}
					} while (cursor.moveToNext());
				}
				closeCursor(cursor);
			}
		} catch (Exception e) {
			// On an exception the list built so far is returned.
			AppLogs.PrintException(e);
			closeCursor(cursor);
		}
		return result;
	}
	/***
	 * 查询相册 封装成 map
	 */
	public static List_HashMap<Long, UserAlbumInfo> GetAlbumInfoListMap(String aILiaoName) {
		// Null when no rows match; the query has no ORDER BY, so order comes from SortAlbumList
		// before the map is filled.
		List_HashMap<Long, UserAlbumInfo> result = null;
		ArrayList<UserAlbumInfo> list = new ArrayList<UserAlbumInfo>();
		Cursor cursor = null;
		try {
			cursor = getPublicDbHelper().query(TB_NAME,//表名
					null,//null 返回结果列的所有字段
					DBField_LoginUserName+"=?",
					new String []{aILiaoName});
			
			if (cursor != null) {
				if (cursor.moveToFirst() && (cursor.getCount() > 0)) {
					do {
						///准备数据 UserAlbumInfo  
						UserAlbumInfo info = new UserAlbumInfo();						
						if (readAlbumInfoFromCursor(cursor, info)) {
							String ico_imageNameString = info.getImageName();
							//取出 本地缓存 保存的 图片资源
							info.m_icoPath = MediaManager.UserFileSearch(aILiaoName, MediaManager.FileType.Album,ico_imageNameString);
							//只获取路径
							info.m_imagePath = MediaManager.UserFileSearch(aILiaoName, MediaManager.FileType.Album,ico_imageNameString,true);
							list.add(info);
						}
					} while (cursor.moveToNext());
				} 
				SortAlbumList(list);
				if (list != null && list.size() > 0) {
					result = new List_HashMap<Long, UserAlbumInfo>();
					for (int i = 0; i < list.size(); i++) { //遍历list 数据
						UserAlbumInfo info = list.get(i);
						
						if (info != null) {
							result.add(info.m_id, info);
						}
					} 
				
				}
				// Only the temporary list is cleared; the map still holds the same info objects.
				list.clear();
				closeCursor(cursor);
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
			closeCursor(cursor);
		}
		return result;
	}
	
	static boolean readAlbumInfoFromCursor(Cursor cursor,UserAlbumInfo info) {
		// Reads by column name, so the cursor must include every listed column, as the null
		// projections above do; numeric values are parsed from strings and default to 0.
		info.m_id = StringUtil.StringToLong(cursor.getString(cursor.getColumnIndex(DBField_IMAGEID)), 0L);
		info.m_ailiaoName = cursor.getString(cursor.getColumnIndex(DBField_LoginUserName));
		info.m_icoNetWorkUrl = cursor.getString(cursor.getColumnIndex(DBField_ICOURL));
		info.m_imageNetWorkUrl = cursor.getString(cursor.getColumnIndex(DBField_IMAGEURL));
		info.m_desc = cursor.getString(cursor.getColumnIndex(DBField_Desc));
		info.m_treadCount = StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_TreadCount)), 0);
		info.m_praiseCount = StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_PraiseCount)), 0);
		info.m_myPraiseCount = StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_MyPraiseCount)), 0);
		info.m_myTreadCount = StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_MyTreadCount)), 0);
		info.m_ord = StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_Ord)), 0);
		return true;
	};
	
	public static boolean SetAlbumItemOrd(long aManagerItemId, int ord) {
		ContentValues cv = new ContentValues();
		cv.put(DBField_Ord, ord);
		// Update only; returns false when no row has this id.
		return (getPublicDbHelper().Update_SQL(TB_NAME, cv,DBField_IMAGEID + "=?", new String[]{String.valueOf(aManagerItemId)}) > 0);
	}
	
	/**
	 * Adds 1 to ord on every row of the session user in one statement, e.g. ords 0,1,2 become
	 * 1,2,3; a null user name becomes the text "null".
	 */
	public static boolean SetAlbumItemOrdADD() {
		//单引号转义，避免用户名破坏SQL语句
		return getPublicDbHelper().Execute_SQL("update " + TB_NAME +" set "
									+DBField_Ord+"="+DBField_Ord+"+1 where "+DBField_LoginUserName+ "= '"+String.valueOf(LoginUserSession.UserName).replace("'", "''")+"'");
	}
	

	public static boolean AlbumItemPraiseAdd(long aManagerItemId,long aNewCount,long aMyPraiseCount) {
		ContentValues cv = new ContentValues();
		// Both values are stored as given, overwriting rather than adding to the stored counts.
		cv.put(DBField_PraiseCount, aNewCount);
		cv.put(DBField_MyPraiseCount, aMyPraiseCount);
		return (getPublicDbHelper().Update_SQL(TB_NAME, cv,DBField_IMAGEID + "=?", new String[]{String.valueOf(aManagerItemId)}) > 0);
	}
	
	public static boolean AlbumItemTread(long aManagerItemId,long aNewCount,long aMyTreadCount) {
		ContentValues cv = new ContentValues();
		// Same overwrite as AlbumItemPraiseAdd, applied to the tread counts.
		cv.put(DBField_TreadCount, aNewCount);
		cv.put(DBField_MyTreadCount, aMyTreadCount);
		return (getPublicDbHelper().Update_SQL(TB_NAME, cv,DBField_IMAGEID + "=?", new String[]{String.valueOf(aManagerItemId)}) > 0);
	}
	
	//对相册列表排序
	public static boolean SortAlbumList(ArrayList<UserAlbumInfo> inputList) {
		try {
			// Sorts in place; a null list or an exception thrown by the comparator is logged and
			// reported as false.
			Collections.sort(inputList,new AlbumOrderComparator());
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
			return false;
		}
		return true;
	}
	
	
	
}
