/*
 * Calls ServerApi.kickOut with three string parameters and reports the server's errno and message,
 * plus the ChatMessage given at construction, to the listener. doInBackground returns -1 for a
 * failed call, a non-200 status, a body that is not JSON or a body without "errno"; otherwise it
 * returns that errno and stores "content" in errorMessage, which onPostExecute reads afterwards.
 */
package com.obdario.net.request;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMessageTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private String errorMessage = "踢除失败";
    private ChatMessage chatMessage;

    public DeleteMessageTask(ResultCallback listener, ChatMessage chatMessage) {
        this.listener = listener;
        this.chatMessage = chatMessage;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        int errno = -1;
        HttpHelper.HttpResult result;
        result = ServerApi.kickOut((String) params[0], (String) params[1], (String) params[2]);
        if (!result.success || result.code != 200) {
            return errno;
        }

        try {
            JSONObject resultJson = new JSONObject(result.body);
            if (resultJson.has("errno")) {
                // A missing "content" throws into the empty catch, so -1 is returned with the
                // default message; because errorMessage is written before getInt, a readable
                // content with an unreadable errno still replaces the default message while -1 is
                // returned.
                errorMessage = resultJson.getString("content");
                return resultJson.getInt("errno");
            }
        } catch (JSONException e) {

        }
        return errno;
    }

    @Override
    protected void onPostExecute(Object result) {
        Integer errno = (Integer) result;
        if (listener != null && listener instanceof LiveRoomFragment) {
            Map<String, Object> resultMap = AppHelper.singletonMap("errno", errno);
            resultMap.put("content", errorMessage);
            resultMap.put("chatMessage", chatMessage);
            listener.onResult(113, resultMap);
        }
    }
}
