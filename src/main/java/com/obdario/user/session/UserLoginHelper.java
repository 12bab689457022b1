/*
 * Signs the user in against the server, either with a third-party token or with country, user name
 * and password, and stores the outcome locally. Both login methods call a ServerApi endpoint and
 * parse the JSON body. On errno 0 with a non-empty userid and token, they fill a UserLoginInfo and
 * write preferences. Then they publish the result as ApplicationBase.loginInfo, write the userid
 * preference, call loginSip and upsert the LoginInfoDao record. The DAO helpers pick their store
 * by that preference, so it is written before hasLocalUser, saveLoginInfo or updateLoginInfo run.
 */
package com.obdario.user.session;

import android.content.Intent;
import android.util.Log;

import app.dimen.DensityUtil;

import com.obdario.cache.db.LoginInfoDao;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.user.model.UserLoginInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import org.json.JSONObject;

public class UserLoginHelper {

	/**
	 * 第三方用户登陆
	 * 
	 * @param loginType 第三方类型
	 * @return 登陆结果
	 */
	public UserLoginInfo login(String loginType, String accessToken, String openid, boolean isAllowToRegister) {
		// A failed or non-200 request keeps this object and copies the HTTP code and body into
		// errno and content.
		UserLoginInfo userinfo = new UserLoginInfo();
		HttpHelper.HttpResult httpResult = ServerApi.connectThirdParty(loginType, accessToken, openid);
		if (httpResult.success && httpResult.code == 200) {
			try {
				userinfo = new UserLoginInfo();
				String result = httpResult.body;
				// An empty body makes the method return null.
				if(StrUtil.isEmpty(result)){
					userinfo = null;
				} else {
					JSONObject jo = DensityUtil.parseJsonObject(result, false);
					// A missing errno becomes -1, so only an explicit 0 counts as success.
					int errorN = DensityUtil.optIntOrDefault(jo, "errno", -1);
					String content = DensityUtil.optStringOrNull(jo, "content");
					userinfo.errno = errorN;
					userinfo.content = content;
					if (errorN == 0) {
						String userid = DensityUtil.optStringOrNull(jo, "userid");
						String token = DensityUtil.optStringOrNull(jo, "token");
						String isblank = DensityUtil.optStringOrNull(jo, "isblank");
						String gender = DensityUtil.optStringOrNull(jo, "gender");
						String avatar = DensityUtil.optStringOrNull(jo, "avatar");
						
						// The password field arrives encrypted and is decrypted before it is
						// stored.
						String keystr = MyCrpty.serverCrptyDecryp(DensityUtil.optStringOrNull(jo, "password"), "YOUR_SERVER_DECRYPT_KEY");
						
						// Both userid and token are required; if either is empty, errno stays 0
						// but the object carries no account fields.
						if (!StrUtil.isEmpty(userid) && !StrUtil.isEmpty(token)) {
							userinfo.setUserid(userid);
							userinfo.setToken(token);
							userinfo.setUserPassword(keystr);
							userinfo.setIsblank(isblank);
							userinfo.setGender(gender);
							userinfo.setAvatar(avatar);
							
							// A gender of 1 stores isGirl false; any other value stores true.
							AppUtils.saveBooleanPreference("isGirl", TextParseUtil.parseIntQuiet(gender) == 1 ? false : true);
							
							ApplicationBase.preferences.edit().putInt("isblank", TextParseUtil.parseIntQuiet(isblank)).commit();
							
							// last_login_type is true after a third-party login and false after a
							// credential login.
							AppUtils.saveBooleanPreference("last_login_type", true);
							
							// Area and user name are blanked and the decrypted password is kept;
							// the stored-credential fallback reads these same keys.
							SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(
									"setPassword", keystr, 
									"setArea", "",
									"setUserName", "");
							
							// When isblank is 1, the calling thread is blocked for 3000 ms before
							// the profile-completion broadcast is sent.
							if("1".equals(isblank)){
								Thread.sleep(3000);
								Intent intent = new Intent(ActionConstants.PERFECT_INFORMATION_ACTION);
				                ApplicationBase.instance.sendBroadcast(intent);
							}
						}
					}
				}
			} catch(Exception e) {
				// Exceptions are only logged; because errno is set early, a failure after errno 0
				// still lets the success block below run.
				AppLogs.logException(e);
			}
		} else {
			userinfo.errno = httpResult.code;
			userinfo.content = httpResult.body;
		}
		// Success handling needs a non-null result with errno 0.
		if(userinfo != null && userinfo.errno == 0){
			ApplicationBase.loginInfo = userinfo;
			DorrerelInterface.loginSip(userinfo.getLoginUserName(), userinfo.getToken(), userinfo.getUserid());
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
			if(hasLocalUser(userinfo.getUserid())){
				updateLoginInfo(userinfo);
			} else {
				saveLoginInfo(userinfo);
			}
			// handleLoginSuccess runs only when the caller allows it.
			if(isAllowToRegister){
				AppUtils.handleLoginSuccess();
				
			}
		}	
		return userinfo;
	}
	/**
	 * 用户登陆
	 * 
	 * @param userCountry 国家
	 * @param userName 用户名 
	 * @param userPassword 用户密码
	 * @return 登陆结果
	 */
	public UserLoginInfo loginWithStoredCredentials(String userCountry,
			String userName, String userPassword, boolean isAllowToRegister) {
		// Without an application instance there is no preference store, so null is returned.
		if(ApplicationBase.instance == null){
			return null;
		}
		// Each blank argument is filled from the preferences saved by an earlier successful login,
		// so callers can pass blanks to reuse stored credentials.
		if(StrUtil.isBlankOrNull(userCountry)
				|| StrUtil.isBlankOrNull(userName)
				|| StrUtil.isBlankOrNull(userPassword)) {
			SharePreferenceHelp spHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
			if(StrUtil.isBlankOrNull(userCountry)) {
				userCountry = spHelper.getStringValue("setArea");
			}
			if(StrUtil.isBlankOrNull(userName)){
				userName = spHelper.getStringValue("setUserName");
			}
			if(StrUtil.isBlankOrNull(userPassword)){
				userPassword = spHelper.getStringValue("setPassword");
			}
		}
		Log.i("UserLoginHelper", "userLogin");

		UserLoginInfo userinfo = new UserLoginInfo();
		HttpHelper.HttpResult httpResult = ServerApi.login(userCountry, userName, userPassword);
		if (httpResult.success && httpResult.code == 200) {
			try {
				userinfo = new UserLoginInfo();
				String result = httpResult.body;
				AppLogs.logMessage("=====用户登录===result length===" + (result == null ? 0 : result.length()));
				if(!StrUtil.isEmpty(result)){
				
					JSONObject jo = DensityUtil.parseJsonObject(result, false);
	
					// 获取errno判断登陆是否成功
					int errorN = DensityUtil.optIntOrDefault(jo, "errno", -1);
					String content = DensityUtil.optStringOrNull(jo, "content");
					userinfo.errno = errorN;
					userinfo.content = content;
					if (errorN == 0) {
						// 正确 得到服务器提供的用户ID与Token
						String userid = DensityUtil.optStringOrNull(jo, "userid");
						String token = DensityUtil.optStringOrNull(jo, "token");
						String isblank = DensityUtil.optStringOrNull(jo, "isblank");
						String gender = DensityUtil.optStringOrNull(jo, "gender");
						String avatar = DensityUtil.optStringOrNull(jo, "avatar");
						if (!StrUtil.isEmpty(userid) && !StrUtil.isEmpty(token)) {
							userinfo.setUserCountry(userCountry);
							userinfo.setLoginUserName(userName);
							userinfo.setUserPassword(userPassword);
							userinfo.setUserid(userid);
							userinfo.setToken(token);
							userinfo.setGender(gender);
							userinfo.setAvatar(avatar);
							userinfo.setIsblank(isblank);
							
							AppUtils.saveBooleanPreference("isGirl", TextParseUtil.parseIntQuiet(gender) == 1 ? false : true);
							
							ApplicationBase.preferences.edit().putInt("isblank", TextParseUtil.parseIntQuiet(isblank)).commit();
							
							SharePreferenceHelp spHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
							// The credentials actually used, including any taken from preferences,
							// are saved back for the next stored-credential login.
							spHelper.setStringValue("setArea",
									userCountry, "setUserName",
									userName, "setPassword",
									userPassword);
							
							AppUtils.saveBooleanPreference("last_login_type", false);
							// The crash reporter gets the user id, plus scene tag 7 when
							// notifications are disabled; a failure to set the tag is ignored.
							CrashReport.setUserId(ApplicationBase.instance, userid);
							if (DeviceUtils.isNotificationDisabled(ApplicationBase.instance)) {
								try {
									CrashReport.setUserSceneTag(ApplicationBase.instance, 7);
								} catch (Exception ex) {
									// ignored
								}
							}
							if("1".equals(isblank)){
								Thread.sleep(3000);
								Intent intent = new Intent(ActionConstants.PERFECT_INFORMATION_ACTION);
				                ApplicationBase.instance.sendBroadcast(intent);
							}
						}
					} else if (errorN == 612) {
						Intent intent = new Intent(ActionConstants.SETTING_CLEAR_DATA_ACTION);
		                ApplicationBase.instance.sendBroadcast(intent);
		                AppUtils.sendErrorContactBroadcast(content, 1);
					} else if (errorN == 613) {
						Intent intent = new Intent(ActionConstants.SETTING_CLEAR_DATA_ACTION);
		                ApplicationBase.instance.sendBroadcast(intent);
		                AppUtils.sendErrorContactBroadcast(content, 5);
		                
					}
				} else {
					// An empty body makes the method return null.
					userinfo = null;
				}
			} catch(Exception e) {
				AppLogs.logException(e);
			}
		} else {
			userinfo.errno = httpResult.code;
			userinfo.content = httpResult.body;
		}
		if(userinfo != null && userinfo.errno == 0){
			ApplicationBase.loginInfo = userinfo;
			// Here the userid preference is written before loginSip; both paths write it before
			// the DAO calls that depend on it.
			SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
			DorrerelInterface.loginSip(userinfo.getLoginUserName(), userinfo.getToken(), userinfo.getUserid());
			if(hasLocalUser(userinfo.getUserid())){
				updateLoginInfo(userinfo);
			} else {
				saveLoginInfo(userinfo);
			}
			if(isAllowToRegister){
				AppUtils.handleLoginSuccess();
			}
		}
		return userinfo;
	
	}
	
	/**
	 * 保存登录信息。
	 * 
	 * @param loginInfo 要保存的登录对象
	 */
	public void saveLoginInfo(UserLoginInfo loginInfo) {
		// The DAO is chosen by the current userid preference; when none is returned, the save is
		// skipped.
		LoginInfoDao dao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		if (dao != null) {
			dao.saveLoginInfo(loginInfo);
		}
    }
	
	/**
	 * @return 获得当前使用的登录用户对象。
	 */
	public UserLoginInfo getLoginInfo() {
		// Returns null when no DAO is available for the current account.
		LoginInfoDao dao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		if (dao == null) {
			return null;
		} else {
			return dao.getLoginInfo();
		}
    }
	
	/**
	 * 判断本地是否有当前指定用户的登录信息。
	 * 
	 * @param userId 查找的用户id
	 * @return 如果有返回true，否则返回false
	 */
	public boolean hasLocalUser(String userId){
		LoginInfoDao dao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		if(dao != null){
			// Returns false when no DAO is available.
			return dao.isExistingUser(userId);
		}
		return false;
	}
	
	/**
	 * 更新登录信息。
	 * 
	 * @param loginInfo 要更新的登录信息对象
	 */
	public void updateLoginInfo(UserLoginInfo loginInfo){
		// Nothing is written when no DAO is available.
		LoginInfoDao dao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		if (dao != null) {
			dao.updateLoginInfo(loginInfo);
		}
	}
}
