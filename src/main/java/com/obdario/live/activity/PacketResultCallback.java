/*
 * Receives action callbacks for InviteForRedPaperActivity and reacts only to code 101, the same
 * code PacketBroadcastReceiver passes to RedPacketRequest. On that code it stores the result as
 * the selected red packet and calls prepareShareEntity. It then broadcasts
 * INVITE_RED_PAPER_CLICK_ACTION and tracks event 85. onEventWithArgs does nothing.
 */
package com.obdario.live.activity;

import android.content.Intent;

import app.dimen.DensityUtil;

import com.obdario.common.listener.ActionCallback;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveRedPacket;

class PacketResultCallback implements ActionCallback {
    final InviteForRedPaperActivity activity;

    PacketResultCallback(InviteForRedPaperActivity inviteForRedPaperActivity) {
        activity = inviteForRedPaperActivity;
    }

    @Override
    public void onEvent(int i, Object obj) {
        if (i != 101) {
            return;
        } else {
            activity.selectedRedPacket = (LiveRedPacket) obj;
            activity.prepareShareEntity();
            ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.INVITE_RED_PAPER_CLICK_ACTION));
            DensityUtil.trackEvent(85);
            return;
        }
    }

    @Override
    public void onEventWithArgs(int i, Object obj, Object obj1, Object obj2) {
    }
}
