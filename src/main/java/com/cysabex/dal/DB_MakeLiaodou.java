/*
 * Stores per-app records in the table named by TB_NAME through the public database helper from
 * DB_Base, mapping its generic ext columns onto the fields of MakeLiaodou_SoftWareInfo. Every read
 * of whole rows goes through FullSoftWareInfo, which copies one cursor row into an info object;
 * the list queries ask it to skip the image and recommendation columns. Writes go through
 * MakeLiaodouEdit, which updates the row with the same _id or inserts one, while separate setters
 * change only the status, server status or percent column. Image and recommendation lists are kept
 * as text, with "@@" between entries and "~~" between fields, and each has a paired format and
 * parse method.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.control.info.MakeLiaodou_SoftWareInfo;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

public class DB_MakeLiaodou extends DB_Base {

	public static final String TB_NAME = "ext1_table_3";
	// app id
	public static final String DBField_SoftWare_id = "_id";
	// app 名字
	public static final String DBField_Software_Name = "ext1";
	// app 简述
	public static final String DBField_SoftWare_Des = "ext2";
	// app logopath
	public static final String DBField_SoftWare_LogoPath = "ext3";
	// App 获取的余额
	public static final String DBField_SoftWare_Gain_Balance = "ext4";
	// App 服务器返回的状态
	public static final String DBField_SoftWare_Status_Service = "ext5";
	// App 最新状态
	public static final String DBField_SoftWare_Status = "ext6";
	// App 包名
	public static final String DBField_SoftWare_Packname = "ext7";
	// App 类型
	public static final String DBField_SoftWare_Type = "ext8";
	// App 说明
	public static final String DBField_SoftWare_Description = "ext9";
	// App 下载链接地址
	public static final String DBField_SoftWare_links = "ext10";
	// 图片列表
	public static final String DBField_SoftWare_Img = "ext11";
	// 推荐列表
	public static final String DBField_SoftWare_recommends = "ext12";
	
	//App 大小
	public static final String DBField_SoftWare_size = "ext24";
	
	//App 付费信息
	public static final String DBField_SoftWare_pay = "ext25";
	
	//下载进度
	public static final String DBField_SoftWare_percent = "ext26";

	/**
	 * 通过游标填充萌聊属性
	 * 
	 * @param flag 为 true 时不读取图片列表和推荐列表
	 */
	public static boolean FullSoftWareInfo(Cursor cursor,
			MakeLiaodou_SoftWareInfo ret_Value, boolean flag) {
		// Columns are looked up by name, so their order does not matter, but the cursor must
		// include every named column; the whole-row callers here query with a null projection for
		// that reason.
		ret_Value.m_id = cursor.getLong(cursor
				.getColumnIndex(DBField_SoftWare_id));
		ret_Value.m_Software_Name = cursor.getString(cursor
				.getColumnIndex(DBField_Software_Name));
		ret_Value.m_SoftWare_Des = cursor.getString(cursor
				.getColumnIndex(DBField_SoftWare_Des));
		ret_Value.m_SoftWare_LogoPath = cursor.getString(cursor
				.getColumnIndex(DBField_SoftWare_LogoPath));
		ret_Value.m_SoftWare_Gain_Balance = cursor.getString(cursor
				.getColumnIndex(DBField_SoftWare_Gain_Balance));
		ret_Value.m_SoftWare_Status_Service = cursor.getString(cursor
				.getColumnIndex(DBField_SoftWare_Status_Service));
		ret_Value.m_SoftWare_Packname = cursor.getString(cursor
				.getColumnIndex(DBField_SoftWare_Packname));
		ret_Value.m_SoftWare_Type = cursor.getString(cursor
				.getColumnIndex(DBField_SoftWare_Type));
		ret_Value.m_SoftWare_Description = cursor.getString(cursor
				.getColumnIndex(DBField_SoftWare_Description));
		ret_Value.m_SoftWare_links = cursor.getString(cursor
				.getColumnIndex(DBField_SoftWare_links));
		// Status is stored as text and converted here, so a status written by setType as "3" is
		// read back as the int 3.
		ret_Value.m_SoftWare_Status = StringUtil.StringToInt(cursor
				.getString(cursor.getColumnIndex(DBField_SoftWare_Status)));
		// Size is read as a long and percent as an int, although setPercent stores percent from a
		// String.
		ret_Value.m_size = cursor
				.getLong(cursor.getColumnIndex(DBField_SoftWare_size));
		ret_Value.m_SoftWare_pay = cursor.getString(cursor
				.getColumnIndex(DBField_SoftWare_pay));
		ret_Value.m_percent = cursor.getInt(cursor.getColumnIndex(DBField_SoftWare_percent));
		// When flag is true the two list fields are left as they are on the new object, which
		// keeps bulk list reads from parsing the stored strings.
		if (!flag) {
			ret_Value.m_SoftWare_ImageList = getGiftFormatList(cursor
					.getString(cursor.getColumnIndex(DBField_SoftWare_Img)));
			ret_Value.m_m_SoftWare_CommList = getMemberFormatList(cursor
					.getString(cursor
							.getColumnIndex(DBField_SoftWare_recommends)));
		}
		// There is no false path, so the callers' checks on this result never skip a row.
		return true;
	}

	/**
	 * 查询萌聊列表
	 */
	public static List_HashMap<Long, MakeLiaodou_SoftWareInfo> queryMakeLiaodou_SoftWareListCache() {
		List_HashMap<Long, MakeLiaodou_SoftWareInfo> ret_value = null;
		Cursor cursor = getPublicDbHelper().query(TB_NAME, null, null, null, null, "25");
		// If the cursor is null or has no rows, this returns null rather than an empty map.
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			ret_value = new List_HashMap<Long, MakeLiaodou_SoftWareInfo>(
					cursor.getCount());
			do {
				MakeLiaodou_SoftWareInfo info = new MakeLiaodou_SoftWareInfo();
				if (FullSoftWareInfo(cursor, info, true)) {
					// Rows are keyed by their _id, so callers can look up an entry by id.
					ret_value.put(info.m_id, info);
				}
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return ret_value;
	}

	/**
	 * 通过id 查询萌聊活动
	 */
	public static MakeLiaodou_SoftWareInfo queryMakeLiaodou_SoftWare(
			long MakeLiaodou_SoftWare_id) {
		MakeLiaodou_SoftWareInfo ret_value = null;
		// The id is passed as a string selection argument; only the first matching row is read,
		// and it is read with both lists parsed.
		Cursor cursor = getPublicDbHelper().query(TB_NAME, null, DBField_SoftWare_id
				+ "=?", new String[] { MakeLiaodou_SoftWare_id + "" });
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			ret_value = new MakeLiaodou_SoftWareInfo();
			ret_value = new MakeLiaodou_SoftWareInfo();
			FullSoftWareInfo(cursor, ret_value, false);
			closeCursor(cursor);
		} else
			closeCursor(cursor);
		return ret_value;
	}

	/**
	 * 通过包名查询
	 */
	public static MakeLiaodou_SoftWareInfo queryLiaodou_SoftWare(
			String softWarePackname) {
		MakeLiaodou_SoftWareInfo ret_value = null;
		// If several rows share the package name, only the first one returned by the cursor is
		// used.
		Cursor cursor = getPublicDbHelper().query(TB_NAME, null, DBField_SoftWare_Packname
				+ "=?", new String[] { softWarePackname });
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			ret_value = new MakeLiaodou_SoftWareInfo();
			FullSoftWareInfo(cursor, ret_value, false);
			closeCursor(cursor);
		} else
			closeCursor(cursor);
		return ret_value;
	}

	/**
	 * 通过packageName 查询状态为3的记录id, 没有则返回-1
	 */
	public static long queryLiaodou_SoftWare_To_Service(String packName) {
		// -1 is the value returned when no row matches.
		long ret_value = -1;
		// The status column holds text, so the match compares it with the string "3", not a
		// number.
		Cursor cursor = getPublicDbHelper().query(TB_NAME, null, DBField_SoftWare_Packname
				+ "=? and " + DBField_SoftWare_Status + "=?", new String[] {
				packName, "3" });
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			ret_value = cursor.getLong(cursor.getColumnIndex(DBField_SoftWare_id));
		}
		closeCursor(cursor);
		return ret_value;
	}

	/**
	 * 编辑萌聊信息, 不存在则插入
	 */
	public static boolean MakeLiaodouEdit(
			MakeLiaodou_SoftWareInfo softWareInfo, boolean isEdit_noAddPerfection) {
		// The status and percent columns are never written here, so an edit keeps the values set
		// by setType and setPercent.
		boolean ret_value = true;
		ContentValues values = new ContentValues();
		values.put(DBField_Software_Name, softWareInfo.m_Software_Name);
		values.put(DBField_SoftWare_Des, softWareInfo.m_SoftWare_Des);
		values.put(DBField_SoftWare_LogoPath, softWareInfo.m_SoftWare_LogoPath);
		values.put(DBField_SoftWare_Gain_Balance,
				softWareInfo.m_SoftWare_Gain_Balance);
		values.put(DBField_SoftWare_Status_Service,
				softWareInfo.m_SoftWare_Status_Service);
		values.put(DBField_SoftWare_Packname, softWareInfo.m_SoftWare_Packname);
		values.put(DBField_SoftWare_Type, softWareInfo.m_SoftWare_Type);
		values.put(DBField_SoftWare_links, softWareInfo.m_SoftWare_links);
		// When the flag is false, description, recommendations and images stay out of the values,
		// so an update leaves those columns unchanged.
		if (isEdit_noAddPerfection) {
			values.put(DBField_SoftWare_Description,
					softWareInfo.m_SoftWare_Description);
			values.put(DBField_SoftWare_recommends,
					getReceverAppFormatData(softWareInfo.m_m_SoftWare_CommList));
			values.put(DBField_SoftWare_Img,
					getGiftFormatData(softWareInfo.m_SoftWare_ImageList));
		}
		values.put(DBField_SoftWare_size, softWareInfo.m_size);
		values.put(DBField_SoftWare_pay, softWareInfo.m_SoftWare_pay);
		// Only _id is fetched; this query just checks whether the row already exists.
		Cursor cursor = getPublicDbHelper().query(
				TB_NAME,
				new String[] { DBField_SoftWare_id },
				DBField_SoftWare_id + "=?" ,
				new String[] { softWareInfo.m_id + "" });
		// The cursor is closed on each branch before the write so it is not held open during the
		// update or insert.
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			closeCursor(cursor);
			// The update counts as a success when at least one row is affected; otherwise
			// ret_value becomes false.
			if (getPublicDbHelper().Update_SQL(TB_NAME, values,
					DBField_SoftWare_id + "=?",
					new String[] { softWareInfo.m_id + "" }) > 0)
				;
			else
				ret_value = false;
		} else {
			closeCursor(cursor);
			// _id is added only on the insert path, so an update never rewrites the key.
			values.put(DBField_SoftWare_id, softWareInfo.m_id);
			if (getPublicDbHelper().Insert_SQL(TB_NAME, values) > 0)
				;
			else
				ret_value = false;
		}
		return ret_value;
	}

	/**
	 * 设置最新状态
	 */
	public static boolean setType(long soluhoride, String value) {
		ContentValues cv = new ContentValues();
		// The status is stored as given; getType and FullSoftWareInfo turn it back into an int.
		cv.put(DBField_SoftWare_Status, value);
		if (getPublicDbHelper().Update_SQL(TB_NAME, cv,
				DBField_SoftWare_id + "=?", new String[] { soluhoride + "" }) > 0)
			return true;
		else
			return false;
	}

	/**
	 * 设置服务器状态
	 */
	public static boolean setServiceType(long soluhoride, String value) {
		ContentValues cv = new ContentValues();
		cv.put(DBField_SoftWare_Status_Service, value);
		if (getPublicDbHelper().Update_SQL(TB_NAME, cv,
				DBField_SoftWare_id + "=?", new String[] { soluhoride + "" }) > 0)
			return true;
		else
			return false;
	}

	/**
	 * 获取当前状态, 没有记录时为0
	 */
	public static int getType(long soluhoride) {
		// 0 is returned when no row has this id.
		int ret_value = 0;
		Cursor cursor = getPublicDbHelper().query(TB_NAME,
				new String[] { DBField_SoftWare_Status },
				DBField_SoftWare_id + "=?",
				new String[] { soluhoride + "" });
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			ret_value = StringUtil.StringToInt(cursor.getString(cursor
					.getColumnIndex(DBField_SoftWare_Status)));
		}
		closeCursor(cursor);
		return ret_value;
	}

	/**
	 * 获取服务器状态码
	 */
	public static String getServiceType(long soluhoride) {
		// Returns "0" when no row has this id; otherwise it returns the stored column text.
		String ret_value = "0";
		Cursor cursor = getPublicDbHelper().query(TB_NAME,
				new String[] { DBField_SoftWare_Status_Service },
				DBField_SoftWare_id + "=?",
				new String[] { soluhoride + "" });
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			ret_value = cursor.getString(cursor
					.getColumnIndex(DBField_SoftWare_Status_Service));
		}
		closeCursor(cursor);
		return ret_value;
	}

	/**
	 * 将 app 列表格式化为字符串
	 */
	public static String getReceverAppFormatData(
			List_HashMap<Long, AppSoftwareBase> lists) {
		// sb stays null for a null or empty list, which makes the method return "".
		StringBuilder sb = null;
		if (lists != null && lists.size() > 0) {
			sb = new StringBuilder();
			int length = lists.size();
			for (int i = 0; i < length; i++) {
				AppSoftwareBase item = lists.getIndex(i);
				// "@@" goes only before the second and later entries, so the string has no leading
				// or trailing separator.
				if (sb.length() > 0) {
					sb.append("@@");
				}
				// Each entry holds four fields: id, name, logo path and package name; for example
				// ids 5 and 6 give "5~~A~~L~~P@@6~~B~~M~~Q".
				sb.append(item.m_id).append("~~")
						.append(item.m_Software_Name).append("~~")
						.append(item.m_SoftWare_LogoPath).append("~~")
						.append(item.m_SoftWare_Packname);

			}
		}
		return null == sb ? "" : sb.toString();
	}

	/**
	 * 构造AppSoftWareInfo LIST
	 */
	public static List_HashMap<Long, AppSoftwareBase> getMemberFormatList(
			String format) {
		List_HashMap<Long, AppSoftwareBase> lists = null;
		// An empty or null string gives a null list, not an empty one.
		if (!StringUtil.StringEmpty(format)) {
			String[] arrays = format.split("@@");
			if (arrays != null && arrays.length > 0) {
				lists = new List_HashMap<Long, AppSoftwareBase>(arrays.length);
				for (String item : arrays) {
					String[] attris = item.split("~~");
					// Entries with fewer than three fields are dropped; a three-field entry gives
					// an item with no package name set.
					if (attris != null && attris.length >= 3) {
						AppSoftwareBase info = new AppSoftwareBase();
						info.m_id = StringUtil.StringToLong(attris[0]);
						info.m_Software_Name = attris[1];
						info.m_SoftWare_LogoPath = attris[2];
						if (attris.length == 4) {
							info.m_SoftWare_Packname = attris[3];
						}
						// Items are added under their parsed id, in the order they appear in the
						// string.
						lists.add(info.m_id, info);
					}
				}
			}
		}
		return lists;
	}

	/**
	 * 将图片列表格式化为字符串
	 */
	public static String getGiftFormatData(
			List_HashMap<Long, NetWorkImageInfoBase> lists) {
		StringBuilder sb = null;
		if (lists != null && lists.size() > 0) {
			sb = new StringBuilder();
			int length = lists.size();
			for (int i = 0; i < length; i++) {
				NetWorkImageInfoBase item = lists.getIndex(i);
				if (sb.length() > 0) {
					sb.append("@@");
				}
				// Each entry ends with "~~", so ids 7 and 8 give "7~~u1~~@@8~~u2~~".
				sb.append(item.m_id).append("~~")
						.append(item.m_imageNetWorkUrl).append("~~");
			}
		}
		return null == sb ? "" : sb.toString();
	}

	/**
	 * 构造图片列表
	 */
	public static List_HashMap<Long, NetWorkImageInfoBase> getGiftFormatList(
			String format) {
		List_HashMap<Long, NetWorkImageInfoBase> lists = null;
		if (!StringUtil.StringEmpty(format)) {
			String[] arrays = format.split("@@");
			if (arrays != null && arrays.length > 0) {
				lists = new List_HashMap<Long, NetWorkImageInfoBase>(
						arrays.length);
				for (String item : arrays) {
					String[] attris = item.split("~~");
					// Splitting "7~~u1~~" gives ["7", "u1"] because String.split drops trailing
					// empty strings, so each stored entry passes this exactly-two check.
					if (attris != null && attris.length == 2) {
						NetWorkImageInfoBase info = new NetWorkImageInfoBase();
						info.m_id = StringUtil
								.StringToLong(attris[0]);
						info.m_imageNetWorkUrl = attris[1];
						lists.add(info.m_id, info);
					}

				}
			}
		}
		return lists;
	}
	
	/**
	 * 设置进度
	 */
	public static boolean setPercent(long softwareId,String percent){
		ContentValues cv = new ContentValues();
		// Percent is put as a String, and FullSoftWareInfo reads the same column back with getInt.
		cv.put(DBField_SoftWare_percent, percent);
		if (getPublicDbHelper().Update_SQL(TB_NAME, cv,
				DBField_SoftWare_id + "=?", new String[] { softwareId + "" }) > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * 获取相应的进度
	 */
	public static String getPercent(long softwareId){
		// "0" is returned when no row has this id.
		String ret_value = "0";
		Cursor cursor = getPublicDbHelper().query(TB_NAME,
				new String[] { DBField_SoftWare_percent },
				DBField_SoftWare_id + "=?",
				new String[] { softwareId + "" });
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			ret_value = cursor.getString(cursor
					.getColumnIndex(DBField_SoftWare_percent));
		}
		closeCursor(cursor);
		return ret_value;
	}
	
	/**
	 * 查询状态不为0的记录
	 */
	public static List_HashMap<Long, AppSoftwareBase> queryMakeLiaodou_SoftWareListDownManager() {
		List_HashMap<Long, AppSoftwareBase> ret_value = null;
		// Selects rows whose status text is not "0"; rows with a NULL status do not match, because
		// in SQL a comparison with NULL is never true.
		Cursor cursor = getPublicDbHelper().query(TB_NAME, null, DBField_SoftWare_Status + "!=?", new String[] { "0" },null, "25");
		if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
			ret_value = new List_HashMap<Long, AppSoftwareBase>(
					cursor.getCount());
			do {
				MakeLiaodou_SoftWareInfo info = new MakeLiaodou_SoftWareInfo();
				if (FullSoftWareInfo(cursor, info, true)) {
					// The full info object goes into a map of AppSoftwareBase values, and the list
					// fields stay unread because flag is true.
					ret_value.put(info.m_id, info);
				}
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		return ret_value;
	}
	
	/**
	 * Returns true when at least one row with this id was deleted.
	 */
	public static boolean deleteSoftWare(Long sofewareId){
		return getPublicDbHelper().Delete_SQL(TB_NAME, DBField_SoftWare_id + "=?", new String[] { sofewareId+"" }) > 0;
	}
	

}
