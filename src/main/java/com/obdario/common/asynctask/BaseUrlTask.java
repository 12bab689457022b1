package com.obdario.common.asynctask;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.dorrerel.http.MyCrpty;

import org.json.JSONObject;

/**
 * Asks the dispatch server (ServerApi.getRealmUrl, ddd.php) for the server domain and stores it in
 * whichever of baseUrl / reserve_baseUrl is still empty; a new baseUrl is marked usable
 * ("<baseUrl>_canUse"), which ServerApi.getDomainSuffix requires before using it.
 */
public class BaseUrlTask extends AsyncTaskBase {

    @Override
    protected Object doInBackground(Object... params) {
        HttpResult result = ServerApi.getRealmUrl();
        if (!result.success || result.code != 200 || TextParseUtil.isNullOrLiteralNull(result.body)) {
            return null;
        }
        JSONObject obj = AppUtils.parseJsonObject(result.body, false);
        if (obj == null || obj.optInt("errno", -1) != 0 || !obj.has("data")) {
            return null;
        }
        String domain = MyCrpty.serverCrptyDecryp(obj.optString("data"), "YOUR_DECRYPT_KEY");
        if (TextParseUtil.isNullOrLiteralNull(domain)) {
            return null;
        }
        if (TextParseUtil.isEmpty(AppUtils.getStringPreference("baseUrl", ""))) {
            AppUtils.saveStringPreference("baseUrl", domain);
            AppUtils.saveBooleanPreference(domain + "_canUse", true);
        }
        if (TextParseUtil.isEmpty(AppUtils.getStringPreference("reserve_baseUrl", ""))) {
            AppUtils.saveStringPreference("reserve_baseUrl", domain);
        }
        return domain;
    }
}
