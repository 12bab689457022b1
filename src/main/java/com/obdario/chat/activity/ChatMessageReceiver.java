/*
 * Receives raw messages from the Dorrerel layer and Base64-decodes them. For a ClientMsg command
 * it maps the delivery status code to a message state. It then posts what 14 to the activity's
 * uiHandler with msgID, status, msgState and resBody.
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

class ChatMessageReceiver implements RecevierMessageInterface {
	final NewChatActivity activity;

	ChatMessageReceiver(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getMessgeContact(String whouserid, String onlineType,
								 String message, int state, int sessionId, String resBody) {
		String str = Base64.decodeStr(message, 2);
		try {
			// Processing stops if the decoded text is "error" or is rejected by
			// isNullOrLiteralNull. Malformed JSON is only printed by the catch block.
			if ("error".equals(str)) {
				return;
			}
			if (TextParseUtil.isNullOrLiteralNull(str)) {
				return;
			}
			JSONObject jsonObject = new JSONObject(str);
			// 接收到消息
			if ("ClientMsg".equals(jsonObject.getString("cmd"))) {
				// Status codes map to states as follows. 200, 202 and 100 give 2. 408 gives -1
				// when the message is not stored or is already in state 2 or 3, and 4 otherwise.
				// 607 gives 2. Any other code keeps the default of 4.
				int msgState = 4;
				String msgID = jsonObject.getString("MsgID");
				if (state == 200 || state == 202 || state == 100) {
					AppLogs.printLog(5, "sampledev", "消息已送达：");
					msgState = 2;
				} else if (state == 408) {
					ChatMessage msg = activity.messageDao.findMessageByMsgId(msgID);
					if (msg == null || msg.getState() == 2 || msg.getState() == 3) {
						msgState = -1;
					} else {
						msgState = 4;
					}
				} else if (state >= 300 && state == 607) {
					msgState = 2;
				}

				Message msg = new Message();
				msg.what = 14;
				Bundle bundle = new Bundle();
				bundle.putString("msgID", msgID);
				bundle.putInt("status", state);
				bundle.putInt("msgState", msgState);
				bundle.putString("resBody", resBody);
				msg.setData(bundle);
				activity.uiHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
