/*
 * Runs in the background after LiveGiftAdapter takes the chat path. It fetches the custom push
 * from ServerApi and passes the body to AppHelper.logBuilderInt only when the request succeeded
 * with status 200 and the body is not null.
 */
package com.obdario.live.adapter2;

import org.json.JSONException;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import app.helper.AppHelper;

class CacheImageTask extends AsyncTaskBase {
     CacheImageTask(LiveGiftAdapter adapter) {
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {

        HttpHelper.HttpResult httpResult = ServerApi.getCustomPush();
        if (httpResult.success && httpResult.code == 200 && httpResult.body != null) {
            AppHelper.logBuilderInt(AppHelper.newBuilderFrom(""), httpResult.body, 5, "");
        }
        return null;
    }
}
