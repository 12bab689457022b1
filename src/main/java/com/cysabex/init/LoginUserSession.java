/*
 * Holds the logged-in user's identity and the assistant contact's settings as static fields shared
 * across the app. SetLoginInfo fills the user id, name, password and certification from a stored
 * user record, and ResetLoginInfo clears them and resets the server crypto state. CheckUserLogin
 * treats the user as logged in only while both name and password are non-empty. getCrptyUserName
 * caches the encrypted name until either of those two methods clears the cache. The assistant id
 * MishuId starts as "8001" and can be replaced by a value persisted through AppData by
 * setLastMiShu and getLastMiShu.
 */
package com.cysabex.init;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.FriendOnLine;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.net.UserLoginUtil;
import com.cysabex.util.Function;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.StringUtil;
import com.milenex.manager.IMClientManager;

public class LoginUserSession {
	
	public static final String MishuNickName = "爱聊小秘书";
	public static final String MishuPhoneNumber = "80000";
	public static final String FriendCommMessageNumber = "-80000";
	public static String RegLinkId="5722136";
	public static Long UserId = 0L;
	public static String UserName = "";
	/**
	 * Cache for getCrptyUserName; it is set to null whenever the user name changes, so the next
	 * call encrypts the new name.
	 */
	static String crptyUserName = null; 
	public static String Password = "";
	
	public static int DialStyle=0;
	//启用充值
	public static String Rerecharge="";
	public static int UserGoMainModel=-1;
	//登陆用户可以回拨电话，
	public static boolean g_loginUserCanCallBackPhone = true;
	
	public static boolean g_isNewUser=false;
	
	//是否通过认证 1 通过 2未通过 3审核中;
	public static int IsCertification = 0;
	
	//检查用户是否已经登录,true，参数无作用
	public  static Boolean CheckUserLogin(){
		return CheckUserLogin(false);
	}
	/**
	 * Checks only the in-memory fields; getLastUserName can refill them from the database first.
	 */
	public  static Boolean CheckUserLogin(boolean g_isNewUser){
		if(StringUtil.StringEmpty(UserName)||StringUtil.StringEmpty(Password))
		{
			return false;
		}
		return true;
	}
	public static void SetLoginInfo(DB_MyUsers$MyUsersInfo userInfo){
		// The logout flag is cleared even when userInfo is null, so a null call still marks the
		// session as not logged out.
		UserLoginUtil.g_userLoginOut = false;
		if(userInfo!=null){
			crptyUserName=null;
			UserId=userInfo.userID;
			UserName=userInfo.loginUserName;
			Password=userInfo.userPassword;
			// A stored record maps only to 1 (certified) or 2 (not certified); this method never
			// sets 0 or 3.
			LoginUserSession.IsCertification = userInfo.certification?1:2;
			if(userInfo.Tag1!=null){
				// A true Tag1 disables call-back; when Tag1 is null the previous setting is kept.
				g_loginUserCanCallBackPhone = !Function.getBoolData(userInfo.Tag1);
			}
		}
	}
	public static void ResetLoginInfo(boolean g_userLoginOut){
		crptyUserName=null;
		UserName = "";
		Password = "";
		LoginUserSession.IsCertification = 0;
		UserId = 0L;
		MyCrpty.resetSeverCrpty();
		UserLoginUtil.g_userLoginOut = g_userLoginOut;
	}
	public static boolean CheckNumberIsMishu(String number){
		boolean isMishu = false;
		if(!StringUtil.StringEmpty(number)){
			// Matches "80000" or the current MishuId, which setLastMiShu may have changed from
			// "8001".
			if(number.equals(MishuPhoneNumber)||number.equals(LoginUserSession.MishuId)){//查询是否是系统号码
				isMishu = true;
			}else if(number.startsWith("800")&&number.length()==4){//通过长度检测，是否为800开头的4位号码
				isMishu = true;
			}
		}
		return isMishu;
	}
	
public static String MishuId = "8001";
/**
	 *构建小秘书联系人
	 */
	public static ContactInfoAiliao CreateMishuAiliaoInfo(){
		ContactInfoAiliao mishu=new ContactInfoAiliao();
		mishu.AiliaoId=Long.parseLong(MishuId);
		mishu.AiliaoName=LoginUserSession.MishuPhoneNumber;
		mishu.ShowName= LoginUserSession.MishuNickName;
		mishu.SetPinying("@ai\nliao\nxiao\nmi\nshu", true);
		mishu.OnlineState=!FriendOnLine.CheckUserOnLine(LoginUserSession.MishuPhoneNumber)?0:1;
		return mishu;
	}

	public static boolean firstLoginUserAddMishuToDataBase(){
		return DB_MyFriends.EditUserBaseItem(LoginUserSession.MishuPhoneNumber,MishuId, "0", false);
	}
	
	public static boolean checkUserCertification(boolean queryDb){
		// With queryDb true, unknown (0) and pending (3) also pass and only 2 fails; without it
		// only 1 passes.
		if(IsCertification==1||(queryDb&&(IsCertification==0||IsCertification==3))){//判断是否审核通过
			return true;
		}
		return false;
	}
	
	public static String getCrptyUserName(){
		if(crptyUserName!=null)
			return crptyUserName;
		crptyUserName=MyCrpty.ServerCrptyEncrypt(UserName);
		return crptyUserName;
	}
	
	public static String getLastMiShu(){
		// Reloads the stored id when nothing is cached or MishuId still holds "8001", passing the
		// current MishuId as the fallback; if "8003" was saved, MishuId becomes "8003".
		if(StringUtil.StringEmpty(lastMishuId)||"8001".equals(MishuId)){
			lastMishuId = AppData.getStringData("MishuIdShow", MishuId);
		}
		MishuId = lastMishuId;
		return MishuId;
	}
	public static boolean IsNewUser(){
		return  g_isNewUser;
	}
	public static String setLastMiShu(String mishuId){
		// An empty argument leaves the stored value untouched and only reapplies the cached id, if
		// there is one.
		if(!StringUtil.StringEmpty(mishuId)){
			lastMishuId = mishuId;
			AppData.setStringData("MishuIdShow", lastMishuId);
		}
		if(!StringUtil.StringEmpty(lastMishuId)){
			LoginUserSession.MishuId = lastMishuId;
		}
		return LoginUserSession.MishuId;
	}
	private static String lastMishuId = null;
	
	public LoginUserSession() {
	}

	public static String getLastUserName(){
		// Restores the last saved credentials only when either field is null or empty, and only
		// then calls keepAliveException on the IM client manager.
		if(UserName == null || "".equals(UserName) || Password == null || "".equals(Password)){
			DB_MyUsers$MyUsersInfo tmpInfo =  DB_MyUsers.GetLastOneUserName();
			if(tmpInfo != null){
				UserName = tmpInfo.loginUserName;
				Password = tmpInfo.userPassword;
				IMClientManager.getInstance().keepAliveException();
			}
		}
		return UserName;
	}
	
}
