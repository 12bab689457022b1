// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect; not available from a registry).
// The QQ client is not present. Sign-in answers as a plain stand-in: login() completes at once
// with an access token for one stand-in QQ account (the same openid for the whole process), in
// the fields the SDK's login result carries. Sharing ends in IUiListener.onError with
// ERROR_NO_CLIENT, as the SDK does without the QQ app. A token set with
// setAccessToken/setOpenId is kept and checked for expiry.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** Given to IUiListener.onError when the QQ client is not available. */
    public static final int ERROR_NO_CLIENT = -6;
    static final String NO_CLIENT_MESSAGE = "QQ client not available";

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The stand-in account that login() signs in. */
    static final String OPEN_ID = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            try {
                listener.onComplete(new org.json.JSONObject().put("ret", 0).put("openid", OPEN_ID)
                        .put("access_token", java.util.UUID.randomUUID().toString().replace("-", ""))
                        .put("expires_in", "7776000"));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        token.setAccessToken(accessToken, expiresInSeconds);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    /** No QQ activity was started, so no result belongs to this SDK. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    static void fail(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_CLIENT, NO_CLIENT_MESSAGE, null));
        }
    }
}
