package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.Map;

/**
 * Uploads one identity photo: params are the file path and the slot type ("1" front, "2" back,
 * "3" in hand). The listener gets code 102 with "resultStr" (the reply, "" on failure) and "tp"
 * (the slot type as an int).
 */
public class ImageUploadTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int type = 0;

    public ImageUploadTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String resultStr = null;
        type = TextParseUtil.parseIntQuiet((String) params[1]);
        HttpHelper.HttpResult result = ServerApi.uploadLiveAttachment((String) params[0], type);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
            resultStr = "";
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, Object> resultMap = AppHelper.singletonMap("resultStr", (String) result);
        resultMap.put("tp", type);
        if (listener != null) {
            listener.onResult(102, resultMap);
        }
    }
}
