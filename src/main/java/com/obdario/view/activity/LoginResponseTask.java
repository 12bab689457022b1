/*
 * UI-thread half of RegisLoginActivity's login. It closes the loading dialog, checks and parses
 * the body that LoginCallback left in verifyCodeSent, and reacts to errno. Error 301 redirects to
 * LoginActivity with the mobile number. Other non-zero errors post code 3 with the server's
 * content, and a blank, unparsable or throwing response just stops. On errno 0 it builds a
 * UserLoginInfo, saves it to preferences, ApplicationBase and LoginInfoDao, logs in to SIP, sets
 * crash-report user data and opens UserDetailActivity.
 */
package com.obdario.view.activity;

import android.app.Dialog;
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

// Parses the login response and stores the logged-in user
class LoginResponseTask implements Runnable {

    final LoginCallback owner;

    LoginResponseTask(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Dialog dialog = owner.activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            owner.activity.loadingDialog = null;
        }
        JSONObject jsonobject;
        int errnoResult;
        try {
            // checkSignature's return replaces the raw body. A blank result ends the run with the
            // dialog closed and nothing shown to the user.
            owner.activity.verifyCodeSent = HttpHelper.checkSignature(owner.activity.verifyCodeSent);
            if (!StrUtil.isNotBlankOrNull(owner.activity.verifyCodeSent)) {
                return;
            }
            jsonobject = DensityUtil.parseJsonObject(owner.activity.verifyCodeSent, false);
            if (jsonobject == null) {
                return;
            }

            // A missing errno reads as -1, which counts as an error.
            errnoResult = DensityUtil.optInt(jsonobject, "errno", -1);
            if (errnoResult != 0) {
                // errno 301 opens LoginActivity with userName set to this mobile number and
                // finishes the current screen.
                if (DensityUtil.optInt(jsonobject, "errno", -1) == 301) {
                    Intent intent = new Intent(owner.activity.getBaseActivity(), LoginActivity.class);
                    intent.putExtra("userName", owner.activity.mobile);
                    owner.activity.getBaseActivity().startActivity(intent);
                    owner.activity.getBaseActivity().finish();
                    return;
                }
                String optstring = DensityUtil.optString(jsonobject, "content");
                Message message = Message.obtain();
                message.what = 3;
                message.obj = optstring;
                owner.activity.messageHandler.sendMessage(message);
                return;
            }
        } catch (Exception e) {
            AppLogs.logException(e);
            return;
        }

        try {
            owner.activity.loginInfo = new UserLoginInfo();
            String content = DensityUtil.optString(jsonobject, "content");
            owner.activity.loginInfo.errno = errnoResult;
            owner.activity.loginInfo.content = content;
            String userId = DensityUtil.optString(jsonobject, "userid");
            String token = DensityUtil.optString(jsonobject, "token");
            String isBlank = DensityUtil.optString(jsonobject, "isblank");
            String gender = DensityUtil.optString(jsonobject, "gender");
            String avatar = DensityUtil.optString(jsonobject, "avatar");
            // Login state is stored only when both userid and token are present. Either way, the
            // code after this block still opens UserDetailActivity.
            if (!StrUtil.isEmpty(userId) && !StrUtil.isEmpty(token)) {
                owner.activity.loginInfo.setUserCountry(owner.activity.areaCode);
                owner.activity.loginInfo.setLoginUserName(owner.activity.mobile);
                owner.activity.loginInfo.setUserPassword(owner.password);
                owner.activity.loginInfo.setUserid(userId);
                owner.activity.loginInfo.setToken(token);
                owner.activity.loginInfo.setGender(gender);
                owner.activity.loginInfo.setAvatar(avatar);
                owner.activity.loginInfo.setIsblank(isBlank);
                // A gender of "1" stores isGirl false, and any other number stores true.
                // Integer.parseInt throws on a missing or non-numeric gender or isblank. The outer
                // catch then logs it, skips the navigation below and keeps the steps already done.
                AppUtils.saveBooleanPreference("isGirl", Integer.parseInt(gender) != 1);
                // commit writes synchronously, and LoginHandler reads this isblank value to choose
                // between the main tabs and the profile screen.
                ApplicationBase.preferences.edit().putInt("isblank", Integer.parseInt(isBlank)).commit();
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("setArea",
                        owner.activity.areaCode, "setUserName",
                        owner.activity.mobile, "setPassword", owner.password);
                // The global login info must be set first, because the next statement reads the
                // user id back through ApplicationBase.getUserLoginInfo.
                ApplicationBase.loginInfo = owner.activity.loginInfo;
                // The stored userid also selects the LoginInfoDao instance below, so it has to be
                // written before those lookups.
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid",
                        ApplicationBase.getUserLoginInfo().getUserid());
                DorrerelInterface.loginSip(
                        owner.activity.loginInfo.getLoginUserName(),
                        owner.activity.loginInfo.getToken(),
                        owner.activity.loginInfo.getUserid());
                String s9 = owner.activity.loginInfo.getUserid();
                LoginInfoDao logininfodao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                        .getStringValue("userid"));
                // An existing record for this user is updated, and otherwise a new one is saved. A
                // null DAO skips the write.
                if (logininfodao != null && logininfodao.isExistingUser(s9)) {
                    UserLoginInfo userlogininfo1 = owner.activity.loginInfo;
                    LoginInfoDao logininfodao2 = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                            .getStringValue("userid"));
                    if (logininfodao2 != null) {
                        logininfodao2.updateLoginInfo(userlogininfo1);
                    }
                } else {
                    UserLoginInfo userlogininfo2 = owner.activity.loginInfo;
                    LoginInfoDao logininfodao3 = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                            .getStringValue("userid"));
                    if (logininfodao3 != null) {
                        logininfodao3.saveLoginInfo(userlogininfo2);
                    }
                }
                AppUtils.onLoginSuccess();
                CrashReport.setUserId(ApplicationBase.instance, userId);
                // When notifications are disabled, a crash-report scene tag is set, and any
                // failure while setting it is ignored.
                if (DeviceUtils.isNotificationDisabled(ApplicationBase.instance)) {
                    try {
                        CrashReport.setUserSceneTag(ApplicationBase.instance, 7);
                    } catch (Exception exception1) {
                    }
                }
            }
            // UserDetailActivity opens with isRegister true, and this screen finishes so Back does
            // not return to it.
            Intent intent1 = new Intent(owner.activity.getBaseActivity(), UserDetailActivity.class);
            intent1.putExtra("isRegister", true);
            owner.activity.getBaseActivity().startActivity(intent1);
            owner.activity.getBaseActivity().finish();
        } catch (Exception exception) {
            try {
                AppLogs.logException(exception);
            } catch (Exception exception2) {
                AppLogs.logException(exception2);
            }
        }
    }
}
