/*
 * Background job that loads the user's profile from ServerApi.getWeixinUserInfo using the
 * activity's accessToken and openId. It copies nickname, sex and head image URL into static
 * ShareKeys fields and then broadcasts REGISTER_USERINFO_UPDATE_ACTION so other components can
 * pick them up.
 */
package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.ShareKeys;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONObject;

import app.dimen.DensityUtil;

class LoginUserInfoTask implements Runnable {
    final LoginActivity activity;

    LoginUserInfoTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpHelper.HttpResult httpResult = ServerApi.getWeixinUserInfo(activity.accessToken, activity.openId);
        // A failed request or any non-200 status ends the job silently, with no broadcast and no
        // ShareKeys change.
        if (httpResult.success && httpResult.code == 200) {
            try {
                String str = httpResult.body;
                if (!StrUtil.isEmpty(str)) {
                    JSONObject jsonObject = DensityUtil.parseJson(str, false);
                    String nickname = DensityUtil.getString(jsonObject, "nickname");
                    String headImgUrl = DensityUtil.getString(jsonObject, "headimgurl");
                    int sex = DensityUtil.getInt(jsonObject, "sex", 0);
                    ShareKeys.shareAppId = nickname;
                    ShareKeys.shareAppSecret = sex + "";
                    ShareKeys.shareRedirectUrl = headImgUrl;
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REGISTER_USERINFO_UPDATE_ACTION));
                }
            } catch (Exception e) {
                // A parse or field error is only logged, and the broadcast is skipped.
                AppLogs.logException(e);
            }
        }
    }
}
