/*
 * Fetches the intimacy config and, on success with HTTP 200, stores the raw body in the
 * "qinmiduViewConfig" preference. Arguments are ignored and no result or callback is produced, so
 * after a failure the stored value stays as it was.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.common.util.AppUtils;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

public class ViewConfigSyncTask extends AsyncTask<String, Object, Object> {
    @Override
    protected Object doInBackground(String... objArr) {
        String[] strArr = objArr;
        HttpHelper.HttpResult intimacyConfig = ServerApi.getIntimacyConfig();
        if (intimacyConfig.success && intimacyConfig.code == 200) {
            AppUtils.saveStringPreference("qinmiduViewConfig", intimacyConfig.body);
        }
        return null;
    }
}
