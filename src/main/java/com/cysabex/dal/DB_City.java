/*
 * Keeps a city table in which rows with parent id -1 are provinces and other rows point at their
 * province. Rows come in from CityInfo objects through toContentValues or as raw SQL in
 * GetInsertCity. They are read back through cursorToCityList, which fills only id, parent id and
 * name. Lookups filter by parent id or match pinyin, initials or Chinese name with LIKE, doubling
 * single quotes before the name enters the SQL. All database work goes through getPublicDbHelper.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.cysabex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市表 Pid = -1 表示第一层, 为省份
 */
public class DB_City extends DB_Base {

	/**
	 * Non-static inner class, so an instance needs an enclosing DB_City; _ID and Pid start at -1.
	 */
	public class CityInfo {
		public long _ID;
		public long Pid; // 父级ID
		public String City_Name;
		/**
		 * 城市代码
		 */
		public String City_Code;
		/**
		 * lo 经度
		 */
		public String LO;  
		/**
		 * la 纬度
		 */
		public String LA;

		public CityInfo() {
			_ID = -1;
			Pid = -1;
		}
	}

	/**
	 * 表名
	 */
	public static final String TB_NAME = "citys";

	/**
	 * 栏目ID
	 */
	public final static String DBField_ID = "_id";
	/**
	 * 父表ID
	 */
	public final static String DBField_ParentID = "pi";
	/**
	 * 名字
	 */
	public final static String DBField_CityName = "cn";
	/**
	 * 城市代码
	 */
	public final static String DBField_CityCode = "ext8";
	/**
	 * 经纬
	 */
	public final static String DBField_LO = "ext10";
	public final static String DBField_LA = "ext9";

	public final static String DBField_Piny = "ext1";
	public final static String DBField_PinyLetter = "ext2";

	/*
	 * 获取表中的数据库数目
	 */
	public static int GetDBCount() {
		int DBCount = 0;
		// Returns 0 when the query gives no cursor or no row.
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[] { "count(*)" }, null, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				DBCount = cursor.getInt(0);
			}
			closeCursor(cursor);
		}
		return DBCount;
	}

	/**
	 * Writes only values that are set: the id when bid is true, the parent id when above 0, and
	 * non-null strings. A Pid of -1 is therefore never written, and that column keeps its default.
	 */
	private ContentValues toContentValues(CityInfo aInfo, Boolean bid) {
		ContentValues value = new ContentValues();
		if (bid) {
			value.put(DBField_ID, aInfo._ID);
		}
		if (aInfo.Pid > 0) {
			value.put(DBField_ParentID, aInfo.Pid);
		}
		if (aInfo.City_Name != null) {
			value.put(DBField_CityName, aInfo.City_Name);
		}
		if (aInfo.City_Code != null) {
			value.put(DBField_CityCode, aInfo.City_Code);
		}
		if (aInfo.LA != null) {
			value.put(DBField_LA, aInfo.LA);
		}
		if (aInfo.LO != null) {
			value.put(DBField_LO, aInfo.LO);
		}
		return value;
	}

	public void CheckCityInsertCity(List<CityInfo> cityList) {

		if (cityList != null) {
			for (CityInfo city : cityList) {
				// Entries without a positive id are skipped; the rest are inserted with their own
				// id.
				if (city._ID > 0) {
					getPublicDbHelper().Insert_SQL(TB_NAME, toContentValues(city, true));
				}
			}
			// The caller's list is emptied afterwards, so it holds nothing once passed in.
			if (cityList != null)
				cityList.clear();
		}
	}

	/**
	 * Always returns a list, empty for a null or empty cursor, and closes the cursor; City_Code,
	 * LO and LA stay null because only id, parent id and name are read.
	 */
	private List<CityInfo> cursorToCityList(Cursor cursor) {
		List<CityInfo> ret = new ArrayList<CityInfo>();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				if (cursor.getCount() > 0 ) {
					do {
						CityInfo userAttaches = new CityInfo();
						userAttaches._ID = cursor.getLong(cursor.getColumnIndex(DBField_ID));
						userAttaches.Pid = cursor.getLong(cursor.getColumnIndex(DBField_ParentID));
						userAttaches.City_Name = cursor.getString(cursor.getColumnIndex(DBField_CityName));
						ret.add(userAttaches);
					} while (cursor.moveToNext());
				}
			}
			closeCursor(cursor);
		}
		return ret;
	}

	/**
	 * 仅仅获取省份
	 */
	public List<CityInfo> GetProvince() {
		Cursor cursor = null;
		List<CityInfo> attaches = null;
		// Provinces are the rows whose parent id is -1, sorted by the pinyin column.
		cursor = getPublicDbHelper().query(TB_NAME, null, DBField_ParentID + "=?", new String[] { "-1" }, null, null, DBField_Piny + "  asc");
		attaches = cursorToCityList(cursor);
		return attaches;
	}

	/**
	 * 仅仅获取城市
	 */
	public List<CityInfo> GetCtiy(String pid) {
		Cursor cursor = null;
		List<CityInfo> attaches = null;
		// pid is a bound argument, so it needs no quote escaping.
		cursor = getPublicDbHelper().query(TB_NAME, null, DBField_ParentID + "=?", new String[] { pid }, null, null, DBField_Piny + "  asc");
		attaches = cursorToCityList(cursor);
		return attaches;
	}

	public static void ClearCity() {
		// Removes every row.
		getPublicDbHelper().Execute_SQL("delete from citys");
	}

	public void startInsertCity() {
	}



	public static void GetInsertCity(String sqlHead) {

		try {
			// sqlHead must supply the leading values and end inside an open single-quoted value.
			// This statement closes that quote and fills 13 more columns, three of them with '0'.
			// replace into overwrites a row with the same key, and failures are logged, not
			// thrown.
			String s = "replace into citys values(" + sqlHead + "','','','','','','0','0','0','','','','','')";
			getPublicDbHelper().Execute_SQL(s);
		} catch (Exception ex) {
			Log.e("DB_City", "replace into citys failed", ex);
		}
	}

	public List<CityInfo> getCtiyFromFirstChar(String name) {
		List<CityInfo> list = new ArrayList<CityInfo>();;
		// 转义单引号
		String escapedName = name == null ? null : name.replace("'", "''");
		// Matches the name anywhere in the initials or full pinyin column, leaves out provinces
		// and orders by pinyin.
		String sql = "select * from  " + TB_NAME + " where (" + DBField_PinyLetter + " like '%" + escapedName + "%' or " + DBField_Piny + " like '%" + escapedName + "%') and pi !=-1 order by " + DBField_Piny;
		if ("beijing".equals(name) || "bj".equals(name)) {
			// For these four inputs, an extra entry holding only the Chinese name, with _ID and
			// Pid at -1, is appended after the query results; e.g. bj gives every matched row,
			// then 北京.
			CityInfo ci = new CityInfo();
			ci.City_Name = "北京";
			list = cursorToCityList(getPublicDbHelper().Execute_Query(sql));
			list.add(ci);
		} else if ("shanghai".equals(name) || "sh".equals(name)) {
			CityInfo ci = new CityInfo();
			ci.City_Name = "上海";
			list = cursorToCityList(getPublicDbHelper().Execute_Query(sql));
			list.add(ci);
		} else if ("zhongqing".equals(name) || "zq".equals(name)) {
			CityInfo ci = new CityInfo();
			ci.City_Name = "重庆";
			list = cursorToCityList(getPublicDbHelper().Execute_Query(sql));
			list.add(ci);
		} else if ("tianjin".equals(name) || "tj".equals(name)) {
			CityInfo ci = new CityInfo();
			ci.City_Name = "天津";
			list = cursorToCityList(getPublicDbHelper().Execute_Query(sql));
			list.add(ci);
		} else {
			list = cursorToCityList(getPublicDbHelper().Execute_Query(sql));
		}
		return list;
	}

	public List<CityInfo> getCtiyFromChinese(String name) {
		String sql;
		// 转义单引号
		String escapedName = name == null ? null : name.replace("'", "''");
		if (!StringUtil.StringEmpty(name)) {
			// For these names the province filter is dropped, so top-level rows can match too.
			if (name.equals("北京") || name.equals("上海") || name.equals("重庆") || name.equals("天津") || name.equals("天津")) {
				sql = "select * from  " + TB_NAME + " where " + DBField_CityName + " like '%" + escapedName + "%'  order by " + DBField_CityName;
			} else {
				sql = "select * from  " + TB_NAME + " where " + DBField_CityName + " like '%" + escapedName + "%' and pi !=-1 order by " + DBField_CityName;
			}
		} else {
			// An empty name gives like '%%', which matches every non-province row.
			sql = "select * from  " + TB_NAME + " where " + DBField_CityName + " like '%" + escapedName + "%' and pi !=-1 order by " + DBField_CityName;
		}

		return cursorToCityList(getPublicDbHelper().Execute_Query(sql));
	}

}
