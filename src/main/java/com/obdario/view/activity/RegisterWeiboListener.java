package com.obdario.view.activity;

import com.obdario.control.util.StrUtil;
import com.obdario.action.ShareKeys;
import com.sina.weibo.sdk.a.a.a_2;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.e_2;

import org.json.JSONException;
import org.json.JSONObject;

// 新浪登录回调
class RegisterWeiboListener implements e_2 {
    RegisterWeiboListener(RegisterActivity activity) {
    }

    @Override
    public void a(String response) {
        // Blank responses are ignored.
        if (!StrUtil.isBlankOrNull(response)) {
            a_2 accessToken = null;
            try {
                // On a JSON error the trace is printed, the object stays null and ShareKeys is
                // left unchanged.
                accessToken = a_2.a(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (accessToken != null) {
                // The three fields are copied only when parsing succeeded.
                ShareKeys.shareAppId = accessToken.a;
                ShareKeys.shareAppSecret = accessToken.b;
                ShareKeys.shareRedirectUrl = accessToken.c;
            }
        }
    }

    @Override
    public void a(WeiboException e) {
    }
}
