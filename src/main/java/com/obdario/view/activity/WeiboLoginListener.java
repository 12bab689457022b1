package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.ShareKeys;
import com.sina.weibo.sdk.a.a.a_2;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.e_2;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboLoginListener implements e_2 {
    WeiboLoginListener(LoginActivity activity) {
    }

    @Override
    public void a(String response) {
        if (!StrUtil.isBlankOrNull(response)) {
            a_2 token;

            try {
                token = a_2.a(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
                token = null;
            }

            if (token == null) {
                return;
            }

            ShareKeys.shareAppId = token.a;
            ShareKeys.shareAppSecret = token.b;
            ShareKeys.shareRedirectUrl = token.c;
            ApplicationBase application = ApplicationBase.instance;
            application.sendBroadcast(new Intent(ActionConstants.WEIBO_TOKEN_ACTION));
        }

    }

    @Override
    public void a(WeiboException e) {
    }
}
