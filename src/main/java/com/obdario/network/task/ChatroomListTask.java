/*
 * Fetches the room list in the background, caches a usable body under the "chatroomList"
 * preference, and hands the body to a ResultCallback in a map under "resultStr". A failed request,
 * a non-200 status, or an empty or literal-null body yields "" and leaves the cache as it was.
 */
package com.obdario.network.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 获取聊天室列表并缓存
 */
public class ChatroomListTask extends AsyncTaskBase {

    /**
     * 异步加载返回结果监听
     */
    private ResultCallback listener = null;

    /**
     * 回调请求码，小于 0 时使用 1
     */
    private int listenerCode = -1;

    /**
     * 获取聊天室列表构造方法
     */
    public ChatroomListTask(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * 获取聊天室列表构造方法
     */
    public ChatroomListTask(ResultCallback listener,int code) {
        this.listener = listener;
        this.listenerCode = code;
    }

    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        final String[] args = (String[]) params;
        // Arguments go to getRoomList in the order args[2], args[0], args[1], so callers must pass
        // at least three strings.
        HttpHelper.HttpResult httpResult = ServerApi.getRoomList(args[2],args[0],args[1]);
        String resultStr = null;
        if (httpResult.success && httpResult.code == 200) {
            resultStr = httpResult.body;
        }
        if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
            resultStr = "";
        } else {
            AppUtils.saveStringPreference("chatroomList", resultStr);
        }

        return resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        String resultStr = (String) result;
        HashMap<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        if (listener != null) {
            // Any code of 0 or more is used as is; the default of -1, or any other negative code,
            // is reported as 1.
            if (listenerCode > -1) {
                listener.onResult(listenerCode, map);
            }else {
                listener.onResult(1, map);
            }

        }
    }

}
