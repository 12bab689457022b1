/*
 * Plain holder for one locally stored login user: credentials, login flags, profile fields and
 * attached objects. DB_MyUsers copies cursor columns into it and reads it back on insert; it has
 * no logic of its own.
 */
package com.cysabex.dal;

import com.cysabex.control.info.SnsSceneInfo;

/**
 * 我的介绍
 */
public class DB_MyUsers$MyUsersInfo {
	public String loginUserName;
	public String UserName;
	public long userID;
	public int userType = 0;
	public String userPassword;
	public boolean certification = false;// 是否通过认证
	public boolean isSavepassword = true;// 是否保存登录密码
	public boolean isAutologin = true;// 是否自动登录
	public int synchronizedCount = 0;// 用户信息同步数
	public int m_userInfoVerified = 0;// 用户信息完整度
	public boolean m_isAsciiSearch = false;// 场景用户列表是否按页号 (每页 20) 查询
	public int m_pageIndex = 0;// 场景用户列表的查询位置

	public String lastLoginTime;
	/**
	 * Defaults to "-1", the same value InsertUser and UpdateBySns store when sex is empty.
	 */
	public String sex = "-1";
	public String birthday;
	public String QQ;
	public String Email;
	public String city;
	
	/**
	 * GetOneUser puts the raw stored foreign-IP flag string here.
	 */
	public Object Tag1 = null;
	public DB_OpenServices$ServicesInfo m_openServer = null;
	public DB_UserHeader.UserHeaderInfo m_HeadeInfo=null;//用户头像	
	public SnsSceneInfo m_snsSceneInfo = null;
	
}
