/*
 * Reacts to red-packet record actions by broadcasting intents through the application instance.
 * Type 100 asks for a small user-info view carrying the whole record, and type 101 sends a close
 * notice carrying only the packet id. Other types, and every onEvent call, do nothing.
 */
package com.obdario.live.Fragment;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.action.ActionConstants;

class LiveRedPacketCallback implements ActionCallback {
    final LiveRedRecordFragment fragment;

    LiveRedPacketCallback(LiveRedRecordFragment liveRedRecordFragment) {
        fragment = liveRedRecordFragment;
    }

    @Override
    public void onEvent(int type, Object object) {
    }

    @Override
    public void onEventWithArgs(int type, Object a, Object b, Object c) {
        // Returns early once the fragment is detached from its activity, so no broadcast is sent
        // for a fragment that is no longer shown.
        if (fragment.getActivity() == null) {
            return;
        }
        if (type == 100) {
            Intent intent;
            LiveRedRecord redPacket = (LiveRedRecord) a;
            if (redPacket != null) {
                intent = new Intent(ActionConstants.LIVE_SHOW_USERINFO_SMALL_ACTION);
                intent.putExtra("index", 1);
                intent.putExtra("RedRecord", redPacket);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        } else if (type == 101) {
            LiveRedRecord redPacket2 = (LiveRedRecord) a;
            if (redPacket2 != null) {
                Intent intent2 = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                intent2.putExtra("index", 6);
                // Copies only the packet id into a fresh LiveRedPacket, so receivers of this
                // intent see no other record fields.
                LiveRedPacket redPacket3 = new LiveRedPacket();
                redPacket3.setPacketsid(redPacket2.getPacketsid());
                intent2.putExtra("redPacket", redPacket3);
                ApplicationBase.instance.sendBroadcast(intent2);
            }
        }
    }
}
