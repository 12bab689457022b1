/*
 * Handles the result of a QQ SDK login-info request. From the returned JSON it copies "nickname"
 * into ShareKeys.shareAppId and "gender" into ShareKeys.shareAppSecret.
 */
package com.obdario.view.activity;

import com.obdario.action.ShareKeys;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
    /**
     * The activity argument is not kept; results go only to the static ShareKeys fields.
     */
    QqLoginListener(RegisterActivity activity) {
    }

    @Override
    public void onComplete(Object response) {
        // The response is cast directly, so a non-JSONObject response throws ClassCastException.
        JSONObject json = (JSONObject)response;

        try {
            // Missing keys leave the existing static values unchanged.
            if(json.has("nickname")) {
                ShareKeys.shareAppId = json.getString("nickname");
            }

            if(json.has("gender")) {
                ShareKeys.shareAppSecret = json.getString("gender");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }
}
