/*
 * Handles the Weibo SDK response. A non-blank body is parsed into AppInfo, whose app key, secret
 * and redirect URL are written to the static ShareKeys fields, and then the application broadcasts
 * WEIBO_TOKEN_ACTION. The activity passed to the constructor is not kept, and SDK exceptions are
 * ignored.
 */
package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.ShareKeys;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboLoginListener implements RequestListener {
    WeiboLoginListener(LoginActivity activity) {
    }

    @Override
    public void onComplete(String response) {
        if (!StrUtil.isBlankOrNull(response)) {
            AppInfo appInfo;

            try {
                appInfo = AppInfo.parse(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
                appInfo = null;
            }

            // A JSON parse error is printed and ends the call without touching ShareKeys or
            // broadcasting.
            if (appInfo == null) {
                return;
            }

            ShareKeys.shareAppId = appInfo.appKey;
            ShareKeys.shareAppSecret = appInfo.appSecret;
            ShareKeys.shareRedirectUrl = appInfo.redirectUrl;
            ApplicationBase application = ApplicationBase.instance;
            application.sendBroadcast(new Intent(ActionConstants.WEIBO_TOKEN_ACTION));
        }

    }

    @Override
    public void onWeiboException(WeiboException e) {
    }
}
