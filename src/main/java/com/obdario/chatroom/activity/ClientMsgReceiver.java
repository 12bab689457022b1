/*
 * Receives server replies for sent chat messages and forwards the delivery result to the
 * activity's uiHandler. The payload is Base64-decoded and parsed as JSON. Only when cmd is
 * "ClientMsg" are its MsgID and the numeric type mapped to a local message state. The result is
 * posted as a what-14 Message whose Bundle keys match those ChatMessageStatusHandler reads, so the
 * lookup and UI update run on the handler's thread. Malformed JSON is only logged.
 */
package com.obdario.chatroom.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.tools.Base64;

import org.json.JSONException;
import org.json.JSONObject;

class ClientMsgReceiver implements RecevierMessageInterface {
    final ChatRoomChatActivity activity;

    ClientMsgReceiver(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void getMessgeContact(String fromUserID, String contactID, String message, int type, int code, String resbody) {
        int msgState;
        String content = Base64.decodeStr(message, 2);
        try {
            // Content equal to "error", or rejected by isNullOrLiteralNull, is ignored, and no
            // message is posted.
            if (!"error".equals(content)) {
                if (!TextParseUtil.isNullOrLiteralNull(content)) {
                    JSONObject json = new JSONObject(content);
                    if ("ClientMsg".equals(json.getString("cmd"))) {
                        String msgId = json.getString("MsgID");
                        // Map the server status code to the local message state
                        switch (type) {
                            case 100:
                            case 200:
                            case 202:
                            case 607:
                                msgState = 2;
                                break;
                            // Type 408 becomes -1 when the message is not stored locally or is
                            // already in state 2 or 3. Otherwise it becomes 4, like every type not
                            // listed. For example, a 408 reply for a message stored with state 3
                            // yields -1 rather than 4.
                            case 408:
                                ChatMessage chat = this.activity.chatDao.getMessageByMsgId(msgId);
                                if (chat == null || chat.getState() == 2 || chat.getState() == 3) {
                                    msgState = -1;
                                    break;
                                } else {
                                    msgState = 4;
                                    break;
                                }
                            default:
                                msgState = 4;
                                break;
                        }
                        Message msg = new Message();
                        msg.what = 14;
                        Bundle data = new Bundle();
                        data.putString("msgID", msgId);
                        data.putInt("status", type);
                        data.putInt("msgState", msgState);
                        data.putString("resbody", resbody);
                        msg.setData(data);
                        this.activity.uiHandler.sendMessage(msg);
                    }
                }
            }
        } catch (JSONException e) {
            AppLogs.printLog(5, "ChatRoomChatActivity", new StringBuilder().append("error ").append(e.getLocalizedMessage()).toString());
        }
    }
}
