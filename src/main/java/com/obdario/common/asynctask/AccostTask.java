package com.obdario.common.asynctask;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.live.Fragment.SVideoRoomView;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.net.callback.ResultCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Greets a user (friend./accost.php). Params: user id, gift id, message id, where it was sent from.
 * The listener gets a request key by its class (SVideoRoomView 1, UserInfoDetailActivity 15,
 * NewChatActivity 1999, any other 111, as GiftListTask picks its code) with "errno" and "content" of the reply,
 * "accostInfo" (the reply's "data", when there is one) and "info" (the user given to the constructor).
 */
public class AccostTask extends AsyncTaskBase {
    public static final int REQUEST_KEY = 111;

    private final ResultCallback listener;
    private final UserBaseInfo info;

    public AccostTask(ResultCallback listener) {
        this(listener, null);
    }

    public AccostTask(ResultCallback listener, UserBaseInfo info) {
        this.listener = listener;
        this.info = info;
    }

    /** The same as execute; tasks already run side by side. */
    public void executeParallel(Object... params) {
        execute(params);
    }

    @Override
    protected Object runInBackground(Object... params) {
        String[] args = new String[4];
        for (int i = 0; i < args.length; i++) {
            args[i] = i < params.length && params[i] != null ? params[i].toString() : "";
        }
        HttpResult result = ServerApi.accost(args[0], args[1], args[2], args[3]);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("info", info);
        if (result.success && result.code == 200) {
            try {
                JSONObject json = new JSONObject(result.body);
                map.put("errno", json.optString("errno"));
                map.put("content", json.optString("content"));
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    map.put("accostInfo", ImageLoaderInitializer.gson.fromJson(data.toString(), AccostInfo.class));
                }
            } catch (Exception e) {
                // an unreadable reply leaves only "info"
            }
        }
        return map;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onTaskResult(Object result) {
        if (listener != null) {
            int key = listener instanceof SVideoRoomView ? 1 : listener instanceof UserInfoDetailActivity ? 15
                    : listener instanceof NewChatActivity ? 1999 : REQUEST_KEY;
            listener.onResult(key, (Map<String, Object>) result);
        }
    }
}
