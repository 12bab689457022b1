/*
 * Handles the HTTP reply to a message upload and updates the ChatMessage to match. A 200 reply
 * whose JSON has errno 0 marks the message sent, stores the returned mid as its body and forwards
 * it to the room under a type name chosen from its comm type. A non-200 reply or a non-zero errno
 * marks the message failed, with state 4 and pace 0, both in memory and in chatDao. For event type
 * 1 the adapter is refreshed in every case.
 */
package com.obdario.chatroom.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.listener.ActionCallback;
import com.obdario.html.HttpHelper;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.parseJson.OperateJson;

import org.json.JSONException;
import org.json.JSONObject;

class SendMessageCallback implements ActionCallback {
    final ChatRoomChatActivity activity;
    final ChatMessage message;

    SendMessageCallback(ChatRoomChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onEventWithArgs(int type, Object first, Object second, Object third) {
    }

    @Override
    public void onEvent(int type, Object data) {
        if (type == 1) {
            HttpHelper.HttpResult result = (HttpHelper.HttpResult)data;
            if (result.code == 200) {
                JSONObject json = OperateJson.ReadJsonString(result.body, false);
                if (json != null) {
                    // errno is read as a string and then parsed, so a non-numeric value makes
                    // parseInt throw NumberFormatException.
                    if (Integer.parseInt(OperateJson.getString(json, "errno")) == 0) {
                        String mid = "";

                        // If mid is absent, the JSONException is swallowed and the body becomes
                        // the empty string.
                        try {
                            mid = json.getString("mid");
                        } catch (JSONException e) {
                            ;
                        }

                        this.message.setBody(mid);
                        this.message.setPace("100");
                        this.message.setState(1);
                        this.message.getCommType();
                        String messageType;
                        // Comm types 10, 9, 2 and 5 map to Video, PrivateImage, Sound and flower.
                        // Any other type, such as 3, is forwarded as Image.
                        if (this.message.getCommType() == 10) {
                            messageType = "Video";
                        } else if (this.message.getCommType() == 9) {
                            messageType = "PrivateImage";
                        } else if (this.message.getCommType() == 2) {
                            messageType = "Sound";
                        } else if (this.message.getCommType() == 5) {
                            messageType = "flower";
                        } else {
                            messageType = "Image";
                        }

                        // The forward uses the sender's role from sendBean.init and the room's
                        // roomChatKey, so both are read at the moment a send succeeds.
                        DorrerelInterface.sendMessageByType(messageType, ChatMessageManager.buildForwardMsg(this.message, messageType, this.activity.sendBean.init.role, ""), this.activity.roomChatKey);
                    } else {
                        this.message.setPace("0");
                        this.message.setState(4);
                        if (this.activity.chatDao != null) {
                            this.activity.chatDao.updateState(this.message.getMsgID(), 4);
                        }
                    }
                }
            } else {
                this.message.setPace("0");
                this.message.setState(4);
                if (this.activity.chatDao != null) {
                    this.activity.chatDao.updateState(this.message.getMsgID(), 4);
                }
            }

            this.activity.chatAdapter.notifyDataSetChanged();
        }

    }
}
