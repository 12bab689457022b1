package com.obdario.chat.activity;

import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.parseJson.OperateJson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.listener.ActionCallback;
import com.obdario.html.HttpHelper;

import org.json.JSONObject;

/**
 * The upload of an image (1) or voice (2) message from ChatActivity ended (event 1, an
 * HttpResult): on errno 0 the "mid" goes to the peer over IM and the state becomes 1, else 4.
 */
class MessageSendCallback implements ActionCallback {
    final ChatActivity activity;
    final ChatMessage message;

    MessageSendCallback(ChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onEvent(int type, Object data) {
        if (type != 1) {
            return;
        }
        HttpHelper.HttpResult result = (HttpHelper.HttpResult) data;
        JSONObject json = result != null && result.code == 200 ? OperateJson.ReadJsonString(result.body, false) : null;
        if (json != null && json.optInt("errno", -1) == 0) {
            String messageType = message.getCommType() == 2 ? "Sound" : "Image";
            message.setBody(json.optString("mid"));
            message.setState(1);
            activity.chatDao.updateBody(message.getMsgID(), message.getBody());
            activity.chatDao.updateState(message.getMsgID(), 1);
            DorrerelInterface.sendMessageByType(messageType, ChatMessageManager.buildIsChattersMsg(message, messageType, "0"), activity.userId);
        } else {
            message.setState(4);
            activity.chatDao.updateState(message.getMsgID(), 4);
        }
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEventWithArgs(int type, Object first, Object second, Object third) {
    }
}
