/*
 * Handles the send callback for room messages. The message text is Base64-decoded and parsed as
 * JSON; for a "ClientMsg" of type "gift", the nested "Message" string is parsed again to get the
 * gift. If the gift has a price and the fragment is attached, GiftRewardRunnable runs on the UI
 * thread to credit the anchor and refresh the rank. JSON errors, including a missing "cmd", are
 * only logged.
 */
package com.obdario.live.room;

import com.obdario.chat.entity.Gift;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.tools.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

/**
 * Message receiver that handles callbacks for sent messages.
 */
class RoomMessageReceiver implements RecevierMessageInterface {
    final LiveRoomFragment room;

    RoomMessageReceiver(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void getMessgeContact(String to_userid, String message_id, String message, int return_code, int msg_type, String MessageID) {
        String callbackInfo = Base64.decodeStr(message, 2);
        try {
            // A decoded text of "error" is dropped before any parsing or logging.
            if ("error".equals(callbackInfo)) {
                return;
            }

            if (!TextParseUtil.isNullOrLiteralNull(callbackInfo)) {
                AppLogs.printLog(5, "", "发出消息的返回码:" + return_code);
                AppLogs.printLog(5, "", "发出消息的回调信息:" + callbackInfo);
                JSONObject json = new JSONObject(callbackInfo);
                String cmd = json.getString("cmd");
                if ("ClientMsg".equals(cmd)) {
                    json.getString("MsgID");
                    String _type = json.getString("MsgType");
                    if ("gift".equals(_type) && json.has("Message")) {
                        String msg = json.getString("Message");
                        // json now holds the inner object, so GiftRewardRunnable reads "Forward"
                        // and "giftNum" from the nested message, not the outer one.
                        json = new JSONObject(msg);
                        if (json.has("gift")) {
                            Gift gift = DensityUtil.parseGift(json.getJSONObject("gift").toString());
                            // Gifts without a price are skipped, and so is the case where the
                            // fragment has no activity, since runOnUiThread needs one.
                            if (!TextParseUtil.isNullOrLiteralNull(gift.getPrice()) && room.getActivity() != null) {
                                room.getActivity().runOnUiThread(new GiftRewardRunnable(this, json, gift));
                            }
                        }
                    }
                } else if ("kick_out".equals(cmd)) {
                }
            }
        } catch (JSONException e) {
            AppLogs.printLog(5, "ContentFragment", AppHelper.newBuilderFrom("error ").append(e.getLocalizedMessage()).toString());
        }
    }
}
