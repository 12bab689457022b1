/*
 * Loads the users of the room given as args[0] in the background and passes the body to the
 * callback under "resultStr" with request code 1000.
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
 * 获取房间用户，结果以请求码 1000 回调
 */
public class DataRequestTask1000 extends AsyncTaskBase {
    /**
     * 异步加载返回结果监听
     */
    private ResultCallback listener = null;

    /**
     * 构造方法
     */
    public DataRequestTask1000(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        final String[] args = (String[]) params;
        HttpHelper.HttpResult httpResult = ServerApi.getRoomUsers(args[0]);
        String resultStr = null;
        // Only a successful request with status 200 supplies a body; anything else, or an empty or
        // literal-null body, turns into "".
        if (httpResult.success && httpResult.code == 200) {
            resultStr = httpResult.body;
        }
        return TextParseUtil.isNullOrLiteralNull(resultStr) ? "" : resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        String resultStr = (String) result;
        HashMap<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        // No callback is made when the listener is null.
        if (listener != null) {
            listener.onResult(1000, map);
        }
    }

}
