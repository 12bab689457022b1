/*
 * Uploads a chat message on a background thread and hands the raw HttpResult to an ActionCallback
 * with event code 1. Before the upload it sets the state of the user's record to 4 through a
 * MessageDao loaded in the constructor. An optional fourth argument decides whether the message
 * goes to a room or through the media upload.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.chat.dao.MessageDao;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import app.helper.AppHelper;

public class SendGiftTask extends AsyncTask<String, Void, Object> {
    private String userId = "";
    private String extra = "";
    private ActionCallback listener;
    private MessageDao dao;

    public SendGiftTask(ActionCallback listener) {
        this.listener = listener;
        this.dao = AppHelper.loadChatUser(ApplicationBase.instance, "userid");
    }

    @Override
    protected Object doInBackground(String[] strs) {
        // Expected arguments are message id, message JSON, user id and an optional extra; fewer
        // than three throws ArrayIndexOutOfBoundsException.
        String messageId = strs[0];
        String jsonMessage = strs[1];
        userId = strs[2];

        if (strs.length >= 4) {
            extra = strs[3];
        }
        // The state change is made before the request and is not reverted when the upload fails.
        dao.updateState(userId, 4);

        HttpHelper.HttpResult result;
        // A value that TextParseUtil.isNullOrLiteralNull rejects means no room, so the media
        // upload is used; any other extra is passed to uploadMessageToRoom.
        if (TextParseUtil.isNullOrLiteralNull(extra)) {
            result = ServerApi.uploadMessageMedia(messageId, jsonMessage);
        } else {
            result = ServerApi.uploadMessageToRoom(messageId, jsonMessage, extra);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object o) {
        HttpHelper.HttpResult httpResult = (HttpHelper.HttpResult) o;
        ActionCallback callback = listener;
        if (callback != null) {
            callback.onEvent(1, httpResult);
        }
        super.onPostExecute(httpResult);
    }
}
