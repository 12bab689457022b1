/*
 * Passes the JSON from a successful login result to LoginActivity, then asks the activity to fetch
 * user info.
 */
package com.obdario.view.activity;

import org.json.JSONObject;

class LoginResultCallback2 extends LoginActivity.QqLoginListener {
    final LoginActivity activity;

    LoginResultCallback2(LoginActivity activity) {
        // QqLoginListener is an inner class of LoginActivity, so this qualified super call
        // supplies the enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void handleResult(JSONObject jsonObject) {
        activity.onQqLoginSuccess(jsonObject);
        activity.fetchQqUserInfo();
    }
}
