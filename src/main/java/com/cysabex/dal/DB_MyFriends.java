/*
 * Stores and reads rows of the private database's "friends" table, one row per contact, keyed by
 * the login-name column "lun". Writers build a ContentValues from a ContactInfoAiliao, a
 * MyFriendInfo or plain arguments, then either update the row matching the login name or, in the
 * upsert paths, query it first and insert it with "lun" set when it is absent. Rows inserted for
 * unknown users through updateUserInfoCheckEmpty, updateUserShieldState or EditGoupChatUserItem
 * are marked strange ("ext3" = "1"), and GetUserCacheList leaves such rows out. Readers turn
 * cursor rows back into MyFriendInfo or ContactInfoAiliao objects, and received gifts are packed
 * into one text column and parsed back.
 */
package com.cysabex.dal;

import android.content.ContentValues;
import android.database.Cursor;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ExplanationContacts;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.Function;
import com.cysabex.util.GiftUtil;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.PublicFunction;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 好友数据表操作类
 * 
 */
public class DB_MyFriends extends DB_Base {
	/********************************** 数据库相关操作定义 ***********************************/
	/**
	 * 表标识
	 */
	public static final String TB_NAME = "friends";
	/**
	 * 用户名称
	 */
	public static final String DBField_UserName = "un";
	/**
	 * 用户微聊号
	 */
	public static final String DBField_FriendId = "uid";
	/**
	 * 用户登录名称
	 */
	public static final String DBField_LoginUsername = "lun";
	/**
	 * 用户备注
	 */
	public static final String DBField_Remart = "rek";
	/**
	 * QQ
	 */
	public static final String DBField_QQ = "qq";
	/**
	 * 电子邮件
	 */
	public static final String DBField_Email = "email";
	/**
	 * 城市
	 */
	public static final String DBField_City = "city";
	/**
	 * 性别
	 */
	public static final String DBField_Sex = "sex";
	/**
	 * 学校
	 */
	public static final String DBField_School = "scl";

	/**
	 * Online state column; the writers treat the text "1" as online and stamp the "olt"
	 * last-online time only in that case.
	 */
	public static final String DBField_OnlineState = "ols";
	/**
	 * 屏蔽状态
	 */
	public static final String DBField_ShieldState = "ext1";
	/**
	 * 最后登录时间
	 */
	public static final String DBField_OnlineLastTime = "olt";
	/**
	 * 登录平台
	 */
	public static final String DBField_Platform = "pf";
	/**
	 * 拼音术语
	 */
	public static final String DBField_PINY = "piny";
	/**
	 * 服务器资源申明
	 */
	public static final String DBField_OpenServer = "ext2";
	/**
	 * 生日
	 */
	public static final String DBField_Birthday = "bd";
	/**
	 * 陌生朋友
	 */
	public static final String DBField_StrangeFriend = "ext3";
	/**
	 * 最后一次添加好友时间
	 */
	public static final String DBField_AddNewFriendTimer = "ext4";
	/**
	 * 用户星座
	 */
	public static final String DBField_Constellation = "ext5";
	/**
	 * 隐藏账户资料
	 */
	public static final String DBField_HideAccount = "ext6";
	/**
	 * 会话聊天背景
	 */
	public static final String DBField_BackGround_Name = "ext7";
	/**
	 * 用户进入场景状态
	 */
	public static final String DBField_From_Scsene = "ext8";
	/***
	 * 用户相册状态
	 */
	public static final String DBField_AlbumUser = "ext9";
	/***
	 * 用户昵称
	 */
	public static final String DBField_NickName = "nn";
	/**
	 * 用户最后招呼类型
	 */
	public static final String DBField_LastSendType = "ext12";
	/**
	 * 用户网络昵称
	 */
	public static final String DBField_NetworkNickName = "ext10";
	/**
	 * 用户收取到的礼物ID
	 */
	public static final String DBField_ReceiveGift = "ext11";
	/**
	 * 是否可以无缝登录
	 */
	public static final String DBField_IsCan_Seamless = "ext21";
	/***
	 * 会话用户距离
	 */
	public static final String DBField_UserDistance="ext22";

	/********************************** 数据库相关操作定义 ***********************************/

	/**
	 * 获取好友个数
	 * 
	 * @return 整数大小
	 */
	public static int getFriendCount() {
		int ret = 0;
		// Counts every row except the one whose login name is the literal "80000"; the count comes
		// back in a single column aliased "cc".
		Cursor cur = DB_MyFriends.getPrivateDbHelper().query(
				TB_NAME, 
				new String[] { "count(*) as cc" },
				DBField_LoginUsername + "<>? ", 
				new String[] { "80000" });
		if (cur != null) {
			// Returns 0 when the cursor is null or has no row, so callers never see a negative or
			// missing count.
			if (cur.moveToFirst() && (cur.getCount() > 0)) {
				ret = cur.getInt(0);
			}
			DB_Base.closeCursor(cur);
		}
		return ret;
	}

	/**
	 * 根据登录名更新好友详细信息
	 * 
	 * @param info
	 *            好友信息
	 * @return 更新成功返回true
	 */
	public static boolean UpdateFriendInfo(MyFriendInfo info) {
		// Update-only: null text fields are stored as "" and the two booleans as "1"/"0", so the
		// whole detail set is overwritten and no row is ever created here.
		ContentValues fields = new ContentValues();
		fields.put(DBField_StrangeFriend, info.m_strangeFriend ? "1" : "0");
		fields.put(DBField_FriendId, info.AiliaoId);
		fields.put(DBField_NetworkNickName,
				info.m_userNetworkNickName == null ? "" : info.m_userNetworkNickName);
		fields.put(DBField_UserName, info.m_userName == null ? "" : info.m_userName);
		fields.put(DBField_HideAccount, info.m_hideAccountInfo);
		fields.put(DBField_City, info.userCity == null ? "" : info.userCity);
		fields.put(DBField_Birthday, info.userBirthday == null ? "" : info.userBirthday);
		fields.put(DBField_Constellation, info.userConstellation == null ? "" : info.userConstellation);
		fields.put(DBField_UserDistance, info.userDistance == null ? "" : info.userDistance);
		fields.put(DBField_Sex, info.userSex == null ? "" : info.userSex);
		fields.put(DBField_QQ, info.userQQ == null ? "" : info.userQQ);
		fields.put(DBField_Email, info.userEmail == null ? "" : info.userEmail);
		fields.put(DBField_School, info.userSchool == null ? "" : info.userSchool);
		fields.put(DBField_Remart, info.userRemark == null ? "" : info.userRemark);
		fields.put(DBField_ShieldState, info.m_ShieldState ? "1" : "0");
		// True only if a row with this login name already existed; an unknown friend returns false
		// and nothing is inserted.
		return getPrivateDbHelper().Update_SQL(
				TB_NAME,
				fields,
				DBField_LoginUsername + "=?",
				new String[] { info.loginUsername }) > 0;
	}

	/********************************* 删除好友 ******************************************/
	
	
	/**
	 * 删除好友
	 * 
	 * @param friendLoginName
	 *            登录名
	 * @return Boolean 删除成功，返回true
	 */
	public static Boolean deleteFriend(String friendLoginName) {
		// True when at least one row with this login name was removed; zero matches return false.
		return DB_MyFriends.getPrivateDbHelper()
				.Delete_SQL(TB_NAME, DBField_LoginUsername + "=?", new String[] { friendLoginName }) > 0;
	}
	


	/*********************************** 删除好友 **************************************/

	/*********************************** 添加好友 **************************************/
	/**
	 * 把好友信息插入到好友表中，并设置为陌生朋友
	 * 
	 * @param userInfo
	 * @return 0 失败,1 插入成功,2 更新成功,3 原为陌生朋友且为新添加时更新成功
	 */
	public static int InsertFriendBaseInfo(ContactInfoAiliao userInfo) {
		// Shorthand for the server path with the add flag set, so an existing strange-friend row
		// gets its "ext4" add time stamped and the call can return 3.
		return InsertFriendBaseInfo(userInfo, true,true);
	}

	/**
	 * Returns 0 for failure or null input, 1 for an insert, 2 for an update, 3 when the stored row
	 * was strange and isAdd stamped "ext4"; for example a known row with ext3 "1" and isAdd true
	 * that updates cleanly yields 3, the same row with isAdd false yields 2.
	 */
	public static int InsertFriendBaseInfo(ContactInfoAiliao userInfo,
		boolean fromServer,boolean isAdd) {
		int ret = 0;
		if(userInfo==null)
			return ret;
			ContentValues fields = new ContentValues();
		try {
			
			fields.put("ols",userInfo.OnlineState);
			fields.put("uid", userInfo.AiliaoId);
			// Every write through this method marks the row as a strange friend, including updates
			// of a row that was previously a normal friend.
			fields.put("ext3", "1");
			fields.put("ext6",userInfo.m_hideAccountInfo);
			if (userInfo.OnlineState == 1) {
				fields.put("olt",PublicFunction.GetFormatDateTime());
			}
			// "#" is treated as no usable pinyin, so the stored "piny" value is kept instead of
			// being overwritten.
			if (!"#".equals(userInfo.Pinying)) {
				fields.put("piny", userInfo.Pinying);
			}
			fields.put("nn", userInfo.ShowName);
			// With fromServer false the existence check is skipped and an insert is attempted
			// directly.
			if (fromServer) {
				String newerTag = "ext3";
				Cursor cur = getPrivateDbHelper().query(
						TB_NAME,
						new String[] { newerTag },
						DBField_LoginUsername + "=?",
						new String[] { userInfo.AiliaoName });
				// The cursor is used without a null check; an exception here is swallowed by the
				// outer catch and the method returns the current ret.
				if (cur.getCount() > 0) {
					if (cur.moveToFirst()) {
						if ("1".equals(cur.getString(0)))// 陌生朋友
						{
							if(isAdd)
							{
								fields.put(
										"ext4",
										Function.GetFormatDateTime());
								// ret set to 3 survives a successful update below; only a failed
								// update resets it to 0.
								ret = 3;
							}
						}
					}
					closeCursor(cur);
					// The update is issued even when the stored row is a normal friend, in which
					// case ret stays 0 until success turns it into 2.
					if (DB_Base.getPrivateDbHelper().Update_SQL(
							TB_NAME,
							fields,
							DBField_LoginUsername + "=?",
							new String[] { userInfo.AiliaoName }) > 0) {
						
						if(ret != 3)
						{
							ret = 2;
						}
					} else {
						ret= 0;
					}
				} 
				else {
					// No row matched, so the new row is inserted with the login name added to the
					// same field set.
					closeCursor(cur);
					if(isAdd)
					{
						fields.put(
								"ext4",
								Function.GetFormatDateTime());
					}
					fields.put(DBField_LoginUsername,
							userInfo.AiliaoName);
					if (DB_Base.getPrivateDbHelper().Insert_SQL(
							TB_NAME, fields) > 0) {
						ret= 1;
					} else {
						ret= 0;
					}
				}
			}
			else
			{
				// This insert does not stamp "ext4", unlike the server path for a missing row.
				fields.put(DBField_LoginUsername,
						userInfo.AiliaoName);
				if (DB_Base.getPrivateDbHelper().Insert_SQL(
						TB_NAME, fields) > 0) {
					ret= 1;
				} else {
					ret= 0;
				}
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/********************************** 添加好友 ***************************************/

	/********************************** 修改用户信息 ************************************/
	/**
	 * 根据登录名修改基础信息
	 * 
	 * @param userInfo
	 *            用户信息
	 * @return Boolean 成功true
	 */
	public static Boolean UpdateFriendBaseInfo(ContactInfoAiliao userInfo) {
		int ret = 0;
		try {
				// Same field rules as InsertFriendBaseInfo but leaves "ext3" and "ext6" untouched,
				// so a row's strange-friend and hide flags keep their stored values.
				ContentValues fields = new ContentValues();
				fields.put("ols",userInfo.OnlineState);
				fields.put("uid",userInfo.AiliaoId);
				if (userInfo.OnlineState == 1) {
					fields.put("olt",PublicFunction.GetFormatDateTime());
				}
				if (!"#".equals(userInfo.Pinying)) {
					fields.put("piny",userInfo.Pinying);
				}
				fields.put("nn",userInfo.ShowName);
				// Update-only; a missing row, a null argument or any exception makes the result
				// false.
				ret = getPrivateDbHelper().Update_SQL(
							TB_NAME,
							fields,
							DBField_LoginUsername + "=?",
							new String[] { userInfo.AiliaoName }) > 0 ? 1
						: 0;
		} catch (Exception e) {
		}
		return ret > 0;
	}

	/**
	 * 从群聊成员窗口编辑成员信息
	 * 
	 * @param info
	 *            成员详细
	 * @return 0 失败,1 插入成功,2 已存在的好友,3 已存在的陌生朋友
	 */
	public static int EditGoupChatUserItem(MyFriendInfo info) {

		try {

			int ret = 0;
			// Only the strange-friend flag is read, to decide between reporting an existing row
			// and inserting a new one.
			Cursor cur = getPrivateDbHelper().query(
					TB_NAME,
					new String[] { DBField_StrangeFriend },
					DBField_LoginUsername + "=?",
					new String[] { info.loginUsername });
			// An existing row is never modified: it yields 3 if stored as strange ("1") and 2
			// otherwise.
			if (cur != null && cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					ret = ("1".equals(cur.getString(0))) ? 3 : 2;
				}
				closeCursor(cur);
				return ret;
			}
			closeCursor(cur);
			// The new member row is stored as strange ("ext3" = "1") with "ext6" set to "1",
			// carrying only name, login name, id and sex.
			ContentValues fields = new ContentValues();
			if(info.m_userName!=null)
			fields.put(DBField_UserName,info.m_userName);
			fields.put(DBField_LoginUsername,info.loginUsername);
			fields.put("ext3","1");
			fields.put("ext6","1");
			fields.put(DBField_FriendId, info.AiliaoId);
			fields.put(DBField_Sex, info.userSex == null ? "" : info.userSex);
			if (getPrivateDbHelper().Insert_SQL(TB_NAME, fields) > 0)
				ret = 1;

			return ret;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 编辑用户信息
	 * 
	 * @param info
	 *            用户详细
	 * @param loadBase
	 *            同时保存详细资料
	 * @param fromServer
	 *            先查询记录是否存在再决定更新或插入
	 * @return 0 失败,1 插入成功,2 更新成功,3 原为陌生朋友且为新添加时更新成功
	 */
	public static int EditUserBaseItem(MyFriendInfo info,
			boolean loadBase, boolean fromServer) {
		// Defaults isAdd to false, so this form never stamps "ext4" and never returns 3.
		return EditUserBaseItem(info,loadBase,fromServer,false);
	}
	public static int EditUserBaseItem(MyFriendInfo info,
			boolean loadBase, boolean fromServer,boolean isAdd) {

		int ret = 0;
		try {
			// Nullable name fields are only written when present, so a null keeps the stored value
			// rather than clearing it.
			ContentValues fields = new ContentValues();
			if(info.m_userNetworkNickName!=null)
			fields.put(DBField_NetworkNickName,info.m_userNetworkNickName);
			
			
			if(info.m_userName!=null)
			fields.put(DBField_UserName,info.m_userName);
			// m_strangeFriend defaults to true in MyFriendInfo, so callers must clear it
			// explicitly to store a normal friend.
			fields.put(DBField_StrangeFriend, info.m_strangeFriend ? "1" : "0");
			fields.put(DBField_OnlineState, info.onlineState);
			fields.put(DBField_ShieldState, info.m_ShieldState ? "1" : "0");
			fields.put(DBField_FriendId, info.AiliaoId);
			fields.put(DBField_HideAccount, info.m_hideAccountInfo);
			// Detail columns are written only when loadBase is set; then nulls become "", which
			// does clear stored values.
			if(loadBase){
				fields.put(DBField_City,
				info.userCity==null?"":info.userCity);
				fields.put(DBField_Birthday,
				info.userBirthday==null?"":info.userBirthday);
				fields.put(DBField_Constellation,
				info.userConstellation == null ? "" : info.userConstellation);
				fields.put(DBField_UserDistance,
				info.userDistance == null ? "" : info.userDistance);
				fields.put(DBField_Sex, info.userSex == null ? "" : info.userSex);
				fields.put(DBField_QQ, info.userQQ == null ? "" : info.userQQ);
				fields.put(DBField_Email,info.userEmail == null ? "" : info.userEmail );
				fields.put(DBField_School , info.userSchool == null ? "" : info.userSchool);
				fields.put(DBField_Remart,info.userRemark == null ? "" : info.userRemark);
			}

			// onlineState is compared as text, so only the exact string "1" refreshes the
			// last-online time.
			if("1".equals(info.onlineState))
			{
				fields.put(DBField_OnlineLastTime, PublicFunction.GetFormatDateTime());
			}		
		
			// Return codes match InsertFriendBaseInfo: 1 insert, 2 update, 3 strange row updated
			// with isAdd and m_strangeFriend both set, 0 failure.
			if(fromServer)
			{
				Cursor cur = getPrivateDbHelper().query(
					TB_NAME,
					new String[] { DBField_StrangeFriend },
					DBField_LoginUsername + "=?",
					new String[] { info.loginUsername });
			if (cur != null && cur.getCount() > 0) {
				if (cur.moveToFirst()) {
					if ("1".equals(cur.getString(0)))// 陌生朋友
					{
						// Both flags are required; for example an add that turns a stored strange
						// row into a normal friend (m_strangeFriend false) updates it and returns
						// 2 without an "ext4" stamp.
						if((isAdd) && (info.m_strangeFriend)) 
						{
							fields.put(
									"ext4",
									Function.GetFormatDateTime());
							ret = 3;
						}
					}
				}
				closeCursor(cur);
				if (DB_Base.getPrivateDbHelper().Update_SQL(
						TB_NAME,
						fields,
						DBField_LoginUsername + "=?",
						new String[] { info.loginUsername }) > 0) {
					if(ret != 3)
					{
						ret = 2;
					}
				} else {
                  //更新失败
					ret = 0;
				}
			}
			else
			{
				closeCursor(cur);
				// A new row gets the "ext4" add time only when it is being added as a strange
				// friend.
				if( (isAdd) && (info.m_strangeFriend))
				{
					fields.put(
							"ext4",
							Function.GetFormatDateTime());
				}
				fields.put(DBField_LoginUsername,
						info.loginUsername);
				if (DB_Base.getPrivateDbHelper().Insert_SQL(
						TB_NAME, fields) > 0) {
                    ret = 1;
				} else {
					ret = 0;
				}
			}
			}
			else
			{
				// Without fromServer the row is inserted blindly, so an existing login name makes
				// the insert fail and the result 0.
				if( (isAdd) && (info.m_strangeFriend))
				{
					fields.put(
							"ext4",
							Function.GetFormatDateTime());
				}
				fields.put(DBField_LoginUsername,
						info.loginUsername);
				if (DB_Base.getPrivateDbHelper().Insert_SQL(
						TB_NAME, fields) > 0) {
					ret = 1;
				} else {
					ret = 0;
				}
			}
			
			return ret;
			
		} catch (Exception e) {
			return ret;
		}
	}

	/**
	 * 修改用户在线状态及其屏蔽状态
	 * 
	 * @param userName
	 *            用户登录名
	 * @param aid
	 *            用户微聊号
	 * @param oState
	 *            在线状态
	 * @param blocker
	 *            屏蔽状态
	 * @return Boolean 修改成功,返回true
	 */
	public static Boolean EditUserBaseItem(String userName, String aid,String oState, boolean blocker) {
		return saveUserState(userName,aid,oState,blocker,null,true);

	}
	
	/**
	 * Shared writer for online and shield state; add chooses between query-then-update-or-insert
	 * and a direct insert, and u_name, when not null, also overwrites the user name.
	 */
	static Boolean saveUserState(String userName, String aid,String oState,
			boolean blocker,String u_name,boolean add) {
		int ret = 0;
		try {
			ContentValues fields = new ContentValues();
			if(u_name !=null)
			{
				fields.put(DBField_UserName,u_name);
			}
			fields.put(DBField_OnlineState, oState);
			fields.put(DBField_ShieldState, blocker ? "1" : "0");
			// An empty or null id is stored as "0" rather than left blank.
			fields.put(DBField_FriendId, aid == null || "".equals(aid) ? "0" : aid);
			if("1".equals(oState))
			{
				fields.put(DBField_OnlineLastTime, PublicFunction.GetFormatDateTime());
			}
			if(add)
			{
				Cursor cur = getPrivateDbHelper().query(
						TB_NAME,
						new String[] { DBField_LoginUsername },
						DBField_LoginUsername + "=?",
						new String[] { userName });
				
				// The cursor exists only to test presence; it is closed before the update or
				// insert so no cursor stays open across the write.
				if (cur.getCount() > 0) {
					closeCursor(cur);
					if (getPrivateDbHelper().Update_SQL(
							TB_NAME, fields,
							DBField_LoginUsername + "=?",
							new String[] { userName }) > 0) {
						ret = 1;
					} else {
						ret = 0;
					}
				} else {
					closeCursor(cur);
					fields.put(DBField_LoginUsername,
							userName);
					if (getPrivateDbHelper().Insert_SQL(
							TB_NAME, fields) > 0) {
                        ret = 1;
					} else {
						ret = 0;
					}
				}
			}
			else
			{
				// Direct insert path; it fails, and returns false, if the login name already has a
				// row.
				fields.put(DBField_LoginUsername,
						userName);
				if (DB_Base.getPrivateDbHelper().Insert_SQL(
						TB_NAME, fields) > 0) {
                    ret = 1;
				} else {
					ret = 0;
				}
			}
			
		} catch (Exception e) {
			return false;
		}

		return ret > 0;
	}

	public static Boolean UpdateUserStatus(String aiId, String ailiaoName,String oState) {

		ContentValues fields = new ContentValues();
		// An empty or "0" id leaves the stored "uid" untouched, so a status push without an id
		// cannot erase a known id.
		if (StringUtil.StringEmpty(aiId) || "0".equals(aiId)) {
		} else {
			fields.put(DBField_FriendId, aiId);
		}
		fields.put(DBField_OnlineState, oState);
		// The last-online time is stamped on every call, whatever value oState carries.
		fields.put(DBField_OnlineLastTime,PublicFunction.GetFormatDateTime());
		return DB_Base.getPrivateDbHelper()
				.Update_SQL(TB_NAME, fields, DBField_LoginUsername + "=?", new String[] { ailiaoName }) > 0;
	}

	
	public static Boolean UpdateUserAlbumState(String userName,boolean isOpen)
	{
		ContentValues fields=new ContentValues();
		fields.put(DBField_AlbumUser, isOpen ? "1" : "0");
		return DB_Base.getPrivateDbHelper().Update_SQL(
				TB_NAME, fields,
				DBField_LoginUsername + "=?",
				new String[] { userName})>0;
	}
	
	/**
	 * 根据登录名更新用户名称
	 * @param ailiaoId_Long
	 * @param userName
	 */
	public static boolean updateUserName(String ailiaoId_Long, String userName){
		// Passing 0 as the id makes updateUserIdAndUserName skip the "uid" column, so only the
		// name changes.
		return DB_MyFriends.updateUserIdAndUserName(ailiaoId_Long,Long.valueOf(0),userName);
	}
	
	public static boolean updateUserIdAndUserName(String ailiaoId_Long,Long userId,String userName){
		ContentValues fields=new ContentValues();
		fields.put(DBField_UserName,userName);
		// Only positive ids are written; 0 or negative values leave the stored id as it is.
		if(userId > 0)
			fields.put(DBField_FriendId,String.valueOf(userId));
		return DB_Base.getPrivateDbHelper().Update_SQL(TB_NAME, fields,	DBField_LoginUsername + "=? ", new String[] { ailiaoId_Long}) > 0;
	}
	
	/**
	 * 根据登录名获取用户名称
	 */
	public static String getUserName(String ailiaoId){
		String userName = null;
		if(!StringUtil.StringEmpty(ailiaoId)){
			Cursor cur = getPrivateDbHelper().query(TB_NAME,new String[] { DBField_UserName },DBField_LoginUsername + "=?",new String[] { ailiaoId });
			if (cur != null){
				if(cur.moveToFirst() && (cur.getCount() > 0)){
					userName = cur.getString(0);
				}
				closeCursor(cur);
			}
		}
		return userName;
	}
	
	/**
	 * 根据登录名更新用户昵称
	 * @param ailiaoId_Long
	 * @param nickName
	 * @param pinying
	 */
	public static boolean updateUserNickName(String ailiaoId_Long, String nickName,String pinying){
		ContentValues fields=new ContentValues();
		fields.put(DBField_NickName,nickName);
		// "#" means no pinyin, so the stored sort key is kept while the nickname still changes.
		if (!"#".equals(pinying)) {
            fields.put(DBField_PINY,pinying);
        }
		return DB_Base.getPrivateDbHelper().Update_SQL(TB_NAME, fields,	DBField_LoginUsername + "=? ", new String[] { ailiaoId_Long}) > 0;
	}
	
	public static boolean updateUserNetworkNickName(String ailiaoId_Long, String nickName){
		ContentValues fields=new ContentValues();
		fields.put(DBField_NetworkNickName,nickName);
		return DB_Base.getPrivateDbHelper().Update_SQL(TB_NAME, fields,	DBField_LoginUsername + "=? ", new String[] { ailiaoId_Long}) > 0;
	}
	
	/**
	 * 更新屏蔽状态
	 * @param ailiaoId_Long
	 * @param shieldState
	 */
	public static boolean updateUserShieldState(String ailiaoId_Long, boolean shieldState){
		return updateUserShieldState(ailiaoId_Long,shieldState,false);
	}
	
	public static boolean updateUserShieldState(String ailiaoId_Long, boolean shieldState,boolean isInsert){
		// With isInsert the call upserts, creating a strange-friend row for an unknown login name;
		// without it a missing row simply returns false.
		if(isInsert)
		{
			try{
				ContentValues fields=new ContentValues();
				
				fields.put(DBField_ShieldState, shieldState ? "1" : "0");
				
				Cursor cur = getPrivateDbHelper().query(TB_NAME,new String[] { DBField_LoginUsername },DBField_LoginUsername + "=?",new String[] { ailiaoId_Long });
				
				if(cur.getCount() > 0)
				{
					closeCursor(cur);
					return DB_Base.getPrivateDbHelper().Update_SQL(TB_NAME, fields,	DBField_LoginUsername + "=?", new String[] { ailiaoId_Long}) > 0;
				}
				else
				{
					closeCursor(cur);
					// The new row carries only the login name, the shield flag and the strange
					// marker.
					fields.put(DBField_StrangeFriend, "1");
					fields.put(DBField_LoginUsername,ailiaoId_Long);
					return DB_Base.getPrivateDbHelper().Insert_SQL(TB_NAME, fields) > 0;
				}
				
				
			}
			catch(Exception e)
			{
				return false;
			}
		}
		else
		{
			ContentValues fields=new ContentValues();
			fields.put(DBField_ShieldState, shieldState ? "1" : "0");
			return DB_Base.getPrivateDbHelper().Update_SQL(TB_NAME, fields,	DBField_LoginUsername + "=?", new String[] { ailiaoId_Long}) > 0;
		}

	}
	
	
	
	
	/**
	 * 更新用户信息，记录不存在时以陌生朋友插入
	 * @param ailiaoId_Long  
	 * @param fields
	 */
	public static boolean updateUserInfoCheckEmpty(String ailiaoId_Long, ContentValues fields)
	{
		try{
				
			
				// Upsert helper used by the extension-column setters below; a query decides
				// between update and insert.
				Cursor cur = getPrivateDbHelper().query(TB_NAME,new String[] { DBField_LoginUsername },DBField_LoginUsername + "=?",new String[] { ailiaoId_Long });
				
				if(cur.getCount() > 0)
				{
					closeCursor(cur);
					return DB_Base.getPrivateDbHelper().Update_SQL(TB_NAME, fields,	DBField_LoginUsername + "=?", new String[] { ailiaoId_Long}) > 0;
				}
				else
				{
					closeCursor(cur);
					// The insert path adds "ext3" and "lun" to the caller's own ContentValues
					// object, so the caller sees those extra keys afterwards.
					fields.put("ext3", "1");
					fields.put(DBField_LoginUsername,ailiaoId_Long);
					return DB_Base.getPrivateDbHelper().Insert_SQL(TB_NAME, fields) > 0;
				}
				
				
			}
			catch(Exception e)
			{
				return false;
			}
	}
	/**
	 * 通过ailiaiid获取用户屏蔽状态 
	 * @param ailiaiid
	 * @return
	 */
	public static boolean GetUserShieldState(String ailiaiid)
	{
		Cursor cur = getPrivateDbHelper().query(
				TB_NAME,
				new String[] { DBField_ShieldState },
				DBField_LoginUsername + "=?",
				new String[] { ailiaiid });
		// False when no row exists; otherwise Function.getBoolData interprets the stored "ext1"
		// text.
		boolean ret=false;
		if(cur!=null)
		{
			if(cur.moveToFirst()&&cur.getCount()>0)
			{
				ret=Function.getBoolData(cur.getString(0));
			}
			closeCursor(cur);
		}
		
		return ret;
		
	}
	
	
	public static boolean updateUserAccoutState(String ailiaoId_Long,int accoutState)
	{
		ContentValues fields=new ContentValues();
		
		// "ext6" is stored as the integer given, while GetUserAccoutState reads it back through
		// Function.getBoolData.
		fields.put(DBField_HideAccount,accoutState);
		return DB_Base.getPrivateDbHelper().Update_SQL(TB_NAME, fields,	DBField_LoginUsername + "=?", new String[] { ailiaoId_Long}) > 0;
	}
	
	public static boolean GetUserAccoutState(String ailiaoId_Long)
	{
		Cursor cur = getPrivateDbHelper().query(
				TB_NAME,
				new String[] { DBField_HideAccount },
				DBField_LoginUsername + "=?",
				new String[] { ailiaoId_Long });
		boolean ret=false;
		if(cur!=null)
		{
			if(cur.moveToFirst()&&cur.getCount()>0)
			{
				ret=Function.getBoolData(cur.getString(0));
			}
			closeCursor(cur);
		}
		
		return ret;
	}
	
	
	
	/********************************** 修改用户信息 ************************************/

	public static boolean removeNewFriendState(String loginUsername)
	{
			ContentValues fields = new ContentValues();
			// Setting "ext4" to "" drops the row from getLastAddFriend, whose filter requires a
			// non-empty add time.
			fields.put(DBField_AddNewFriendTimer, "");
			return DB_Base.getPrivateDbHelper().Update_SQL(
					TB_NAME,
					fields,
					DBField_LoginUsername + "=?",
					new String[] { loginUsername }) > 0;
	}
	//获取最近五天内新加入的好友登录名
	public static ArrayList<String> getLastAddFriend(int count){
		Cursor cur = null;
		ArrayList<String> result = null;
		try {
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(new Date());
				// Calendar is lenient, so a negative day rolls into the previous month; for
				// example on March 3 of a non-leap year the day becomes -2, which resolves to
				// February 26, five days earlier.
				calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)-5);
				String minTiemr = Function.GetDataBaseDateTime(calendar.getTime());
				// The threshold is inlined as text and compared as text in SQL, so ordering
				// depends on the stored "ext4" strings sorting like the threshold string; rows
				// whose ext3 is NULL also fail the "<>1" test under SQL NULL rules.
				cur = getPrivateDbHelper().query(
						TB_NAME,
						new String[]{DBField_LoginUsername},
						DBField_LoginUsername + "<>80000 and " + DBField_StrangeFriend
								+"<>1 and " + DBField_AddNewFriendTimer + " is not  null and " + DBField_AddNewFriendTimer +"<>'' and "+DBField_AddNewFriendTimer+">='" +minTiemr+"'",
						null,
						DBField_AddNewFriendTimer +" desc",
						"0," + count);
				// Stays null when nothing matches or an exception is swallowed, so callers must
				// handle null rather than an empty list.
				if (cur != null) {
					if(cur.moveToFirst() && (cur.getCount() > 0)) {
						result=new ArrayList<String>(cur.getCount());
						do {
							result.add(cur.getString(0));
						}
						while(cur.moveToNext());
					}
				}
		} catch (Exception e) {
		}
		finally{
			closeCursor(cur);
		}
		return result;
	}
	
	/********************* 好友列表相关操作 ******************************/
	/**
	 * 判断用户是否存在
	 * 
	 * @param LoginUserID
	 * @return
	 */
	public static Boolean CheckUserExistst(String LoginUserID) {
		// A boxed Boolean is returned; it is false for no match and also when the query throws.
		Boolean result = false;
		try {
			Cursor local = getPrivateDbHelper().query(
					TB_NAME,
					new String[] { DBField_LoginUsername },
					DBField_LoginUsername + "=?",
					new String[] { LoginUserID }, 
					null, null, null);
			// moveToFirst already fails on an empty cursor, so the count check only confirms a row
			// was found.
			if (local.moveToFirst()) {
				if(local.getCount()>0)
				result = true;
			} else {
				result = false;
			}
			closeCursor(local);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 更新用户最后登录时间
	 * 
	 * @param LoginUserID
	 *            用户登录ID
	 * @param loginTime
	 *            登录时间
	 * @return
	 */
	public static boolean UpdateUserLoginTimer(String LoginUserID, String loginTime) {
		// loginTime is stored as given with no format check; GetUserLoginTimer returns the same
		// text.
		ContentValues fields = new ContentValues();
		fields.put(DBField_OnlineLastTime, loginTime);
		return getPrivateDbHelper().Update_SQL(TB_NAME, fields,
				DBField_LoginUsername + "=?", new String[] { LoginUserID }) > 0;
	}

	/**
	 * 获取用户最后登录时间
	 * 
	 * @param loginUserName
	 *            登录名
	 * @return
	 */
	public static String GetUserLoginTimer(String loginUserName) {
	
		String ret = null;
		Cursor cur = getPrivateDbHelper().query(
				TB_NAME,
				new String[] { DBField_OnlineLastTime },
				DBField_LoginUsername + "=?",
				new String[] { loginUserName });
		// Null is returned both for an unknown login name and for a stored NULL time.
		if (cur != null) {
			if(cur.moveToFirst() && (cur.getCount() > 0)) {
				ret = cur.getString(0);
			}
			closeCursor(cur);
		}
		return ret;
	}

	/**
	 * 更新用户登录平台
	 * 
	 * @param LoginUserID
	 *            用户登录ID
	 * @param platform
	 *            平台类型
	 * @return
	 */
	public static Boolean UpdateUserLoginPlatform(String LoginUserID,
			String platform) {
		ContentValues fields = new ContentValues();
		// Update-only, like the other single-column setters: an unknown login name gives false.
		fields.put(DBField_Platform, platform);
		return getPrivateDbHelper().Update_SQL(TB_NAME, fields,
				DBField_LoginUsername + "=?", new String[] { LoginUserID }) > 0;
	}
	
	/**
	 * 
	 * 加载所有非陌生朋友的用户，按昵称排序后加入好友列表
	 * 
	 * @return 好友列表HashMap
	 */
	public static List_HashMap<String, ContactInfoAiliao> GetUserCacheList() {
		
		Cursor cur = null;
		
		ExplanationContacts ec = null;
		
		List_HashMap<String, ContactInfoAiliao> result = null;
		try {
			ec = new ExplanationContacts();
			// Rows marked strange are excluded (and, under SQL NULL rules, so are rows whose
			// "ext3" is NULL); the rest come sorted by nickname so ExplanationContacts receives
			// them in that order.
			cur = getPrivateDbHelper().query(
					TB_NAME,
					null,
					DBField_StrangeFriend + "<>1", //陌生朋友不包括
					null,
					DBField_NickName +" asc");
			
			ArrayList<ContactInfoAiliao> c = new ArrayList<ContactInfoAiliao>();
			
			if (cur != null) {
				if (cur.moveToFirst() && (cur.getCount() > 0)) {
					
					ContactInfoAiliao ci = null;
					
					// Column indexes are looked up once before the loop rather than per row.
					int lunIdx = cur.getColumnIndex(DBField_LoginUsername);
					
					int stIdx = cur.getColumnIndex(DBField_ShieldState);
					
					int olIdx = cur.getColumnIndex(DBField_OnlineState);
					
					int uidIdx = cur.getColumnIndex(DBField_FriendId);
					
					int pinyIdx = cur.getColumnIndex(DBField_PINY);
					
					int nnIdx = cur.getColumnIndex(DBField_NickName);
					
					int unIdx = cur.getColumnIndex(DBField_UserName);
					
					int hideIdx = cur.getColumnIndex(DBField_HideAccount);
					
					int openserverIdx = cur.getColumnIndex(DBField_OpenServer);
					
					do {					
						try {
							//好友信息存储当ContactInfoAiliao中
							ci = new ContactInfoAiliao();
							
							ci.AiliaoId=cur.getLong(uidIdx);
							
							ci.AiliaoName=cur.getString(lunIdx);
							
							ci.SetPinying(cur.getString(pinyIdx));
							
							ci.ShowName = cur.getString(nnIdx);
							
							// n records whether the display name came from the user-name column,
							// which decides the resync branch below.
							boolean n = false;
							
							// The "ext2" text is parsed into server info by
							// DB_OpenServices$ServicesInfo.explainData.
							ci.m_freidnServerInfo = DB_OpenServices$ServicesInfo.explainData(cur.getString(openserverIdx));
						
							// 昵称为空时改用用户名称，仍为空则显示微聊号
							if (StringUtil.StringEmpty(ci.ShowName)) {
								
								ci.ShowName = cur.getString(unIdx);
								
								if (StringUtil.StringEmpty(ci.ShowName)) {
									
									// Last fallback shows the numeric id; for example nn and un
									// both empty with id 12345 gives ShowName "12345" and n false.
									ci.ShowName = String.valueOf(ci.AiliaoId);
									
									n = false;
									
								} else {
									
									n = true;
								}
							
							}

							ci.m_hideAccountInfo = StringUtil.StringToInt(cur.getString(hideIdx),0);
							
							//屏蔽状态
							ci.m_ShieldState = "1".equals(cur.getString(stIdx));
							
							// Only "1" counts as online; any other stored value, including NULL,
							// becomes 0.
							ci.OnlineState = "1".equals(cur.getString(olIdx)) ? 1  : 0;
							// The result of FriendItemsOrganization picks the resync path: 1
							// always queues the contact, 0 queues it only when its name came from
							// the user-name column.
							int tmp = ec.FriendItemsOrganization(ci);
							
							if (tmp == 1) {
								
								c.add(ci);

							} else if (tmp == 0) {
							// 下面处理好友资料与数据库不同步问题
								
								if (n) {//昵称存在
									
									// Pinyin is recomputed from the substituted display name
									// before the contact is queued, so the written "piny" matches
									// the new "nn".
									ci.SetPinying(UserContacts.getPinyingHelper().getAllPY(ci.ShowName,"\n"));
									
									c.add(ci);
								
								}
							}
						} catch (Exception e) {
							// A failure on one row is logged and that row skipped; the loop
							// continues with the next.
							AppLogs.PrintException(e);
						}
					
					} while (cur.moveToNext());
				
				}
				closeCursor(cur);
			}
			
			// Writes are done after the cursor is closed; each queued contact goes through
			// UpdateFriendBaseInfo, which stores ShowName into "nn" and the pinyin unless it is
			// "#".
			if (c.size() > 0){
				
				for (ContactInfoAiliao ci : c) {
					
					UpdateFriendBaseInfo(ci);
				}
				
				c.clear();
			}
			// The returned map comes from ExplanationContacts, not from the queued list, which is
			// cleared after the writeback.
			result = ec.GetFriendItems();
		
		} catch (Exception e) {
		
			AppLogs.PrintException(e);
		
			// On any outer exception result is still null, since it is only assigned after the
			// writeback.
			closeCursor(cur);
		
		}
		
		return result;
		
	}

	/**
	 * 通过登录名获取好友信息
	 */
	public static MyFriendInfo getFriendInfo(String loginName) {
		
		MyFriendInfo friendInfo = null;

		// All columns are fetched so fullFriendInfo can read any of them by name.
		Cursor cur = getPrivateDbHelper().query(TB_NAME, null, DBField_LoginUsername + "=?", new String[] { loginName });
		
		if (cur != null) {
			if(cur.moveToFirst() && (cur.getCount() > 0)){
				
				friendInfo = new MyFriendInfo();
				
				fullFriendInfo(cur,friendInfo,false);
			}
		
			closeCursor(cur);
		}

		return friendInfo;
	}
	
	
	/**
	 * 填充好友信息
	 */
	public static boolean fullFriendInfo(Cursor cursor, MyFriendInfo friendInfo, boolean onlyShowInfo) {
		
		// School and remark, written by UpdateFriendInfo, are not loaded here.
		friendInfo.m_userName = (cursor.getString(cursor.getColumnIndex(DBField_UserName)));
		
		friendInfo.m_userNetworkNickName = (cursor.getString(cursor.getColumnIndex(DBField_NetworkNickName)));
		
		friendInfo.loginUsername = (cursor.getString(cursor.getColumnIndex(DBField_LoginUsername)));
		
		friendInfo.AiliaoId = (StringUtil.StringToLong(cursor.getString(cursor.getColumnIndex(DBField_FriendId)), 0));
		
		friendInfo.userEmail = (cursor.getString(cursor.getColumnIndex(DBField_Email)));
		
		friendInfo.userQQ = (cursor.getString(cursor.getColumnIndex(DBField_QQ)));
		
		friendInfo.userCity = (cursor.getString(cursor.getColumnIndex(DBField_City)));
		
		friendInfo.userBirthday = (cursor.getString(cursor.getColumnIndex(DBField_Birthday)));
		
		friendInfo.userConstellation = (cursor.getString(cursor.getColumnIndex(DBField_Constellation)));
		
		friendInfo.userDistance = (cursor.getString(cursor.getColumnIndex(DBField_UserDistance)));
		
		friendInfo.userSex = (cursor.getString(cursor.getColumnIndex(DBField_Sex)));
		
		friendInfo.m_hideAccountInfo = (StringUtil.StringToInt(cursor.getString(cursor.getColumnIndex(DBField_HideAccount)), 0));
		
		friendInfo.m_strangeFriend = Function.getBoolData(cursor.getString(cursor.getColumnIndex(DBField_StrangeFriend)));
		
		// onlyShowInfo true skips online state, shield flag and server info; the method returns
		// true in every case that does not throw.
		if (!onlyShowInfo) {
			
			friendInfo.onlineState = (cursor.getString(cursor.getColumnIndex(DBField_OnlineState)));
			
			//屏蔽状态
			friendInfo.m_ShieldState = (Function.getBoolData(cursor.getString(cursor.getColumnIndex(DBField_ShieldState))));
			
			friendInfo.m_friendServer = DB_OpenServices$ServicesInfo.explainData(cursor.getString(cursor.getColumnIndex(DBField_OpenServer)));
		
		}
		
		return true;
	}
	/**
	 * 充填基于消息用户的信息
	 * @param cursor
	 * @param friendInfo
	 * @return
	 */
	public static boolean fullFriendInfoEx_MessageUser(Cursor cursor, MyFriendInfo friendInfo) {
		
		friendInfo.m_userName = (cursor.getString(cursor.getColumnIndex(DBField_UserName)));
		
		friendInfo.loginUsername = (cursor.getString(cursor.getColumnIndex(DBField_LoginUsername)));
		
		// An empty login name stops filling early and returns false, leaving only m_userName and
		// loginUsername set.
		if(StringUtil.StringEmpty(friendInfo.loginUsername))
			return false;
		
		friendInfo.AiliaoId = (StringUtil.StringToLong(cursor.getString(cursor.getColumnIndex(DBField_FriendId)), 0));
		
		
		friendInfo.userSex = (cursor.getString(cursor.getColumnIndex(DBField_Sex)));
		
		return true;
	}

	public static List_HashMap<Long, GiftListInfo> getFriendReceverGiftList(String searchVal) {
		Cursor cur = null;
		List_HashMap<Long, GiftListInfo> info = null;
		cur = DB_MyFriends.getPrivateDbHelper()
				.query(TB_NAME, new String[]{DBField_ReceiveGift},
						DB_MyFriends.DBField_LoginUsername + "=?",
						new String[]{searchVal});
		if (cur != null) {
			if (cur.moveToFirst() && (cur.getCount() > 0)) {
				// Null is returned for an unknown login name as well as for an empty gift column.
				info = getMemberFormatListMap(cur.getString(0));
			}
			DB_Base.closeCursor(cur);
		}
		return info;
	}
	
	public static ArrayList<GiftListInfo> getFriendReceverGift(String searchVal) {
		Cursor cur = null;
		ArrayList<GiftListInfo> info = null;
		cur = DB_MyFriends.getPrivateDbHelper()
				.query(TB_NAME, new String[]{DBField_ReceiveGift},
						DB_MyFriends.DBField_LoginUsername + "=?",
						new String[]{searchVal});
		if (cur != null) {
			if (cur.moveToFirst() && (cur.getCount() > 0)) {
				info = getMemberFormatList(cur.getString(0));
			}
			DB_Base.closeCursor(cur);
		}
		return info;
	}
	
	public static boolean setFriendReceverGift(String searchVal, ArrayList<GiftListInfo> list) {
		ContentValues fields = new ContentValues();
		// The whole "ext11" value is replaced by the encoding of the list; an empty or null list
		// stores "".
		fields.put(DB_MyFriends.DBField_ReceiveGift, getReceverGiftFormatData(list));
		return DB_MyFriends.getPrivateDbHelper().Update_SQL(TB_NAME, fields,
				DB_MyFriends.DBField_LoginUsername + "=?",
				new String[]{searchVal}) > 0;
	}
	/**
	 * 礼物格式化数据
	 * @param list
	 * @return
	 */
	public static String getReceverGiftFormatData(ArrayList<GiftListInfo> list) {
		String str = "";
		if (list != null && list.size() > 0) {
			StringBuilder sBuilder = new StringBuilder();
			for (GiftListInfo g : list) {
				if (sBuilder.length() > 0) {
					sBuilder.append("@@");
				}
				// Each gift becomes "id~~count~~name" and entries are joined with "@@"; for
				// example ids 5 and 9 with counts 2 and 1 and names A and B give
				// "5~~2~~A@@9~~1~~B".
				sBuilder
						.append(g.m_giftId)
						.append("~~")
						.append(g.m_receverCcount)
						.append("~~")
						.append(g.m_giftName);
			}
			str = sBuilder.toString();
		}
		return str;
	}
	
	/**
	 * 格式化用户礼物接收数据
	 * @param dataStr
	 * @return
	 */
	public static ArrayList<GiftListInfo> getMemberFormatList(String dataStr) {
		if (StringUtil.StringEmpty(dataStr))
			return null;
		
		// Splits the text written by getReceverGiftFormatData back into one segment per gift.
		String[] allDatas = dataStr.split("@@");
		if (allDatas == null || allDatas.length <= 0)
			return null;
		
		ArrayList<GiftListInfo> mList = new ArrayList<GiftListInfo>(allDatas.length);
		GiftListInfo giftInfo = null;
		
		for (String mStr : allDatas) {
			// Only segments that split into exactly three parts are kept; because String.split
			// drops trailing empty parts, "5~~2~~" yields two parts and is skipped, as is any name
			// containing "~~".
			String[] myStrs = mStr.split("~~");
			if (myStrs == null || myStrs.length != 3)
				continue;
			
			long giftId = StringUtil.StringToLong(myStrs[0], 0);
			// Ids that fail to parse become 0 and are skipped, as are negative ids.
			if (giftId <= 0)
				continue;
			// When GiftUtil.getGiftInforById finds the id, a new entry takes the stored name from
			// the text and the resource, bitmap and price from the returned GiftListInfo.
			GiftListInfo dbGiftInfo = GiftUtil.getGiftInforById(giftId);
			if (dbGiftInfo != null) {
				//ID存在与android本地说明
				giftInfo = new GiftListInfo(Long.valueOf(dbGiftInfo.m_giftId), myStrs[2]);
				giftInfo.m_resourceID = dbGiftInfo.m_resourceID;
				giftInfo.m_bitmap = dbGiftInfo.m_bitmap;
				giftInfo.m_moneys = dbGiftInfo.m_moneys;
				giftInfo.m_receverCcount = StringUtil.StringToInt(myStrs[1], 0);
				mList.add(giftInfo);
			} else {
				//ID在android本地不存在，说明这个是从老版本漫游下来的
				giftInfo = GiftUtil.getGiftInforOldGift(giftId, StringUtil.StringToInt(myStrs[1], 0));
				if (giftInfo != null)
					mList.add(giftInfo);
			}
		}
		
		return mList;
	}
	
	/**
	 * 格式化用户礼物接收数据
	 * @param dataStr
	 * @return
	 */
	public static List_HashMap<Long, GiftListInfo> getMemberFormatListMap(String dataStr) {
		if (StringUtil.StringEmpty(dataStr))
			return null;
		
		String[] allDatas = dataStr.split("@@");
		if (allDatas == null || allDatas.length <= 0)
			return null;
		
		// Same parsing as getMemberFormatList, but entries are keyed by gift id.
		List_HashMap<Long, GiftListInfo> mList = new List_HashMap<Long, GiftListInfo>(allDatas.length);
		GiftListInfo giftInfo = null;
		
		for (String mStr : allDatas) {
			String[] myStrs = mStr.split("~~");
			if (myStrs == null || myStrs.length != 3)
				continue;
			
			long giftId = StringUtil.StringToLong(myStrs[0], 0);
			if (giftId <= 0)
				continue;
			GiftListInfo dbGiftInfo = GiftUtil.getGiftInforById(giftId);
			if (dbGiftInfo != null) {
				//ID存在与android本地说明
				giftInfo = new GiftListInfo(Long.valueOf(dbGiftInfo.m_giftId), myStrs[2]);
				giftInfo.m_resourceID = dbGiftInfo.m_resourceID;
				giftInfo.m_bitmap = dbGiftInfo.m_bitmap;
				giftInfo.m_moneys = dbGiftInfo.m_moneys;
				giftInfo.m_receverCcount = StringUtil.StringToInt(myStrs[1], 0);
				mList.add(giftId, giftInfo);
			} else {
				//ID在android本地不存在，说明这个是从老版本漫游下来的
				giftInfo = GiftUtil.getGiftInforOldGift(giftId, StringUtil.StringToInt(myStrs[1], 0));
				if (giftInfo != null)
					mList.add(giftId, giftInfo);
			}
		}
		
		return mList;
	}
	
	/**
	 * 设置用户最后的消息扩展类型
	 * @param loginUserName
	 * @param msgType
	 */
	public static Boolean SetFriendLastMsgType(String loginUserName,int msgType) {
		ContentValues fields = new ContentValues();
		fields.put(DBField_LastSendType, msgType);
		// Goes through updateUserInfoCheckEmpty, so an unknown login name gets a new
		// strange-friend row holding just this type.
		return updateUserInfoCheckEmpty(loginUserName,fields);
	}
	/**
	 * 获取用户最后的消息扩展类型
	 * @param loginUserName
	 * @return
	 */
	public static int GetFriendLastMsgType(String loginUserName) {
		Cursor cur = null;
		int returnValue = 0;
		cur = DB_MyFriends.getPrivateDbHelper()
				.query(TB_NAME, new String[]{DBField_LastSendType},
						DB_MyFriends.DBField_LoginUsername + "=?",
						new String[]{loginUserName});
		if (cur != null) {
			if (cur.moveToFirst() && (cur.getCount() > 0)) {
				// 0 is returned when the login name has no row.
				returnValue = cur.getInt(cur.getColumnIndex(DBField_LastSendType));
			}
			DB_Base.closeCursor(cur);
		}
		return returnValue;
	}
	
	//<editor-fold desc="=====用户无缝登录设置相关操作=====">
	
	/**
	 * 更新用户无缝登录状态
	 * @param ailiaoId_Long
	 * @param seamless
	 */
	public static Boolean SetFriendIsCanSeamless(String ailiaoId_Long, int seamless){
		// Tries a plain update first; only when it touches no row does it fall back to
		// updateUserInfoCheckEmpty, which inserts a strange-friend row.
		ContentValues fields = new ContentValues();
		fields.put(DBField_IsCan_Seamless, seamless);
		//如果没有修改成功，则说明没有存在记录，则插入
		return DB_MyFriends.getPrivateDbHelper().Update_SQL(
					TB_NAME, fields,
					DB_MyFriends.DBField_LoginUsername + "=?", 
					new String[]{ailiaoId_Long}
				) <= 0 ? 
				updateUserInfoCheckEmpty(ailiaoId_Long,fields) 
				: Boolean.valueOf(true);
	}

	/**
	 * 获取用户无缝登录状态
	 * @param ailiaoId_Long
	 * @return
	 */
	public static boolean GetFriendIsCanSeamless(String ailiaoId_Long) {
		Cursor cur = DB_MyFriends.getPrivateDbHelper().query(
								TB_NAME,
								new String[] { DBField_IsCan_Seamless },
								DBField_LoginUsername + "=?",
								new String[] { ailiaoId_Long });
		int ret = 0;
		if (cur != null) {
			if (cur.moveToFirst() && cur.getCount() > 0) {
				ret = cur.getInt(cur.getColumnIndex(DBField_IsCan_Seamless));
			}
			DB_Base.closeCursor(cur);
		}
		// Only the stored value 1 counts as seamless; any other number, or no row, gives false.
		return (ret == 1);
	}
	//</editor-fold>
	
	//<editor-fold desc="=====会话背景设置相关操作=====">
	
	/***
	 * 设置会话背景
	 * @param ailiaoId_Long
	 */
	public static Boolean SetMessageBackGround(String ailiaoId_Long,
			String backgroundName) {
		// Same update-then-upsert pattern as SetFriendIsCanSeamless, so setting a background for
		// an unknown user creates a strange-friend row.
		ContentValues fields = new ContentValues();
		fields.put(DBField_BackGround_Name, backgroundName);
		// 如果没有修改成功，则说明没有存在记录，则插入
		return DB_MyFriends.getPrivateDbHelper().Update_SQL(TB_NAME, fields,
				DB_MyFriends.DBField_LoginUsername + "=?",
				new String[] { ailiaoId_Long }) <= 0 ? updateUserInfoCheckEmpty(
				ailiaoId_Long, fields) : Boolean.valueOf(true);
	}
	/**
	 * 还原所有用户会话背景为空
	 * @return
	 */
	public static Boolean SetUserBackGroundEmpty() {
		ContentValues fields = new ContentValues();
		fields.put(DBField_BackGround_Name, "");
		// Called without a where clause, as the reset of the background for all users; true when
		// at least one row changed.
		return DB_MyFriends.getPrivateDbHelper().Update_SQL(TB_NAME, fields) > 0 ;
	}

	/**
	 * 获取会话背景
	 * @param ailiaoId_Long
	 * @return
	 */
	public static String GetMessageBackGround(String ailiaoId_Long) {
		Cursor cur = DB_MyFriends.getPrivateDbHelper().query(
				TB_NAME,
				new String[] { DBField_BackGround_Name },
				DBField_LoginUsername + "=?",
				new String[] { ailiaoId_Long });
		// "" is returned when no row matches; a stored NULL is returned as null.
		String ret = "";
		if(cur != null)
		{
			if (cur.moveToFirst() && cur.getCount() > 0) {
				ret = cur.getString(cur.getColumnIndex(DBField_BackGround_Name));
			}
			closeCursor(cur);
		}
		return ret;
	}
	//</editor-fold>

	//<editor-fold desc="=====用户是否通过场景加入相关功能的操作=====">
	
	/**
	 * 设置用户为进入状态
	 * @param ailiaoId_Long
	 */
	public static Boolean setUserEnterSceneState(String ailiaoId_Long) {
		return setUserEnterSceneState(ailiaoId_Long, "1");
	}	
	
	public static Boolean setUserEnterSceneState(String ailiaoId_Long,String value) {
		ContentValues fields = new ContentValues();
		// Update-only; unlike the background and seamless setters, an unknown login name is not
		// inserted.
		fields.put(DBField_From_Scsene, value);
		return DB_MyFriends.getPrivateDbHelper().Update_SQL(
					TB_NAME, fields,
					DB_MyFriends.DBField_LoginUsername + "=?", 
					new String[]{ailiaoId_Long}
				) > 0 ;
	}

	public static Boolean setAllUserSceneStateDefault() {
		ContentValues fields = new ContentValues();
		fields.put(DBField_From_Scsene, "0");
		// Resets the scene flag to "0" with no where clause, as the reset for all users.
		return DB_MyFriends.getPrivateDbHelper().Update_SQL(TB_NAME, fields) > 0 ;
	}
	/**
	 * 获取所有通过场景进入的用户
	 * @return
	 */
	public static List_HashMap<String , MyFriendInfo> getEnterSceneMessageUser() {
		
		Cursor cur = null;
		List_HashMap<String , MyFriendInfo> result = null;
		try {
			// The condition compares "ext8" to the number 1, the value setUserEnterSceneState
			// stores by default.
			cur = getPrivateDbHelper().query(
					TB_NAME,
					null,
					DBField_From_Scsene + "=1",
					null,
					null);
			
			if (cur != null) {
				if(cur.moveToFirst() && (cur.getCount() > 0)){
					
					result = new List_HashMap<String , MyFriendInfo>();
					MyFriendInfo chatInfo = null;
					do {

						// Fills the same columns as fullFriendInfo with onlyShowInfo false, except
						// the network nickname, which is not read here.
						chatInfo = new MyFriendInfo();
						
						chatInfo.m_userName = (cur.getString(cur
								.getColumnIndex(DBField_UserName)));

						chatInfo.loginUsername = (cur.getString(cur
								.getColumnIndex(DBField_LoginUsername)));

						chatInfo.AiliaoId = (StringUtil.StringToLong(cur
								.getString(cur.getColumnIndex(DBField_FriendId)), 0));

						chatInfo.userEmail = (cur.getString(cur
								.getColumnIndex(DBField_Email)));

						chatInfo.userQQ = (cur.getString(cur
								.getColumnIndex(DBField_QQ)));

						chatInfo.userCity = (cur.getString(cur
								.getColumnIndex(DBField_City)));

						chatInfo.userBirthday = (cur.getString(cur
								.getColumnIndex(DBField_Birthday)));

						chatInfo.userConstellation = (cur
								.getString(cur
										.getColumnIndex(DBField_Constellation)));
						
						chatInfo.userDistance = (cur
								.getString(cur
										.getColumnIndex(DBField_UserDistance)));

						chatInfo.userSex = (cur.getString(cur
								.getColumnIndex(DBField_Sex)));
						
						chatInfo.m_hideAccountInfo = (StringUtil.StringToInt(cur.getString(cur
								.getColumnIndex(DBField_HideAccount)), 0));

						chatInfo.m_strangeFriend = Function.getBoolData(cur.getString(cur
								.getColumnIndex(DBField_StrangeFriend)));

						chatInfo.onlineState = (cur.getString(cur
									.getColumnIndex(DBField_OnlineState)));
						
						chatInfo.m_ShieldState = (Function.getBoolData(cur
									.getString(cur
											.getColumnIndex(DBField_ShieldState))));
						
						chatInfo.m_friendServer = DB_OpenServices$ServicesInfo
						.explainData(cur.getString(cur
								.getColumnIndex(DBField_OpenServer)));

						// Entries are keyed by login name; result stays null when no row matches
						// or the query throws.
						result.add(chatInfo.loginUsername, chatInfo);
					
					} while (cur.moveToNext());
				}
				closeCursor(cur);
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
			closeCursor(cur);
		}
		
		return result;
	}
	/**
	 * 获取所有通过场景进入的用户个数
	 * @return
	 */
	public static int getEnterSceneMessageUserCount() {
		
		Cursor cur = null;
		int count = 0;
		try {
			cur = getPrivateDbHelper().query(
					TB_NAME,
					null,
					DBField_From_Scsene + "=1",
					null,
					null);
			if (cur != null) {
					// The count is the number of matching rows loaded by the cursor; 0 if the
					// query fails.
					count = cur.getCount();
			}
		} catch (Exception e) {}
		
		closeCursor(cur);
		return count;
	}
	//</editor-fold>

	/**
	 * 好友信息实体
	 */
	public static class MyFriendInfo {
		/***
		 * 用户名称 对应DBField_UserName
		 */
		public String m_userName;
		/**
		 * 用户网络昵称
		 */
		public String  m_userNetworkNickName;
		/**
		 * 用户微聊号 对应字段名DBField_FriendId
		 */
		public Long AiliaoId=0l;
		/**
		 * 用户登录名称 对应字段DBField_LoginUsername
		 */
		public String loginUsername;

		/***
		 * 用户QQ号码 对应字段DBField_QQ
		 */
		public String userQQ;
		/**
		 * 电子邮件 对应字段DBField_Email
		 */
		public String userEmail;
		/**
		 * 用户地区 对应字段DBField_City 用户省市区
		 */
		public String userCity;
		/**
		 * 用户生日 对应字段DBField_Birthday
		 */
		public String userBirthday;
		/***
		 * 用户所在学校
		 */
		public String userSchool;
		/****
		 * 用户星座 对应字段DBField_Constellation
		 */
		public String userConstellation;
		/***
		 * 用户距离
		 */
		public String userDistance;
		/**
		 * 用户性别 对应字段DBField_Sex
		 */
		public String userSex;
		/***
		 * 用户备注 对应字段DBField_Remart
		 */
		public String userRemark;
		/**
		 * 用户在线状态
		 */
		public String onlineState;
		/***
		 * 用户是否被屏蔽	
		 */
		public boolean m_ShieldState = false;
		/****
		 * 上次登录时间
		 */
		public String lastTime;
		/***
		 * 最后在线时间
		 */
		public Date online_last_time;
		/**
		 * 个性签名信息
		 */
		public DB_UserSign.UserSignInfo m_SignInfo=null;
		
		/*****
		 * 对应用户相册资料详细实体
		 */
		public DB_UserHeader.UserHeaderInfo m_HeadeInfo=null;
		
		/**
		 * 朋友所在服务器信息 对应DBField_OpenServer
		 */
		public DB_OpenServices$ServicesInfo m_friendServer=null;
		
		/***
		 * 陌生朋友
		 */
		public boolean m_strangeFriend=true;
		/***
		 * 隐藏的标识信息
		 */
		public int m_hideAccountInfo=0;
		/**
		 * These ranking and pricing strings are never read or written by the table code in this
		 * class.
		 */
		public String m_meili;
		public String m_tuhao;
		public String rankvalue;
		public String videoprice;
		public String audioprice;
		public String star;
		public String growup;
		
		
		/**
		 * 排行数据类型
		 */
		public int m_toplistData=0;
		
		/**
		 * Untyped slot for caller-attached data, not touched by the table code here.
		 */
		public Object m_superData=null;

		/**
		 * True when any of name, sex, city or birthday is empty, signalling that the base profile
		 * still needs loading.
		 */
		public boolean CheckBaseInfoIsEmtpy() {
			if (StringUtil.StringEmpty(m_userName) || StringUtil.StringEmpty(userSex)
					|| StringUtil.StringEmpty(userCity) || StringUtil.StringEmpty(userBirthday))
			{
				return true;
			}
			return false;
		}

		public String FormatBirthday(Boolean showStr) {
			String str = "";
			if (userBirthday == null) {
				return str;
			}

			// Only values Function.IsNumber accepts are shown; for example "25" gives "25岁" with
			// showStr true and "25" without, while non-numeric text gives "".
			if (Function.IsNumber(userBirthday)) {
			
				str = showStr ? (userBirthday + "岁") : userBirthday;
			}
			return str;
		}

		public String FormatBirthday() {
			return FormatBirthday(true);
		}
	}

}
