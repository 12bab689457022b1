/*
 * Keeps signature rows in the user_sign table, matched by account name through the lun column.
 * Each writer first deletes every row for the name and then inserts a fresh one, so a lookup
 * normally finds at most one row; only UpdateFriendUserSign also stores the c_at time.
 * queryUserSign returns that row as a UserSignInfo or null, and GetFriendSign returns only the
 * body text or an empty string.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

/************************************************************************************************************
 *	功能描述：		用户签名记录操作类
 *************************************************************************************************************/
public class DB_UserSign extends DB_Base
{
	public static final String TB_NAME = "user_sign";	//用户签名维护表

	public static final String TB_SignID             = "_id";//签名记录ID
	public static final String TB_LoginUserName      = "lun";//登录用户
	public static final String TB_SignBody           = "body";//签名内容
	public static final String TB_ShowTime           = "c_at";//签名更新时间

	/**
	 * 好友签名信息封装类
	 *
	 */
	public static class UserSignInfo
	{
		public String signID;//签名记录ID
		public String m_ailiaoName;//用户帐号
		public String signBody;//签名内容
		public long showTime;//签名更新时间

	}


	/**
	 * 备份联系人表中好友个性签名
	 *
	 * @param friendAiLiaoName
	 * @param signBody
	 */
	public void backDataReceverSign(String friendAiLiaoName, String signBody)
	{
		// Deletes earlier rows for the same name before inserting, and c_at is not set;
		// exceptions are swallowed.
		try {
			getPublicDbHelper().Delete_SQL(TB_NAME, TB_LoginUserName + "=?", new String[]{friendAiLiaoName});
			ContentValues values = new ContentValues();
			values.put(TB_LoginUserName, friendAiLiaoName);
			values.put(TB_SignBody, signBody);
			getPublicDbHelper().Insert_SQL(TB_NAME, values);
		} catch (Exception ex) {
		}
	}

	/**
	 * 保存用户个性签名
	 * @param loginName
	 * @param SignTxt
	 * @return
	 */
	public static Boolean EditUserSign(String loginName, String SignTxt)
	{
		Boolean result = false;

		try
		{
			//先删除指定用户的所有个性签名
			getPublicDbHelper().Delete_SQL(TB_NAME, TB_LoginUserName + "=?", new String[]{loginName});
			//保存 用户
			ContentValues values = new ContentValues();
			values.put(TB_LoginUserName, loginName);
			values.put(TB_SignBody, SignTxt);
			// If the insert fails after the delete, the user is left with no signature row and the
			// result is false.
			result = (getPublicDbHelper().Insert_SQL(TB_NAME, values) > 0);
		} catch (Exception ex)
		{
			result = false;
		}

		return result;
	}

	/**
	 * 更新好友签名信息
	 *
	 * @param friendName
	 * @param info userinfo返回的签名数据
	 * @return
	 */
	public static boolean UpdateFriendUserSign(String friendName, UserSignInfo info)
	{
		boolean ret = false;
		try {
		    //先删除指定用户的所有个性签名
			getPublicDbHelper().Delete_SQL(TB_NAME, TB_LoginUserName + "=?", new String[]{friendName});
			//保存 用户
			ContentValues values = new ContentValues();
			values.put(TB_SignBody, info.signBody);
			values.put(TB_LoginUserName, friendName);
			// info must be non-null, because a null info throws a NullPointerException on the
			// first put, which the catch prints before returning false. This is the only writer
			// that fills c_at.
			values.put(TB_ShowTime, info.showTime);
			if (getPublicDbHelper().Insert_SQL(TB_NAME, values) > 0) {
				ret = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;
	}

	/**
	 * 查询指定用户的签名信息
	 *
	 * @param userAiLiaoName
	 */
	public static UserSignInfo queryUserSign(String userAiLiaoName) {
		UserSignInfo m_sign = null;
		Cursor cursor = getPublicDbHelper().query(TB_NAME, null, TB_LoginUserName + "=? ", new String[]{userAiLiaoName});
		if (cursor != null) {
			// Only the first row is read, and null is returned when nothing matches.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				m_sign = new UserSignInfo();
				m_sign.signBody = cursor.getString(cursor.getColumnIndex(TB_SignBody));
				m_sign.m_ailiaoName = cursor.getString(cursor.getColumnIndex(TB_LoginUserName));
				m_sign.showTime = cursor.getLong(cursor.getColumnIndex(TB_ShowTime));
			}
			closeCursor(cursor);
		}
		return m_sign;
	}


	/**
	 * 获取指定用户的签名
	 *
	 * @param loginName
	 * @return
	 */
	public String GetFriendSign(String loginName)
	{
		String result = "";
		Cursor cursor = getPublicDbHelper().query(TB_NAME, new String[]{TB_SignBody}, (TB_LoginUserName + "=?"), new String[]{loginName});
		if (cursor != null)
		{
			if (cursor.moveToFirst() && cursor.getCount() > 0)
			{
				// Index 0 is the body, the only projected column; when nothing matches, the result
				// stays the empty string.
				result = cursor.getString(0);
			}

			closeCursor(cursor);
		}

		return result;
	}
}
