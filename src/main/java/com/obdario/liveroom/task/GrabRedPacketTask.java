package com.obdario.liveroom.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a red packet (live./openpackets.php). Params: packet id, confirm flag, scene type. The
 * reply text goes to the listener under "resultStr" (null when the request failed), with the id
 * given here.
 */
public class GrabRedPacketTask extends AsyncTaskBase {
    private final ResultCallback listener;
    private final int callbackId;

    public GrabRedPacketTask(ResultCallback listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    protected Object runInBackground(Object... params) {
        String[] args = (String[]) params;
        HttpResult result = ServerApi.openPackets(args[0], args[1], args[2]);
        return result.success && result.code == 200 ? result.body : null;
    }

    @Override
    protected void onTaskResult(Object result) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resultStr", result);
        listener.onResult(callbackId, map);
    }
}
