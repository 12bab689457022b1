package com.obdario.liveroom.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives a red packet a user sent (live./receivepackets.php). Param: the sender's user id. The
 * reply text goes to the listener as id 101 under "resultStr".
 */
public class UserRedPacketTask extends AsyncTaskBase {
    private final ResultCallback listener;

    public UserRedPacketTask(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object runInBackground(Object... params) {
        HttpResult result = ServerApi.receivePackets((String) params[0]);
        return result.success && result.code == 200 ? result.body : null;
    }

    @Override
    protected void onTaskResult(Object result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resultStr", result);
        listener.onResult(101, map);
    }
}
