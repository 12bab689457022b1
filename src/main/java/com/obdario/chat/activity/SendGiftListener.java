package com.obdario.chat.activity;

import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.parseJson.OperateJson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.listener.ActionCallback;
import com.obdario.html.HttpHelper;

import org.json.JSONObject;

/**
 * The upload of an image (1), private image (9) or voice (2) message ended (event 1, an HttpResult). On errno 0 the
 * returned "mid" becomes the body, it goes to the peer over IM as "Image", "PrivateImage" or "Sound" and the
 * state becomes 1; otherwise the state becomes 4 (failed).
 */
class SendGiftListener implements ActionCallback {
    final NewChatActivity activity;
    final ChatMessage message;

    SendGiftListener(NewChatActivity activity, ChatMessage message) {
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
            String messageType = message.getCommType() == 2 ? "Sound" : message.getCommType() == 9 ? "PrivateImage" : "Image";
            message.setBody(json.optString("mid"));
            message.setState(1);
            activity.messageDao.updateBody(message.getMsgID(), message.getBody());
            activity.messageDao.updateState(message.getMsgID(), 1);
            DorrerelInterface.sendMessageByType(messageType, ChatMessageManager.buildIsChattersMsg(message, messageType,
                    activity.chatUser != null ? activity.chatUser.getIs_chatters() : "0"), NewChatActivity.chatUserId2);
        } else {
            message.setState(4);
            activity.messageDao.updateState(message.getMsgID(), 4);
        }
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEventWithArgs(int type, Object first, Object second, Object third) {
    }
}
