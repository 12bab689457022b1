/*
 * Handles three broadcasts for InviteForRedPaperActivity by reaching into its fields. A
 * packet-time broadcast updates the matching packet and refreshes the list adapter. A close-notice
 * broadcast hides the red packet fragment if it is showing, and otherwise finishes the activity. A
 * refresh broadcast starts a RedPacketRequest.
 */
package com.obdario.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.common.util.TextParseUtil;
import com.obdario.action.ActionConstants;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.net.request.RedPacketRequest;

class PacketBroadcastReceiver extends BroadcastReceiver {
    final InviteForRedPaperActivity activity;

    PacketBroadcastReceiver(InviteForRedPaperActivity inviteForRedPaperActivity) {
        super();
        activity = inviteForRedPaperActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String s;
        s = intent.getAction();
        if (s.equals(ActionConstants.RED_PAPER_PACKETS_TIME_ACTION)) {
            String s1;
            String s2;
            s1 = intent.getStringExtra("packetstime");
            s2 = intent.getStringExtra("userid");
            // Both extras must pass isNotNullOrLiteralNull. Only the first packet whose userid
            // matches gets the new time and triggers notifyDataSetChanged; with no match, nothing
            // changes.
            if (TextParseUtil.isNotNullOrLiteralNull(s1) && TextParseUtil.isNotNullOrLiteralNull(s2)) {
                for (int i = 0; i < activity.redPackets.size(); i++) {
                    LiveRedPacket liveredpacket;
                    liveredpacket = activity.redPackets.get(i);
                    if (s2.equals(liveredpacket.getUserid())) {
                        liveredpacket.setPacketstime(s1);
                        activity.adapter.notifyDataSetChanged();
                        return;
                    }
                }

            } else {
                return;
            }
        } else if (s.equals(ActionConstants.CLOSE_NOTICE_ACTION)) {
            // A visible "LiveShowRedPacketFragment" is hidden first, so closing takes two
            // broadcasts when it is open.
            if (activity.fragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && activity.fragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
                InviteForRedPaperActivity.hideRedPacketFragment(activity);
                return;
            } else {
                activity.finish();
                return;
            }
        } else if (s.equals(ActionConstants.INVITE_RED_PAPER_REFRESH_ACTION)) {
            (new RedPacketRequest(activity, 101)).executeTask(new String[0]);
        }
    }
}
