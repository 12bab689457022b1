/*
 * Runs on the UI thread for an echoed gift message. It reads the first id from the "Forward" array
 * and the "giftNum" count. If that id is the room's anchor, it adds price times count to the
 * room's xingguangValue. The rank view is refreshed in every case.
 */
package com.obdario.live.room;

import com.obdario.chat.entity.Gift;
import com.obdario.common.util.TextParseUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on the UI thread after a gift message: adds the gift value when it was sent to the anchor,
 * then updates the rank view.
 */
class GiftRewardRunnable implements Runnable {
    final RoomMessageReceiver receiver;
    final JSONObject json;
    final Gift gift;

    GiftRewardRunnable(RoomMessageReceiver receiver, JSONObject json, Gift gift) {
        this.receiver = receiver;
        this.json = json;
        this.gift = gift;
    }

    @Override
    public void run() {
        String forwardId = "";
        String num;

        try {
            if (json.has("Forward")) {
                // An absent or empty array leaves forwardId empty, so nothing is added to the
                // value.
                JSONArray forward = new JSONArray(json.getJSONArray("Forward").toString());
                if (forward.length() > 0) {
                    forwardId = forward.getString(0);
                }
            }
            if (json.has("giftNum")) {
                num = json.getString("giftNum");
            } else {
                num = "1";
            }
        } catch (JSONException e) {
            // Any JSON error falls back to a count of one; forwardId keeps whatever was read
            // before the error.
            num = "1";
        }

        if (!TextParseUtil.isNullOrLiteralNull(forwardId) && forwardId.equals(receiver.room.anchorUserId)) {
            int price = TextParseUtil.parseIntQuiet(gift.getPrice());
            int giftNum = Integer.parseInt(TextParseUtil.isNullOrLiteralNull(num) ? "1" : num);
            // Example: price "20" with giftNum "3" adds 60; a missing giftNum counts as 1 and adds
            // 20.
            receiver.room.xingguangValue += price * giftNum;
        }
        receiver.room.updateRankView();
    }
}
