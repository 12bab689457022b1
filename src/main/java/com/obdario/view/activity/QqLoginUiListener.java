/*
 * Receives the result of the tauth SDK's user-info request. On completion it copies nickname,
 * gender and the figureurl_qq_2 image URL into static ShareKeys fields and broadcasts
 * REGISTER_USERINFO_UPDATE_ACTION. Errors are only logged, and cancellation does nothing.
 */
package com.obdario.view.activity;

import android.content.Intent;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.action.ActionConstants;
import com.obdario.action.ShareKeys;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

class QqLoginUiListener implements IUiListener {
    /**
     * The activity argument is accepted but not stored.
     */
    QqLoginUiListener(LoginActivity activity) {
    }

    @Override
    public void onComplete(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        try {
            // Each key is copied only when present, so an absent key keeps whatever value
            // ShareKeys already held.
            if (jsonObject.has("nickname")) {
                ShareKeys.shareAppId = jsonObject.getString("nickname");
            }
            if (jsonObject.has("gender")) {
                ShareKeys.shareAppSecret = jsonObject.getString("gender");
            }
            if (jsonObject.has("figureurl_qq_2")) {
                ShareKeys.shareRedirectUrl = jsonObject.getString("figureurl_qq_2");
            }
            // Sent even when none of the three keys was present.
            ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REGISTER_USERINFO_UPDATE_ACTION));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(UiError uiError) {
        // Logs at level 5 with the error message, detail and code concatenated.
        AppLogs.printLog(5, "Dana_", AppHelper.newBuilderFrom("error==").append(uiError.errorMessage).append("==errorDetail==+").append(uiError.errorDetail).append(uiError.errorCode).toString());
    }

    @Override
    public void onCancel() {
    }
}
