package com.obdario.model.service;

import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * Result of the gold-coin and points query: both are kept in the preferences ("goldcoin",
 * "jifen"), where the wallet screens read them.
 */
class RechargeCallback implements ResultCallback {

    RechargeCallback(IICallService service) {
    }

    @Override
    public void onResult(int actionID, Map<String, Object> params) {
        JSONObject result = (JSONObject) params.get("result");
        if (result == null) {
            return;
        }
        if (result.has("goldcoin")) {
            ApplicationBase.preferences.edit().putString("goldcoin", result.optString("goldcoin")).commit();
        }
        if (result.has("jifen")) {
            ApplicationBase.preferences.edit().putString("jifen", result.optString("jifen")).commit();
        }
    }
}
