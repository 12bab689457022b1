/*
 * Weibo SDK request listener that, given a non-blank JSON reply, copies the app key, secret and
 * redirect URL into the static ShareKeys fields. The constructor keeps no reference to the
 * activity.
 */
package com.obdario.view.activity;

import com.obdario.control.util.StrUtil;
import com.obdario.action.ShareKeys;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

// 新浪登录回调
class RegisterWeiboListener implements RequestListener {
    RegisterWeiboListener(RegisterActivity activity) {
    }

    @Override
    public void onComplete(String response) {
        if (!StrUtil.isBlankOrNull(response)) {
            AppInfo appInfo = null;
            try {
                appInfo = AppInfo.parse(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSON parse failure leaves appInfo null, so the earlier ShareKeys values stay in
            // place; SDK exceptions are ignored as well.
            if (appInfo != null) {
                ShareKeys.shareAppId = appInfo.appKey;
                ShareKeys.shareAppSecret = appInfo.appSecret;
                ShareKeys.shareRedirectUrl = appInfo.redirectUrl;
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }
}
