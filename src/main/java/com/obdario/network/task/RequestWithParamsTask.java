/*
 * Calls ServerApi.getRoomMessagesSince in the background and returns the response body to the
 * callback under "resultStr" with request code 2000.
 */
package com.obdario.network.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 请求服务器数据，结果以请求码 2000 回调
 */
public class RequestWithParamsTask extends AsyncTaskBase {

    /**
     * 异步加载返回结果监听
     */
    private ResultCallback listener = null;

    /**
     * 构造方法
     */
    public RequestWithParamsTask(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        final String[] args = (String[]) params;
        String resultStr = null;
        // args[0], args[2] and args[3] are parsed as ints and args[1] is passed as text, so four
        // strings are needed; non-numeric text throws NumberFormatException before any request is
        // made.
        HttpHelper.HttpResult httpResult = ServerApi.getRoomMessagesSince(Integer.parseInt(args[0]),args[1],Integer.parseInt(args[2]),Integer.parseInt(args[3]));
        if (httpResult.success && httpResult.code == 200) {
            resultStr = httpResult.body;
        }
        // Failed or non-200 responses, and empty or literal-null bodies, are reported as "".
        return TextParseUtil.isNullOrLiteralNull(resultStr) ? "" : resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        String resultStr = (String) result;
        HashMap<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        if (listener != null) {
            listener.onResult(2000, map);
        }
    }

}
