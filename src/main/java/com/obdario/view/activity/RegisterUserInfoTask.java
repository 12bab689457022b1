/*
 * Background task that fetches the social-login user profile using the accessToken and openId held
 * by RegisterActivity. It copies fields from the response into static ShareKeys fields. The call
 * blocks, so it is meant to run off the UI thread.
 */
package com.obdario.view.activity;

import com.obdario.action.ShareKeys;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import app.dimen.DensityUtil;
import org.json.JSONObject;

class RegisterUserInfoTask implements Runnable {
    final RegisterActivity activity;

    RegisterUserInfoTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpHelper.HttpResult result = ServerApi.getWeixinUserInfo(this.activity.accessToken, this.activity.openId);
        // Only a successful call with HTTP 200 and a non-empty body is parsed. Anything else
        // leaves ShareKeys unchanged.
        if(result.success && result.code == 200) {
            try {
                String body = result.body;
                if(!StrUtil.isEmpty(body)) {
                    JSONObject json = DensityUtil.parseJsonObject(body, false);
                    String nickname = DensityUtil.optStringOrNull(json, "nickname");
                    String headImgUrl = DensityUtil.optStringOrNull(json, "headimgurl");
                    int value = DensityUtil.optIntOrDefault(json, "", 0);
                    // The results go to process-wide static fields: nickname to shareAppId, the
                    // int value as a string to shareAppSecret, and headimgurl to shareRedirectUrl.
                    ShareKeys.shareAppId = nickname;
                    ShareKeys.shareAppSecret = value + "";
                    ShareKeys.shareRedirectUrl = headImgUrl;
                }
            } catch (Exception e) {
                // Parsing failures are only logged, and fields assigned before the failure stay
                // set.
                AppLogs.logException(e);
            }
        }

    }
}
