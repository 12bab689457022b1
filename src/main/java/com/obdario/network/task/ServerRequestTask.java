/*
 * Runs one of three server calls in the background, chosen by requestType (81, 82 or 83), and
 * reports the response body to the callback, using requestType as the request code.
 */
package com.obdario.network.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;

public class ServerRequestTask extends AsyncTaskBase {

    /**
     * 异步加载返回结果监听
     */
    private ResultCallback listener = null;
    /**
     * 请求类型，同时作为回调的请求码
     */
    private int requestType = 0;

    /**
     * 请求服务器构造方法
     */
    public ServerRequestTask(ResultCallback listener, int requestType) {
        this.listener = listener;
        this.requestType = requestType;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        final String[] args = (String[]) params;
        HttpHelper.HttpResult httpResult = null;
        String resultStr = null;
        // Type 81 takes three arguments, and types 82 and 83 take two; any other type makes no
        // request, which leaves httpResult null.
        switch (requestType) {
            case 81:
                httpResult = ServerApi.setForbiddenMsg(args[0], args[1], args[2]);
                break;
            case 82:
                httpResult = ServerApi.getForbiddenStatus(args[0], args[1]);
                break;
            case 83:
                httpResult = ServerApi.disableUser(args[0], args[1]);
                break;
            default:
                break;
        }
        if (httpResult != null && httpResult.success && httpResult.code == 200) {
            resultStr = httpResult.body;
        }
        // Unlike the other tasks, the result is not turned into "", so on failure or an unknown
        // type the map holds null under "resultStr".
        return resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        String resultStr = (String) result;
        HashMap<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        // A negative requestType suppresses the callback.
        if (listener != null && requestType > -1) {
            listener.onResult(requestType, map);
        }
    }

}
