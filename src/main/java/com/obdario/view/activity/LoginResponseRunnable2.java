/*
 * Handles the registration login response on the UI thread. It closes the loading dialog, verifies
 * and parses the body held on RegisterActivity, and reports a nonzero errno through the activity's
 * handler. When errno is 0, it builds a UserLoginInfo and saves credentials and session details to
 * preferences and the login database. It then starts the SIP login and crash-report tagging, and
 * opens UserDetailActivity with isRegister set. Any exception in either stage is logged and ends
 * the run.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Message;

import app.dimen.DensityUtil;

import com.obdario.cache.db.LoginInfoDao;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.user.model.UserLoginInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import org.json.JSONObject;

class LoginResponseRunnable2 implements Runnable {
    final RegisterLoginCallback callback;

    LoginResponseRunnable2(RegisterLoginCallback registerLoginCallback) {
        callback = registerLoginCallback;
    }

    @Override
    public void run() {
        // The dialog is dismissed first so it closes on every exit path below, including the early
        // returns.
        if(callback.activity.progressDialog != null) {
            callback.activity.progressDialog.dismiss();
            callback.activity.progressDialog = null;
        }
        JSONObject json = null;
        int errno = -1;
        try {
            // The checked body replaces responseBody. A blank result or a null parse returns
            // without showing anything to the user.
            String newBackStr = HttpHelper.checkSignature(callback.activity.responseBody);
            callback.activity.responseBody = newBackStr;
            if(StrUtil.isNotBlankOrNull(newBackStr)){
                json = DensityUtil.parseJsonObject(newBackStr, false);
                if (json==null){
                    return;
                }
            } else {
                return;
            }
            // A missing errno reads as -1 and counts as failure. The server's content text goes
            // out as message 3, the same code the network-error runnables use.
            errno = DensityUtil.optIntOrDefault(json, "errno", -1);
            if(errno != 0) {
                String str = DensityUtil.optStringOrNull(json, "content");
                Message message = Message.obtain();
                message.what = 3;
                message.obj = str;
                callback.activity.handler.sendMessage(message);
                return;
            }
        } catch (Exception e) {
            AppLogs.logException(e);
            return;
        }

       try {
           // Reaching this point means errno was 0, so the stored errno is always 0.
           callback.activity.userLoginInfo = new UserLoginInfo();
           String content = DensityUtil.optStringOrNull(json, "content");
           callback.activity.userLoginInfo.errno = errno;
           callback.activity.userLoginInfo.content = content;
           String userid = DensityUtil.optStringOrNull(json, "userid");
           String token = DensityUtil.optStringOrNull(json, "token");
           String isblank = DensityUtil.optStringOrNull(json, "isblank");
           String gender = DensityUtil.optStringOrNull(json, "gender");
           String avatar = DensityUtil.optStringOrNull(json, "avatar");
           // Session data is stored only when both userid and token are present. Otherwise this
           // block is skipped, but the screen still moves on to UserDetailActivity below.
           if (!StrUtil.isEmpty(userid) && !StrUtil.isEmpty(token)) {
               callback.activity.userLoginInfo.setUserCountry(callback.activity.areaCode);
               callback.activity.userLoginInfo.setLoginUserName(callback.activity.mobile);
               callback.activity.userLoginInfo.setUserPassword(callback.password);
               callback.activity.userLoginInfo.setUserid(userid);
               callback.activity.userLoginInfo.setToken(token);
               callback.activity.userLoginInfo.setGender(gender);
               callback.activity.userLoginInfo.setAvatar(avatar);
               callback.activity.userLoginInfo.setIsblank(isblank);
               // A gender of "1" stores isGirl as false, and any other number stores true. A null
               // or non-numeric gender or isblank throws NumberFormatException, which the outer
               // catch logs, skipping the rest including navigation.
               AppUtils.saveBooleanPreference("isGirl", Integer.parseInt(gender) != 1);
               ApplicationBase.preferences.edit().putInt("isblank", Integer.parseInt(isblank)).commit();
               SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("setArea", callback.activity.areaCode, "setUserName", callback.activity.mobile, "setPassword", callback.password);
               ApplicationBase.loginInfo = callback.activity.userLoginInfo;
               // This is written before the DAO lookups below, which are keyed by this stored
               // userid.
               SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
               DorrerelInterface.loginSip(callback.activity.userLoginInfo.getLoginUserName(), callback.activity.userLoginInfo.getToken(), callback.activity.userLoginInfo.getUserid());//login
               String userId = callback.activity.userLoginInfo.getUserid();
               LoginInfoDao loginInfoDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
               // An existing row for the user is updated, otherwise a new one is saved. A null DAO
               // skips the write.
               boolean hasUser = false;
               if (loginInfoDao != null) {
                   hasUser = loginInfoDao.isExistingUser(userId);
               }
               if (hasUser) {
                   UserLoginInfo userLoginInfo2 = callback.activity.userLoginInfo;
                   LoginInfoDao updateDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                   if (updateDao != null) {
                       updateDao.updateLoginInfo(userLoginInfo2);
                   }
               } else {
                   UserLoginInfo userLoginInfo2 = callback.activity.userLoginInfo;
                   LoginInfoDao insertDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                   if (insertDao != null) {
                       insertDao.saveLoginInfo(userLoginInfo2);
                   }
               }
               AppUtils.sendBroadcastB();
               CrashReport.setUserId(ApplicationBase.instance, userid);
               // The scene tag is set only when notifications are disabled, and any failure while
               // setting it is ignored.
               if (DeviceUtils.isNotificationDisabled(ApplicationBase.instance)) {
                   try {
                       CrashReport.setUserSceneTag(ApplicationBase.instance, 7);
                   } catch (Exception e) {
                   }
               }
           }
           // This runs for any errno-0 response, whether or not a session was stored.
           Intent intent = new Intent(callback.activity, UserDetailActivity.class);
           intent.putExtra("isRegister", true);
           callback.activity.startActivity(intent);
           callback.activity.finish();
       }catch (Exception e){
           try {
               AppLogs.logException(e);
           }catch (Exception e2){
               AppLogs.logException(e2);
           }
       }
    }
}
