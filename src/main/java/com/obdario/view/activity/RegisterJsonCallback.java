/*
 * Extends the inner class RegisterActivity.QqLoginListener, which is why the constructor calls
 * registeractivity.super(). A JSON result is passed to onQqTokenReceived first, and then
 * fetchQqUserInfo runs.
 */
package com.obdario.view.activity;

import org.json.JSONObject;

class RegisterJsonCallback extends RegisterActivity.QqLoginListener {
    final RegisterActivity registerActivity;

    RegisterJsonCallback(RegisterActivity registeractivity) {
        registeractivity.super();
        registerActivity = registeractivity;
    }

    @Override
    protected void handleResult(JSONObject json) {
        registerActivity.onQqTokenReceived(json);
        registerActivity.fetchQqUserInfo();
    }
}
