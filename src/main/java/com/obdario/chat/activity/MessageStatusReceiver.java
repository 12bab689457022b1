/*
 * Turns send results for chat messages into handler messages. It Base64-decodes the parameter JSON
 * and acts only when cmd is ClientMsg. It then derives a message state from commandState. The
 * MsgID, the raw commandState, the derived state and the other string go to uiHandler as message
 * 24.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.tools.Base64;

import org.json.JSONException;
import org.json.JSONObject;

class MessageStatusReceiver implements RecevierMessageInterface
{
    final ChatActivity activity;

    MessageStatusReceiver(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void getMessgeContact(String type, String result, String str_paramJson, int commandState, int flag, String other)
    {
        // Decoding with flag 2 happens before any check, so the error comparison below tests the
        // decoded text.
        str_paramJson = Base64.decodeStr(str_paramJson, 2);
        try
        {
            if ("error".equals(str_paramJson))
            {
                return;
            }

            if (!TextParseUtil.isNullOrLiteralNull(str_paramJson))
            {
                JSONObject jsonObject = new JSONObject(str_paramJson);
                // msgState starts at 4 and changes only for the states below; e.g. commandState
                // 500 is at least 300 but not 607, so it stays 4.
                int status = 4;

                if ("ClientMsg".equals(jsonObject.getString("cmd")))
                {
                    String msgID = jsonObject.getString("MsgID");
                    // 100, 200 and 202 give 2, the path logged as delivered.
                    if (commandState == 100 || commandState == 200 || commandState == 202)
                    {
                        AppLogs.printLog(5, "msglog", "消息已送达：");
                        status = 2;
                    }
                    else if (commandState == 408)
                    {
                        // 408 gives -1 unless a stored message exists whose state is neither 2 nor
                        // 3; e.g. a stored message in state 1 yields 4, one in state 2 yields -1.
                        status = -1;
                        ChatMessage chatMessage = activity.chatDao.getMessageByMsgId(msgID);

                        if (chatMessage != null && chatMessage.getState() != 2 && chatMessage.getState() != 3)
                        {
                            status = 4;
                        }
                    }
                    else if (commandState >= 300)
                    {
                        // 607 is the only state of 300 or more that yields 2.
                        if (commandState == 607)
                        {
                            status = 2;
                        }
                    }

                    Message message = new Message();
                    message.what = 24;
                    Bundle bundle = new Bundle();
                    bundle.putString("msgID", msgID);
                    // The bundle carries the raw commandState as status and the derived value as
                    // msgState.
                    bundle.putInt("status", commandState);
                    bundle.putInt("msgState", status);
                    bundle.putString("resbody", other);
                    message.setData(bundle);
                    activity.uiHandler.sendMessage(message);
                    return;
                }
            }
        }
        catch (JSONException e)
        {
            // Invalid JSON or a missing cmd or MsgID key throws JSONException; it is printed and
            // no handler message is sent, as also happens when cmd is not ClientMsg.
            e.printStackTrace();
            return;
        }
    }
}
